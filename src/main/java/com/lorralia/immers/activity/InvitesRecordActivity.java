/*
 * Shows the user's received invitation records in a list and lets the user agree to or refuse each
 * one. onCreate reads the login key, user id and language from the "cun" preferences, then
 * initData sets up the adapter and row clicks and calls requestData for the first load.
 * requestData and handlerInviteStatus both post JSON holding the login key and uid, with the
 * language sent as a header. After each successful agree or refuse, the list is reloaded from the
 * server through requestData rather than edited in place, and invitesBeans is the list shared by
 * the loader and the row click handler.
 */
package com.lorralia.immers.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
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
import com.lorralia.immers.adapter.InvitesRecordAdapter;
import com.lorralia.immers.bean.BaseResult;
import com.lorralia.immers.bean.InvitesRecordBean;
import com.lorralia.immers.bean.InvitesRecordListBean;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.ToastUtils;
import com.lorralia.immers.view.Divider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class InvitesRecordActivity extends BaseActivity {

    /**
     * Set by ButterKnife.bind in onCreate; it is null before that call and after the binding is
     * cleared.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Filled once in onCreate from preferences and sent with every request; each stays an empty
     * string if nothing was stored under its key.
     */
    private String loginKey = "";
    private String uid = "";
    private String account = "";
    private String errMsg = "";
    private String language="";

    private InvitesRecordAdapter invitesAdapter;
    /**
     * Backing list for the rows on screen; a child-click position is used as an index into this
     * list, so it must match what the adapter shows.
     */
    private List<InvitesRecordBean> invitesBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_invites_record);
        ButterKnife.bind(this);
        //统一管理activity
        ActivityCollector.addActivity(this);

        // LanguageActivity reads and writes this same preference file, so a language chosen there
        // is picked up here the next time the screen opens.
        SharedPreferences preferences = getSharedPreferences("cun", MODE_PRIVATE);
        loginKey = preferences.getString(Constant.loginKey, "");
        uid = preferences.getString(Constant.userId, "");
        // Falls back to Constant.LocalLanguage when no language has been saved yet.
        language = preferences.getString(Constant.language, Constant.LocalLanguage);

        // Must come after the preference reads, because initData starts the first request, which
        // sends loginKey and uid.
        initData();
    }

    private void initData() {
        invitesAdapter = new InvitesRecordAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(invitesAdapter);
        // Adds an 8dp gap, converted to pixels, between rows; the transparent colour and zero
        // width mean it adds only space.
        Divider divider = Divider.builder().height(AutoSizeUtils.dp2px(this, 8)).color(Color.TRANSPARENT).width(0).build();
        recyclerView.addItemDecoration(divider);

        // The two buttons inside a row report here along with the row position; the record id at
        // that position and a status code are passed to handlerInviteStatus.
        invitesAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_refuse) {
                    // Appending "" turns the record id into a String before it goes into the
                    // request map.
                    handlerInviteStatus(invitesBeans.get(position).getId() + "", 2);
                } else if (view.getId() == R.id.tv_agree) {
                    handlerInviteStatus(invitesBeans.get(position).getId() + "", 1);
                }
            }
        });

        requestData();
    }


    /**
     * Asks only for page 1 with a page size of 12, so at most 12 records are requested; nothing in
     * this screen asks for later pages.
     */
    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, uid);
        map.put(Constant.startPage, 1);
        map.put(Constant.pageSize, 12);

        // Clearing before the request makes old rows disappear at once, and they stay gone if the
        // request fails or returns a non-zero code.
        invitesBeans.clear();
        invitesAdapter.setList(invitesBeans);

        PostRequest<BaseResult<InvitesRecordListBean>> request = OkGo.<BaseResult<InvitesRecordListBean>>post(ConstantUrl.GETINVITELIST_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language,language)
                .upJson(GsonUtil.GsonString(map));
        request.execute(new HttpPre<BaseResult<InvitesRecordListBean>>() {
            @Override
            public void onSuccess(Response<BaseResult<InvitesRecordListBean>> response) {
                BaseResult<InvitesRecordListBean> result = response.body();
                // Only code 0 fills the list; any other code leaves it empty and shows the generic
                // network-error text rather than a message from the server.
                if (result.getCode() == 0) {
                    List<InvitesRecordBean> data = result.getData().getMemberInvites();
                    invitesBeans.clear();
                    invitesBeans.addAll(data);
                    invitesAdapter.setList(invitesBeans);
                } else {
                    ToastUtils.toDisplayToast(getResources().getString(R.string.network_error_check), InvitesRecordActivity.this);
                }
            }

            @Override
            public void onError(Response<BaseResult<InvitesRecordListBean>> response) {
                super.onError(response);
                ToastUtils.toDisplayToast(getResources().getString(R.string.network_error_check), InvitesRecordActivity.this);
            }
        });

    }


    /**
     * 受邀状态
     *
     * @param id     受邀记录id
     * @param status 1同意 2拒绝
     */
    private void handlerInviteStatus(String id, int status) {
        // Sends the record id and the chosen status together with the same session values used by
        // requestData.
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, uid);
        map.put("id", id);
        map.put("status", status);

        // The loading dialog is hidden in both callbacks, so it cannot stay up after a reply or an
        // error.
        showLoading(getResources().getString(R.string.handle_ing));
        PostRequest<BaseResult<Boolean>> request = OkGo.<BaseResult<Boolean>>post(ConstantUrl.MEMBERINVITEHANDLER_URL)
                .tag(this)
                .isMultipart(false)
                .upJson(GsonUtil.GsonString(map))
                .headers(Constant.language,language);
        request.execute(new HttpPre<BaseResult<Boolean>>() {
            @Override
            public void onSuccess(Response<BaseResult<Boolean>> response) {
                hideLoading();
                BaseResult<Boolean> result = response.body();
                // Success needs both code 0 and a true data value; requestData then reloads the
                // list, which also empties it first.
                if (result.getCode() == 0 && result.getData()) {
                    ToastUtils.toDisplayToast(getResources().getString(R.string.handle_success), InvitesRecordActivity.this);
                    requestData();
                } else {
                    ToastUtils.toDisplayToast(getResources().getString(R.string.network_error_check), InvitesRecordActivity.this);
                }

            }

            @Override
            public void onError(Response<BaseResult<Boolean>> response) {
                super.onError(response);
                hideLoading();
                ToastUtils.toDisplayToast(getResources().getString(R.string.network_error_check), InvitesRecordActivity.this);
            }
        });

    }


    /**
     * The back button only closes this screen.
     */
    @OnClick({R.id.ib_aboutUsBack})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_aboutUsBack:
                finish();
                break;
        }
    }
}
