/*
 * Shows a paged list of notices from the Notice:getList endpoint, filtered by device and by read
 * state, and opens a notice's detail when one is tapped. Three fields drive every fetch: page,
 * deviceId and is_view. Pull-to-refresh, onStart and each filter change reset page to 1, clear
 * list and call loadData, while load-more only raises page. The success callback of loadData adds
 * rows to the shared list, switches between the list and the empty view, and decides whether
 * load-more stays on. Two dropdown popups set the filters: one lists the devices that
 * loadDeviceData fetches, the other a fixed set of three read states.
 */
package com.yb.entrance.ybentrance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yb.entrance.ybentrance.R;
import com.yb.entrance.ybentrance.adapter.MessageAdapter;
import com.yb.entrance.ybentrance.adapter.PopupWindowDeviceAdapter;
import com.yb.entrance.ybentrance.adapter.PopupWindowStatusAdapter;
import com.yb.entrance.ybentrance.base.BaseActivity;
import com.yb.entrance.ybentrance.model.BaseModel;
import com.yb.entrance.ybentrance.model.DeviceModel;
import com.yb.entrance.ybentrance.model.FlagModel;
import com.yb.entrance.ybentrance.model.MessageModel;
import com.yb.entrance.ybentrance.net.ApiUtils;
import com.yb.entrance.ybentrance.utils.GsonUtil;
import com.yb.entrance.ybentrance.utils.LoadDialog;
import com.yb.entrance.ybentrance.utils.SpUtils;
import com.yb.entrance.ybentrance.view.SupportPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements MessageAdapter.OnMessageListener so the adapter can hand a tapped notice back through
 * onDetail.
 */
public class MessageActivity extends BaseActivity implements MessageAdapter.OnMessageListener {
    @BindView(R.id.topbar_back)
    ImageView topbarBack;
    @BindView(R.id.classicsheader)
    ClassicsHeader classicsheader;
    @BindView(R.id.mrecyclerview)
    RecyclerView mrecyclerview;
    @BindView(R.id.classicsfooter)
    ClassicsFooter classicsfooter;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.linlay_data_null)
    LinearLayout linlayDataNull;
    @BindView(R.id.feedback_device)
    TextView feedbackDevice;
    @BindView(R.id.feedback_read)
    TextView feedbackRead;
    /**
     * 1-based page number sent as "page"; the reply handler also reads it to choose between
     * replacing and appending rows and to compute the load-more limit.
     */
    private int page = 1;
    /**
     * Never sent to the server; it is only multiplied by page to estimate how many rows the loaded
     * pages cover.
     */
    private int page_size = 10;
    /**
     * Total row count from the last successful reply; compared against page * page_size to enable
     * or disable load-more.
     */
    private int total;
    /**
     * Shared backing list: the adapter is built over this same object, so each clear or addAll
     * here shows after notifyDataSetChanged.
     */
    private List<MessageModel.MessageData.MessageBean> list;
    private MessageAdapter messageAdapter;
    /**
     * Filled by loadDeviceData with an all-devices placeholder at index 0 followed by the server's
     * devices; the device popup indexes into it by row position.
     */
    List<DeviceModel.DeviceData> devicelist = new ArrayList<>();
    /**
     * The string "null", not a Java null, means no device filter: loadData leaves out devId for
     * it, and the placeholder device carries the same id, so picking it clears the filter.
     */
    private String deviceId = "null";
    /**
     * Rebuilt with the same three entries each time the status popup is built.
     */
    List<FlagModel> statuslist = new ArrayList<>();
    /**
     * -1 means no read-state filter; loadData sends is_view only when it is 0 or more, which
     * matches the 0 and 1 entries of the status popup.
     */
    private int is_view = -1;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fills the @BindView fields through MessageActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // list and messageAdapter must already exist here; both are created in initData. The list
        // is emptied and reloaded from page 1, so old rows are not shown while the request runs.
        page = 1;
        list.clear();
        messageAdapter.notifyDataSetChanged();
        loadData();

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // The device list is fetched separately from the notices; when its reply arrives it sets
        // the device label to the title whose id equals deviceId as it stands then.
        loadDeviceData();
        // Started for one device, the list begins filtered to it; the notification gives no id.
        if (getIntent().getStringExtra("id") != null) {
            deviceId = getIntent().getStringExtra("id");
        }
        list = new ArrayList<>();
        // This request uses the deviceId from the intent and the default is_view of -1, so only
        // the device filter can apply.
        loadData();
        // The adapter wraps the same list object that loadData fills and clears.
        messageAdapter = new MessageAdapter(list);
        messageAdapter.setOnMessageListener(this);
        // Tells RecyclerView that changes to its items do not change its own size, so it does not
        // re-measure itself on each change.
        mrecyclerview.setHasFixedSize(true);
        mrecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mrecyclerview.setAdapter(messageAdapter);
        classicsheader.setEnableLastTime(true);
        // The header shows the current time in the device's own time zone.
        classicsheader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        classicsheader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        // Pull-to-refresh keeps both filters and restarts from page 1; finishRefresh runs right
        // after the request is sent, not when the reply arrives.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                list.clear();
                messageAdapter.notifyDataSetChanged();
                loadData();
                refreshlayout.finishRefresh(); //传入false表示刷新失败
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
                // Asks for the next page with the same filters; because page is now above 1, the
                // reply's rows are appended to list.
                page = page + 1;
                loadData();
                refreshlayout.finishLoadmore(); //传入false表示加载失败
            }
        });
    }

    /**
     * 获取消息列表
     */
    private void loadData() {
        // Every request carries the stored token and page; devId and is_view are added only when a
        // filter is set. For example, with all devices, unread only and page 2, the body holds
        // token, page 2 and is_view 0.
        Map<String, Object> params = new HashMap<>();
        params.put("token", SpUtils.getToken(mContext));
        if (deviceId != null && !deviceId.equals("null")) {
            params.put("devId", deviceId);
        }
        params.put("page", page);
        if (is_view >= 0) {
            params.put("is_view", is_view);
        }
        ApiUtils.getInstance().postJson("Notice:getList", params, new StringCallback() {
            // One dialog per request: shown in onStart and closed in onError or onSuccess.
            final LoadDialog loadDialog = new LoadDialog();

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                //开始网络请求
                loadDialog.showProgressDialog(mContext, "请稍后....");
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                //请求异常
                loadDialog.closeProgressDialog();
            }

            @Override
            public void onSuccess(Response<String> response) {
                //请求成功
                //关闭弹窗
                loadDialog.closeProgressDialog();
                Log.e("newsTAG", response.body());
                //对返回值进行接收
                //判断是否请求成功
                BaseModel baseModel = GsonUtil.parseJson(response.body(), BaseModel.class);
                // A recode of 1 means success; any other value only shows the server's msg as a
                // toast and leaves list and the views unchanged.
                if (baseModel.getRecode() == 1) {
                    MessageModel messageModel = GsonUtil.parseJson(response.body(), MessageModel.class);
                    if (messageModel != null) {
                        total = messageModel.getData().getTotal();
                        // A page with no rows changes nothing. Page 1 is cleared here only when it
                        // brings rows, and every caller that resets to page 1 has already cleared
                        // list.
                        if (messageModel.getData().getList().size() > 0) {
                            if (page == 1) {
                                list.clear();
                            }
                            list.addAll(messageModel.getData().getList());
                        }
                    }
                    // When no rows are held, for example when a filter matches no notices, the
                    // empty-state layout takes the place of the refresh layout.
                    if (list.size() > 0) {
                        refresh.setVisibility(View.VISIBLE);
                        linlayDataNull.setVisibility(View.GONE);
                    } else {
                        linlayDataNull.setVisibility(View.VISIBLE);
                        refresh.setVisibility(View.GONE);
                    }
                    // Example: page 3 with page_size 10 gives 30. With total 25, 30 >= 25, so
                    // load-more is turned off; a reload of fewer pages turns it on again.
                    refresh.setEnableLoadmore(page * page_size < total);
                    // Passes the shared list back to the adapter and redraws every row.
                    messageAdapter.setNewData(list);
                    messageAdapter.notifyDataSetChanged();
                } else {
                    showToast(baseModel.getMsg());
                }
            }
        });
    }

    /**
     * The id becomes the "id" extra that initData reads as the device filter; a null id leaves
     * deviceId at "null", the all-devices state. FLAG_ACTIVITY_CLEAR_TOP removes any activities
     * above an existing MessageActivity in the task.
     */
    public static void startMessageActivity(Context mContext, String id) {
        Intent i = new Intent(mContext, MessageActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("id", id);
        mContext.startActivity(i);
    }

    @Override
    protected void initListener() {
        topbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 打开设备窗口
     */
    private SupportPopupWindow devicepopupwindow;

    /**
     * Works as a toggle: a call while the popup is showing only dismisses it, and otherwise a new
     * popup is built and shown 5 px below view. While devicelist is empty, because loadDeviceData
     * has not answered or did not succeed, only a toast appears.
     */
    public void openDeviceWindow(View view) {
        if (devicelist.size() > 0) {
            if (devicepopupwindow != null && devicepopupwindow.isShowing()) {
                devicepopupwindow.dismiss();
                return;
            } else {
                //初始化PopupWindow的视图
                initmPopupWindowView();
                //将PopupWindow显示在对应的View下边
                devicepopupwindow.showAsDropDown(view, 0, 5);
            }
        } else {
            showToast("没有可选设备");
        }
    }

    /**
     * Builds a full-screen popup listing devicelist; a touch on its root closes it, and picking a
     * row sets the device filter and reloads from page 1.
     */
    public void initmPopupWindowView() {
        // // 获取自定义布局文件的视图
        View customView = getLayoutInflater().inflate(R.layout.popupwindow_select_item, null,
                false);
        // 创建PopupWindow实例
        devicepopupwindow = new SupportPopupWindow(customView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // 点击其他地方消失
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch that reaches the root view closes the popup; returning false leaves
                // the event unconsumed.
                if (devicepopupwindow != null && devicepopupwindow.isShowing()) {
                    devicepopupwindow.dismiss();
                    devicepopupwindow = null;
                }
                return false;
            }
        });
        //初始化视图
        ListView listView = customView.findViewById(R.id.listview_popupwindow_item);
        PopupWindowDeviceAdapter popupWindowDeviceAdapter = new PopupWindowDeviceAdapter(mContext, devicelist, false);
        listView.setAdapter(popupWindowDeviceAdapter);
        // setDefault gets deviceId unchanged, including the "null" string that stands for all
        // devices.
        popupWindowDeviceAdapter.setDefault(deviceId);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes devicelist directly, so row 0 is the placeholder and
                // sets deviceId back to "null".
                deviceId = devicelist.get(position).getId();
                feedbackDevice.setText(devicelist.get(position).getTitle());

                // Same reset as pull-to-refresh: a new filter restarts paging, and old rows are
                // cleared before the request goes out.
                page = 1;
                list.clear();
                messageAdapter.notifyDataSetChanged();
                loadData();
                devicepopupwindow.dismiss();
            }
        });
    }

    /**
     * 打开状态窗口
     */
    private SupportPopupWindow statuspopupwindow;

    /**
     * Same toggle as openDeviceWindow, but without an empty check, since the status entries are
     * always added when the popup is built.
     */
    public void openStatusWindow(View view) {
        if (statuspopupwindow != null && statuspopupwindow.isShowing()) {
            statuspopupwindow.dismiss();
            return;
        } else {
            //初始化PopupWindow的视图
            initmStatusPopupWindowView();
            //将PopupWindow显示在对应的View下边
            statuspopupwindow.showAsDropDown(view, 0, 5);
        }
    }

    public void initmStatusPopupWindowView() {
        // // 获取自定义布局文件的视图
        View customView = getLayoutInflater().inflate(R.layout.popupwindow_select_item, null,
                false);
        // 创建PopupWindow实例
        statuspopupwindow = new SupportPopupWindow(customView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // 点击其他地方消失
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (statuspopupwindow != null && statuspopupwindow.isShowing()) {
                    statuspopupwindow.dismiss();
                    statuspopupwindow = null;
                }
                return false;
            }
        });
        //初始化视图
        ListView listView = customView.findViewById(R.id.listview_popupwindow_item);
        // Cleared first so that rebuilding the popup does not stack copies: after this block the
        // list holds exactly three entries.
        if (statuslist.size() > 0) {
            statuslist.clear();
        }
        // The last argument is the status copied into is_view: -1 for 全部 sends no filter, while 0
        // and 1 are sent unchanged.
        statuslist.add(new FlagModel("全部", "", 0, "", -1));
        statuslist.add(new FlagModel("未读", "", 0, "", 0));
        statuslist.add(new FlagModel("已读", "", 0, "", 1));
        PopupWindowStatusAdapter popupWindowStatusAdapter = new PopupWindowStatusAdapter(mContext, statuslist, false);
        listView.setAdapter(popupWindowStatusAdapter);
        popupWindowStatusAdapter.setDefault(is_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen row's status becomes is_view and its name becomes the label; choosing
                // -1 removes is_view from the next request.
                is_view = statuslist.get(position).getStatus();
                feedbackRead.setText(statuslist.get(position).getName());

                page = 1;
                list.clear();
                messageAdapter.notifyDataSetChanged();
                loadData();
                statuspopupwindow.dismiss();
            }
        });
    }

    /**
     * Fetches every device (status "all") to fill the device filter; no notices are loaded here.
     */
    private void loadDeviceData() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", SpUtils.getToken(mContext));
        params.put("status", "all");
        ApiUtils.getInstance().postJson("member:getDevList", params, new StringCallback() {
            final LoadDialog loadDialog = new LoadDialog();

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                //开始网络请求
                loadDialog.showProgressDialog(mContext, "请稍后....");
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("TAG", String.valueOf(response.body()));
                //请求异常
                loadDialog.closeProgressDialog();
            }

            @Override
            public void onSuccess(Response<String> response) {
                //请求成功
                //关闭弹窗
                loadDialog.closeProgressDialog();
                Log.e("getDevListTAG", response.body());
                //对返回值进行接收
                //判断是否请求成功
                BaseModel baseModel = GsonUtil.parseJson(response.body(), BaseModel.class);
                if (baseModel.getRecode() == 1) {
                    DeviceModel deviceModel = GsonUtil.parseJson(response.body(), DeviceModel.class);
                    if (deviceModel != null) {
                        // Rebuilt with a placeholder first, whose id "null" and title 全部 match
                        // deviceId's no-filter value, so row 0 of the popup means all devices.
                        devicelist.clear();
                        DeviceModel.DeviceData deviceData = new DeviceModel.DeviceData();
                        deviceData.setId("null");
                        deviceData.setTitle("全部");
                        devicelist.add(deviceData);
                        devicelist.addAll(deviceModel.getData());
                        // Sets the label to the title of the entry whose id equals deviceId; when
                        // nothing matches, for example an intent id absent from the reply, the
                        // label is left unchanged.
                        for (DeviceModel.DeviceData device : devicelist) {
                            if (device.getId().equals(deviceId)) {
                                feedbackDevice.setText(device.getTitle());
                            }
                        }
                    }
                } else {
                    showToast(baseModel.getMsg());
                }
            }
        });
    }

    /**
     * Called by MessageAdapter for a tapped notice; the id and device name are passed on as extras
     * for the detail page.
     */
    @Override
    public void onDetail(String id, String device) {
        MessageDetailActivity.startMessageDetailActivity(mContext, id, device);
    }
}
