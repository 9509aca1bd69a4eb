/*
 * Shows one member join application fetched from the server and lets the user agree to it or
 * refuse it. onCreate binds the views and calls initData, which reads the application id from the
 * intent, sets up the member-role radio button and starts the detail request. When that request
 * succeeds, its handler stores the returned bean and fills in the avatar, name, account and
 * explanation. The agree and refuse clicks both go through handlerApplyStatus, which posts the
 * decision together with the role chosen by the radio button. After a successful decision it posts
 * two EventBus events so other screens can refresh, then closes the screen one second later.
 */
package com.lorralia.immers.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lorralia.immers.R;
import com.lorralia.immers.bean.BaseResult;
import com.lorralia.immers.bean.MemberApplyBean;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.event.ApplyHandleResultEvent;
import com.lorralia.immers.event.RefreshApplyNumsEvent;
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.tool.GlideUtils;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理申请结果界面
 */
public class ApplyAuditActivity extends BaseActivity {
    @BindView(R.id.iv_avatar)
    RoundedImageView iv_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.tv_apply_explain)
    TextView tv_apply_explain;

    /**
     * Id of the application record, read from the "memberApplyId" intent extra and sent as "id" in
     * both requests; it is null if the extra is absent.
     */
    private String memberApplyId;
    /**
     * Mirrors the checked state of rb_member: true sends memberRole 3 and false sends memberRole 2
     * in handlerApplyStatus.
     */
    public boolean isNormalMember = true;
    /**
     * Set only by a successful detail request and null until then, which initMemberApplyBeanView
     * checks before touching it.
     */
    private MemberApplyBean memberApplyBean;
    @BindView(R.id.rb_member)
    RadioButton rb_member;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_apply_audit);
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        initData();
    }

    private void initData() {
        memberApplyId = getIntent().getStringExtra("memberApplyId");
        // The button is checked before the listener is attached, so this call does not fire
        // onCheckedChanged; isNormalMember already starts as true.
        rb_member.setChecked(true);
        rb_member.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isNormalMember = isChecked;
            }
        });
        toGetmemberApplyInfo();
    }

    @OnClick({R.id.ib_aboutUsBack, R.id.tv_refuse, R.id.tv_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_aboutUsBack://返回
                finish();
                break;
            case R.id.tv_refuse:
                //拒绝加入
                handlerApplyStatus(memberApplyId, 2);
                break;
            case R.id.tv_agree:
                //同意加入
                handlerApplyStatus(memberApplyId, 1);
                break;
        }
    }

    /**
     * 处理 加入申请结果
     *
     * @param applyId 申请记录Id
     * @param status  处理结果 1(同意) 2（拒绝）
     */
    private void handlerApplyStatus(String applyId, int status) {
        Map map = new HashMap();
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, uid);
        map.put("id", applyId);//设备加入申请记录id
        map.put("status", status);//处理结果 1(同意) 2（拒绝）
        // Read when agree or refuse is pressed, so the role sent matches the radio button at that
        // moment; it is sent with a refusal as well.
        map.put("memberRole", isNormalMember ? 3 : 2);//用户成员类型 3:正常成员
        showLoading(getResources().getString(R.string.handle_ing));
        OkGo.<BaseResult<Boolean>>post(ConstantUrl.MEMBERAPPLY_URL)
                .tag(this)
                .isMultipart(false)
                .upJson(GsonUtil.GsonString(map))
                .headers(Constant.language, language)
                .execute(new HttpPre<BaseResult<Boolean>>() {


                    @Override
                    public void onSuccess(Response<BaseResult<Boolean>> response) {
                        hideLoading();
                        BaseResult<Boolean> baseResult = response.body();
                        // Only code 0 counts as success; any other code shows the generic network
                        // error toast, not a message from the server.
                        if (baseResult.getCode() == 0) {
                            ToastUtils.toDisplayToast(getResources().getString(R.string.handle_success), ApplyAuditActivity.this);
                            // ApplyHandleResultEvent makes ApplyAuditListActivity reload its list,
                            // and RefreshApplyNumsEvent asks subscribers to refresh the
                            // application count.
                            EventBus.getDefault().post(new ApplyHandleResultEvent());
                            //刷新申请个数
                            EventBus.getDefault().post(new RefreshApplyNumsEvent());
                            // Posting through a view delays finish by 1000 ms, so the success
                            // toast is visible before the screen closes.
                            tv_name.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },1000);
                        } else {
                            ToastUtils.toDisplayToast(getResources().getString(R.string.network_error_check), ApplyAuditActivity.this);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult<Boolean>> response) {
                        // Calls super first so HttpPre's own error handling runs, then hides the
                        // loading indicator shown before the request.
                        super.onError(response);
                        hideLoading();
                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error_check), ApplyAuditActivity.this);
                    }
                });

    }

    /**
     * 获取申请详情
     */
    private void toGetmemberApplyInfo() {
        Map map = new HashMap();
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, uid);
        map.put("id", memberApplyId);//设备加入申请记录id

        showLoading();
        OkGo.<BaseResult<MemberApplyBean>>post(ConstantUrl.GETMEMBERAPPLYINFO_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map))
                .execute(new HttpPre<BaseResult<MemberApplyBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<MemberApplyBean>> response) {
                        hideLoading();
                        BaseResult<MemberApplyBean> baseResult = response.body();
                        // On a non-zero code no toast is shown and the views keep their layout
                        // defaults, because memberApplyBean stays null.
                        if (baseResult.getCode() == 0) {
                            memberApplyBean = baseResult.getData();
                            initMemberApplyBeanView();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult<MemberApplyBean>> response) {
                        super.onError(response);
                        hideLoading();
                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), ApplyAuditActivity.this);
                    }
                });
    }

    /**
     * Copies memberApplyBean into the header views; does nothing while the bean is still null.
     */
    private void initMemberApplyBeanView() {
        if (memberApplyBean != null) {
            GlideUtils.loadImage(this, memberApplyBean.getApplyHeadUrl(), iv_avatar);
            tv_name.setText(memberApplyBean.getApplyName());
            // The phone number is preferred as the account text; the email is shown only when the
            // phone is null or empty, so a phone of "" with an email set shows the email.
            if (!TextUtils.isEmpty(memberApplyBean.getApplyPhone())) {
                tv_account.setText(memberApplyBean.getApplyPhone());
            } else {
                tv_account.setText(memberApplyBean.getApplyEmail());
            }

            tv_apply_explain.setText(memberApplyBean.getExplain());
        }
    }

}
