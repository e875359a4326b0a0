/*
 * Polls the server for per-device fault notices and raises one system notification per device.
 * Creating the service builds the notification manager and takes a shared partial wake lock, and
 * destroying it releases that lock. Each start command spawns a thread that posts the stored token
 * to "Notice:news". A successful reply with recode 1 turns each entry into a notification keyed by
 * its device id, then sends a broadcast.
 */
package com.yb.entrance.ybentrance.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.yb.entrance.ybentrance.R;
import com.yb.entrance.ybentrance.activity.MessageActivity;
import com.yb.entrance.ybentrance.model.BaseModel;
import com.yb.entrance.ybentrance.model.NewsModel;
import com.yb.entrance.ybentrance.net.ApiUtils;
import com.yb.entrance.ybentrance.utils.GsonUtil;
import com.yb.entrance.ybentrance.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class PollingService extends Service {
    public static final String ACTION = "com.yb.rider.service.PollingService";
    public static final String BROADCASTACTION = "com.yb.operate.yboperateandroid";
    private Notification mNotification;
    private NotificationManager mManager;
    private static final int NOTIFICATION_ID = 1001;
    /**
     * Never read here; the loop in onSuccess declares its own local count, which shadows it.
     */
    int count = 0;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate() {
        initNotifiManager();
        // The lock is static and shared, so it is held until onDestroy releases it, even while
        // several polling threads run.
        WakeLockUtils.acquireWakeLock(getApplicationContext());

    }

    @Override
    public void onStart(Intent intent, int startId) {
        // A new thread and a new request start on every start command, so repeated starts can have
        // requests in flight at the same time.
        new PollingThread().start();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initNotifiManager() {
        mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, MessageActivity.class);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification(int id, String title, int faults) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);
        builder.setContentInfo("Content info")
                .setContentText(title + "出现" + faults + "条故障")
                .setContentTitle("设备告警")
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setTicker("滚动消息......")
                .setWhen(System.currentTimeMillis());

        Intent intent = new Intent(this, MessageActivity.class);

        // The request code is always 0 and the flag updates the existing PendingIntent, so every
        // notification shares one intent opening MessageActivity.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pIntent);
        // From Android O a notification needs a channel; creating channel "005" again on later
        // calls leaves the existing one in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("005", "my_channel5", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true); //是否开启指示灯
            channel.setLightColor(Color.GREEN); //指示灯颜色
            channel.setShowBadge(true); //是否在桌面图标上显示角标
            manager.createNotificationChannel(channel);
            builder.setChannelId("005");
        }

        Log.e("TAGService", "弹出");
        manager.notify(id, builder.build());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("TAG", "Service:onDestroy");
        WakeLockUtils.releaseWakeLock();
    }

    class PollingThread extends Thread {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void run() {
            Log.e("TAG", "Polling...");
            loadData();
        }
    }

    /**
     * The token comes from SpUtils, so polling only authenticates once it has been stored.
     */
    private void loadData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", SpUtils.getToken(this));
        ApiUtils.getInstance().postJson("Notice:news", params, new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("TAGService", response.body());
                // The body is parsed twice: first as BaseModel just to check recode, then as
                // NewsModel for the entries.
                if (GsonUtil.parseJson(response.body(), BaseModel.class).getRecode() == 1) {
                    NewsModel newsModel = GsonUtil.parseJson(response.body(), NewsModel.class);
                    if (newsModel != null && newsModel.getData().size() > 0) {
                        for (int i = 0; i < newsModel.getData().size(); i++) {
                            NewsModel.NewsData data = newsModel.getData().get(i);

                            // Both values arrive as strings; a non-numeric count or dev_id throws
                            // NumberFormatException inside the callback. For example, dev_id "7",
                            // count "3" and title "Gate" give notification 7 with the text
                            // "Gate出现3条故障".
                            int count = Integer.parseInt(data.getCount());
                            int devId = Integer.parseInt(data.getDev_id());
                            showNotification(devId, data.getTitle(), count);
                            // The broadcast is sent once per entry, so three entries produce three
                            // broadcasts.
                            sendBroad();
                        }


                    }
                }


            }
        });
    }

    private void sendBroad() {
        Intent intent = new Intent();
        intent.setAction(BROADCASTACTION);
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start commands.
        return null;
    }

}
