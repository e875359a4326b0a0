/*
 * Plain data holder for two int values and a String; the constructor sets all three, and each can
 * be read or replaced through its getter and setter.
 */
package com.yb.entrance.ybentrance.model;

public class MainModel {
    public MainModel(int relbg, int imgicon, String explain) {
        this.relbg = relbg;
        this.imgicon = imgicon;
        this.explain = explain;
    }

    private int relbg;
    private int imgicon;
    private String explain;

    public int getRelbg() {
        return relbg;
    }

    public void setRelbg(int relbg) {
        this.relbg = relbg;
    }

    public int getImgicon() {
        return imgicon;
    }

    public void setImgicon(int imgicon) {
        this.imgicon = imgicon;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

}
