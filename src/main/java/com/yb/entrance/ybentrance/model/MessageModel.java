/*
 * Gson target for a notice list page. MessageData pairs the page's MessageBean rows with total.
 * Each row carries the device name, code, message, viewed flag and creation time as strings.
 */
package com.yb.entrance.ybentrance.model;

import java.util.List;

/**
 * Answer of Notice:getList: one page of notices and the total count.
 */
public class MessageModel {
    private MessageData data;

    public MessageData getData() {
        return data;
    }

    public static class MessageData {
        /**
         * An int, so an answer without total reads as 0 rather than null.
         */
        private int total;
        private List<MessageBean> list;

        public int getTotal() {
            return total;
        }

        public List<MessageBean> getList() {
            return list;
        }

        public static class MessageBean {
            private String id;
            private String devName;
            private String code;
            private String msg;
            /**
             * The viewed flag is a string, not a boolean. Any check on it must compare its text.
             */
            private String is_view;
            private String created_time;

            public String getId() {
                return id;
            }

            public String getDevName() {
                return devName;
            }

            public String getCode() {
                return code;
            }

            public String getMsg() {
                return msg;
            }

            public String getIs_view() {
                return is_view;
            }

            public String getCreated_time() {
                return created_time;
            }
        }
    }
}
