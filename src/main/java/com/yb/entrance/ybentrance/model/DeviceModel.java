/*
 * Gson target for the device list. data holds one DeviceData per device, with every field kept as
 * a string, status included.
 */
package com.yb.entrance.ybentrance.model;

import java.util.List;

/**
 * Answer of member:getDevList.
 */
public class DeviceModel {
    private List<DeviceData> data;

    public List<DeviceData> getData() {
        return data;
    }

    /**
     * Only id and title have setters. Gson fills the other fields by their JSON names alone.
     */
    public static class DeviceData {
        private String id;
        private String title;
        private String address;
        private String status;
        private String cover;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddress() {
            return address;
        }

        public String getStatus() {
            return status;
        }

        public String getCover() {
            return cover;
        }
    }
}
