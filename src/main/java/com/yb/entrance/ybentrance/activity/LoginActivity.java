/*
 * Sign-in screen. It checks that both fields are filled and posts them to member:login. On recode
 * 1 it stores the returned user through SpUtils, opens the home screen and finishes; any other
 * code shows the server's message as a toast. BaseActivity runs initView first, so a user already
 * stored skips the form at once.
 */
package com.yb.entrance.ybentrance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.yb.entrance.ybentrance.MainActivity;
import com.yb.entrance.ybentrance.R;
import com.yb.entrance.ybentrance.base.BaseActivity;
import com.yb.entrance.ybentrance.model.UserModel;
import com.yb.entrance.ybentrance.net.ApiUtils;
import com.yb.entrance.ybentrance.utils.GsonUtil;
import com.yb.entrance.ybentrance.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in screen: stores the user whose token every request sends. A stored user goes straight to
 * the home screen.
 */
public class LoginActivity extends BaseActivity {
    EditText loginAccount;
    EditText loginPassword;
    Button loginSubmit;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        loginAccount = findViewById(R.id.login_account);
        loginPassword = findViewById(R.id.login_password);
        loginSubmit = findViewById(R.id.login_submit);
        // finish() does not stop onCreate: initData and initListener still run after this returns.
        // The screen is only closed once creation ends.
        if (SpUtils.getUserBean(mContext) != null) {
            MainActivity.startMainActivity(mContext);
            finish();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        loginSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String account = loginAccount.getText().toString();
                String password = loginPassword.getText().toString();
                // Only empty strings are refused. A field holding just spaces passes and goes to
                // the server.
                if (account.length() <= 0 || password.length() <= 0) {
                    showToast("请输入账号和密码");
                    return;
                }
                login(account, password);
            }
        });
    }

    private void login(String account, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        ApiUtils.getInstance().postJson("member:login", params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                UserModel model = GsonUtil.parseJson(response.body(), UserModel.class);
                // Only recode 1 counts as success. The stored UserBean keeps the token and account
                // that later screens read back through SpUtils.
                if (model.getRecode() == 1) {
                    SpUtils.putUserBean(mContext, model.getData());
                    MainActivity.startMainActivity(mContext);
                    // Finishing after starting the home screen keeps sign-in off the back stack,
                    // so back does not return to the form.
                    finish();
                } else {
                    showToast(model.getMsg());
                }
            }
        });
    }
}
