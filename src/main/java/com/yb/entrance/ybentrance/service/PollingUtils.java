/*
 * Schedules and cancels a repeating alarm that starts a given Service class with a given action.
 * Both methods build the same Intent and PendingIntent, so the stop call finds and cancels exactly
 * the alarm the start call created.
 */
package com.yb.entrance.ybentrance.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class PollingUtils {


    //此静态方法就是开启服务
    public static void startPollingService(Context context, int seconds, Class<?> cls, String action) {
        //获取AlarmManager系统服务
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        //包装需要执行Service的Intent
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        // Request code 0 plus class and action identify the PendingIntent; FLAG_UPDATE_CURRENT
        // reuses it, so calling start again replaces the alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The first run fires at once. ELAPSED_REALTIME does not wake a sleeping device. For
        // example, seconds = 30 gives a 30000 ms interval; the multiply is in int, so values above
        // 2147483 seconds overflow.
        manager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), seconds * 1000, pendingIntent);
    }

    //停止服务
    public static void stopPollingService(Context context, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        // Cancel matches on the same class and action, so passing a different action leaves the
        // running alarm in place.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        //取消正在执行的服务
        manager.cancel(pendingIntent);
    }

}
