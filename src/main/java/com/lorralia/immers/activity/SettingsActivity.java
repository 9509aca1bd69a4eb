/*
 * Shows and edits the signed-in user's profile: name, gender, avatar, phone, email and language.
 * It also leads to password change, third-party binding, account cancellation and logout. On
 * create and on each resume it posts loginKey and uid to the user-info endpoint. A code-0 reply
 * overwrites the profile fields, saveData writes them to the "cun" SharedPreferences, and
 * updateInfor reads them back into the views. Name and gender edits post to the update endpoint
 * and, on success, fetch the profile again. An avatar change goes camera or gallery, then UCrop,
 * then a token fetch, then a blocking OSS upload on a worker thread, and ends with an update post
 * carrying the uploaded object's URL.
 */
package com.lorralia.immers.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lorralia.immers.App;
import com.lorralia.immers.R;
import com.lorralia.immers.bean.AliBean;
import com.lorralia.immers.bean.BaseResult;
import com.lorralia.immers.bean.UserBean;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.dialog.AccountCancellationDialog;
import com.lorralia.immers.dialog.ChangeUserNameDialog;
import com.lorralia.immers.dialog.ExitAccountDialog;
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.tool.FileUtils;
import com.lorralia.immers.tool.GlideUtils;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.ToastUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * @ClassName: SettingsActivity
 * @Description: 设置页面
 */
public class SettingsActivity extends BaseActivity {
    @BindView(R.id.bg_gender)
    ImageView bg_gender;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_language)
    TextView tv_language;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.bg_Avatar)
    ImageView bg_Avatar;
    @BindView(R.id.bt_exitAccount)
    Button bt_exitAccount;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.rl_dialogGender)
    RelativeLayout rl_dialogGender;
    @BindView(R.id.rl_dialogAvatar)
    RelativeLayout rl_dialogAvatar;
    /**
     * True while neither in-page panel (gender or avatar) is showing; opening a panel sets it
     * false, and CloseDialog sets it back to true.
     */
    private boolean isOpen = true;
    /**
     * In-memory copy of the profile. onCreate and updateInfor fill it from SharedPreferences,
     * toGetUserInfo fills it from the server, and the requests read the credentials from it as
     * parameters.
     */
    private String userId = "", loginKey = "", phone = "", userName = "", userImage = "", email = "";
    /**
     * updateInfor shows userSex 1 as male and 0 as female; the initial 2 matches neither, so the
     * male text set in onCreate stays. This screen only caches and persists bindWx.
     */
    private int userSex = 2, bindWx = 0;
    /**
     * Holds the message of the last non-zero server reply, which is shown as a toast.
     */
    private String errMsg = "";
    /**
     * Sent as the language header on every request and used by updateInfor to pick the language
     * label.
     */
    private String language = "";
    /**
     * Set in onCreate and used as the Context for dialogs, toasts, intents and file-path lookups
     * inside callbacks.
     */
    public static SettingsActivity instance = null;
    /**
     * Filesystem path of the cropped avatar. OSS uploads from it, and toUpdateUserImage clears it
     * to empty once the server accepts the new image URL.
     */
    private String path = "";

    /**
     * Loads the layout and the stored credentials, then starts the first profile fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status-bar icons are set before the layout is inflated.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_settings);
        // Binding must follow setContentView so the @BindView fields resolve against the inflated
        // layout; until then every view field is null.
        ButterKnife.bind(this);
        instance = this;
        ActivityCollector.addActivity(this);
        // Default gender label, kept when the stored or fetched userSex is neither 1 nor 0.
        tv_gender.setText(R.string.male);
        // Only credentials and language are read here; the rest of the profile comes from
        // toGetUserInfo, which needs loginKey and userId to be set first.
        SharedPreferences sharedPreferences = getSharedPreferences("cun", MODE_PRIVATE);
        loginKey = sharedPreferences.getString(Constant.loginKey, "");
        userId = sharedPreferences.getString(Constant.userId, "");
        language = sharedPreferences.getString(Constant.language, Constant.LocalLanguage);
        // Together with the call in onResume, a fresh launch sends this request twice: once here
        // and once right after in onResume.
        toGetUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so changes made in the language, password or
        // binding screens show up without further work.
        toGetUserInfo();
    }

    //更新信息
    private void updateInfor() {
        // Reads back from the same "cun" store that saveData writes. Most getters fall back to the
        // current field, so a missing key keeps the in-memory value; language falls back to "CN"
        // and bindWx falls back to 0.
        SharedPreferences sharedPreferences = getSharedPreferences("cun", MODE_PRIVATE);
        language = sharedPreferences.getString(Constant.language, "CN");
        userId = sharedPreferences.getString(Constant.userId, userId);
        loginKey = sharedPreferences.getString(Constant.loginKey, loginKey);
        userName = sharedPreferences.getString(Constant.userName, userName);
        userImage = sharedPreferences.getString(Constant.userImage, userImage);
        userSex = sharedPreferences.getInt(Constant.userSex, userSex);
        phone = sharedPreferences.getString(Constant.phone, phone);
        email = sharedPreferences.getString(Constant.email, email);
        bindWx = sharedPreferences.getInt(Constant.bindWx, 0);
        // Only these five codes set the label; any other value leaves tv_language as it was.
        switch (language) {
            case "CN":
                tv_language.setText(R.string.simplifiedChinese);
                break;
            case "EN":
                tv_language.setText(R.string.English);
                break;
            case "JA":
                tv_language.setText(R.string.Japanese);
                break;
            case "KR":
                tv_language.setText(R.string.Korean);
                break;
            case "TC":
                tv_language.setText(R.string.traditionalChinese);
                break;
        }
        // userSex values other than 1 and 0 leave the gender label unchanged.
        if (userSex == 1) {
            tv_gender.setText(R.string.male);
        } else if (userSex == 0) {
            tv_gender.setText(R.string.female);
        }
        tv_user_name.setText(userName);
        tv_phone.setText(phone);
        tv_email.setText(email);
        // The bundled default goes in first as a placeholder. When userImage is non-null, a second
        // load of that URL replaces it, with the same default as its error image; both use corner
        // value 50.
        GlideUtils.loadRoundCircleImage(instance, R.mipmap.icon_default, iv_avatar, 50, R.mipmap.icon_default);
        if (userImage != null) {
            GlideUtils.loadRoundCircleImage(instance, userImage, iv_avatar, 50, R.mipmap.icon_default);
        }
    }

    //获取用户信息
    private void toGetUserInfo() {
        Log.d("dddd", " toGetUserInfo");
        // The JSON body is just {loginKey, uid}, taken from the fields, so they must be loaded
        // before this runs.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(Constant.loginKey, loginKey);
        hashMap.put(Constant.uid, userId);
        OkGo.<BaseResult<UserBean>>post(ConstantUrl.getUserInfo_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(hashMap))
                .execute(new HttpPre<BaseResult<UserBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<UserBean>> response) {
                        BaseResult<UserBean> result = response.body();
                        Log.e("dddd", "===============" + GsonUtil.GsonString(result));
                        // Code 0 means success. The fields are replaced from the reply, then
                        // saved, then re-read into the views. SharedPreferences apply updates the
                        // in-memory store at once, so updateInfor sees the new values even though
                        // the disk write is asynchronous.
                        if (result.getCode() == 0) {
                            UserBean data = result.getData();
                            phone = data.getPhone();
                            userName = data.getUserName();
                            userImage = data.getUserImage();
                            userSex = data.getUserSex();
                            email = data.getEmail();
                            bindWx = data.getBindWx();
                            saveData();
                            updateInfor();
                        } else {
                            // Any other code shows the server's message as a toast and leaves the
                            // fields and views untouched.
                            errMsg = result.getErrMsg();
                            ToastUtils.toDisplayToast(errMsg, getApplicationContext());
                        }
                    }

                    // Network failures are left entirely to HttpPre's own handling.
                    @Override
                    public void onError(Response<BaseResult<UserBean>> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Persists the current profile fields and language and sets the first flag to false. userId
     * and loginKey are not rewritten here; they stay as stored.
     */
    private void saveData() {
        Log.d("dddd", "Set saveData " + userSex);
        SharedPreferences sharedPreferences = getSharedPreferences("cun", MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(Constant.userName, userName);
        edit.putString(Constant.userImage, userImage);
        edit.putInt(Constant.userSex, userSex);
        edit.putString(Constant.phone, phone);
        edit.putString(Constant.email, email);
        // Writes back the language value that was read, so the stored language is kept rather than
        // changed.
        edit.putString(Constant.language, language);
        edit.putBoolean(Constant.first, false);
        edit.putInt(Constant.bindWx, bindWx);
        edit.apply();
    }

    /**
     * One handler for every tappable row, both panels' options and the root layout. Most
     * navigating cases first call CloseDialog and return if a panel was open, so a tap made while
     * a panel is showing only dismisses the panel.
     */
    @OnClick({R.id.ib_setttingsBack,
            R.id.rl_modifyPassword,
            R.id.rl_accountCancellation,
            R.id.rl_language,
            R.id.rl_userName,
            R.id.rl_gender
            , R.id.rl_avatar
            , R.id.tv_takePhoto
            , R.id.tv_local
            , R.id.tv_male
            , R.id.tv_female
            , R.id.ll_settings
            , R.id.rl_otherBound
            , R.id.bt_exitAccount})
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.ib_setttingsBack:
                // Example: with the gender panel open, the first tap on back hides it and sets
                // isOpen to true, and the activity stays; a second tap finishes it.
                if (CloseDialog()) return;
                finish();
                break;
            //关闭dialog
            case R.id.ll_settings:
                // Tapping the root layout only dismisses an open panel and does nothing else.
                CloseDialog();
                break;
            case R.id.bt_exitAccount:
                if (CloseDialog()) return;
                ExitAccountDialog exitAccountDialog = new ExitAccountDialog(this);
                exitAccountDialog.setCancelable(false);
                exitAccountDialog.setCanceledOnTouchOutside(false);
                exitAccountDialog.show();
                // The button shows its highlighted style while the dialog is up. setCancel
                // restores the normal style; setConfirm leaves it, since logout finishes the
                // activity.
                bt_exitAccount.setBackgroundResource(R.drawable.btlogin_broder);
                bt_exitAccount.setTextColor(getColor(R.color.white));
                exitAccountDialog.setOnItemClick(new ExitAccountDialog.OnItemClick() {
                    @Override
                    public void setConfirm() {
                        //退出账号
                        toLoginout();
                    }

                    @Override
                    public void setCancel() {
                        bt_exitAccount.setBackgroundResource(R.drawable.exitaccount_broder);
                        bt_exitAccount.setTextColor(getColor(R.color.black));
                    }
                });
                break;
            //设置第三方绑定
            case R.id.rl_otherBound:
                if (CloseDialog()) return;
                // Starts a profile refresh just before leaving for the binding screen.
                toGetUserInfo();
                Intent intent = new Intent(this, OtherBoundActivity.class);
                // Each screen launched from here uses CLEAR_TOP with NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            //更改头像
            case R.id.rl_avatar:
                if (CloseDialog()) return;
                // Marks a panel as open so that the next guarded tap closes it instead of acting.
                isOpen = false;
                rl_dialogAvatar.setVisibility(View.VISIBLE);
                rl_dialogGender.setVisibility(View.GONE);
                // Gives the panel a grey background with only the top corners rounded, using
                // radius 20.
                GlideUtils.loadRoundCircleImage(this, R.mipmap.bg_grey, bg_Avatar, 80, RoundedCornersTransformation.CornerType.TOP, 20);
                break;
            // The option hides the panel, sets server code 1, and posts it; the label changes only
            // after the refetch that follows a successful reply.
            case R.id.tv_male:
                rl_dialogGender.setVisibility(View.GONE);
                userSex = 1;
                toUpdateSex();
                break;
            case R.id.tv_female:
                rl_dialogGender.setVisibility(View.GONE);
                // Code 0 is the female value that updateInfor maps to the female label.
                userSex = 0;
                toUpdateSex();
                break;
            //更改性别
            case R.id.rl_gender:
                if (CloseDialog()) return;
                isOpen = false;
                rl_dialogGender.setVisibility(View.VISIBLE);
                rl_dialogAvatar.setVisibility(View.GONE);
                GlideUtils.loadRoundCircleImage(this, R.mipmap.bg_grey, bg_gender, 80, RoundedCornersTransformation.CornerType.TOP, 20);
                break;
            //更改名称
            case R.id.rl_userName:
                if (CloseDialog()) return;
                isOpen = false;
                // The name dialog cannot be dismissed by back or by an outside touch, only through
                // its own buttons.
                ChangeUserNameDialog changeUserNameDialog = new ChangeUserNameDialog(this);
                changeUserNameDialog.setCancelable(false);
                changeUserNameDialog.setCanceledOnTouchOutside(false);
                changeUserNameDialog.show();
                changeUserNameDialog.setOnItemClick(new ChangeUserNameDialog.OnItemClick() {
                    @Override
                    public void setConfirm() {
                        // This local shadows the field. The field changes only when toGetUserInfo
                        // returns after a successful update.
                        String userName = changeUserNameDialog.getUserName();
                        toUpdateUserName(userName);
                    }
                });
                break;
            //更改语言
            case R.id.rl_language:
                if (CloseDialog()) return;
                Intent languageIntent = new Intent(this, LanguageActivity.class);
                languageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(languageIntent);
                break;
            //更改密码
            case R.id.rl_modifyPassword:
                if (CloseDialog()) return;
                Intent intent1 = new Intent(this, ModifyPasswordActivity.class);
                intent1.putExtra(Constant.loginKey, loginKey);
                intent1.putExtra(Constant.userId, userId);
                // The account passed on is the phone number when one is set, and the email
                // otherwise.
                if (TextUtils.isEmpty(phone)) {
                    intent1.putExtra(Constant.account, email);
                } else {
                    intent1.putExtra(Constant.account, phone);
                }
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            //注销账号
            case R.id.rl_accountCancellation:
                if (CloseDialog()) return;
                // The dialog offers phone or email verification. Each choice needs the matching
                // contact to be non-empty, or it only shows a toast.
                AccountCancellationDialog accountCancellationDialog = new AccountCancellationDialog(instance);
                accountCancellationDialog.setCancelable(false);
                accountCancellationDialog.setCanceledOnTouchOutside(false);
                accountCancellationDialog.show();
                accountCancellationDialog.setOnItemClick(new AccountCancellationDialog.OnItemClick() {
                    @Override
                    public void setPhone() {
                        if (TextUtils.isEmpty(phone)) {
                            ToastUtils.toDisplayToast(getResources().getString(R.string.phone_is_empty), instance);
                        } else {
                            Intent intent2 = new Intent(instance, VerifyCodeActivity.class);
                            intent2.putExtra(Constant.account, phone);
                            intent2.putExtra(Constant.userId, userId);
                            intent2.putExtra(Constant.loginKey, loginKey);
                            // The email branch below builds the same intent, including the "close"
                            // type, and differs only in the account extra.
                            intent2.putExtra("type", "close");
                            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent2);
                        }
                    }

                    @Override
                    public void setEmail() {
                        if (TextUtils.isEmpty(email)) {
                            ToastUtils.toDisplayToast(getResources().getString(R.string.email_is_empty), instance);
                        } else {
                            Intent intent2 = new Intent(instance, VerifyCodeActivity.class);
                            intent2.putExtra(Constant.account, email);
                            intent2.putExtra(Constant.userId, userId);
                            intent2.putExtra(Constant.loginKey, loginKey);
                            intent2.putExtra("type", "close");
                            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent2);
                        }
                    }
                });
                break;
            //拍照
            case R.id.tv_takePhoto:
                rl_dialogAvatar.setVisibility(View.GONE);
                rl_dialogGender.setVisibility(View.GONE);
                // The camera opens only when every requested permission is granted; a partial
                // grant does nothing.
                XXPermissions.with(this)
                        .permission("android.permission.CAMERA")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    toTakePhoto();
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // When never is true the permission is permanently denied, so the
                                // system settings page is opened; otherwise a toast asks the user
                                // to allow the camera.
                                if (never) {
                                    XXPermissions.startPermissionActivity(SettingsActivity.this, permissions);
                                } else {
                                    Toast.makeText(SettingsActivity.this, getResources().getString(R.string.open_camera), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            //从相册选取
            case R.id.tv_local:
                rl_dialogAvatar.setVisibility(View.GONE);
                rl_dialogGender.setVisibility(View.GONE);
                XXPermissions.with(this)
                        .permission("android.permission.READ_MEDIA_IMAGES")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                    // Request code 666 is matched in onActivityResult, which hands
                                    // the picked image to UCrop.
                                    startActivityForResult(intent, 666);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                if (never) {
                                    XXPermissions.startPermissionActivity(SettingsActivity.this, permissions);
                                } else {
                                    // Same denial handling as the camera branch, with a storage
                                    // message.
                                    Toast.makeText(SettingsActivity.this, getResources().getString(R.string.open_storage), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Content URI of the camera output file, set by toTakePhoto and read when request 777 returns.
     * The camera writes the photo there because this URI is passed as EXTRA_OUTPUT.
     */
    private Uri imageUri;

    //关闭dialog
    private boolean CloseDialog() {
        if (!isOpen) {
            rl_dialogGender.setVisibility(View.GONE);
            rl_dialogAvatar.setVisibility(View.GONE);
            isOpen = true;
            return true;
        } else {
            return false;
        }
    }

    //退出登陆
    private void toLoginout() {
        // The logout request is sent without waiting for its reply: the local logout and finish
        // run as soon as execute returns, whatever the server answers.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(Constant.loginKey, loginKey);
        hashMap.put(Constant.uid, userId);
        OkGo.<BaseResult>post(ConstantUrl.logout_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(hashMap))
                .execute(new HttpPre<BaseResult>() {
                    @Override
                    public void onSuccess(Response<BaseResult> response) {
                        BaseResult result = response.body();
                    }

                    @Override
                    public void onError(Response<BaseResult> response) {
                        super.onError(response);
                    }
                });
        ActivityCollector.LoginOut(App.getInstall());
        finish();
    }

    /**
     * 更新名字
     */
    private void toUpdateUserName(String newUserName) {
        // The body carries only the new name next to the credentials, so the server gets a partial
        // update.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(Constant.loginKey, loginKey);
        hashMap.put(Constant.uid, userId);
        hashMap.put(Constant.userName, newUserName);
        OkGo.<BaseResult>post(ConstantUrl.updateUserInfo_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(hashMap))
                .execute(new HttpPre<BaseResult>() {
                    @Override
                    public void onSuccess(Response<BaseResult> response) {
                        BaseResult result = response.body();
                        Log.e("dddd", "===============" + GsonUtil.GsonString(result));
                        // On success the profile is fetched again, which persists the new name and
                        // shows it.
                        if (result.getCode() == 0) {
                            toGetUserInfo();
                        } else {
                            errMsg = result.getErrMsg();
                            ToastUtils.toDisplayToast(errMsg, getApplicationContext());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult> response) {
                        super.onError(response);
                    }
                });
    }

    // 更新性别
    private void toUpdateSex() {
        // The caller sets userSex before calling this, so the field already holds the new code
        // when it is put into the body.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(Constant.loginKey, loginKey);
        hashMap.put(Constant.uid, userId);
        hashMap.put(Constant.userSex, userSex);
        OkGo.<BaseResult>post(ConstantUrl.updateUserInfo_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(hashMap))
                .execute(new HttpPre<BaseResult>() {
                    @Override
                    public void onSuccess(Response<BaseResult> response) {
                        BaseResult result = response.body();
                        // On success the refetch saves the server's value and updates the gender
                        // label; on failure the field keeps the unsent choice until the next
                        // fetch.
                        if (result.getCode() == 0) {
                            toGetUserInfo();
                        } else {
                            errMsg = result.getErrMsg();
                            ToastUtils.toDisplayToast(errMsg, getApplicationContext());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Only RESULT_OK replies are handled, so a cancelled camera, picker or crop does nothing.
     * Request 666 (gallery) or 777 (camera) starts UCrop into a cache file, and UCrop.REQUEST_CROP
     * returns the cropped file for upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // 剪切好后 读取缓存的图片
                    case UCrop.REQUEST_CROP:
                        final Uri resultUri = UCrop.getOutput(data);
                        Log.d("dddd", "uri = " + resultUri);
                        if (resultUri != null) {
                            // The cropped file's path is stored for the upload and decoded once
                            // for an immediate local preview.
                            path = FileUtils.getRealPathFromUri(instance, resultUri);
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            iv_avatar.setImageBitmap(bitmap);
                            // The upload starts only when the crop produced a URI.
                            toAliToken();
                        }
                        break;
                    //读取本地照片后 设置 uri
                    case 666:
                        Uri data1 = data.getData();
                        try {
                            // Crops to a 1:1 square into a fixed cache file, which each gallery
                            // pick overwrites.
                            UCrop.of(data1, Uri.fromFile(new File(getCacheDir(), "ddd.jpg")))
                                    .withAspectRatio(1, 1)
                                    .start(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    //存完照片后设置 uri
                    case 777:
                        try {
                            // The crop source is imageUri, the EXTRA_OUTPUT target, and the result
                            // goes to its own fixed cache file.
                            UCrop.of(imageUri, Uri.fromFile(new File(this.getCacheDir(), "fff.jpg")))
                                    .withAspectRatio(1, 1)
                                    .start(this);
                            FileUtils.getFilePathFromURI(instance, data.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;
        }

    }

    //获取阿里云 token
    private void toAliToken() {
        // A GET with loginKey and uid as query parameters; the reply carries short-lived STS
        // credentials for the upload.
        OkGo.<BaseResult<AliBean>>get(ConstantUrl.token_URL)
                .tag(this)
                .headers(Constant.language, language)
                .params(Constant.loginKey, loginKey)
                .params(Constant.uid, userId)
                .execute(new HttpPre<BaseResult<AliBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<AliBean>> response) {
                        BaseResult<AliBean> result = response.body();
                        // The key id, secret and security token are read from the credentials
                        // object and passed on unchanged.
                        if (result.getCode() == 0) {
                            AliBean aliBean = result.getData();
                            AliBean.CredentialsBean credentials = aliBean.getCredentials();
                            String accessKeyId = credentials.getAccessKeyId();
                            String accessKeySecret = credentials.getAccessKeySecret();
                            String securityToken = credentials.getSecurityToken();
                            // The OSS upload below blocks until it ends, so it runs off the main thread.
                            new Thread(() -> OSS(accessKeyId, accessKeySecret, securityToken)).start();
                        } else {
                            errMsg = result.getErrMsg();
                            // Without credentials no upload happens; the preview already set from
                            // the crop stays on screen.
                            ToastUtils.toDisplayToast(errMsg, instance);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult<AliBean>> response) {
                        super.onError(response);
                    }
                });
    }

    //阿里云 SDK 实现图片上传
    private void OSS(String accessKeyId, String accessKeySecret, String securityToken) {
        // Runs on the worker thread started by toAliToken. The three temporary values feed an STS
        // credential provider.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        // The client is built against the configured endpoint using the timeouts and retry limits
        // set above.
        OSS oss = new OSSClient(getApplicationContext(), ConstantUrl.OSS_ENDPOINT, credentialProvider, conf);
        //日期转换
        Date date = new Date(System.currentTimeMillis());
        // The pattern yyyyMMddHHmmss gives a 14-digit timestamp, so the key is
        // release/image/header_image/ plus 14 digits plus .JPEG, and it is unique only to the
        // second.
        String stringDate = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
        String fileName = stringDate + ".JPEG";
        String objectPath = "release/image/header_image/" + fileName;
        // Uploads the local file at path into the bucket "immers" under that key.
        PutObjectRequest put = new PutObjectRequest("immers", objectPath, path);
        Log.d("OSS", "https://avatar-store.example" + put.getObjectKey());
        // 同步执行
        try {
            // putObject blocks this worker thread until the upload succeeds or throws.
            PutObjectResult putResult = oss.putObject(put);
            Log.d("OSS", putResult.toString());
            Log.d("OSS", "UploadSuccess");
            Log.d("OSS", putResult.getETag());
            Log.d("OSS", putResult.getRequestId());
            // The URL is built from the request as endpoint/bucket/key rather than taken from the
            // result; for example, key release/image/header_image/X.JPEG gives
            // ENDPOINT/immers/release/image/header_image/X.JPEG.
            String ossUrl = ConstantUrl.OSS_ENDPOINT + "/" + put.getBucketName() + "/" + put.getObjectKey();
            // Called from the worker thread; it only queues the update request.
            toUpdateUserImage(ossUrl);
        } catch (ClientException e) {
            // 客户端异常，例如网络异常等
            e.printStackTrace();
            // Toasts must run on the UI thread, so this one is posted there. A ServiceException is
            // only logged, with no message to the user.
            runOnUiThread(() -> ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), instance));
        } catch (ServiceException e) {
            // 服务端异常
            Log.e("OSS", e.getRequestId());
            Log.e("OSS", e.getErrorCode());
            Log.e("OSS", e.getHostId());
            Log.e("OSS", e.getRawMessage());
        }
    }

    //更新用户头像链接
    private void toUpdateUserImage(String imageUrl) {//loginKey uid userImage
        // The body carries only the new image URL next to the credentials.
        Log.d("dddd", "toUpdateUserImage: 更换头像");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(Constant.loginKey, loginKey);
        hashMap.put(Constant.uid, userId);
        hashMap.put(Constant.userImage, imageUrl);
        OkGo.<BaseResult>post(ConstantUrl.updateUserInfo_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(hashMap))
                .execute(new HttpPre<BaseResult>() {
                    @Override
                    public void onSuccess(Response<BaseResult> response) {
                        BaseResult result = response.body();
                        Log.e("dddd", "===============" + GsonUtil.GsonString(result));
                        if (result.getCode() == 0) {
                            // After a successful update the profile is fetched again and the
                            // upload path is cleared; on failure path keeps the cropped file.
                            toGetUserInfo();
                            path = "";
                        } else {
                            errMsg = result.getErrMsg();
                            ToastUtils.toDisplayToast(errMsg, getApplicationContext());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult> response) {
                        super.onError(response);
                    }
                });
    }

    //拍照选取 创建文件存储位置
    private void toTakePhoto() {
        // The photo goes to a fixed file in the external cache, deleted and recreated empty before
        // each capture.
        File outimage = new File(getExternalCacheDir(), "output_image.png");
        try {
            if (outimage.exists()) {
                outimage.delete();
            }
            outimage.createNewFile();
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws and the catch below skips the capture.
            imageUri = FileProvider.getUriForFile(this, "com.lorralia.immers.fileprovider", outimage);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            Log.d("dddd", "imageUri = " + imageUri);
            // Request code 777 sends the result to the camera branch in onActivityResult.
            startActivityForResult(intent, 777);
        } catch (Exception e) {
            // Any failure here is only printed, and the camera is not started.
            e.printStackTrace();
        }
    }

}
