/*
 * Feedback form: free-text details, device id, location and an int status. Setters fill it and
 * getters expose it for serialization.
 */
package com.yb.entrance.ybentrance.model;

/**
 * The feedback form sent by feedback:push. fastjson's JSON.toJSON reads it through the getters.
 */
public class DescribeModel {
    private String details;
    private String dev_id;
    private String location;
    /**
     * status is a primitive, so a form whose status was never set is sent as 0.
     */
    private int status;

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getDev_id() {
        return dev_id;
    }

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
