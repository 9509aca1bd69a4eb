/*
 * Binds the main screen's tab buttons, labels, background, guide overlay and add-device view to
 * MainActivity, and sends all their clicks to its onClick. The two-argument constructor finds each
 * view by id under the given root view. It stores the ones the activity needs in its fields. It
 * keeps every clickable view privately so its listener can be removed later. unbind clears the
 * activity's fields and all listeners, and it can run only once.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

/**
 * Holds the target until unbind, which nulls it so a second unbind can be detected.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The ll/iv fields keep views that are bound only for clicks. The bt/fl fields keep views that
   * the activity also holds, so unbind can detach their listeners.
   */
  private View llHome;

  private View llResource;

  private View llPets;

  private View ivAddDevice;

  private View llMine;

  private View btUpload;

  private View btHome;

  private View btMine;

  private View btResource;

  private View btPets;

  private View flGuide;

  /**
   * Searches the whole window through the decor view, so it only works once the content view has
   * been set.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If a required id is missing, or a view is not of the expected class, an exception is thrown.
   * Its message includes the quoted field or method description.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each view that is both a field and a click source is looked up once. It is then cast to its
    // declared type and given a debouncing listener that forwards the clicked view to onClick, so
    // onClick must tell the views apart by id.
    view = Utils.findRequiredView(source, R.id.bt_upload, "field 'bt_upload' and method 'onClick'");
    target.bt_upload = Utils.castView(view, R.id.bt_upload, "field 'bt_upload'", Button.class);
    btUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_home, "field 'bt_home' and method 'onClick'");
    target.bt_home = Utils.castView(view, R.id.bt_home, "field 'bt_home'", Button.class);
    btHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_mine, "field 'bt_mine' and method 'onClick'");
    target.bt_mine = Utils.castView(view, R.id.bt_mine, "field 'bt_mine'", Button.class);
    btMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Labels and layout containers are stored as fields only and get no listener.
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_resource, "field 'bt_resource' and method 'onClick'");
    target.bt_resource = Utils.castView(view, R.id.bt_resource, "field 'bt_resource'", Button.class);
    btResource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_pets, "field 'bt_pets' and method 'onClick'");
    target.bt_pets = Utils.castView(view, R.id.bt_pets, "field 'bt_pets'", Button.class);
    btPets = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_resource = Utils.findRequiredViewAsType(source, R.id.tv_resource, "field 'tv_resource'", TextView.class);
    target.tv_pets = Utils.findRequiredViewAsType(source, R.id.tv_pets, "field 'tv_pets'", TextView.class);
    target.rl_the_different_LAN = Utils.findRequiredViewAsType(source, R.id.rl_the_different_LAN, "field 'rl_the_different_LAN'", RelativeLayout.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
    // The guide overlay also forwards its clicks to onClick, so a tap on it reaches the same
    // handler as the tabs.
    view = Utils.findRequiredView(source, R.id.fl_guide, "field 'fl_guide' and method 'onClick'");
    target.fl_guide = Utils.castView(view, R.id.fl_guide, "field 'fl_guide'", FrameLayout.class);
    flGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are only click sources. They go into the private fields and never
    // into the activity's fields.
    view = Utils.findRequiredView(source, R.id.ll_mine, "method 'onClick'");
    llMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'onClick'");
    llHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_resource, "method 'onClick'");
    llResource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pets, "method 'onClick'");
    llPets = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The add-device view shares the one onClick entry point with every other bound view.
    view = Utils.findRequiredView(source, R.id.iv_addDevice, "method 'onClick'");
    ivAddDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reads the target into a local before nulling the field, so the rest of the method can still
   * clear the activity's fields.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field that the constructor set on the activity, so the activity no longer points
    // at these views after unbinding.
    target.bt_upload = null;
    target.bt_home = null;
    target.bt_mine = null;
    target.tv_home = null;
    target.tv_mine = null;
    target.bt_resource = null;
    target.bt_pets = null;
    target.tv_resource = null;
    target.tv_pets = null;
    target.rl_the_different_LAN = null;
    target.iv_bg = null;
    target.rl_main = null;
    target.fl_guide = null;

    // Each listener is removed before its field is cleared, because the listener's closure holds
    // the activity.
    llMine.setOnClickListener(null);
    llMine = null;
    llHome.setOnClickListener(null);
    llHome = null;
    llResource.setOnClickListener(null);
    llResource = null;
    llPets.setOnClickListener(null);
    llPets = null;
    ivAddDevice.setOnClickListener(null);
    ivAddDevice = null;
    btUpload.setOnClickListener(null);
    btUpload = null;
    btHome.setOnClickListener(null);
    btHome = null;
    btMine.setOnClickListener(null);
    btMine = null;
    btResource.setOnClickListener(null);
    btResource = null;
    btPets.setOnClickListener(null);
    btPets = null;
    flGuide.setOnClickListener(null);
    flGuide = null;
  }
}
