/*
 * Gson target for new-notice counts. Each NewsData names a device by dev_id and title and carries
 * its count.
 */
package com.yb.entrance.ybentrance.model;

import java.util.List;

/**
 * Answer of Notice:news: per device, the number of new notices.
 */
public class NewsModel {
    private List<NewsData> data;

    public List<NewsData> getData() {
        return data;
    }

    public static class NewsData {
        private String dev_id;
        private String title;
        /**
         * The count arrives as a string and must be parsed before any arithmetic.
         */
        private String count;

        public String getDev_id() {
            return dev_id;
        }

        public String getTitle() {
            return title;
        }

        public String getCount() {
            return count;
        }
    }
}
