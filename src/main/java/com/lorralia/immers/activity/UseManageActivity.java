/*
 * Runs the member-management screen for one frame photo. On creation it reads the login key, user
 * id and language from shared preferences and the photo id and name from the intent. It binds the
 * views, registers on EventBus and posts a request for the photo's member info. The response fills
 * the member list and the pending-audit count, and the returned current role decides which
 * controls are shown. Clicks go through onClick to a share dialog, the invite, audit and transfer
 * screens, or an exit confirmation. Confirming exit posts an exit request, broadcasts a
 * device-list refresh and closes the screen.
 */
package com.lorralia.immers.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.lzy.okgo.request.PostRequest;
import com.lorralia.immers.R;
import com.lorralia.immers.adapter.MemberListAdapter;
import com.lorralia.immers.bean.BaseResult;
import com.lorralia.immers.bean.MemberInfoBean;
import com.lorralia.immers.bean.MemberMangeInfoBean;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.dialog.ExitDeviceDialog;
import com.lorralia.immers.dialog.ShareQRDialog;
import com.lorralia.immers.event.ApplyHandleResultEvent;
import com.lorralia.immers.event.DeviceListRefreshEvent;
import com.lorralia.immers.event.MemberInfoRefreshEvent;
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

// 画面使用管理
public class UseManageActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_device_name)
    TextView tv_device_name;
    @BindView(R.id.tv_apply_num)
    TextView tv_apply_num;
    @BindView(R.id.ll_share_invite)
    LinearLayout ll_share_invite;
    @BindView(R.id.tv_exit)
    TextView tv_exit;
    @BindView(R.id.tv_make_over)
    TextView tv_make_over;
    @BindView(R.id.tv_audit_title)
    TextView tv_audit_title;
    @BindView(R.id.rl_audit)
    View rl_audit;


    /**
     * Backing list for the rows: a row's click position indexes into it, so it must keep the same
     * order as the adapter's data; it is cleared and refilled on every successful response.
     */
    private List<MemberInfoBean> memberBeans = new ArrayList<>();
    private MemberListAdapter memberListAdapter;
    /**
     * Held so a second tap on share while the dialog is still showing does not stack another one.
     */
    private ShareQRDialog shareQRDialog;
    /**
     * Reset to null on confirm or cancel, so the next tap on exit builds a fresh dialog.
     */
    private ExitDeviceDialog exitDeviceDialog;
    /**
     * Defaults to empty strings, so requests still go out with empty values if preferences lack
     * these keys.
     */
    private String loginKey = "";
    private String uid = "";
    private String framePhotoId;
    private String framePhotoName;
    private String account = "";
    private String errMsg = "";
    private String language = "";
    /**
     * Stays null until the first successful response; rows exist only after that response, so row
     * clicks always see a set value.
     */
    private Integer currentRole; //成员身份


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_use_manage);
        // Must follow setContentView, because the bindings look the views up in the window's decor
        // view.
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);

        SharedPreferences sp = getSharedPreferences("cun", Context.MODE_PRIVATE);
        loginKey = sp.getString(Constant.loginKey, "");
        uid = sp.getString(Constant.userId, "");
        language = sp.getString(Constant.language, Constant.LocalLanguage);
        framePhotoId=getIntent().getStringExtra(Constant.framePhotoId);
        framePhotoName=getIntent().getStringExtra(Constant.framePhotoName);
        // The name comes straight from the intent; if the extra is absent the text is set to null.
        tv_device_name.setText(framePhotoName);

        // EventBus throws if the same subscriber is registered twice, so the check guards against
        // a repeat registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Setting up the list also triggers the first member request.
        initData();

    }

    private void initData() {
        // The adapter receives the current user id.
        memberListAdapter = new MemberListAdapter(uid);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(memberListAdapter);
        // Adds a transparent 5 dp gap under each row; it draws nothing visible.
        Divider divider = Divider.builder()
                .height(AutoSizeUtils.dp2px(this, 5))
                .color(Color.TRANSPARENT)
                .width(0)
                .build();
        recyclerView.addItemDecoration(divider);
        memberListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Relies on memberBeans matching the adapter's list, which setrequestData keeps
                // true by handing the same list to setList.
                MemberInfoBean memberInfoBean=memberBeans.get(position);
                memberInfoBean.getMemberRole();
                Intent intent=new Intent(UseManageActivity.this,MemberInfoActivity.class);
                //把画面ID传过去
                intent.putExtra(Constant.framePhotoId, framePhotoId);
                //把成员信息bean传过去
                intent.putExtra("memberInfoBean",memberInfoBean);
                //传过去当前登陆账号的身份
                intent.putExtra("currentRole",currentRole);
                startActivity(intent);
            }
        });

        requestDatas();
    }


    /**
     * Runs on the main thread because requestDatas changes view visibility directly; any handled
     * application result reloads members and the audit count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThroemEvent(ApplyHandleResultEvent event) {
        //页面请求接口
        requestDatas();
    }

    /**
     * Same reload, fired when member details change on another screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThroemEvent(MemberInfoRefreshEvent event) {
        //页面请求接口
        requestDatas();
    }


    private void requestDatas() {
        // Both role-dependent buttons stay hidden until the response shows the current role, so no
        // wrong button is offered while loading.
        tv_exit.setVisibility(View.GONE);
        tv_make_over.setVisibility(View.GONE);

        Map<String, Object> map = new HashMap<>();
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, uid);
        map.put(Constant.framePhotoId,framePhotoId);

        // The body is JSON of the three map entries, language goes in a header, and tagging with
        // this lets OkGo requests be cancelled by this activity's tag.
        PostRequest<BaseResult<MemberMangeInfoBean>> getMemberInfo = OkGo.<BaseResult<MemberMangeInfoBean>>post(ConstantUrl.GETFRAMEPHOTOMEMBERMANAGEINFO_URL)
                .tag(this)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map));

        getMemberInfo.execute(new HttpPre<BaseResult<MemberMangeInfoBean>>() {
            @Override
            public void onSuccess(Response<BaseResult<MemberMangeInfoBean>> response) {

                BaseResult<MemberMangeInfoBean> memberInfoBaseResult = response.body();
                // Only code 0 updates the screen; any other code or an error leaves the previous
                // list and buttons as they were, with no message.
                if (memberInfoBaseResult.getCode() == 0) {
                    MemberMangeInfoBean memberInfoBean = memberInfoBaseResult.getData();
                    setrequestData(memberInfoBean);
                }
            }

            @Override
            public void onError(Response<BaseResult<MemberMangeInfoBean>> response) {
                super.onError(response);

            }
        });
    }

    private void setrequestData(MemberMangeInfoBean memberMangeInfoBean) {

        memberBeans.clear();
        // Replaces, rather than appends, so repeated refreshes from the two event handlers do not
        // duplicate rows.
        memberBeans.addAll(memberMangeInfoBean.getFramePhotoMembers());
        memberListAdapter.setList(memberBeans);
        // The count is joined directly to the unit string, for example an audit number of 3 gives
        // "3" followed by the pcs text.
        tv_apply_num.setText(memberMangeInfoBean.getAuditNum()+getResources().getString(R.string.pcs));

        // Reset again before the role check, so a changed role hides whichever button no longer
        // applies.
        tv_exit.setVisibility(View.GONE);
        tv_make_over.setVisibility(View.GONE);

        currentRole=memberMangeInfoBean.getCurrentRole();
        // Role 1 gets only the transfer button; every other role gets only exit. For example, role
        // 2 sees exit plus share, invite and audit, and role 3 sees exit alone.
        if (currentRole == 1) {
            tv_make_over.setVisibility(View.VISIBLE);

        } else {
            tv_exit.setVisibility(View.VISIBLE);
        }

        //身份为1或2时显示分享邀请和审核
        if (currentRole==1||currentRole==2){
            ll_share_invite.setVisibility(View.VISIBLE);
            rl_audit.setVisibility(View.VISIBLE);
            tv_audit_title.setVisibility(View.VISIBLE);
        }else {
            ll_share_invite.setVisibility(View.GONE);
            rl_audit.setVisibility(View.GONE);
            tv_audit_title.setVisibility(View.GONE);
        }

    }

    /**
     * One handler for all six clickable ids; dispatch is by view id.
     */
    @OnClick({R.id.ib_aboutUsBack, R.id.tv_share, R.id.tv_invite, R.id.rl_audit, R.id.tv_exit, R.id.tv_make_over})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_aboutUsBack:
                finish();
                break;
            case R.id.tv_share:
                // A tap while the QR dialog is showing is ignored.
                if (shareQRDialog != null && shareQRDialog.isShow()) {
                    return;
                } else {
                    shareQRDialog = new ShareQRDialog(this, framePhotoId);
                    shareQRDialog.show();
                }

                break;
            case R.id.tv_invite:
                // The invite, audit and transfer screens each receive only the photo id.
                Intent intent = new Intent(this, InvitesActivity.class);
                intent.putExtra(Constant.framePhotoId, framePhotoId);
                startActivity(intent);
                break;
            case R.id.rl_audit:
                Intent intentList = new Intent(this, ApplyAuditListActivity.class);
                intentList.putExtra(Constant.framePhotoId, framePhotoId);
                startActivity(intentList);
                break;
            case R.id.tv_exit:
                exitHandler();
                break;
            case R.id.tv_make_over:
                transferHandler();
                break;

            default:
                break;
        }
    }

    private void transferHandler() {
        Intent intent = new Intent(this, TransferDeviceActivity.class);
        intent.putExtra(Constant.framePhotoId, framePhotoId);
        startActivity(intent);
    }

    private void exitHandler() {

        // Guards against opening a second confirmation while one is showing.
        if (exitDeviceDialog != null && exitDeviceDialog.isShow()) {
            return;
        } else {
            exitDeviceDialog = new ExitDeviceDialog(this);
            exitDeviceDialog.setOnItemClick(new ExitDeviceDialog.OnItemClick() {
                @Override
                public void setConfirm() {
                    // The dialog is dismissed and cleared before the request starts, so the
                    // loading indicator is not shown under it.
                    exitDeviceDialog.dismiss();
                    exitDeviceDialog = null;
                    //退出设备请求
                    exitDeviceRequest();
                }

                @Override
                public void setCancel() {
                    exitDeviceDialog.dismiss();
                    exitDeviceDialog = null;
                }
            });
            exitDeviceDialog.show();
        }

    }


    /**
     * Sends the same credentials and photo id as the member request, to the exit endpoint, behind
     * a loading indicator.
     */
    private void exitDeviceRequest() {
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, uid);
        map.put(Constant.framePhotoId, framePhotoId);
        showLoading(getResources().getString(R.string.exit_ing));

        PostRequest<BaseResult<Boolean>> getMemberInfo = OkGo.<BaseResult<Boolean>>post(ConstantUrl.EXITFRAMEPHOTOMEMBER_URL)
                .tag(this)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map));

        getMemberInfo.execute(new HttpPre<BaseResult<Boolean>>() {
            @Override
            public void onSuccess(Response<BaseResult<Boolean>> response) {
                // hideLoading runs on both success and error, so the indicator never stays up
                // after a reply.
                hideLoading();
                BaseResult<Boolean> signBaseResult = response.body();
                if (signBaseResult.getCode() == 0) {
                    ToastUtils.toDisplayToast(getResources().getString(R.string.exit_success), UseManageActivity.this);
                    // Lets other subscribed screens reload their device list now that this user
                    // has left the photo.
                    EventBus.getDefault().post(new DeviceListRefreshEvent());
                    // The screen closes 1000 ms after the success toast appears.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                } else {
                    // A non-zero code shows the same generic network message as a transport error,
                    // and the screen stays open.
                    ToastUtils.toDisplayToast(getResources().getString(R.string.network_error_check), UseManageActivity.this);
                }
            }

            @Override
            public void onError(Response<BaseResult<Boolean>> response) {
                super.onError(response);
                hideLoading();
                ToastUtils.toDisplayToast(getResources().getString(R.string.network_error_check), UseManageActivity.this);
            }
        });

    }
}
