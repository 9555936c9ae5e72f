package com.pelredor.adulteducation.acyivity;

/**
 * 题库轮播图的网页 (extra WZ), the same screen as the course banner's.
 */
public class TKuBannerWebActivity extends KeChengBannerWebActivity {
}
