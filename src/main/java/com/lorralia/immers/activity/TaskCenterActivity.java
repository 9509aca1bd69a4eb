/*
 * Shows the download tasks of one frame, identified by the framePhotoId intent extra, and keeps
 * their rows current. onCreate reads language, user id and login key from the "cun" preferences,
 * builds the list and calls getFrameDown. getFrameDown posts those values to the server and fills
 * frameDownBeanList; when the list is not empty it also publishes a download-count command through
 * MqttService. Between onCreate and onDestroy the activity is registered on EventBus, and the four
 * onMessageEvent handlers patch rows in place from conversion and download events whose fromId
 * equals framePhotoId. A long press asks for confirmation and then deletes the task both on the
 * server and over MQTT.
 */
package com.lorralia.immers.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.jaygoo.widget.RangeSeekBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lorralia.immers.R;
import com.lorralia.immers.adapter.TaskCenterAdapter;
import com.lorralia.immers.bean.BaseResult;
import com.lorralia.immers.bean.FrameDownBean;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.dialog.DeleteTaskDialog;
import com.lorralia.immers.event.ConvertProgressEvent;
import com.lorralia.immers.event.ConvertStatusEvent;
import com.lorralia.immers.event.DownNumsEvent;
import com.lorralia.immers.event.DownStatusEvent;
import com.lorralia.immers.event.RefreshTaskNumsEvent;
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.mqtt.MqttService;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskCenterActivity extends BaseActivity {

  /**
   * Static reference set in onCreate; the network callbacks pass it as the Context for their
   * toasts.
   */
  public static TaskCenterActivity instance;
  @BindView(R.id.ll_no_task) LinearLayout ll_no_task;
  /**
   * Backing list handed to the adapter in its constructor and again through setNewInstance, and
   * edited by the event handlers; adapter positions are used as indexes into it, so both must keep
   * the same order.
   */
  private List<FrameDownBean> frameDownBeanList = new ArrayList<>();
  private TaskCenterAdapter downAdapter;
  private RecyclerView recyclerView;
  /**
   * Set from the intent in onCreate. Every event handler compares it with event.getFromId() and
   * drops events for other frames, and it forms the middle part of each MQTT topic.
   */
  private String framePhotoId = "";
  private String userId = "";
  private String loginKey = "";
  private String errMsg = "";
  private String language = "";
  private DeleteTaskDialog deleteTaskDialog;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ImmersionBar.with(this).statusBarDarkFont(true).init();
    setContentView(R.layout.activity_task_center);
    ButterKnife.bind(this);

    instance = this;
    // Paired with unregister in onDestroy; until then the @Subscribe handlers receive events on
    // the main thread.
    EventBus.getDefault().register(this);

    // Missing keys fall back to Constant.LocalLanguage for the language and to empty strings for
    // the user id and login key.
    SharedPreferences sp = getSharedPreferences("cun", MODE_PRIVATE);
    language = sp.getString(Constant.language, Constant.LocalLanguage);
    userId = sp.getString(Constant.userId, "");
    loginKey = sp.getString(Constant.loginKey, "");

    framePhotoId = getIntent().getStringExtra(Constant.framePhotoId);

    recyclerView = findViewById(R.id.rv_frameDown);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    downAdapter = new TaskCenterAdapter(this, frameDownBeanList);
    recyclerView.setAdapter(downAdapter);

    // A long press on any row opens the delete confirmation for that row's bean, and returning
    // true consumes the long press.
    downAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
      @Override public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        FrameDownBean frameDownBean = frameDownBeanList.get(position);
        deleteTaskHint(frameDownBean);
        return true;
      }
    });
    getFrameDown();
  }


  /**
   * Only one confirmation dialog exists at a time: a second long press while one is showing
   * returns early. Both buttons dismiss the dialog and null the field so the next long press
   * builds a fresh one, and only confirm goes on to deleteTaskRequest with the bean's id and
   * taskId.
   */
  private void deleteTaskHint(FrameDownBean frameDownBean) {
    if (deleteTaskDialog != null && deleteTaskDialog.isShow()) {
      return;
    }
    deleteTaskDialog = new DeleteTaskDialog(this);
    deleteTaskDialog.show();
    deleteTaskDialog.setOnItemClick(new DeleteTaskDialog.OnItemClick() {
      @Override public void setConfirm() {
        deleteTaskDialog.dismiss();
        deleteTaskDialog = null;
        deleteTaskRequest(frameDownBean.getId(), frameDownBean.getTaskId());
      }

      @Override public void setCancel() {
        deleteTaskDialog.dismiss();
        deleteTaskDialog = null;
      }
    });
  }


  //获取下载链接
  private void getFrameDown() {
    // Sends framePhotoId, loginKey, language and uid as a JSON body, with the language also sent
    // as a header. The list is cleared before the request, so on an empty result or any failure
    // DataEmpty shows the no-task view. On success with rows the adapter is reset and {"cmd":
    // CODE_DOWNNUM} goes to the topic TOPIC + framePhotoId + control.
    Map<String, Object> params = new HashMap<>();
    params.put(Constant.framePhotoId, framePhotoId);
    params.put(Constant.loginKey, loginKey);
    params.put(Constant.language, language);
    params.put(Constant.uid, userId);
    frameDownBeanList.clear();
    final PostRequest<BaseResult<List<FrameDownBean>>> request = OkGo.<BaseResult<List<FrameDownBean>>>post(ConstantUrl.getgetDownImage_URL).tag(this);
    request.isMultipart(false).upJson(GsonUtil.GsonString(params)).headers(Constant.language, language).execute(new HttpPre<BaseResult<List<FrameDownBean>>>() {
      @Override public void onSuccess(Response<BaseResult<List<FrameDownBean>>> response) {
        BaseResult<List<FrameDownBean>> listBaseResult = response.body();
        if (listBaseResult.getCode() == 0) {
          if (listBaseResult.getData() != null && listBaseResult.getData().size() > 0) {
            frameDownBeanList.addAll(listBaseResult.getData());
            downAdapter.setNewInstance(frameDownBeanList);
            downAdapter.notifyDataSetChanged();
            MqttService.sendMsg(Constant.TOPIC + framePhotoId + Constant.control, "{\"cmd\":" + Constant.CODE_DOWNNUM + "}");
          } else {
            DataEmpty();
          }
        } else {
          // A non-zero code shows the server's errMsg and leaves the list empty.
          errMsg = listBaseResult.getErrMsg();
          ToastUtils.toDisplayToast(errMsg, instance);
          DataEmpty();
        }
      }

      @Override public void onError(Response<BaseResult<List<FrameDownBean>>> response) {
        super.onError(response);
        // A transport error also ends with the empty view, since the list was already cleared.
        DataEmpty();
        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), instance);
      }
    });
  }

  /**
   * Deletes one task on the server by its row id, sent under the key "id". On code 0 it reloads
   * the list through getFrameDown, posts RefreshTaskNumsEvent and publishes {"cmd":
   * CODE_DOWN_DELETE, "ext": {"taskId": taskId}} on the frame's control topic. The loading dialog
   * is hidden on both success and error, and a non-zero code only shows the server message and
   * leaves the list as it was.
   */
  private void deleteTaskRequest(int id, long taskId) {
    Map<String, Object> params = new HashMap<>();
    params.put(Constant.framePhotoId, framePhotoId);
    params.put(Constant.loginKey, loginKey);
    params.put(Constant.uid, uid);
    params.put("id", id);
    showLoading(getResources().getString(R.string.delete_ing));
    PostRequest<BaseResult<Boolean>> request = OkGo.<BaseResult<Boolean>>post(ConstantUrl.DELETEDOWNTASK_URL).tag(this);
    request.isMultipart(false).upJson(GsonUtil.GsonString(params)).headers(Constant.language, language).execute(new HttpPre<BaseResult<Boolean>>() {
      @Override public void onSuccess(Response<BaseResult<Boolean>> response) {
        hideLoading();
        BaseResult<Boolean> booleanBaseResult = response.body();
        if (booleanBaseResult.getCode() == 0) {
          ToastUtils.toDisplayToast(getResources().getString(R.string.delete_success), instance);
          getFrameDown();
          EventBus.getDefault().post(new RefreshTaskNumsEvent());
          JSONObject jsonObject = new JSONObject();
          try {
            JSONObject ext = new JSONObject();
            ext.put("taskId", taskId);
            jsonObject.put("cmd", Constant.CODE_DOWN_DELETE);
            jsonObject.put("ext", ext);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          MqttService.sendMsg(Constant.TOPIC + framePhotoId + Constant.control, jsonObject.toString());
        } else {
          ToastUtils.toDisplayToast(booleanBaseResult.getErrMsg(), instance);
        }
      }

      @Override public void onError(Response<BaseResult<Boolean>> response) {
        super.onError(response);
        hideLoading();
        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), instance);
      }
    });
  }


  /**
   * Conversion status, matched by conversion id: every row whose token equals event.getConvertId()
   * gets the new status and is redrawn. Only status 3 also copies the two-dimension URL into the
   * row. There is no break, so duplicate tokens are all updated.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(ConvertStatusEvent event) {
    if (!framePhotoId.equals(event.getFromId())) {
      return;
    }
    for (int i = 0; i < frameDownBeanList.size(); i++) {
      FrameDownBean frameDownBean = frameDownBeanList.get(i);
      if (frameDownBean.getToken().equals(event.getConvertId())) {
        frameDownBean.setConvertStatus(event.getStatus());
        if (event.getStatus() == 3) {
          frameDownBean.setTwoImageUrl(event.getTwoDimensionUrl());
        }
        downAdapter.notifyItemChanged(i);
      }
    }
  }

  //下载数量
  @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(DownNumsEvent event) {
    if (!framePhotoId.equals(event.getFromId())) {
      return;
    }
    // For each entry in the event, every row whose imageId equals the entry's serviceId takes that
    // entry's state, taskId and percent. DataEmpty runs after each match and redraws the whole
    // list, and an event whose entries match nothing changes nothing.
    List<DownNumsEvent.ListBean> list = event.getList();
    for (DownNumsEvent.ListBean listBean : list) {
      for (FrameDownBean frameDownBean : frameDownBeanList) {
        if (listBean.getServiceId().equals(frameDownBean.getImageId())) {
          frameDownBean.setStatus(listBean.getState());
          frameDownBean.setTaskId(listBean.getTaskId());
          frameDownBean.setDownProgress(listBean.getPercent());
          DataEmpty();
        }
      }
    }
  }

  //下载状态
  @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(DownStatusEvent event) {
    if (!framePhotoId.equals(event.getFromId())) {
      return;
    }
    // Only the first row whose imageId equals serviceId is handled, then the loop breaks; because
    // of that break, removing inside this index loop cannot skip a row.
    for (int i = 0; i < frameDownBeanList.size(); i++) {
      FrameDownBean frameDownBean = frameDownBeanList.get(i);
      if (event.getServiceId().equals(frameDownBean.getImageId())) {
        // State 7 or 1 removes the row from the list and redraws everything.
        if (event.getState() == 7 || event.getState() == 1) {
          frameDownBeanList.remove(i);
          downAdapter.notifyDataSetChanged();
        } else if (event.getState() == 4) {
          frameDownBean.setDownload(0);
          frameDownBean.setStatus(event.getState());
          frameDownBean.setDownProgress(event.getPercent());
          RangeSeekBar seekBar = (RangeSeekBar) downAdapter.getViewByPosition(i, R.id.seekBar);
          TextView title = (TextView) downAdapter.getViewByPosition(i, R.id.tv_title);
          TextView status = (TextView) downAdapter.getViewByPosition(i, R.id.tv_status);
          // the row may not be on screen
          if (seekBar != null && title != null && status != null) {
            status.setText(event.getPercent() + "%");
            status.setTextColor(getResources().getColor(R.color.theme_color));
            title.setText(getResources().getString(R.string.convert_success_download_ing));
            seekBar.setProgress(event.getPercent());
          }
        } else {
          // Any other state stores the cover URL as twoImageUrl and redraws just that row.
          frameDownBean.setDownload(0);
          frameDownBean.setStatus(event.getState());
          frameDownBean.setTwoImageUrl(event.getCoverUrl());
          downAdapter.notifyItemChanged(i);
        }
        break;
      }
    }
  }

  //转换进度
  @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(ConvertProgressEvent event) {
    if (!framePhotoId.equals(event.getFromId())) {
      return;
    }
    // Every row whose token matches is patched. The first progress event switches convertStatus to
    // 2 and redraws the row once; later events skip notifyItemChanged and only set the text and
    // the bar. For example, progress 65 shows "65%" with the bar at 65.
    for (int i = 0; i < frameDownBeanList.size(); i++) {
      FrameDownBean frameDownBean = frameDownBeanList.get(i);
      if (frameDownBean.getToken().equals(event.getConvertId())) {
        if (frameDownBean.getConvertStatus() != 2) {
          frameDownBean.setConvertStatus(2);
          downAdapter.notifyItemChanged(i);
        }
        RangeSeekBar seekBar = (RangeSeekBar) downAdapter.getViewByPosition(i, R.id.seekBar);
        TextView status = (TextView) downAdapter.getViewByPosition(i, R.id.tv_status);
        // the row may not be on screen
        if (seekBar != null && status != null) {
          status.setText(event.getProgress() + "%");
          seekBar.setProgress(event.getProgress());
        }
      }
    }
  }


  /**
   * Shows ll_no_task when the list is empty and hides it otherwise, then redraws every row.
   * Callers use it both for the empty state and as a full refresh.
   */
  private void DataEmpty() {
    if (frameDownBeanList.size() == 0) {
      ll_no_task.setVisibility(View.VISIBLE);
    } else {
      ll_no_task.setVisibility(View.GONE);
    }
    downAdapter.notifyDataSetChanged();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Stops EventBus from delivering events to this activity once it is destroyed.
    EventBus.getDefault().unregister(this);
  }

  /**
   * Only the back button is bound here, and it closes the screen.
   */
  @OnClick({ R.id.iv_back }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
    }
  }
}
