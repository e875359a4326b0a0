package com.yb.entrance.ybentrance.model;

/**
 * Envelope every server answer shares: recode 1 means success, msg is the server's message.
 */
public class BaseModel {
    private int recode;
    private String msg;

    public int getRecode() {
        return recode;
    }

    public String getMsg() {
        return msg;
    }
}
