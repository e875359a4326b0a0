/*
 * Holds one modal progress dialog with an empty title that the user cannot cancel.
 */
package com.yb.entrance.ybentrance.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载对话框
 */
public class LoadDialog {
    private ProgressDialog progressDialog;

    /**
     * 显示加载对话框
     */
    public void showProgressDialog(Context context,String info) {
        progressDialog = ProgressDialog.show(context, "", info,false,false);
    }


    /**
     * 关闭加载对话框
     */
    public void closeProgressDialog() {
        // Call showProgressDialog first, since only it sets the field; only the most recently
        // shown dialog is dismissed.
        progressDialog.dismiss();
    }
}
