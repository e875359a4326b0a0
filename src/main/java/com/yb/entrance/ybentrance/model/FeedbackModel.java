/*
 * Gson target for a feedback list page. FeedbackData pairs the page's FeedbackBean rows with
 * total. total is an int, so an answer without it reads as 0.
 */
package com.yb.entrance.ybentrance.model;

import java.util.List;

/**
 * Answer of feedback:getList: one page of a device's feedback and the total count.
 */
public class FeedbackModel {
    private FeedbackData data;

    public FeedbackData getData() {
        return data;
    }

    public static class FeedbackData {
        private int total;
        private List<FeedbackBean> list;

        public int getTotal() {
            return total;
        }

        public List<FeedbackBean> getList() {
            return list;
        }

        /**
         * Each row keeps its id, text, reply and creation time as strings. Nothing in this class
         * converts them.
         */
        public static class FeedbackBean {
            private String id;
            private String details;
            private String reply;
            private String created_time;

            public String getId() {
                return id;
            }

            public String getDetails() {
                return details;
            }

            public String getReply() {
                return reply;
            }

            public String getCreated_time() {
                return created_time;
            }
        }
    }
}
