/*
 * Holds the signed-in user's profile from the myInfo reply, nested under data as the reply nests
 * it. Both levels implement Serializable, so the whole object can be handed between screens as an
 * Intent or Bundle extra.
 */
package com.pelredor.adulteducation.bean;

import java.io.Serializable;

//我的信息 (myInfo)
public class MyInfoBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String thumbnail;
        private String username;
        private String phone;
        private double balance;
        private int integral;
        private int collection_topic;
        /**
         * Int flags that read 0 when the reply omits them.
         */
        private int is_vip;
        private int is_sing;

        public String getThumbnail() {
            return thumbnail;
        }

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public double getBalance() {
            return balance;
        }

        public int getIntegral() {
            return integral;
        }

        public int getCollection_topic() {
            return collection_topic;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public int getIs_sing() {
            return is_sing;
        }

        /**
         * The only setter in the class: is_sing is the one value code changes after parsing,
         * without fetching the profile again.
         */
        public void setIs_sing(int is_sing) {
            this.is_sing = is_sing;
        }
    }
}
