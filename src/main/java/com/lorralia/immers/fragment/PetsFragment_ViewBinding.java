/*
 * Wires a PetsFragment to its inflated layout. The constructor looks up two RecyclerViews, a
 * RelativeLayout and a TextView by resource ID and stores them in the fragment's fields. It also
 * routes clicks on three views to the fragment's single onClick method. unbind reverses both steps
 * and may run only once per binding.
 */
package com.lorralia.immers.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class PetsFragment_ViewBinding implements Unbinder {
  private PetsFragment target;

  /**
   * The three click views are kept so unbind can detach their listeners; image_select and
   * rl_petfragment have no fragment field, so these are the only references to them.
   */
  private View rlSelectView;

  private View imageSelectView;

  private View rlPetfragmentView;

  /**
   * Every lookup here is required, so the layout must hold all six IDs with the expected types, or
   * construction fails with an exception.
   */
  public PetsFragment_ViewBinding(final PetsFragment target, View source) {
    this.target = target;

    View view;
    target.rv_pets = Utils.findRequiredViewAsType(source, R.id.rv_pets, "field 'rv_pets'", RecyclerView.class);
    target.rv_device_pet = Utils.findRequiredViewAsType(source, R.id.rv_device_pet, "field 'rv_device_pet'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_select, "field 'rl_select' and method 'onClick'");
    target.rl_select = Utils.castView(view, R.id.rl_select, "field 'rl_select'", RelativeLayout.class);
    rlSelectView = view;
    // The debouncing wrapper drops rapid repeat taps, and all three views reach the same onClick,
    // which receives the tapped view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_holo = Utils.findRequiredViewAsType(source, R.id.text_holo, "field 'text_holo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_select, "method 'onClick'");
    imageSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_petfragment, "method 'onClick'");
    rlPetfragmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PetsFragment target = this.target;
    // Clearing target just below means a second unbind call finds null here and throws, instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_pets = null;
    target.rv_device_pet = null;
    target.rl_select = null;
    target.text_holo = null;

    // Detaching listeners stops these views from calling into the fragment after its fields are
    // released.
    rlSelectView.setOnClickListener(null);
    rlSelectView = null;
    imageSelectView.setOnClickListener(null);
    imageSelectView = null;
    rlPetfragmentView.setOnClickListener(null);
    rlPetfragmentView = null;
  }
}
