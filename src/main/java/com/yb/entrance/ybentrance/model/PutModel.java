package com.yb.entrance.ybentrance.model;

/**
 * A door card entered on the home screen: its number and type (1 open card, 2 close card).
 */
public class PutModel {
    private String number;
    private int type;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setType(int type) {
        this.type = type;
    }
}
