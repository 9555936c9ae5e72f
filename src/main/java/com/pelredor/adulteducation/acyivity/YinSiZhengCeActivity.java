/*
 * Reuses the agreement web screen and changes only its title and the page path that is appended to
 * the server address.
 */
package com.pelredor.adulteducation.acyivity;

/**
 * 隐私政策: the document as a web page of the server, in the agreement's screen.
 */
public class YinSiZhengCeActivity extends ZhuCeXieYiActivity {

    public YinSiZhengCeActivity() {
        title = "隐私政策";
        page = "privacy";
    }
}
