/*
 * Lists the member join applications for one device and opens ApplyAuditActivity for the entry the
 * user taps. initData reads the device id, sets up the RecyclerView with its adapter and row
 * spacing, and calls requestData, which empties the list and then fetches from the server. The
 * activity subscribes to ApplyHandleResultEvent on the main thread, so a decision made in
 * ApplyAuditActivity triggers another requestData. applyBeans is shared by the item click handler
 * and the request callback, and list positions index into it.
 */
package com.lorralia.immers.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lorralia.immers.R;
import com.lorralia.immers.adapter.ApplyAuditListAdapter;
import com.lorralia.immers.bean.BaseResult;
import com.lorralia.immers.bean.MemberApplyBean;
import com.lorralia.immers.bean.MemberApplyPalyListBean;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.event.ApplyHandleResultEvent;
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.ToastUtils;
import com.lorralia.immers.view.Divider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 成员申请处理列表
 */
public class ApplyAuditListActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    private ApplyAuditListAdapter applyAuditListAdapter;

    /**
     * Device id from the Constant.framePhotoId extra, sent with every list request.
     */
    private String framePhotoId;
    /**
     * Backing list handed to the adapter; item click positions index into it, so it must hold the
     * same entries the adapter shows.
     */
    private List<MemberApplyBean> applyBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_apply_audit_list);
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        // The isRegistered check prevents a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
    }

    private void initData() {
        framePhotoId=getIntent().getStringExtra(Constant.framePhotoId);
        applyAuditListAdapter = new ApplyAuditListAdapter();
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(applyAuditListAdapter);
        // A transparent divider 8 dp tall, converted to pixels for the current screen, spaces the
        // rows apart without drawing a line.
        Divider build = Divider.builder().height(AutoSizeUtils.dp2px(this, 8)).color(Color.TRANSPARENT).width(0).build();
        recyclerView.addItemDecoration(build);

        applyAuditListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(ApplyAuditListActivity.this, ApplyAuditActivity.class);
                // "" + turns the id into a String because ApplyAuditActivity reads it with
                // getStringExtra; an id of 42 becomes the extra "42".
                intent.putExtra("memberApplyId", "" + applyBeans.get(position).getId());
                startActivity(intent);
            }
        });
        requestData();
    }

    @OnClick({R.id.ib_aboutUsBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_aboutUsBack://返回
                finish();
                break;
        }
    }

    //同意或拒绝后 刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThroemEvent(ApplyHandleResultEvent applyHandleResultEvent) {
        // Runs on the main thread, which requestData needs because it clears the list and resets
        // the adapter.
        requestData();
    }

    private void requestData() {
        Map map = new HashMap();
        map.put(Constant.framePhotoId, framePhotoId);
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, uid);
        // Every request asks for page 1 with 12 entries; this class never requests a later page.
        map.put(Constant.startPage, 1);//起始页 从1开始
        map.put(Constant.pageSize, 12);//每页几条

        map.put("status", 0);//申请记录状态

        // Empties the list before the request, so old entries cannot be shown or tapped while the
        // reload is pending; after an error the list stays empty.
        applyBeans.clear();
        applyAuditListAdapter.setList(applyBeans);
        OkGo.<BaseResult<MemberApplyPalyListBean>>post(ConstantUrl.GETMEMBERAPPLYLIST_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map))
                .execute(new HttpPre<BaseResult<MemberApplyPalyListBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<MemberApplyPalyListBean>> response) {
                        BaseResult<MemberApplyPalyListBean> baseResult = response.body();
                        if (baseResult.getCode() == 0) {
                            MemberApplyPalyListBean applyPalyListBean = baseResult.getData();
                            List<MemberApplyBean> memberApplys = applyPalyListBean.getMemberApplys();
                            // Clears the list again before adding, so it holds only this
                            // response's entries even if another reload ran in between.
                            applyBeans.clear();
                            applyBeans.addAll(memberApplys);
                            applyAuditListAdapter.setList(applyBeans);
                        } else {
                            // A non-zero code leaves the list empty and shows the generic network
                            // error toast.
                            ToastUtils.toDisplayToast(getResources().getString(R.string.network_error_check), ApplyAuditListActivity.this);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult<MemberApplyPalyListBean>> response) {
                        super.onError(response);
                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error_check), ApplyAuditListActivity.this);
                    }
                });
    }

}
