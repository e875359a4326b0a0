package com.yb.entrance.ybentrance;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.yb.entrance.ybentrance.model.UserModel;
import com.yb.entrance.ybentrance.net.ApiConstant;
import com.yb.entrance.ybentrance.net.ApiUtils;
import com.yb.entrance.ybentrance.utils.GsonUtil;
import com.yb.entrance.ybentrance.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Runs each test against a fresh stand-in server on loopback, with no stored user or card.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(0);
        ApiConstant.localUrl = server.url();
        // SpUtils keeps the login preferences in a static field; each test has a new
        // application, so the field is dropped.
        Field sp = SpUtils.class.getDeclaredField("sp");
        sp.setAccessible(true);
        sp.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds, while the network threads answer.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }

    /**
     * Waits until no request is in flight and its answer has reached the screens.
     */
    protected static void waitForRequests() {
        waitFor(() -> OkGo.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scrolls the list to its top and drags it down: a refresh.
     */
    protected static void pullDown(RecyclerView list) {
        list.scrollBy(0, -100000);
        drag((View) list.getParent(), 50, 400);
    }

    /**
     * Scrolls the list to its bottom and drags it up: a load-more.
     */
    protected static void pullUp(RecyclerView list) {
        list.scrollBy(0, 100000);
        drag((View) list.getParent(), 400, 50);
    }

    private static void drag(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, toY, 0));
        waitForRequests();
    }

    /**
     * Opens the popup of a header text by tapping it and picks the entry at the position.
     */
    protected static void choose(View header, int position) {
        header.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.listview_popupwindow_item);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        waitForRequests();
    }

    /**
     * The texts of one view in every row the list holds.
     */
    protected static List<String> column(RecyclerView list, int viewId) {
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(viewId)).getText().toString());
        }
        return texts;
    }

    /**
     * Signs in through the server and stores the user, as the sign-in screen does.
     */
    protected void signIn(String account, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        final boolean[] done = {false};
        ApiUtils.getInstance().postJson("member:login", params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                SpUtils.putUserBean(RuntimeEnvironment.getApplication(), GsonUtil.parseJson(response.body(), UserModel.class).getData());
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }
}
