package com.yb.entrance.ybentrance.net;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.Map;

/**
 * Posts every request to the one server at ApiConstant.localUrl: the method name goes in the query
 * parameter "service", the params as one JSON object in the body.
 */
public class ApiUtils {
    private static ApiUtils instance;

    public static ApiUtils getInstance() {
        if (instance == null) {
            instance = new ApiUtils();
        }
        return instance;
    }

    public void postJson(String method, Map<String, Object> params, StringCallback callback) {
        OkGo.<String>post(ApiConstant.localUrl + "?service=" + method)
                .upJson(new Gson().toJson(params))
                .execute(callback);
    }
}
