/*
 * Shows the user's image or video resources in a two-column grid, fetched page by page from the
 * server, and lets the user pick items in a selection mode and send them to SelectFrameActivity.
 * Each entry animation reloads the current mode and checks for bound devices. The fetch chains
 * itself until all pages are in resourceList, which the adapter displays. SelectUI toggles
 * selection mode and keeps labels, adapter state, the download bar and the host activity's
 * OnSelectListener in step. Actions that need a device open a binding dialog when the last device
 * list came back empty.
 */
package com.lorralia.immers.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lorralia.immers.R;
import com.lorralia.immers.activity.QRCodeActivity;
import com.lorralia.immers.activity.SelectFrameActivity;
import com.lorralia.immers.adapter.ResourceAdapter;
import com.lorralia.immers.bean.BaseResult;
import com.lorralia.immers.bean.DeviceBean;
import com.lorralia.immers.bean.ImageResourceBean;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.dialog.ToBindDeviceDialog;
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceFragment extends Fragment {

    @BindView(R.id.resource_recyclerView)
    RecyclerView resource_recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private String userId = "";
    private String loginKey = "";
    private String errMsg = "";
    private String language = "";
    @BindView(R.id.tv_select)
    TextView tv_select;
    @BindView(R.id.rl_toDownResource)
    RelativeLayout rl_toDownResource;
    @BindView(R.id.selected)
    TextView selected;
    @BindView(R.id.tv_pic)
    TextView tv_pic;
    @BindView(R.id.tv_video)
    TextView tv_video;
    @BindView(R.id.pic_view)
    ImageView pic_view;
    @BindView(R.id.video_view)
    ImageView video_view;
    @BindView(R.id.iv_downloadResource)
    ImageView iv_downloadResource;
    /**
     * True when no image request is in flight; load-more is ignored while it is false.
     */
    private boolean getList = true;
    /**
     * Last requested page, 1-based; the fetch chain and load-more advance it, and both refresh
     * paths reset it to 1.
     */
    int page = 1;
    /**
     * Page count from the last successful response. It is 0 before any response arrives, so
     * load-more shows the no-more-data toast until then.
     */
    private int totalpage;
    private List<ImageResourceBean.ResourceImageRespsBean> resourceList = new ArrayList<>();
    /**
     * Selection-mode flag. SelectUI flips it, so callers that want to leave selection mode set it
     * to true first.
     */
    private boolean isSelect = false;
    private ResourceAdapter resourceAdapter;
    private OnSelectListener mOnSelectListener;
    private int type = 0;
    /**
     * Guards onCreateAnimation so one entry triggers only one reload; it is cleared on exit and in
     * onPause.
     */
    private boolean isGetData = false;
    ToBindDeviceDialog toBindDeviceDialog;
    private String text = "";
    /**
     * Resource kind sent as the request type: 0 for pictures, 1 for videos, set by the tv_pic and
     * tv_video tabs.
     */
    private int mode = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Credentials default to empty strings when absent from the private preferences file, and
        // the language defaults to Constant.LocalLanguage.
        SharedPreferences sp = getActivity().getSharedPreferences("cun", Context.MODE_PRIVATE);
        loginKey = sp.getString(Constant.loginKey, "");
        userId = sp.getString(Constant.userId, "");
        language = sp.getString(Constant.language, Constant.LocalLanguage);
        // The host activity must implement OnSelectListener, or this cast throws
        // ClassCastException.
        mOnSelectListener = (OnSelectListener) getActivity();
        toBindDeviceDialog = new ToBindDeviceDialog(getContext());
    }

    /**
     * Requests one page of 20 resources of the current mode. pages is the page fetched, while the
     * chaining below reads and advances the page field.
     */
    private void getImageResource(int pages) {
        getList = false;
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);
        map.put("startPage", pages);
        map.put("pageSize", 20);
        map.put(Constant.type, mode);
        OkGo.<BaseResult<ImageResourceBean>>post(ConstantUrl.getImageResource_URL).tag(this).isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map)).execute(new HttpPre<BaseResult<ImageResourceBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<ImageResourceBean>> response) {
                        BaseResult<ImageResourceBean> data = response.body();
                        if (data.getCode() == 0) {
                            ImageResourceBean imageResourceBean = data.getData();
                            List<ImageResourceBean.ResourceImageRespsBean> resources = imageResourceBean.getResourceImageResps();
                            totalpage = imageResourceBean.getTotalPage();
                            // Page 1 replaces the list; later pages append to it.
                            if (pages == 1) {
                                resourceList.clear();
                            }
                            if (resources != null && resources.size() > 0) {
                                resourceList.addAll(resources);
                                // Setting isSelect to true before SelectUI makes the toggle end at
                                // false, so each non-empty page leaves selection mode and clears
                                // all checks.
                                isSelect = true;
                                SelectUI();
                                // keep fetching until every page is loaded
                                if (totalpage > page) {
                                    // Example: with totalpage 3 after page 1, page becomes 2, then
                                    // 3, and the third response stops the chain because 3 > 3 is
                                    // false.
                                    page++;
                                    getImageResource(page);
                                }
                            }
                        } else {
                            // A non-zero code only shows the server's message; resourceList and
                            // totalpage keep their previous values.
                            errMsg = data.getErrMsg();
                            ToastUtils.toDisplayToast(errMsg, getContext());
                        }
                        getList = true;
                    }

                    @Override
                    public void onError(Response<BaseResult<ImageResourceBean>> response) {
                        super.onError(response);
                        // Failures also reset getList, so load-more is not blocked after a network
                        // error.
                        getList = true;
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_resource, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        text = getResources().getString(R.string.selected, 0) + getResources().getString(R.string.picture);
        selected.setText(text);
        // The adapter is created once and handed resourceList, so later additions to that list
        // appear after a notify.
        resource_recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        setAdapter();
        // The refresh layout is looked up in the activity's view hierarchy, so the host layout
        // must contain resource_refreshLayout.
        smartRefreshLayout = getActivity().findViewById(R.id.resource_refreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resource_recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                // The header closes after a fixed 2000 ms delay, independent of when the response
                // arrives.
                refreshLayout.finishRefresh(2000);
                page = 1;
                getImageResource(page);
                // As in the fetch, setting true before SelectUI leaves selection mode.
                isSelect = true;
                SelectUI();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                resource_recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                refreshLayout.finishLoadMore(2000);
                // Load-more does nothing while a fetch is in flight. Otherwise it requests the
                // next page, or shows a toast once page has reached totalpage.
                if (getList) {
                    if (totalpage > page) {
                        page++;
                        getImageResource(page);
                    } else {
                        ToastUtils.toDisplayToast(getResources().getString(R.string.no_more_data), getContext());
                    }
                }
            }
        });
    }

    private void setAdapter() {
        resourceAdapter = new ResourceAdapter(getContext(), resourceList, isSelect);
        resource_recyclerView.setAdapter(resourceAdapter);
        resourceAdapter.setOnItemClickListener(new ResourceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int count) {
                if (count > 0) {
                    iv_downloadResource.setImageResource(R.mipmap.icon_resourcedownload_focus);
                } else {
                    iv_downloadResource.setImageResource(R.mipmap.icon_resourcedownload_normal);
                }
                selected.setText(getResources().getString(R.string.selected, count));
            }

            @Override
            public void onItemLongClick(View v, ImageResourceBean.ResourceImageRespsBean resourceImageResps) {
                if (isNoDevice) {
                    toBindDevice();
                    return;
                }

                List<ImageResourceBean.ResourceImageRespsBean> list = new ArrayList<>();
                list.add(resourceImageResps);
                Intent intent = new Intent(getContext(), SelectFrameActivity.class);
                intent.putExtra(Constant.type, 1);
                intent.putExtra("list", (Serializable) list);
                startActivity(intent);
            }
        });
    }

    private void toBindDevice() {
        // Back and outside touches cannot dismiss the dialog; confirming opens QRCodeActivity to
        // bind a device.
        toBindDeviceDialog.setCancelable(false);
        toBindDeviceDialog.setCanceledOnTouchOutside(false);
        toBindDeviceDialog.show();
        toBindDeviceDialog.setOnItemClick(new ToBindDeviceDialog.OnItemClick() {
            @Override
            public void setConfirm() {
                startActivity(new Intent(getActivity(), QRCodeActivity.class));
            }
        });
    }

    @OnClick({R.id.tv_select, R.id.rl_toDownResource, R.id.tv_pic, R.id.tv_video, R.id.iv_downloadResource})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_downloadResource:
            case R.id.rl_toDownResource:
                // Collects checked items from resourceList in order; with none checked, the tap
                // does nothing.
                List<ImageResourceBean.ResourceImageRespsBean> list = new ArrayList<>();
                for (ImageResourceBean.ResourceImageRespsBean irb : resourceList) {
                    if (irb.isCheck()) {
                        list.add(irb);
                    }
                }
                if (list.size() <= 0) {
                    return;
                }
                Intent intent = new Intent(getContext(), SelectFrameActivity.class);
                intent.putExtra(Constant.type, 1);
                intent.putExtra("list", (Serializable) list);
                startActivity(intent);
                break;
            case R.id.tv_pic:
                mode = 0;
                refreshView();
                break;
            case R.id.tv_video:
                mode = 1;
                refreshView();
                break;
            case R.id.tv_select:
                // The device check runs before the toggle, so with no device this tap only shows
                // the binding dialog.
                if (isNoDevice) {
                    toBindDevice();
                    return;
                }
                SelectUI();
                break;
        }
    }

    public void refreshView() {
        // Resource 0 clears the image, so only the active tab shows the marker.
        pic_view.setImageResource(mode==0?R.mipmap.view:0);
        video_view.setImageResource(mode==1?R.mipmap.view:0);
        page = 1;
        getImageResource(page);
    }

    /**
     * Starts false, so device-gated actions are allowed until a device list arrives. It changes
     * only on a response with code 0.
     */
    private boolean isNoDevice = false;

    public void toGetDeviceList() {
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);
        OkGo.<BaseResult<List<DeviceBean>>>post(ConstantUrl.userDeviceList_URL).tag(this).isMultipart(false)
                .upJson(GsonUtil.GsonString(map)).headers(Constant.language, language)
                .execute(new HttpPre<BaseResult<List<DeviceBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<List<DeviceBean>>> response) {
                        BaseResult<List<DeviceBean>> data = response.body();
                        if (data.getCode() == 0) {
                            List<DeviceBean> devices = data.getData();
                            // A null or empty device list means no device is bound.
                            if (devices != null && devices.size() != 0) {
                                isNoDevice = false;
                            } else {
                                isNoDevice = true;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult<List<DeviceBean>>> response) {
                        super.onError(response);
                    }
                });
    }

    private void SelectUI() {
        // XOR with true flips the flag.
        isSelect ^= true;
        iv_downloadResource.setImageResource(R.mipmap.icon_resourcedownload_normal);
        if (isSelect) {
            tv_select.setText(getResources().getString(R.string.cancel));
            selected.setText(getResources().getString(R.string.selected, 0));
        } else {
            tv_select.setText(getResources().getString(R.string.select));
            // Leaving selection mode unchecks every item and zeroes the adapter's counter, so a
            // later selection starts from zero.
            for (ImageResourceBean.ResourceImageRespsBean irb : resourceList) {
                irb.setCheck(false);
            }
            resourceAdapter.counts = 0;
        }
        resourceAdapter.setSelect(isSelect);
        resourceAdapter.notifyDataSetChanged();
        // The download bar is visible only in selection mode, and the host activity learns the new
        // state afterwards.
        rl_toDownResource.setVisibility(isSelect ? View.VISIBLE : View.GONE);

        if (mOnSelectListener != null) {
            mOnSelectListener.onClick(isSelect);
        }
    }

    public interface OnSelectListener {
        void onClick(boolean isSelect);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The enter animation serves as the load trigger: the first entry resets to pictures,
        // reloads page 1 and refreshes the device list. Any exit, or a repeated enter while the
        // flag is set, clears isGetData so the next entry loads again.
        if (enter && !isGetData) {
            isGetData = true;
            mode = 0;
            refreshView();
            toGetDeviceList();
        } else {
            isGetData = false;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag here makes the first entry animation after a pause reload the data.
        isGetData = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Answers still to come would reach a fragment without its activity.
        OkGo.getInstance().cancelTag(this);
    }
}
