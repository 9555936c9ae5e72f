/*
 * Holds one data object, not a list, and data is null if that key is absent. Both classes are
 * Serializable, so the whole card info can be serialized at once.
 */
package com.pelredor.adulteducation.bean;

import java.io.Serializable;

//激活卡信息 (getActivationInfo)：卡号、卡名、可开通的内容
public class ActivateTheCardBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String code;
        private String name;
        private String content;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }
}
