/*
 * Settings screen. It shows the stored account and offers sign-out, which deletes the stored user
 * through SpUtils. Sign-out then opens sign-in as the only screen of a fresh task.
 */
package com.yb.entrance.ybentrance.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yb.entrance.ybentrance.R;
import com.yb.entrance.ybentrance.base.BaseActivity;
import com.yb.entrance.ybentrance.utils.SpUtils;

/**
 * Shows the signed-in account; signing out clears the stored data and returns to sign-in.
 */
public class SettingActivity extends BaseActivity {
    ImageView topbarBack;
    TextView settingAccount;
    Button settingLogout;

    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        topbarBack = findViewById(R.id.topbar_back);
        settingAccount = findViewById(R.id.setting_account);
        settingLogout = findViewById(R.id.setting_logout);
    }

    @Override
    protected void initData() {
        // The account is the one saved at sign-in, read back through SpUtils and shown after a
        // label.
        settingAccount.setText("账号：" + SpUtils.getUserBean(mContext).getAccount());
    }

    @Override
    protected void initListener() {
        topbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        settingLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpUtils.deleteUserBean(mContext);
                Intent intent = new Intent(mContext, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity of the task, the home screen
                // included. Back from sign-in therefore cannot reach screens that used the deleted
                // user.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    public static void startSettingActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }
}
