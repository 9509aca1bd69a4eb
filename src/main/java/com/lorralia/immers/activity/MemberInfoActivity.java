/*
 * Shows and edits one shared member of a frame photo, using the member record and the caller's
 * role passed in the Intent. onCreate loads the login key, user id and language from preferences,
 * and initData then decides which controls to show. The user's own entry is read-only. Another
 * member's entry is editable only when the caller's role number is lower than that member's role
 * number. Save and delete each send a JSON request. On success they post a MemberInfoRefreshEvent
 * and close the screen after one second.
 */
package com.lorralia.immers.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.lorralia.immers.bean.MemberInfoBean;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.event.MemberInfoRefreshEvent;
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 画框共享用户信息界面
 */
public class MemberInfoActivity extends BaseActivity {

    /**
     * Received through the Intent. The role radio listener changes its role, and saveHandler sends
     * that role.
     */
    private MemberInfoBean memberInfoBean;
    /**
     * The role number of the signed-in user. A lower number gives more rights here.
     */
    private int currentRole;

    /**
     * These start as empty strings so the comparisons and request parameters never see null before
     * onCreate reads preferences.
     */
    private String loginKey = "";
    private String uid = "";
    private String language = "";

    private String framePhotoId;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.rb_member)
    RadioButton rb_member;
    @BindView(R.id.rb_manage)
    RadioButton rb_manage;
    @BindView(R.id.ll_role)
    View ll_role;

    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_save)
    TextView tv_save;


    /**
     * The layout must be set before ButterKnife.bind, and the preferences must be read before
     * initData, because initData compares uid with the member's user id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_member_info);
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);

        SharedPreferences shared = getSharedPreferences("cun", Context.MODE_PRIVATE);
        loginKey = shared.getString(Constant.loginKey, "");
        uid = shared.getString(Constant.userId, "");
        // The stored language, or Constant.LocalLanguage if none is stored, is later sent as a
        // request header.
        language = shared.getString(Constant.language, Constant.LocalLanguage);

        initData();
    }

    /**
     * Reads the Intent extras and sets visibility. It stops early and closes the screen if the
     * member record is missing.
     */
    private void initData(){
        framePhotoId = getIntent().getStringExtra(Constant.framePhotoId);
        memberInfoBean = (MemberInfoBean) getIntent().getSerializableExtra("memberInfoBean");
        // If no role is passed, the caller is treated as role 3, which is the same role that
        // rb_member sets.
        currentRole = getIntent().getIntExtra("currentRole", 3);
        if(memberInfoBean == null) {
            ToastUtils.toDisplayToast(getResources().getString(R.string.data_error_please_reenter), this);
            finish();
            return;
        }
        //用户无法移除自己，禁掉自己的信息编辑权限
        et_name.setText(memberInfoBean.getMemberName());
        // Moves the cursor to the end of the prefilled name.
        et_name.setSelection(et_name.getText().length());
        if(uid.equals(memberInfoBean.getUserId())){
            ll_role.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
        }else{
            //当前登陆用户角色大于共享用户，才允许权限编辑
            if(currentRole < memberInfoBean.getMemberRole()){
                tv_delete.setVisibility(View.VISIBLE);
                ll_role.setVisibility(View.VISIBLE);
                tv_save.setVisibility(View.VISIBLE);
            }else{
                tv_delete.setVisibility(View.GONE);
                ll_role.setVisibility(View.GONE);
                tv_save.setVisibility(View.GONE);
            }
            // Setting the radios here runs before the listener below is attached, so the initial
            // check does not change the bean's role.
            rb_member.setChecked(memberInfoBean.getMemberRole() == 3);
            rb_manage.setChecked(memberInfoBean.getMemberRole() == 2);
        }

        // Only two roles can be chosen. Unchecking rb_member means rb_manage was picked, so any
        // state other than "member checked" is written as role 2.
        rb_member.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    memberInfoBean.setMemberRole(3);
                }else{
                    memberInfoBean.setMemberRole(2);
                }
            }
        });
    }

    /**
     * Handles the clicks bound by ButterKnife and picks the action by view id.
     */
    @OnClick({R.id.ib_aboutUsBack, R.id.tv_delete, R.id.tv_save})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ib_aboutUsBack:
                finish();
                break;
            case R.id.tv_delete:
                deleteHandler();
                break;
            case R.id.tv_save:
                saveHandler();
                break;
            default:
                break;
        }
    }

    /**
     * 保存信息
     */
    private void saveHandler(){
        // An empty name shows a toast and sends nothing.
        String memberName = et_name.getText().toString();
        if(TextUtils.isEmpty(memberName)){
            ToastUtils.toDisplayToast(getResources().getString(R.string.remark_not_empty), this);
            return;
        }
        // The raw map is turned into a JSON body. memberRole comes from the bean, so it reflects
        // the current radio choice.
        Map params = new HashMap();
        params.put(Constant.loginKey, loginKey);
        params.put(Constant.uid, uid);
        params.put(Constant.framePhotoId, framePhotoId);
        params.put("memberId", memberInfoBean.getMemberId());
        params.put("memberName", memberName);
        params.put("memberRole", memberInfoBean.getMemberRole());
        // Every showLoading here is matched by a hideLoading in both the success and the error
        // callback, so the loading indicator does not stay on the screen.
        showLoading(getResources().getString(R.string.save_ing));
        // The request is tagged with this activity, so it can be found or cancelled through that
        // tag.
        OkGo.<BaseResult<Boolean>>post(ConstantUrl.updateFramePhotoMember_URL).tag(this)
                .headers(Constant.language, language).upJson(GsonUtil.GsonString(params))
                .execute(new HttpPre<BaseResult<Boolean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<Boolean>> response) {
                        hideLoading();
                        BaseResult<Boolean> result = response.body();
                        // A save counts as done only when the code is 0 and the data flag is true.
                        // Any other reply shows the same network-error toast as a failed request.
                        if(result.getCode() == 0 && result.getData()){
                            ToastUtils.toDisplayToast(getResources().getString(R.string.save_success), MemberInfoActivity.this);
                            // Waits 1000 ms before posting the refresh event and finishing, so the
                            // success toast appears while the screen is still open.
                            tv_save.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new MemberInfoRefreshEvent());
                                    finish();
                                }
                            }, 1000);
                        }else{
                            ToastUtils.toDisplayToast(getResources().getString(R.string.network_error_check), MemberInfoActivity.this);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult<Boolean>> response) {
                        super.onError(response);
                        hideLoading();
                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error_check), MemberInfoActivity.this);
                    }
                });
    }

    /**
     * 移除共享用户
     */
    private void deleteHandler(){
        // The delete request sends only the login key, the user id and the member id.
        Map params = new HashMap();
        params.put(Constant.loginKey, loginKey);
        params.put(Constant.uid, uid);
        params.put("memberId", memberInfoBean.getMemberId());
        showLoading(getResources().getString(R.string.delete_ing));
        OkGo.<BaseResult<Boolean>>post(ConstantUrl.DELETEFRAMEPHOTOMEMBER_URL).tag(this)
                .headers(Constant.language, language).upJson(GsonUtil.GsonString(params))
                .execute(new HttpPre<BaseResult<Boolean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<Boolean>> response) {
                        hideLoading();
                        BaseResult<Boolean> result = response.body();
                        // The same success test as for saving: code 0 and a true data flag.
                        if(result.getCode() == 0 && result.getData()){
                            ToastUtils.toDisplayToast(getResources().getString(R.string.delete_success), MemberInfoActivity.this);
                            // After a successful delete, the screen posts the refresh event and
                            // finishes after 1000 ms.
                            tv_save.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new MemberInfoRefreshEvent());
                                    finish();
                                }
                            }, 1000);
                        }else{
                            ToastUtils.toDisplayToast(getResources().getString(R.string.network_error_check), MemberInfoActivity.this);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult<Boolean>> response) {
                        hideLoading();
                        super.onError(response);
                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error_check), MemberInfoActivity.this);
                    }
                });
    }
}
