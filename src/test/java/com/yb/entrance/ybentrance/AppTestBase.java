package com.yb.entrance.ybentrance;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
import java.util.HashMap;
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
        // SpUtils keeps the preferences of the first caller in a static field; each test has a new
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
