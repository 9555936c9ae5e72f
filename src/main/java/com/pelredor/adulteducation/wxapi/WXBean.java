/*
 * Holds the prepayment data object the server returns for WeChat Pay: partner id, prepay id, nonce
 * string, timestamp and signature, all kept as strings.
 */
package com.pelredor.adulteducation.wxapi;

//微信支付的预支付信息
public class WXBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Each getter returns its field as it stands, with no checking or conversion.
     */
    public static class DataBean {
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
