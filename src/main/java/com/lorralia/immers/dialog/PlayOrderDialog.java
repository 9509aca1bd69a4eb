/*
 * Offers random or sequential playback and reports the choice through OnItemClick before closing.
 * Each of the two options calls its listener method only if a listener is set, then dismisses;
 * tapping rl_playorderDialog just dismisses.
 */
package com.lorralia.immers.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralia.immers.R;
import com.lorralia.immers.tool.GlideUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PlayOrderDialog extends BaseDialogBuild {

    private Context context;
    private OnItemClick listener;
    @BindView(R.id.bg_playOrder)
    ImageView bg_playOrder;

    public PlayOrderDialog(Context context) {
        super(context);
        this.context = context;

        // Only this constructor loads the rounded grey background; the width constructor leaves
        // bg_playOrder untouched. This needs bg_playOrder bound once super(context) returns.
        GlideUtils.loadRoundCircleImage(context,R.mipmap.bg_grey,bg_playOrder,80.0f, RoundedCornersTransformation.CornerType.TOP,20);
    }

    public PlayOrderDialog(Context context, int width) {
        super(context, width);
        this.context = context;
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_playorder;
    }

    /**
     * The listener is read at click time, so it may be set after construction. With null, choices
     * still close the dialog, only without a callback.
     */
    public void setOnItemClick(OnItemClick listener){
        this.listener = listener;
    }

    @OnClick({R.id.tv_randomPlay, R.id.tv_sequentialPlay, R.id.rl_playorderDialog})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_randomPlay:
                if(listener != null) listener.setRandom();
                dismiss();
                break;
            case R.id.tv_sequentialPlay:
                if(listener != null) listener.setSequential();
                dismiss();
                break;
            case R.id.rl_playorderDialog:
                dismiss();
                break;
        }
    }

    public interface OnItemClick{
        void setRandom();

        void setSequential();
    }
}
