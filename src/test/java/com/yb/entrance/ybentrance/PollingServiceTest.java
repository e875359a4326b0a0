/*
 * Checks the fault poll from alarm to notification. PollingUtils schedules a repeating alarm, and
 * the service is then started from the intent that alarm would fire. Each device with new faults
 * gets one notification that opens MessageActivity. The service holds a wake lock while running
 * and drops it on destroy, and a second poll over the same faults raises nothing.
 */
package com.yb.entrance.ybentrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.PowerManager;

import com.yb.entrance.ybentrance.activity.MessageActivity;
import com.yb.entrance.ybentrance.service.PollingService;
import com.yb.entrance.ybentrance.service.PollingUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.List;

public class PollingServiceTest extends AppTestBase {

    @Test
    public void pollRaisesOneNotificationPerDeviceWithNewFaults() {
        signIn("admin", "123456");
        Application app = RuntimeEnvironment.getApplication();
        PollingUtils.startPollingService(app, 60, PollingService.class, PollingService.ACTION);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // A 60-second period is stored as an interval of 60 × 1000 = 60000 milliseconds.
        assertEquals(60000, shadowOf(alarms).peekNextScheduledAlarm().interval);
        // Starting the service from the alarm's saved intent reproduces what the alarm itself
        // would deliver.
        Intent alarm = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        ServiceController<PollingService> service = Robolectric.buildService(PollingService.class, alarm).create().startCommand(0, 1);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        // Notifications are posted from the poll's own thread, so the test waits until all three
        // are up.
        waitFor(() -> shadowOf(notifications).size() == 3);
        List<String> texts = new ArrayList<>();
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            assertEquals("设备告警", shadowOf(notification).getContentTitle().toString());
            texts.add(shadowOf(notification).getContentText().toString());
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(MessageActivity.class.getName(), tap.getComponent().getClassName());
        }
        // Their order is not fixed, so the texts are compared as a set of fault counts per device.
        assertTrue(texts.containsAll(List.of("东门门禁出现8条故障", "西门门禁出现3条故障", "北门门禁出现2条故障")));
        assertEquals(PollingService.BROADCASTACTION, shadowOf(app).getBroadcastIntents().get(0).getAction());
        service.destroy();
        assertFalse(lock.isHeld());

        // Clearing the tray lets the second poll, started as id 2, show that it raises no
        // notification for faults already reported.
        notifications.cancelAll();
        Robolectric.buildService(PollingService.class, alarm).create().startCommand(0, 2);
        // the poll's thread has posted its request once it has ended
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getName().endsWith("PollingThread")));
        waitForRequests();
        assertEquals(0, shadowOf(notifications).size());
    }
}
