/*
 * Both classes declare no fields, so instances carry no data.
 */
package com.pelredor.adulteducation.bean;

//轮播图网页列表（只用到其中的类型）
public class FenLieLieBiaoBean {

    public static class AdverConBean {
    }
}
