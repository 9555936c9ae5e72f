package com.pelredor.adulteducation.acyivity;

/**
 * 我的班级、校园招聘、我的简历等网页: the shop's web page screen (extra wz), with its bridge.
 */
public class MyClassActivity extends MyShopActivity {
}
