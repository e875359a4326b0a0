/*
 * Shows a paged, filterable list of feedback entries for one device and opens a detail screen when
 * a row is tapped. initView reads the device id and name from the intent. initData builds the
 * RecyclerView over a shared list and wires pull-to-refresh and load-more, both of which go
 * through loadData. loadData posts the page number plus the show and status filters. On a good
 * response it clears the list for page 1, appends the rows, switches between the list and the
 * empty view, and leaves load-more on while more rows remain. The two popup menus change show or
 * status, reset page to 1, clear the list and reload.
 */
package com.yb.entrance.ybentrance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.yb.entrance.ybentrance.adapter.FeedBackAdapter;
import com.yb.entrance.ybentrance.adapter.PopupWindowAdapter;
import com.yb.entrance.ybentrance.adapter.PopupWindowStatusAdapter;
import com.yb.entrance.ybentrance.base.BaseActivity;
import com.yb.entrance.ybentrance.model.BaseModel;
import com.yb.entrance.ybentrance.model.FeedbackModel;
import com.yb.entrance.ybentrance.model.FlagModel;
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
 * Implements the adapter's listener so that a tapped row reaches onDetail with that entry's id.
 */
public class FeedbackActivity extends BaseActivity implements FeedBackAdapter.OnFeedBackListener{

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
    @BindView(R.id.feedback_devicename)
    TextView feedbackDevicename;
    /**
     * Device id from the intent extra "id"; it is sent as devId on every list request.
     */
    private String id;
    private String device;
    /**
     * The one list the adapter renders: loadData appends to it, while refresh and both filter
     * menus clear it before reloading page 1.
     */
    private List<FeedbackModel.FeedbackData.FeedbackBean> list;
    private FeedBackAdapter feedBackAdapter;
    /**
     * 1-based page sent with each request; refresh and filter changes put it back to 1, and
     * load-more raises it by one.
     */
    private int page = 1;
    /**
     * Not sent with the request; it is used only in the load-more check against total.
     */
    private int page_size = 10;
    /**
     * Row count reported by the server for the current filters, refreshed on every good response.
     */
    private int total;
    @BindView(R.id.main_cunrrent)
    TextView mainCunrrent;
    @BindView(R.id.main_status)
    TextView mainStatus;
    private SupportPopupWindow currentpopupwindow;
    /**
     * Backing rows for the "current" popup, rebuilt each time that popup opens.
     */
    List<FlagModel> currentlist = new ArrayList<>();
    /**
     * Selected show filter: "all" leaves the parameter out of the request, and any other flag from
     * the popup is sent as is.
     */
    private String show = "all";
    private SupportPopupWindow statuspopupwindow;
    List<FlagModel> statuslist = new ArrayList<>();
    /**
     * Selected status filter: -1 leaves the parameter out, and 0 or 1 from the popup is sent.
     */
    private int status = -1;

    @Override
    protected int getContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        // Both extras are set by startFeedbackActivity; device is only displayed here and passed
        // on to the detail screen.
        id = getIntent().getStringExtra("id");
        device = getIntent().getStringExtra("device");
        feedbackDevicename.setText(device);
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        loadData();
        // The adapter holds the same list object, so each later change to list must be followed by
        // a notify call to show up.
        feedBackAdapter = new FeedBackAdapter(list);
        feedBackAdapter.setOnFeedBackListener(FeedbackActivity.this);
        mrecyclerview.setHasFixedSize(true);
        mrecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mrecyclerview.setAdapter(feedBackAdapter);
        //设置刷新数据
        classicsheader.setEnableLastTime(true);
        // Shows the current time as the last update, in the device's own time zone.
        classicsheader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        // Pattern for the header's last-update label, built with a Chinese locale.
        classicsheader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting page and clearing the list first means the response is treated as page
                // 1 and replaces the old rows instead of appending to them.
                page = 1;
                list.clear();
                feedBackAdapter.notifyDataSetChanged();
                loadData();
                // Runs right after the request is sent, so the header closes before the data
                // arrives; the progress dialog covers the wait.
                refreshlayout.finishRefresh();
            }

        });
        //加载更多
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
                // Asks for the next page; the response appends because page is no longer 1.
                page += 1;
                loadData();
                refreshlayout.finishLoadmore();
            }
        });
    }

    /**
     * Posts feedback:getList with the token, devId, page and only the filters that are not "all".
     * Results go into the shared list.
     */
    private void loadData() {
        // Token comes from SpUtils and is sent with every request along with devId and page.
        Map<String, Object> params = new HashMap<>();
        params.put("token", SpUtils.getToken(mContext));
        params.put("devId", id);
        params.put("page", page);
        // Only 0 and above are sent, so the "all" entry with -1 removes the status filter.
        if (status >= 0) {
            params.put("status", status);
        }
        if (!show.equals("all")) {
            params.put("show", show);
        }
        ApiUtils.getInstance().postJson("feedback:getList", params, new StringCallback() {
            // Each request gets its own dialog, so onError and onSuccess close the one that this
            // request's onStart opened.
            final LoadDialog loadDialog = new LoadDialog();

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                loadDialog.showProgressDialog(mContext, "请稍后....");
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("TAG", String.valueOf(response.body()));
                loadDialog.closeProgressDialog();
            }

            @Override
            public void onSuccess(Response<String> response) {
                loadDialog.closeProgressDialog();
                Log.e("getListTAG", response.body());
                BaseModel baseModel = GsonUtil.parseJson(response.body(), BaseModel.class);
                // A recode of 1 means success and the body is parsed again as FeedbackModel; any
                // other value shows the server's msg and leaves the list as it was.
                if (baseModel.getRecode() == 1) {
                    FeedbackModel feedbackModel = GsonUtil.parseJson(response.body(), FeedbackModel.class);
                    if (feedbackModel != null) {
                        total = feedbackModel.getData().getTotal();
                        // An empty page adds nothing and does not clear the list, so earlier pages
                        // stay on screen.
                        if (feedbackModel.getData().getList().size() > 0) {
                            // Clears again on page 1 so that rows added while the request was in
                            // flight are replaced rather than doubled.
                            if (page == 1) {
                                list.clear();
                            }
                            list.addAll(feedbackModel.getData().getList());
                        }
                    }
                    // Shows the refresh layout with its list when there are rows, and otherwise
                    // hides it behind the empty-data view.
                    if (list.size() > 0) {
                        refresh.setVisibility(View.VISIBLE);
                        linlayDataNull.setVisibility(View.GONE);
                    } else {
                        linlayDataNull.setVisibility(View.VISIBLE);
                        refresh.setVisibility(View.GONE);
                    }
                    // Turns off load-more once the loaded pages cover total, and on again while they
                    // don't. Example: total 23 and page_size 10 gives 30 >= 23 on page 3.
                    refresh.setEnableLoadmore(page * page_size < total);
                    // Hands the adapter the same list again and redraws it with every row.
                    feedBackAdapter.setNewData(list);
                    feedBackAdapter.notifyDataSetChanged();
                } else {
                    showToast(baseModel.getMsg());
                }
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        topbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackActivity.this.finish();
            }
        });
    }

    /**
     * Acts as a toggle: a tap while the popup is showing only closes it, and otherwise a new popup
     * is built and dropped 5 pixels below the tapped view.
     */
    public void openCurrentWindow(View view) {
        if (currentpopupwindow != null && currentpopupwindow.isShowing()) {
            currentpopupwindow.dismiss();
            return;
        } else {
            initmCurrentPopupWindowView();
            // 显示在点击的控件正下方
            currentpopupwindow.showAsDropDown(view, 0, 5);
        }
    }

    /**
     * 当前设备列表项布局
     */
    public void initmCurrentPopupWindowView() {
        // 获取自定义布局文件的视图
        View customView = getLayoutInflater().inflate(R.layout.popupwindow_select_item,
                null, false);
        // 创建PopupWindow实例
        currentpopupwindow = new SupportPopupWindow(customView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // 点击窗口外屏幕消失窗口
        customView.setOnTouchListener(new View.OnTouchListener() {
            // A touch that reaches the popup's root view closes it and drops the reference;
            // returning false leaves the event unconsumed.
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // 点击屏幕消失窗口
                if (currentpopupwindow != null && currentpopupwindow.isShowing()) {
                    currentpopupwindow.dismiss();
                    currentpopupwindow = null;
                }
                return false;
            }
        });

        ListView listview = customView.findViewById(R.id.listview_popupwindow_item);


        // Emptied before refilling so that repeated openings don't stack duplicate entries.
        if (currentlist.size() > 0) {
            currentlist.clear();
        }

        // 数据源
        currentlist.add(new FlagModel("全部", "", 0, "all", 0));
        // The fourth argument is the flag that becomes show: "all" for every entry, "self" for the
        // current one.
        currentlist.add(new FlagModel("查看当前", "", 0, "self", 0));

        final PopupWindowAdapter selectTypeAdapter = new PopupWindowAdapter(mContext,
                currentlist, false);

        // 设置适配器
        listview.setAdapter(selectTypeAdapter);
        // Marks the entry that matches the active show value as the selected one.
        selectTypeAdapter.setDefault(show);

        // 设置点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Stores the new filter and label, then reloads from page 1 with an empty list
                // before closing the popup.
                show = currentlist.get(position).getFlag();
                mainCunrrent.setText(currentlist.get(position).getName());

                page = 1;
                list.clear();
                feedBackAdapter.notifyDataSetChanged();
                loadData();
                currentpopupwindow.dismiss();
            }
        });
    }

    /**
     * Same toggle as openCurrentWindow, applied to the status popup.
     */
    public void openStatusWindow(View view) {
        if (statuspopupwindow != null && statuspopupwindow.isShowing()) {
            statuspopupwindow.dismiss();
            return;
        } else {
            initmStatusPopupWindowView();
            // 显示在点击的控件正下方
            statuspopupwindow.showAsDropDown(view, 0, 5);
        }
    }

    /**
     * 状态列表项布局
     */
    public void initmStatusPopupWindowView() {
        // 获取自定义布局文件的视图
        View customView = getLayoutInflater().inflate(R.layout.popupwindow_select_item,
                null, false);
        // 创建PopupWindow实例
        statuspopupwindow = new SupportPopupWindow(customView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // 点击窗口外屏幕消失窗口
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // 点击屏幕消失窗口
                if (statuspopupwindow != null && statuspopupwindow.isShowing()) {
                    statuspopupwindow.dismiss();
                    statuspopupwindow = null;
                }
                return false;
            }
        });

        ListView listview = customView.findViewById(R.id.listview_popupwindow_item);


        if (statuslist.size() > 0) {
            statuslist.clear();
        }

        // 数据源
        statuslist.add(new FlagModel("全部", "", 0, "", -1));
        // The fifth argument is the status value: -1 for all, 0 and 1 for the two handled states,
        // and it is read back through getStatus.
        statuslist.add(new FlagModel("未处理", "", 0, "", 0));
        statuslist.add(new FlagModel("已处理", "", 0, "", 1));

        final PopupWindowStatusAdapter selectTypeAdapter = new PopupWindowStatusAdapter(mContext,
                statuslist, false);

        // 设置适配器
        listview.setAdapter(selectTypeAdapter);
        // Marks the entry whose status equals the current filter.
        selectTypeAdapter.setDefault(status);

        // 设置点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Applies the chosen status, then clears the list and reloads page 1 as the other
                // menu does.
                status = statuslist.get(position).getStatus();
                mainStatus.setText(statuslist.get(position).getName());

                page = 1;
                list.clear();
                feedBackAdapter.notifyDataSetChanged();
                loadData();
                statuspopupwindow.dismiss();
            }
        });
    }

    /**
     * Entry point used by other screens: id and device become the extras read in initView, and
     * FLAG_ACTIVITY_CLEAR_TOP reuses an instance already on the back stack by closing the screens
     * above it.
     */
    public static void startFeedbackActivity(Context mContext, String id, String device) {
        Intent intent = new Intent(mContext, FeedbackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("id", id);
        intent.putExtra("device", device);
        mContext.startActivity(intent);
    }

    @Override
    public void onDetail(String id) {
        // Opens the detail screen for the tapped entry and carries this screen's device name
        // along.
        FeedbackDetailActivity.startFeedbackDetailActivity(mContext, id, device);
    }
}
