/*
 * Persists app data in SharedPreferences as Gson JSON strings: the signed-in user object in one
 * file and the door-card object in another. The user methods share a lazily opened static handle,
 * so what putUserBean writes is read back by getToken and getUserBean, and deleteUserBean wipes
 * that whole file. The card methods open their own file on each call and keep a single entry that
 * each putCard replaces. getSharePerference opens a third file that none of these methods use.
 */
package com.yb.entrance.ybentrance.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yb.entrance.ybentrance.model.PutModel;
import com.yb.entrance.ybentrance.model.UserModel;

public class SpUtils {
    private static final String NAME = "operate";

    public static SpUtils getInstance() {
        if (instance == null) {
            instance = new SpUtils();
        }
        return instance;
    }

    private static SpUtils instance = new SpUtils();

    /**
     * The login file, opened by the first login method called and then reused by the others.
     */
    private static SharedPreferences sp;

    public static SharedPreferences getSharePerference(Context context) {
        return context.getSharedPreferences(NAME,
                Context.MODE_PRIVATE);
    }

    //存入用户数据
    public static void putUserBean( Context context,UserModel.UserBean userBean){
        if (sp == null) {
            // Only the first caller's context opens the file; later context arguments are ignored
            // once sp is set.
            sp = context.getSharedPreferences("entranceconfigLogin", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();
        editor.putString("entranceuserbean",gson.toJson(userBean));
        // apply writes to disk asynchronously, but the new value is visible to getToken right
        // away.
        editor.apply();
    }

    //获取登录token
    public static String getToken( Context context){
        if (sp == null) {
            sp = context.getSharedPreferences("entranceconfigLogin", Context.MODE_PRIVATE);
        }
        Gson gson = new Gson();
        UserModel.UserBean userBean = gson.fromJson(sp.getString("entranceuserbean",
                null), new TypeToken<UserModel.UserBean>() {
        }.getType());
        // No stored user (never signed in, or signed out) gives no token, which the server refuses.
        return userBean == null ? null : userBean.getToken();
    }

    //获取用户信息
    public static UserModel.UserBean getUserBean( Context context){
        if (sp == null) {
            sp = context.getSharedPreferences("entranceconfigLogin", Context.MODE_PRIVATE);
        }
        Gson gson = new Gson();
        // With nothing stored, the null default makes Gson return null, so callers must handle a
        // missing user.
        return gson.fromJson(sp.getString("entranceuserbean",
                null), new TypeToken<UserModel.UserBean>() {
        }.getType());
    }


    //清除所有信息
    public static void deleteUserBean( Context context){
        if (sp == null) {
            sp = context.getSharedPreferences("entranceconfigLogin", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        // Clears every key in the login file, not just the user entry; the card file is left as
        // is.
        editor.clear();
        editor.apply();
    }


//----------- 门卡 ----------------
    //存入门卡信息
    public static void putCard( Context context,PutModel putModel){
        SharedPreferences sp = context.getSharedPreferences("entranceconfigput", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();
        editor.putString("guardentranceputmoel",gson.toJson(putModel));
        editor.apply();
    }

    public static PutModel getCard( Context context){
        SharedPreferences sp = context.getSharedPreferences("entranceconfigput", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Returns null when no card has been saved yet.
        return gson.fromJson(sp.getString("guardentranceputmoel",
                null), new TypeToken<PutModel>() {
        }.getType());
    }

}
