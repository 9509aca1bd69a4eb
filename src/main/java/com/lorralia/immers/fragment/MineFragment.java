/*
 * Shows the user's profile screen and links to settings, feedback, version update, about, invites
 * and notification pages. Profile fields are read from the "cun" preferences in onCreate and again
 * in updateInfor. They are sent as uid, loginKey and the language header in two POST requests. The
 * version check runs after the views are bound. Its answer goes as message 0 or 1 to a handler
 * that shows or hides the update badge. When the fragment's enter animation is created it
 * refreshes the profile, the version badge and the invite count once until exit or onPause.
 * onResume also refreshes the invite count, and onDestroy cancels any request tagged with this
 * fragment.
 */
package com.lorralia.immers.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lorralia.immers.R;
import com.lorralia.immers.activity.AboutUsActivity;
import com.lorralia.immers.activity.FeedbackActivity;
import com.lorralia.immers.activity.InvitesRecordActivity;
import com.lorralia.immers.activity.NotificationSettingActivity;
import com.lorralia.immers.activity.SettingsActivity;
import com.lorralia.immers.activity.VersionUpdateActivity;
import com.lorralia.immers.bean.AppBean;
import com.lorralia.immers.bean.BaseResult;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.tool.DeviceUtils;
import com.lorralia.immers.tool.GlideUtils;
import com.lorralia.immers.tool.GsonUtil;

import java.util.HashMap;
import java.util.Map;

public class MineFragment extends Fragment {
    /**
     * These view fields are filled by ButterKnife.bind in onViewCreated and are null before that,
     * so any code that updates them must run after binding.
     */
    @BindView(R.id.userAvatar)
    ImageView userAvatar;
    @BindView(R.id.iv_settings)
    ImageView iv_settings;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.iv_gender)
    ImageView iv_gender;
    @BindView(R.id.have_updateVersion)
    ImageView have_updateVersion;
    @BindView(R.id.tv_invites_num)
    TextView tv_invites_num;


    /**
     * These default to empty strings and are filled from preferences in onCreate; userId and
     * loginKey are sent with both requests.
     */
    private String userId = "";
    private String loginKey = "";
    private String phone = "";
    private String userName = "";
    private String userImage = "";
    private String email = "";
    private String errMsg = "";
    private String language="";

    /**
     * The default of 1 matches the preference default; updateInfor draws an icon only for 1 or 0.
     */
    private int userSex = 1;

    /**
     * Stops onCreateAnimation from refreshing again while the fragment is shown; an exit animation
     * or onPause sets it back to false.
     */
    private boolean isGetData = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same "cun" preferences file is read again in updateInfor, so the two reads must use
        // the same keys.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("cun", Context.MODE_PRIVATE);
        loginKey = sharedPreferences.getString(Constant.loginKey, "");
        userId = sharedPreferences.getString(Constant.userId, "");
        phone = sharedPreferences.getString(Constant.phone, "");
        userName = sharedPreferences.getString(Constant.userName, "");
        userImage = sharedPreferences.getString(Constant.userImage, "");
        email = sharedPreferences.getString(Constant.email, "");
        userSex = sharedPreferences.getInt(Constant.userSex, 1);
        // Language falls back to Constant.LocalLanguage and is read only here, so both requests
        // keep the value taken at creation.
        language = sharedPreferences.getString(Constant.language,  Constant.LocalLanguage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before toCheckVersion, because the handler it triggers touches
        // have_updateVersion.
        ButterKnife.bind(this, view);
        toCheckVersion();
    }

    /**
     * 检查是否有新本，有就提示
     */
    private void toCheckVersion() {
        // systemType and appType are both sent as 0; code is the installed version code as a
        // string, for example 12 becomes "12".
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.uid, userId);
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.systemType, 0);
        map.put(Constant.appType, 0);
        map.put(Constant.code, DeviceUtils.getVersionCode(getContext()) + "");

        // Tagging with this lets onDestroy cancel the request; the map is sent as a JSON body, not
        // multipart, with the stored language as a header.
        PostRequest<BaseResult<AppBean>> postRequest = OkGo.<BaseResult<AppBean>>post(ConstantUrl.checkVersion_URL).tag(this)
                .isMultipart(false)
                .upJson(GsonUtil.GsonString(map))
                .headers(Constant.language, language);
        postRequest.execute(new HttpPre<BaseResult<AppBean>>() {
            @Override
            public void onError(Response<BaseResult<AppBean>> response) {
                // On error only the base handling runs, so the badge stays as it was.
                super.onError(response);

            }

            @Override
            public void onSuccess(Response<BaseResult<AppBean>> response) {
                // A result code of 0 means success. If the server's version code is greater than
                // the installed one (for example 13 against 12), message 0 shows the badge. An
                // equal or lower code, or a non-zero result code, sends 1 and hides it.
                BaseResult<AppBean> bm = response.body();
                if (bm.getCode() == 0) {
                    if (bm.getData().getCode() > DeviceUtils.getVersionCode(getContext())) {
                        //有新版本
                        handler.sendEmptyMessage(0);
                    } else {
                        handler.sendEmptyMessage(1);

                    }

                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    /**
     * Created with the looper of the thread that constructs the fragment; message 0 shows the
     * update badge, 1 hides it, and any other value is ignored.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://有版本更新
                    have_updateVersion.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    have_updateVersion.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // On an enter animation with no refresh done yet, the profile, version badge and invite
        // count are all reloaded; an exit animation (enter false) resets the flag.
        if (enter && !isGetData) {
            isGetData = true;
            //更新头像和名称
            updateInfor();
            toCheckVersion();
            getInviteNums();
        } else {
            isGetData = false;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resetting here lets the next enter animation after resuming refresh the data again.
        isGetData = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Answers still to come would reach a fragment without its activity.
        OkGo.getInstance().cancelTag(this);
    }

    private void updateInfor() {
        // Current field values serve as defaults, so a missing key keeps the earlier value rather
        // than clearing it.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("cun", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString(Constant.userId, userId);
        loginKey = sharedPreferences.getString(Constant.loginKey, loginKey);
        userName = sharedPreferences.getString(Constant.userName, userName);
        userImage = sharedPreferences.getString(Constant.userImage, userImage);
        userSex = sharedPreferences.getInt(Constant.userSex, userSex);
        phone = sharedPreferences.getString(Constant.phone, phone);
        email = sharedPreferences.getString(Constant.email, email);
        // 1 shows the male icon and 0 the female icon; any other value leaves iv_gender as the
        // layout set it.
        if (userSex == 1)//男
        {
            iv_gender.setVisibility(View.VISIBLE);
            iv_gender.setImageResource(R.mipmap.icon_gender_male);
        } else if (userSex == 0) //女
        {
            iv_gender.setVisibility(View.VISIBLE);
            iv_gender.setImageResource(R.mipmap.icon_gender_female);
        }
        tv_userName.setText(userName);

        // The default image is loaded first so a placeholder shows; then the stored image URL, if
        // any, is loaded with the same 50f rounding and the same fallback.
        GlideUtils.loadRoundCircleImage(getContext(), R.mipmap.icon_default, userAvatar, 50f, R.mipmap.icon_default);
        if (userImage != null) {
            GlideUtils.loadRoundCircleImage(getContext(), userImage, userAvatar, 50f, R.mipmap.icon_default);
        }

    }

    @OnClick({R.id.userAvatar, R.id.iv_settings, R.id.rl_toFeedBack, R.id.rl_toUpdateVersion, R.id.rl_toAboutUs, R.id.rl_invites, R.id.rl_notifications_setting})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userAvatar://设置
            case R.id.iv_settings://设置
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case R.id.rl_toFeedBack://意见反馈
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.rl_toUpdateVersion://检查更新
                startActivity(new Intent(getActivity(), VersionUpdateActivity.class));
                break;
            case R.id.rl_toAboutUs://关于我们
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.rl_invites://邀请记录
                startActivity(new Intent(getActivity(), InvitesRecordActivity.class));
                break;
            case R.id.rl_notifications_setting://通知设置
                startActivity(new Intent(getActivity(), NotificationSettingActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The invite count is fetched again on each resume, so the badge follows changes made on
        // other screens.
        getInviteNums();
    }

    /**
     * 获取邀请个数
     */
    public void getInviteNums() {
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);
        // Tagged with this like the version check, so onDestroy cancels it too.
        PostRequest<BaseResult<Integer>> postRequest = OkGo.<BaseResult<Integer>>post(ConstantUrl.GETMEMBERINVITESNUM_URL).tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map));
        postRequest.execute(new HttpPre<BaseResult<Integer>>() {
            @Override
            public void onSuccess(Response<BaseResult<Integer>> response) {
                BaseResult<Integer> bm = response.body();
                // A count above zero is shown as text, for example 3 becomes "3"; a count of zero
                // or less, or a non-zero result code, hides the badge.
                if (bm.getCode() == 0) {
                    int num = bm.getData();
                    if (num > 0) {
                        tv_invites_num.setText(num + "");
                        tv_invites_num.setVisibility(View.VISIBLE);
                    } else {
                        tv_invites_num.setVisibility(View.GONE);
                    }

                } else {
                    tv_invites_num.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<BaseResult<Integer>> response) {
                super.onError(response);
                // A failed request also hides the count, so no old number stays on screen.
                tv_invites_num.setVisibility(View.GONE);
            }
        });
    }
}
