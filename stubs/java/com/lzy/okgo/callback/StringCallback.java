// Stand-in for OkGo's StringCallback: onStart before the call, then onSuccess (HTTP 2xx, body as a
// string) or onError, all on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class StringCallback {
    public void onStart(Request<String, ? extends Request> request) {
    }

    public void onError(Response<String> response) {
    }

    public abstract void onSuccess(Response<String> response);
}
