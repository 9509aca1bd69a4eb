/*
 * Invites an account to join the item identified by framePhotoId, in one of two roles. onCreate
 * binds views and calls initData, which reads framePhotoId from the Intent and keeps isMember in
 * step with the rb_member button. The invite tap runs inviteHandler. It sends loginKey, uid,
 * framePhotoId, the account and the role as JSON while a loading dialog shows, and on success it
 * toasts and finishes after one second. loginKey, uid and language are used here without being
 * declared in this class.
 */
package com.lorralia.immers.activity;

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
import com.lzy.okgo.request.PostRequest;
import com.lorralia.immers.R;
import com.lorralia.immers.bean.BaseResult;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class InvitesActivity extends BaseActivity {

    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.rb_member)
    RadioButton rb_member;
    @BindView(R.id.tv_invite)
    TextView tv_invite;


    /**
     * Mirrors rb_member's checked state and selects memberRole in the request.
     */
    private boolean isMember = true;

    private String framePhotoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_invites);
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        initData();
    }


    private void initData() {
        framePhotoId = getIntent().getStringExtra(Constant.framePhotoId);

        // The listener is registered before setChecked(true), so that initial check passes through
        // it and isMember matches the button from the start.
        rb_member.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isMember = isChecked;
            }
        });
        rb_member.setChecked(true);
    }


    @OnClick({R.id.ib_aboutUsBack, R.id.tv_invite})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_aboutUsBack:
                finish();
                break;
            case R.id.tv_invite:
                inviteHandler();
                break;
        }
    }

    private void inviteHandler() {
        String accountStr = et_account.getText().toString();
        // An empty account stops here with a toast and no request; TextUtils.isEmpty also treats
        // null as empty.
        if (TextUtils.isEmpty(accountStr)) {
            ToastUtils.toDisplayToast(getResources().getString(R.string.invite_account_not_empty), this);
            return;
        }


        Map<String, Object> map = new HashMap<>();
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, uid);
        map.put(Constant.framePhotoId, framePhotoId);
        map.put("account", accountStr);
        // 3 = member, 2 = the other role
        map.put("memberRole", isMember ? 3 : 2);

        // Every path after this must call hideLoading, which both callbacks do.
        showLoading(getResources().getString(R.string.invite_ing));
        PostRequest<BaseResult<Boolean>> post = OkGo.<BaseResult<Boolean>>post(ConstantUrl.MEMBERINVITEJIONFRAMEPHOTO_URL)
                .tag(this)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map));
        post.execute(new HttpPre<BaseResult<Boolean>>() {
            @Override
            public void onSuccess(Response<BaseResult<Boolean>> response) {
                hideLoading();
                BaseResult<Boolean> result = response.body();
                // Success needs code 0 and data true. Code -45 shows the server's message. Any
                // other result, including code 0 with data false, shows the generic
                // network_error_check text.
                if (result.getCode() == 0 && result.getData()) {
                    ToastUtils.toDisplayToast(getResources().getString(R.string.invite_success), InvitesActivity.this);
                    // The one-second delay keeps the screen up long enough for the success toast
                    // to be seen before finish.
                    tv_invite.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                } else if (result.getCode() == -45) {
                    ToastUtils.toDisplayToast(result.getErrMsg(), InvitesActivity.this);
                } else {
                    ToastUtils.toDisplayToast(getResources().getString(R.string.network_error_check), InvitesActivity.this);
                }
            }

            @Override
            public void onError(Response<BaseResult<Boolean>> response) {
                super.onError(response);
                hideLoading();
                ToastUtils.toDisplayToast(getResources().getString(R.string.network_error_check), InvitesActivity.this);
            }
        });
    }
}
