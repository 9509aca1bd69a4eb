/*
 * Lets the user browse local images or videos in a three-column grid and pick one to hand back to
 * the calling screen. The current tab is held in fileType, and every load reads it: tab clicks,
 * pull-to-refresh and the first load all go through getDatas, which refills the shared datas list
 * and the adapter. Tapping an item opens an image or video preview, started with the caller's
 * request code. When the preview returns OK, onActivityResult passes its URI and the file type
 * back and closes this screen.
 */
package com.lorralia.immers.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lorralia.immers.R;
import com.lorralia.immers.adapter.LocalFileAdapter;
import com.lorralia.immers.storage.FileBean;
import com.lorralia.immers.storage.LocalFileUtils;
import com.lorralia.immers.tool.ToastUtils;
import com.lorralia.immers.view.Divider;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class LocalFileActivity extends BaseActivity {

    @BindView(R.id.tv_image)
    TextView tv_image;
    @BindView(R.id.tv_video)
    TextView tv_video;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    int fileType = 1; //1:图片  2：视频
    LocalFileAdapter localFileAdapter;
    /**
     * This same list instance is handed to the adapter through setNewInstance, so a click position
     * indexes the exact list on screen.
     */
    List<FileBean> datas = new ArrayList<>();
    LocalFileActivity instance;
    /**
     * Taken from the caller's "REQUEST_CODE" extra and reused for the preview screens, so their
     * results come back under the caller's code.
     */
    private int request_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_local_file);
        instance = this;
        ButterKnife.bind(this);
        ActivityCollector.addActivity(instance);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        // When the caller passes no extra, the code falls back to 777, one of the two codes that
        // onActivityResult accepts.
        request_code = getIntent().getIntExtra("REQUEST_CODE",777);
        localFileAdapter = new LocalFileAdapter();
        // Three columns; the divider built below adds 8dp of transparent space both across and
        // down between cells.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(localFileAdapter);

        //设置item间距
        com.lorralia.immers.view.Divider divider = Divider.builder().height(AutoSizeUtils.dp2px(this, (float) 8)).color(Color.TRANSPARENT).width(AutoSizeUtils.dp2px(this, (float) 8)).build();
        recyclerView.addItemDecoration(divider);
        // Only pull-to-refresh is enabled, since getDatas always reloads the whole list instead of
        // paging.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDatas();
                // Ends the refresh animation as soon as getDatas returns, without waiting for the
                // list callback to run.
                smartRefreshLayout.finishRefresh();
            }
        });
        localFileAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from datas by adapter position, which lines up because the adapter holds
                // that same list.
                selectFile(datas.get(position));
            }
        });
        // Loading is shown before the first load and hidden inside the getDatas callbacks.
        showLoading(getResources().getString(R.string.loading));
        getDatas();
        getTabListDatas();
    }

    /*
     * 按当前文件类型扫描外部存储目录
     * */
    private void getTabListDatas() {
        // Runs only once from onCreate, with the initial fileType of 1; tab switches do not call
        // it again.
        LocalFileUtils.getFileByFolderPathFile(Environment.getExternalStorageDirectory().getAbsolutePath(), fileType);
    }

    @OnClick({R.id.tv_image, R.id.tv_video, R.id.iv_back})
    public void onClick(View v) {
        // The back button finishes the screen, and the two tabs set fileType before setTabView
        // restyles the tabs and reloads.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_image:
                fileType = 1;
                setTabView();
                break;
            case R.id.tv_video:
                fileType = 2;
                setTabView();
                break;
        }
    }

    /**
     * Highlights the chosen tab, greys out the other, then shows loading and reloads; tapping the
     * tab that is already active still reloads.
     */
    public void setTabView() {
        if (fileType == 1) {
            tv_image.setBackgroundResource(R.drawable.shape_theme_bt);
            tv_image.setTextColor(this.getColor(R.color.white));
            tv_video.setBackgroundResource(0);
            tv_video.setTextColor(this.getColor(R.color.black));
        } else if (fileType == 2) {
            tv_image.setBackgroundResource(0);
            tv_image.setTextColor(this.getColor(R.color.black));
            tv_video.setBackgroundResource(R.drawable.shape_theme_bt);
            tv_video.setTextColor(this.getColor(R.color.white));

        }
        showLoading(getResources().getString(R.string.loading));
        getDatas();
    }

    /**
     * Picks the video or image query by fileType. Each callback hides loading, empties the list
     * and tells the adapter, then adds the new items. A null result leaves the grid empty.
     */
    public void getDatas() {
        if (fileType == 2) {
            LocalFileUtils.getLocalVideoFile(this).subscribe(new Consumer<List<FileBean>>() {
                @Override
                public void accept(List<FileBean> list) throws Exception {
                    hideLoading();
                    datas.clear();
                    localFileAdapter.notifyDataSetChanged();
                    if (list != null) {
                        datas.addAll(list);
                        localFileAdapter.setNewInstance(datas);
                        localFileAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else if (fileType == 1) {

            LocalFileUtils.getLocalImageFile(this).subscribe(new Consumer<List<FileBean>>() {
                @Override
                public void accept(List<FileBean> list) throws Exception {
                    hideLoading();
                    datas.clear();
                    localFileAdapter.notifyDataSetChanged();
                    if (list != null) {
                        datas.addAll(list);
                        localFileAdapter.setNewInstance(datas);
                        localFileAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Here -1 is RESULT_OK. Only request codes 777 and 888 are forwarded, so a caller-supplied
        // code outside those two never gets a result passed back.
        if (resultCode == -1 && (requestCode == 777 || requestCode == 888)){
            // fileType is still the tab that was active when the preview started, so the returned
            // type matches the kind of file the preview showed.
            if (fileType == 1){
                //图片选择的结果
                Intent intent =new Intent();
                intent.putExtra("fileType", 1);
                intent.setData(data.getData());
                setResult(Activity.RESULT_OK, intent);
                finish();

            }else {
                //视频选择的 结果
                Intent intent =new Intent();
                intent.putExtra("fileType", 2);
                intent.setData(data.getData());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Images go straight to the image preview. Videos must first pass the length check.
     */
    private void selectFile(FileBean bean) {
        if (fileType == 1) {
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra("fileBean", bean);
            startActivityForResult(intent, request_code);

        } else {
            // The duration is divided by 1000 before the comparison: 2999 gives under 3 and is
            // refused with a toast, while 3000 gives 3 and opens the preview.
            if ((bean.getDuration() / 1000) < 3){
                ToastUtils.toDisplayToast(getResources().getString(R.string.video_duration_unable_short_3s), instance);
                return;
            }
            Intent intent = new Intent(this, VideoPreviewActivity.class);
            intent.putExtra("fileBean", bean);
            startActivityForResult(intent, request_code);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
