/*
 * One public static, non-final field, so every caller sees the same value and any code can change
 * it.
 */
package com.pelredor.adulteducation.config;

/**
 * Addresses of the server's web pages. SHARE_HTTP is a setting (R.string.share_http), read when
 * the application starts; it ends with "/" since the callers append paths to it.
 */
public class API {
    public static String SHARE_HTTP = "";
}
