package com.yb.entrance.ybentrance.model;

/**
 * One entry of a filter popup: the shown name, and the flag or status it selects.
 */
public class FlagModel {
    private String name;
    private String id;
    private int num;
    private String flag;
    private Integer status;

    public FlagModel(String name, String id, int num, String flag, Integer status) {
        this.name = name;
        this.id = id;
        this.num = num;
        this.flag = flag;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getFlag() {
        return flag;
    }

    public Integer getStatus() {
        return status;
    }
}
