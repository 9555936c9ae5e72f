/*
 * Opens MyShopActivity's web page with the address passed as WZ, copied into the wz extra before
 * super.onCreate so the parent finds it.
 */
package com.pelredor.adulteducation.acyivity;

import android.os.Bundle;

/**
 * 课程轮播图的网页 (extra WZ), in the shop's web page screen.
 */
public class KeChengBannerWebActivity extends MyShopActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("wz", getIntent().getStringExtra("WZ"));
        super.onCreate(savedInstanceState);
    }
}
