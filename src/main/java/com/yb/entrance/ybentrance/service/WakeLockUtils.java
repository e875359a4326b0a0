/*
 * Keeps one process-wide partial wake lock so the CPU stays on while the screen is off, with
 * acquire and release calls meant to be paired.
 */
package com.yb.entrance.ybentrance.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

public class WakeLockUtils {
    private static PowerManager.WakeLock mWakeLock = null;

    // 获取电源锁，保持该服务在屏幕熄灭时仍然获取CPU时，保持运行
    @SuppressLint("InvalidWakeLockTag")
    public static void acquireWakeLock(Context context) {
        // A second acquire while the lock is held does nothing, so acquisitions do not nest.
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "WakeLock");
            if (mWakeLock != null) {
                mWakeLock.acquire();
            }
        }
    }

    //释放电源锁
    public static void releaseWakeLock() {
        if (mWakeLock != null) {
            mWakeLock.release();
            // Clearing the field lets the next acquire create a fresh lock, and makes a repeated
            // release do nothing.
            mWakeLock = null;
        }
    }
}
