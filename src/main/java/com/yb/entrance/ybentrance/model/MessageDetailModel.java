/*
 * Gson target for one notice: its code, message, error message and creation time, all kept as
 * strings.
 */
package com.yb.entrance.ybentrance.model;

/**
 * Answer of Notice:info. error_msg is null when the server has none.
 */
public class MessageDetailModel {
    private MessageDetailData data;

    public MessageDetailData getData() {
        return data;
    }

    public static class MessageDetailData {
        private String code;
        private String msg;
        /**
         * Gson leaves a field null both when the key is absent and when its value is JSON null.
         */
        private String error_msg;
        private String created_time;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getError_msg() {
            return error_msg;
        }

        public String getCreated_time() {
            return created_time;
        }
    }
}
