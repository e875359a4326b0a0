/*
 * Covers the home screen: its grid of entries, the card-number dialog behind the first entry, and
 * the device list with its status styling and buttons. It also covers the message shown when the
 * server refuses that list. openHome signs in, builds MainActivity and lays the grid out. This is
 * needed because tap and the label checks reach rows through findViewHolderForAdapterPosition,
 * which finds only rows that have been laid out.
 */
package com.yb.entrance.ybentrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yb.entrance.ybentrance.activity.DescribeActivity;
import com.yb.entrance.ybentrance.activity.FeedbackActivity;
import com.yb.entrance.ybentrance.activity.OutActivity;
import com.yb.entrance.ybentrance.activity.PutActivity;
import com.yb.entrance.ybentrance.activity.SettingActivity;
import com.yb.entrance.ybentrance.model.UserModel;
import com.yb.entrance.ybentrance.utils.GsonUtil;
import com.yb.entrance.ybentrance.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class MainActivityTest extends AppTestBase {
    private MainActivity activity;
    private RecyclerView grid;

    @Before
    public void openHome() {
        signIn("admin", "123456");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = activity.findViewById(R.id.mrecyclerview);
        // Without a measure and a 480 × 800 layout the grid creates no holders, and every tap
        // would hit a null row.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
    }

    private void tap(int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_rel).performClick();
    }

    @Test
    public void gridShowsFourEntriesInTwoColumnsAndOpensTheirScreens() {
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        String[] labels = {"门卡录入", "开门", "关门", "设置"};
        for (int i = 0; i < labels.length; i++) {
            TextView label = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_tv);
            assertEquals(labels[i], label.getText().toString());
        }
        // Entry 0 opens a dialog rather than a screen, so the three screens belong to positions 1
        // to 3, hence tap(i + 1).
        Class<?>[] screens = {PutActivity.class, OutActivity.class, SettingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tap(i + 1);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent its own tap started.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void cardDialogChecksTheNumberAndStoresTheChosenType() {
        tap(0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText number = dialog.findViewById(R.id.edit_value);

        // An empty number gives a toast and leaves the dialog open; an unknown number is refused
        // and stores no card.
        dialog.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入门店的门禁卡号", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        number.setText("PY00000000");
        dialog.findViewById(R.id.btn_commit).performClick();
        assertEquals("无法找到该门禁卡号", ShadowToast.getTextOfLatestToast());
        assertNull(SpUtils.getCard(activity));

        // The close option is chosen before a known number is entered, so the stored card carries
        // type 2 next to the number.
        dialog.findViewById(R.id.radio_close).performClick();
        number.setText("PY99916547");
        dialog.findViewById(R.id.btn_commit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("{\"number\":\"PY99916547\",\"type\":2}", new Gson().toJson(SpUtils.getCard(activity)));
    }

    @Test
    public void deviceRowsShowTheServersDevicesAndOpenTheirFeedbackScreens() {
        // The device rows come from a request made on start, so the test waits for it first.
        waitForRequests();
        RecyclerView devices = activity.findViewById(R.id.devicerecyclerview);
        assertEquals(Arrays.asList("东门门禁", "西门门禁", "北门门禁", "南门门禁"), column(devices, R.id.item_main_devicename));
        assertEquals("北京市海淀区中关村大街2号", column(devices, R.id.item_main_address).get(1));
        assertEquals(Arrays.asList("在线", "离线", "处理中", "无心跳"), column(devices, R.id.item_main_status));
        // Expected status colour and icon per row: no heartbeat shares the offline colour and
        // icon, and processing uses the main colour.
        int[] colors = {R.color.cyand6, R.color.pblack9, R.color.maincolor, R.color.pblack9};
        int[] icons = {R.mipmap.icon_online, R.mipmap.icon_unline, R.mipmap.icon_pending, R.mipmap.icon_unline};
        // One holder is bound to each position in turn, so every bind must set the colour and icon
        // afresh rather than keep those of the last row.
        RecyclerView.ViewHolder row = devices.getAdapter().createViewHolder(devices, 0);
        for (int i = 0; i < 4; i++) {
            devices.getAdapter().bindViewHolder(row, i);
            assertEquals(activity.getColor(colors[i]), ((TextView) row.itemView.findViewById(R.id.item_main_status)).getCurrentTextColor());
            ImageView icon = row.itemView.findViewById(R.id.item_main_statusicon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        // Row 1 is the device 西门门禁 with id "2". Both of its buttons must pass these as the id and
        // device extras.
        devices.getAdapter().bindViewHolder(row, 1);
        Class<?>[] screens = {DescribeActivity.class, FeedbackActivity.class};
        int[] buttons = {R.id.item_main_entrance, R.id.item_main_record};
        for (int i = 0; i < screens.length; i++) {
            // Clearing the queue first makes the next intent the one this click started.
            shadowOf(activity).clearNextStartedActivities();
            row.itemView.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("2", next.getStringExtra("id"));
            assertEquals("西门门禁", next.getStringExtra("device"));
        }
    }

    @Test
    public void refusedDeviceListShowsTheServersMessage() {
        // A user with only a stale token makes a second MainActivity's device request fail, and
        // the toast carries the server's refusal message.
        SpUtils.putUserBean(activity, GsonUtil.parseJson("{\"token\":\"stale\"}", UserModel.UserBean.class));
        Robolectric.buildActivity(MainActivity.class).setup();
        waitForRequests();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
