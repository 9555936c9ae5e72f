/*
 * Wraps a single data object; if the data key is missing, getData returns null.
 */
package com.pelredor.adulteducation.bean;

public class BanbenBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This is a String, and compared as text "1.10" sorts before "1.9", so ordering versions
         * needs the parts parsed as numbers.
         */
        private String version;
        private int is_force;
        private String describe;
        private String download_address;

        public String getVersion() {
            return version;
        }

        public int getIs_force() {
            return is_force;
        }

        public String getDescribe() {
            return describe;
        }

        public String getDownload_address() {
            return download_address;
        }
    }
}
