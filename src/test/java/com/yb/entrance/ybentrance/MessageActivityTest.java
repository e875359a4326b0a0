/*
 * Tests the fault notice list and its detail: paging, pull-to-refresh, the device and read-status
 * filters, and starting the list for one device. It also checks that a notice is marked read once
 * its detail is opened. openList signs in and keeps the activity's controller, so a test can later
 * cycle the same activity through its lifecycle.
 */
package com.yb.entrance.ybentrance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yb.entrance.ybentrance.activity.MessageActivity;
import com.yb.entrance.ybentrance.activity.MessageDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

public class MessageActivityTest extends AppTestBase {
    private ActivityController<MessageActivity> controller;
    private MessageActivity activity;
    private RecyclerView list;
    /**
     * Refresh container, which is expected to be hidden when a filter leaves no notices.
     */
    private View refresh;

    @Before
    public void openList() {
        signIn("admin", "123456");
        controller = Robolectric.buildActivity(MessageActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.mrecyclerview);
        refresh = activity.findViewById(R.id.refresh);
        waitForRequests();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesRefreshAndFiltersShowTheRightNotices() {
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("北门门禁", column(list, R.id.message_devicename).get(0));
        // Thirteen distinct dates after the first pull-up, and still thirteen rows after another,
        // show that the second page holds the last three and nothing more comes.
        pullUp(list);
        assertEquals(13, new HashSet<>(column(list, R.id.message_date)).size());
        pullUp(list);
        assertEquals(13, list.getAdapter().getItemCount());

        // Pulling down reloads only the first page; pulling up again restores all thirteen before
        // the filters are tried.
        pullDown(list);
        assertEquals(10, list.getAdapter().getItemCount());
        pullUp(list);
        assertEquals(13, list.getAdapter().getItemCount());
        // The third read-status entry keeps only read notices, five of them; the first entry then
        // clears that filter again.
        choose(activity.findViewById(R.id.feedback_read), 2);
        assertEquals(Arrays.asList("已读", "已读", "已读", "已读", "已读"), column(list, R.id.message_readstatus));
        choose(activity.findViewById(R.id.feedback_read), 0);

        // Filters combine: the second device entry narrows the list to eight notices for 东门门禁, and
        // the unread entry on top of it leaves five.
        choose(activity.findViewById(R.id.feedback_device), 1);
        assertEquals("东门门禁", text(R.id.feedback_device));
        assertEquals(new HashSet<>(Arrays.asList("东门门禁")), new HashSet<>(column(list, R.id.message_devicename)));
        assertEquals(8, list.getAdapter().getItemCount());
        choose(activity.findViewById(R.id.feedback_read), 1);
        assertEquals("未读", text(R.id.feedback_read));
        assertEquals(Arrays.asList("未读", "未读", "未读", "未读", "未读"), column(list, R.id.message_readstatus));

        // The fifth device entry matches no notices, so the empty view replaces the refresh
        // container.
        choose(activity.findViewById(R.id.feedback_device), 4);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linlay_data_null).getVisibility());
        assertEquals(View.GONE, refresh.getVisibility());
    }

    @Test
    public void startedForOneDeviceListsOnlyItsNotices() {
        MessageActivity.startMessageActivity(activity, "2");
        // The list is rebuilt from the intent startMessageActivity queued, with device id "2"
        // preselected in the device filter.
        activity = Robolectric.buildActivity(MessageActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        list = activity.findViewById(R.id.mrecyclerview);
        waitForRequests();
        assertEquals("西门门禁", text(R.id.feedback_device));
        assertEquals(Arrays.asList("西门门禁", "西门门禁", "西门门禁"), column(list, R.id.message_devicename));
    }

    @Test
    public void detailShowsTheNoticeWhichIsReadAfterwards() {
        // A second page is loaded first, so the later count of 10 proves the list reloads from
        // page one after returning.
        pullUp(list);
        assertEquals("未读", column(list, R.id.message_readstatus).get(1));
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 1);
        row.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, next).setup().get();
        waitForRequests();
        assertEquals("北门门禁", ((TextView) detail.findViewById(R.id.message_detail_devicename)).getText().toString());
        assertEquals("E301", ((TextView) detail.findViewById(R.id.message_detail_code)).getText().toString());
        assertEquals("错误描述：网络中断", ((TextView) detail.findViewById(R.id.message_detail_describe)).getText().toString());
        assertEquals("错误信息：无", ((TextView) detail.findViewById(R.id.message_detail_info)).getText().toString());
        // The notice's time is 1790000000 + 11 × 3600 = 1790039600 seconds, multiplied by 1000 for
        // Date's milliseconds.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date((1790000000L + 11 * 3600) * 1000));
        assertEquals(date, ((TextView) detail.findViewById(R.id.message_detail_date)).getText().toString());

        // Stopping and restarting the list makes it reload, and the opened notice now shows as
        // read.
        controller.pause().stop().restart().resume();
        waitForRequests();
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("已读", column(list, R.id.message_readstatus).get(1));
    }
}
