/*
 * Drives the device feedback screens under Robolectric: the form that files a report, the
 * per-device list with paging and filters, and the detail opened from a row. Each screen is
 * started through its static start method on a starter activity, and open builds the screen from
 * the intent that starter recorded. Location fixes are pushed in by hand through
 * TencentLocationManager.deliver. Results are checked both on screen and in the server's stored
 * JSON.
 */
package com.yb.entrance.ybentrance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.yb.entrance.ybentrance.activity.DescribeActivity;
import com.yb.entrance.ybentrance.activity.FeedbackActivity;
import com.yb.entrance.ybentrance.activity.FeedbackDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

public class FeedbackActivityTest extends AppTestBase {
    private Activity caller;

    @Before
    public void signInFirst() {
        signIn("admin", "123456");
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Pops the starter's next recorded intent and builds and resumes the screen from it, so its
     * extras arrive. It then waits for the requests the screen fires on start.
     */
    private <T extends Activity> T open(Activity starter, Class<T> type) {
        Intent next = shadowOf(starter).getNextStartedActivity();
        T activity = Robolectric.buildActivity(type, next).setup().get();
        waitForRequests();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fix whose address and name are both the given text, with a fixed city and fixed
     * coordinates, so two fixes differ only by address.
     */
    private static TencentLocation fix(final String address) {
        return new TencentLocation() {
            public String getAddress() {
                return address;
            }

            public String getCity() {
                return "北京市";
            }

            public String getName() {
                return address;
            }

            public double getLatitude() {
                return 39.98;
            }

            public double getLongitude() {
                return 116.31;
            }
        };
    }

    @Test
    public void formTakesTheFirstFixAndSubmitsIntoTheDevicesList() {
        DescribeActivity.startDescribeActivity(caller, "2", "西门门禁");
        DescribeActivity form = open(caller, DescribeActivity.class);
        assertEquals("西门门禁", text(form, R.id.describe_devicename));
        // Two fixes arrive in turn and the label keeps the first, so the form must ignore every
        // fix after the first one.
        TencentLocationManager.getInstance(caller).deliver(fix("中关村大街2号"), TencentLocation.ERROR_OK, "");
        TencentLocationManager.getInstance(caller).deliver(fix("别处"), TencentLocation.ERROR_OK, "");
        assertEquals("中关村大街2号", text(form, R.id.describe_locationname));

        // Choosing the manage row swaps the two radio-style icons; each icon is checked by the
        // resource its background was created from.
        form.findViewById(R.id.linlay_describe_manage).performClick();
        ImageView manage = form.findViewById(R.id.img_describe_manage);
        ImageView nomanage = form.findViewById(R.id.img_describe_nomanage);
        assertEquals(R.mipmap.icon_select, shadowOf(manage.getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_select_default, shadowOf(nomanage.getBackground()).getCreatedFromResId());

        // Counting first lets the new record be found at index before once it is appended.
        int before = server.data().getAsJsonArray("feedback").size();
        form.findViewById(R.id.describe_submit).performClick();
        // With no content the form only shows a toast; after any requests settle, the stored count
        // is unchanged.
        assertEquals("请输入要反馈的内容！", ShadowToast.getTextOfLatestToast());
        waitForRequests();
        assertEquals(before, server.data().getAsJsonArray("feedback").size());

        ((EditText) form.findViewById(R.id.describe_content)).setText("门禁屏幕不亮");
        form.findViewById(R.id.describe_submit).performClick();
        // The form finishes once the report is accepted; waiting on that avoids reading the store
        // too early.
        waitFor(form::isFinishing);
        JsonObject stored = server.data().getAsJsonArray("feedback").get(before).getAsJsonObject();
        assertEquals("中关村大街2号", stored.get("location").getAsString());
        // With the manage row chosen, the record is stored with status 1.
        assertEquals(1, stored.get("status").getAsInt());

        FeedbackActivity.startFeedbackActivity(caller, "2", "西门门禁");
        RecyclerView list = open(caller, FeedbackActivity.class).findViewById(R.id.mrecyclerview);
        // The new report is listed ahead of the device's existing one, so the list runs newest
        // first.
        assertEquals(Arrays.asList("门禁屏幕不亮", "西门门禁离线"), column(list, R.id.feedback_feedback));
    }

    @Test
    public void listPagesFiltersAndOpensTheDetail() {
        FeedbackActivity.startFeedbackActivity(caller, "1", "东门门禁");
        FeedbackActivity activity = open(caller, FeedbackActivity.class);
        RecyclerView list = activity.findViewById(R.id.mrecyclerview);
        assertEquals("东门门禁", text(activity, R.id.feedback_devicename));
        // The first page holds ten rows. Pulling up adds the next page, and twelve distinct texts
        // show that no row repeats across the pages.
        assertEquals(10, list.getAdapter().getItemCount());
        pullUp(list);
        assertEquals(12, new HashSet<>(column(list, R.id.feedback_feedback)).size());
        assertEquals(12, list.getAdapter().getItemCount());
        // Pulling down reloads from the first page and drops back to ten rows; a later pull-up
        // fetches the second page again.
        pullDown(list);
        assertEquals(10, list.getAdapter().getItemCount());
        pullUp(list);
        assertEquals(12, list.getAdapter().getItemCount());

        // Filters stack: the second current-view entry leaves eight rows, and adding the third
        // status entry leaves four processed ones, numbered 12, 8, 6 and 2 in that order.
        choose(activity.findViewById(R.id.main_cunrrent), 1);
        assertEquals("查看当前", text(activity, R.id.main_cunrrent));
        assertEquals(8, list.getAdapter().getItemCount());
        choose(activity.findViewById(R.id.main_status), 2);
        assertEquals("已处理", text(activity, R.id.main_status));
        assertEquals(Arrays.asList("东门第12次反馈：刷卡后门未打开", "东门第8次反馈：刷卡后门未打开",
                "东门第6次反馈：刷卡后门未打开", "东门第2次反馈：刷卡后门未打开"), column(list, R.id.feedback_feedback));
        assertEquals("暂无回复", column(list, R.id.feedback_result).get(2));

        // A fresh holder bound to position 2 carries that row's click listener without laying the
        // list out. Its click opens the detail from the list activity.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 2);
        row.itemView.findViewById(R.id.feedback_linlay_detail).performClick();
        FeedbackDetailActivity detail = open(activity, FeedbackDetailActivity.class);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        assertEquals("东门第6次反馈：刷卡后门未打开", text(detail, R.id.detail_feedback));
        assertEquals("暂无回复", text(detail, R.id.detail_result));
        // The sixth report is expected at 1790000000 + 5 × 7200 = 1790036000 seconds, and its
        // reply 1800 seconds later, at 1790037800. Both are multiplied by 1000 for Date's
        // milliseconds.
        assertEquals(format.format(new Date((1790000000L + 5 * 7200) * 1000)), text(detail, R.id.detail_feedbackdate));
        assertEquals(format.format(new Date((1790000000L + 5 * 7200 + 1800) * 1000)), text(detail, R.id.detail_resultdate));
    }
}
