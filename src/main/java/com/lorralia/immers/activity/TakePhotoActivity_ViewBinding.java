/*
 * Connects the three buttons of a TakePhotoActivity's layout to its onClick method and later
 * disconnects them. The constructor finds each view by id, keeps a reference to it and sets a
 * debouncing click listener on it. unbind() reverses this once: it drops the target and clears
 * each listener and view reference.
 */
package com.lorralia.immers.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

/**
 * The back button and the photo and video buttons go to TakePhotoActivity.onClick; no fields are bound.
 */
public class TakePhotoActivity_ViewBinding implements Unbinder {
    private TakePhotoActivity target;

    private View ibTakePhotoBackView;

    private View btTakePhotoView;

    private View btTakeVideoView;

    public TakePhotoActivity_ViewBinding(TakePhotoActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public TakePhotoActivity_ViewBinding(final TakePhotoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the source view; the text given here only
        // goes into that error message.
        view = Utils.findRequiredView(source, R.id.ib_takePhotoBack, "method 'onClick'");
        ibTakePhotoBackView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables on the next
        // main-thread post, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_takePhoto, "method 'onClick'");
        btTakePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_takeVideo, "method 'onClick'");
        btTakeVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listeners stops the views from holding the anonymous classes that reach the
        // activity through target.
        ibTakePhotoBackView.setOnClickListener(null);
        ibTakePhotoBackView = null;
        btTakePhotoView.setOnClickListener(null);
        btTakePhotoView = null;
        btTakeVideoView.setOnClickListener(null);
        btTakeVideoView = null;
    }
}
