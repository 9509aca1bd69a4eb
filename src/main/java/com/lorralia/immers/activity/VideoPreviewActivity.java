/*
 * Plays the video file named by the "fileBean" extra with ExoPlayer. On confirm, it returns that
 * file's Uri with fileType 2 as RESULT_OK. The player is built in onCreate, stopped in onPause and
 * released in onDestroy.
 */
package com.lorralia.immers.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.gyf.immersionbar.ImmersionBar;
import com.lorralia.immers.R;
import com.lorralia.immers.storage.FileBean;

import java.io.File;

public class VideoPreviewActivity extends BaseActivity {
    VideoPreviewActivity instance;
    @BindView(R.id.player_view)
    StyledPlayerView player_view;
    private ExoPlayer player;
    private FileBean fileBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        instance = this;
        ButterKnife.bind(this);
        ActivityCollector.addActivity(instance);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        // The intent must carry a FileBean; without one, the getPath call below throws.
        fileBean = (FileBean) getIntent().getSerializableExtra("fileBean");
        player = new ExoPlayer.Builder(this).build();
        player_view.setPlayer(player);
        // Setting play-when-ready before prepare makes playback start as soon as the media is
        // ready.
        player.setPlayWhenReady(true);
        player.setMediaItem(MediaItem.fromUri(fileBean.getPath()));
        player.prepare();

    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: //返回
                finish();
                break;
            case R.id.tv_confirm:
                Intent intent = new Intent();
                intent.putExtra("fileType",2);
                intent.setData(Uri.fromFile(new File(fileBean.getPath())));
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // stop halts playback and drops the loaded media, but keeps the player so that
            // onDestroy can release it.
            player.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();//最后记得要释放
        }
    }
}
