/*
 * Gson target for one feedback item: the user's details, the reply, and the creation and update
 * times.
 */
package com.yb.entrance.ybentrance.model;

/**
 * Answer of feedback:info. Times are unix seconds.
 */
public class FeedbackDetailModel {
    private FeedbackDetailData data;

    public FeedbackDetailData getData() {
        return data;
    }

    public static class FeedbackDetailData {
        private String details;
        private String reply;
        /**
         * Both times stay strings. They must be parsed to a long before DateUtils.formatDate can
         * render them.
         */
        private String created_time;
        private String updated_time;

        public String getDetails() {
            return details;
        }

        public String getReply() {
            return reply;
        }

        public String getCreated_time() {
            return created_time;
        }

        public String getUpdated_time() {
            return updated_time;
        }
    }
}
