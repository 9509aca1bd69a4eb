/*
 * Wires a FileManagerActivity to its views. The constructor looks up each required view under a
 * root view and assigns the typed ones to the activity's fields. It attaches a debouncing listener
 * to six of them, and each listener forwards the tap to the activity's single onClick(View). Every
 * view that gets a listener is also kept in a private field so that unbind can detach the listener
 * later. unbind works once per instance; a second call throws, and afterwards the activity's bound
 * fields are null.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class FileManagerActivity_ViewBinding implements Unbinder {
  private FileManagerActivity target;

  private View view7f0a017e;

  private View view7f0a0375;

  private View view7f0a0376;

  private View view7f0a0388;

  private View view7f0a0387;

  private View view7f0a03dc;

  public FileManagerActivity_ViewBinding(FileManagerActivity target) {
    // This form binds against the window's decor view, so the activity's content view must already
    // be set, or the required lookups below will not find their ids.
    this(target, target.getWindow().getDecorView());
  }

  public FileManagerActivity_ViewBinding(final FileManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.text_local, "field 'text_local' and method 'onClick'");
    target.text_local = Utils.castView(view, R.id.text_local, "field 'text_local'", TextView.class);
    view7f0a0375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_usb, "field 'text_usb' and method 'onClick'");
    target.text_usb = Utils.castView(view, R.id.text_usb, "field 'text_usb'", TextView.class);
    view7f0a0376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rl_toManager and tv_storage only receive fields and no listener, so unbind has nothing to
    // detach for them.
    target.rl_toManager = Utils.findRequiredViewAsType(source, R.id.rl_toManager, "field 'rl_toManager'", RelativeLayout.class);
    target.tv_storage = Utils.findRequiredViewAsType(source, R.id.tv_storage, "field 'tv_storage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_manager, "field 'tv_manager' and method 'onClick'");
    target.tv_manager = Utils.castView(view, R.id.tv_manager, "field 'tv_manager'", TextView.class);
    view7f0a03dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_noFile = Utils.findRequiredViewAsType(source, R.id.ll_noFile, "field 'll_noFile'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.toDelete, "field 'toDelete' and method 'onClick'");
    target.toDelete = Utils.castView(view, R.id.toDelete, "field 'toDelete'", TextView.class);
    view7f0a0388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button and toAdd get listeners but no activity field; only the private view fields
    // reference them, which is what lets unbind reach them.
    view = Utils.findRequiredView(source, R.id.ib_fileManagerBack, "method 'onClick'");
    view7f0a017e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toAdd, "method 'onClick'");
    view7f0a0387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FileManagerActivity target = this.target;
    // Reading target into a local and then nulling the field makes any repeat call hit this
    // exception instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_local = null;
    target.text_usb = null;
    target.rl_toManager = null;
    target.tv_storage = null;
    target.tv_manager = null;
    target.ll_noFile = null;
    target.toDelete = null;

    // Removing each listener drops the anonymous class that captured target, so these views no
    // longer reach the activity.
    view7f0a0375.setOnClickListener(null);
    view7f0a0375 = null;
    view7f0a0376.setOnClickListener(null);
    view7f0a0376 = null;
    view7f0a03dc.setOnClickListener(null);
    view7f0a03dc = null;
    view7f0a0388.setOnClickListener(null);
    view7f0a0388 = null;
    view7f0a017e.setOnClickListener(null);
    view7f0a017e = null;
    view7f0a0387.setOnClickListener(null);
    view7f0a0387 = null;
  }
}
