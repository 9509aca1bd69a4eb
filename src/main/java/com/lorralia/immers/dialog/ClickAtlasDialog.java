/*
 * Offers a play action and a manager action, plus a back icon. Each action button calls the
 * matching OnItemClick method, play or setManager, and then dismisses; the back icon only
 * dismisses.
 */
package com.lorralia.immers.dialog;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralia.immers.R;

public class ClickAtlasDialog extends BaseDialogBuild {

    private Context context;
    private OnItemClick listener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_click_atlas;
    }

    public ClickAtlasDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void bindView(View v) {
        ButterKnife.bind(v);
    }

    /**
     * The listener is called before dismiss, so it runs while the dialog is still showing. With no
     * listener, the buttons only close the dialog.
     */
    @OnClick({R.id.iv_clickAtlasBack, R.id.bt_clickAtlasPlay, R.id.bt_clickAtlasManager})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clickAtlasBack:
                dismiss();
                break;
            case R.id.bt_clickAtlasPlay:
                if (listener != null) {
                    listener.play();
                }
                dismiss();
                break;
            case R.id.bt_clickAtlasManager:
                if (listener != null) {
                    listener.setManager();
                }
                dismiss();
                break;
        }
    }

    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    public interface OnItemClick {
        void play();

        void setManager();
    }
}
