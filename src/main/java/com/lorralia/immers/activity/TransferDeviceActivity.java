/*
 * Lists the members of a frame, given by the framePhotoId intent extra, to whom the device can be
 * transferred, and carries out the transfer. onCreate binds the views and calls initData, which
 * sets up the list and its click handling and then loads the members through requestDatas. A
 * child-view click opens a confirmation dialog, and confirm calls transferHandler. On success,
 * transferHandler waits one second, posts MemberInfoRefreshEvent and closes the screen. loginKey,
 * uid and language are inherited fields, not declared in this class.
 */
package com.lorralia.immers.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lorralia.immers.R;
import com.lorralia.immers.adapter.MemberTransferAdapter;
import com.lorralia.immers.bean.BaseResult;
import com.lorralia.immers.bean.MemberInfoBean;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.dialog.TransferHintDialog;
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

public class TransferDeviceActivity extends BaseActivity {

  /**
   * Its order matches the adapter rows because the same list is handed to setNewInstance, so click
   * positions index straight into it.
   */
  private List<MemberInfoBean> memberBeans = new ArrayList<>();

  @BindView(R.id.recyclerview) RecyclerView recyclerView;
  private MemberTransferAdapter memberListAdapter;
  private TransferHintDialog transferHintDialog;
  private String framePhotoId;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ImmersionBar.with(this).statusBarDarkFont(true).init();
    setContentView(R.layout.activity_transfer);
    ButterKnife.bind(this);
    ActivityCollector.addActivity(this);

    // Sent as is in both requests below.
    framePhotoId = getIntent().getStringExtra(Constant.framePhotoId);
    initData();
  }

  private void initData() {
    memberListAdapter = new MemberTransferAdapter();
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(memberListAdapter);
    // Adds a transparent 5 dp gap between rows, converted to pixels by AutoSizeUtils.
    Divider divider = Divider.builder()
        .height(AutoSizeUtils.dp2px(this, 5))
        .color(Color.TRANSPARENT)
        .width(0)
        .build();
    recyclerView.addItemDecoration(divider);

    memberListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
      @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MemberInfoBean memberInfoBean = memberBeans.get(position);
        // Ignores the click while a dialog is already showing, so only one confirmation exists at
        // a time. Both buttons null the field afterward so the next click can build a new dialog.
        if(transferHintDialog != null && transferHintDialog.isShow()){
          return;
        }
        transferHintDialog = new TransferHintDialog(TransferDeviceActivity.this);
        transferHintDialog.show();
        transferHintDialog.setContext(memberInfoBean);
        transferHintDialog.setOnItemClick(new TransferHintDialog.OnItemClick() {
          @Override public void setConfirm() {
            transferHintDialog.dismiss();
            transferHintDialog = null;
            transferHandler(memberInfoBean);
          }

          @Override public void setCancel() {
            transferHintDialog.dismiss();
            transferHintDialog = null;
          }
        });
      }
    });
    requestDatas();
  }


  /**
   * Runs once, from initData. Results are appended without clearing memberBeans, and a non-zero
   * code or an error leaves the list unchanged and shows no message.
   */
  private void requestDatas() {
    Map<String, Object> params = new HashMap<>();
    params.put(Constant.loginKey, loginKey);
    params.put(Constant.uid, uid);
    params.put(Constant.framePhotoId, framePhotoId);
    PostRequest<BaseResult<List<MemberInfoBean>>> request =
        OkGo.<BaseResult<List<MemberInfoBean>>>post(ConstantUrl.GETTRANSFERMEMBERLIST_URL).tag(this);

    request.headers(Constant.language, language).upJson(GsonUtil.GsonString(params)).execute(new HttpPre<BaseResult<List<MemberInfoBean>>>() {
      @Override public void onSuccess(Response<BaseResult<List<MemberInfoBean>>> response) {
        BaseResult<List<MemberInfoBean>> body = response.body();
        if(body.getCode() == 0 ){
          memberBeans.addAll(body.getData());
          memberListAdapter.setNewInstance(memberBeans);
        }
      }

      @Override public void onError(Response<BaseResult<List<MemberInfoBean>>> response) {
        super.onError(response);
      }
    });

  }


  @OnClick({ R.id.ib_aboutUsBack }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ib_aboutUsBack:
        finish();
        break;
    }
  }


  /**
   * Sends the chosen member's memberId together with the user and frame keys. The loading dialog
   * is hidden in both callbacks, and a non-zero code and a transport error show the same
   * network_error_check text.
   */
  private void transferHandler(MemberInfoBean memberInfoBean) {
    Map<String, Object> params = new HashMap<>();
    params.put(Constant.loginKey, loginKey);
    params.put(Constant.uid, uid);
    params.put(Constant.framePhotoId, framePhotoId);
    params.put("memberId", memberInfoBean.getMemberId());
    showLoading(getResources().getString(R.string.transfer_ing));
    PostRequest<BaseResult<Boolean>> request = OkGo.<BaseResult<Boolean>>post(ConstantUrl.TRANSFERDEVICE_URL).tag(this);
    request.headers(Constant.language, language).upJson(GsonUtil.GsonString(params)).execute(new HttpPre<BaseResult<Boolean>>() {
      @Override public void onSuccess(Response<BaseResult<Boolean>> response) {
        hideLoading();
        BaseResult<Boolean> booleanBaseResult = response.body();
        if(booleanBaseResult.getCode() == 0){
          ToastUtils.toDisplayToast(getResources().getString(R.string.transfer_success), TransferDeviceActivity.this);
          // The Handler is bound to the looper of the thread running onSuccess. After 1000 ms it
          // posts MemberInfoRefreshEvent first and then finishes the activity.
          new Handler().postDelayed(new Runnable() {
            @Override public void run() {
              EventBus.getDefault().post(new MemberInfoRefreshEvent());
              finish();
            }
          }, 1000);
        } else {
          ToastUtils.toDisplayToast(getResources().getString(R.string.network_error_check), TransferDeviceActivity.this);
        }
      }

      @Override public void onError(Response<BaseResult<Boolean>> response) {
        super.onError(response);
        hideLoading();
        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error_check), TransferDeviceActivity.this);
      }
    });
  }

}
