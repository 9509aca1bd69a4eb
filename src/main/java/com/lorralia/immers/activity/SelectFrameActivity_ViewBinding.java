/*
 * Looks up SelectFrameActivity's two lists, tip text, upload button and select-all text, and
 * routes the upload, select-all and back clicks to the activity's onClick. The upload button and
 * the select-all text are both stored in activity fields and made clickable; back is only made
 * clickable. The clickable views are kept here so that unbind can detach their listeners and null
 * every field it set.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

/**
 * Binds the device and picture lists and the tip of SelectFrameActivity. Select-all, upload and
 * back go to onClick.
 */
public class SelectFrameActivity_ViewBinding implements Unbinder {
    private SelectFrameActivity target;

    private View btUploadSelectView;

    private View tvSelectAllView;

    private View ivSelectBackView;

    /**
     * Uses the decor view, so it must run after setContentView.
     */
    public SelectFrameActivity_ViewBinding(SelectFrameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectFrameActivity_ViewBinding(final SelectFrameActivity target, View source) {
        this.target = target;

        View view;
        // Both lists and the tip are bound as fields only; they get no click handler here.
        target.rv_select_device = Utils.findRequiredViewAsType(source, R.id.rv_select_device, "field 'rv_select_device'", RecyclerView.class);
        target.rv_pic_list = Utils.findRequiredViewAsType(source, R.id.rv_pic_list, "field 'rv_pic_list'", RecyclerView.class);
        target.pic_tip = Utils.findRequiredViewAsType(source, R.id.pic_tip, "field 'pic_tip'", TextView.class);
        // One lookup serves both roles: the view gets the listener, and castView checks that it is
        // a Button before storing it in the activity.
        view = Utils.findRequiredView(source, R.id.bt_upload_select, "field 'bt_upload_select' and method 'onClick'");
        target.bt_upload_select = Utils.castView(view, R.id.bt_upload_select, "field 'bt_upload_select'", Button.class);
        btUploadSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same pattern as the upload button: the TextView is stored in a field and also made
        // clickable.
        view = Utils.findRequiredView(source, R.id.tv_selectAll, "field 'tv_selectAll' and method 'onClick'");
        target.tv_selectAll = Utils.castView(view, R.id.tv_selectAll, "field 'tv_selectAll'", TextView.class);
        tvSelectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back view has no field in the activity and is kept here only for unbind.
        view = Utils.findRequiredView(source, R.id.iv_selectBack, "method 'onClick'");
        ivSelectBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectFrameActivity target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every activity field set above is nulled, so the activity holds no views after unbind.
        target.rv_select_device = null;
        target.rv_pic_list = null;
        target.pic_tip = null;
        target.bt_upload_select = null;
        target.tv_selectAll = null;

        // Listeners are removed from the three clickable views, then the references to them are
        // dropped.
        btUploadSelectView.setOnClickListener(null);
        btUploadSelectView = null;
        tvSelectAllView.setOnClickListener(null);
        tvSelectAllView = null;
        ivSelectBackView.setOnClickListener(null);
        ivSelectBackView = null;
    }
}
