/*
 * Door screen. It shows the card SpUtils holds and, on the button, posts the stored token and that
 * card's number to the method getMethod names. A subclass changes the request and the button label
 * by overriding getMethod and getAction. The card is read once in initData, so a card entered
 * while this screen is open is not seen until it is created again. Recode 1 shows the success icon
 * toast; any other code shows a plain toast.
 */
package com.yb.entrance.ybentrance.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.yb.entrance.ybentrance.R;
import com.yb.entrance.ybentrance.base.BaseActivity;
import com.yb.entrance.ybentrance.model.BaseModel;
import com.yb.entrance.ybentrance.model.PutModel;
import com.yb.entrance.ybentrance.net.ApiUtils;
import com.yb.entrance.ybentrance.utils.GsonUtil;
import com.yb.entrance.ybentrance.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the door of the card entered on the home screen. OutActivity closes it instead.
 */
public class PutActivity extends BaseActivity {
    ImageView topbarBack;
    TextView putNumber;
    Button putSubmit;
    private PutModel card;

    @Override
    protected int getContentView() {
        return R.layout.activity_put;
    }

    /**
     * The hooks are read at different times: initView reads getAction once for the button label,
     * and each click reads getMethod.
     */
    protected String getMethod() {
        return "door:open";
    }

    protected String getAction() {
        return "开门";
    }

    @Override
    protected void initView() {
        topbarBack = findViewById(R.id.topbar_back);
        putNumber = findViewById(R.id.put_number);
        putSubmit = findViewById(R.id.put_submit);
        putSubmit.setText(getAction());
    }

    @Override
    protected void initData() {
        card = SpUtils.getCard(mContext);
        // Without a stored card, a prompt is shown instead of a number.
        putNumber.setText(card != null ? "门卡：" + card.getNumber() : "未录入门卡");
    }

    @Override
    protected void initListener() {
        topbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        putSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked before the request is built, so with no card nothing is sent to the
                // server.
                if (card == null) {
                    showToast("请先录入门卡");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("token", SpUtils.getToken(mContext));
                params.put("number", card.getNumber());
                ApiUtils.getInstance().postJson(getMethod(), params, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseModel model = GsonUtil.parseJson(response.body(), BaseModel.class);
                        if (model.getRecode() == 1) {
                            // Type 1 selects the success icon in BaseActivity's custom toast.
                            showCustomDefaultToast(1, model.getMsg());
                        } else {
                            showToast(model.getMsg());
                        }
                    }
                });
            }
        });
    }

    public static void startPutActivity(Context context) {
        context.startActivity(new Intent(context, PutActivity.class));
    }
}
