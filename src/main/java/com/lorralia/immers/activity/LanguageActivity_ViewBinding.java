/*
 * Wires LanguageActivity to its layout. It finds the five check images and assigns them to the
 * activity's fields. It also attaches a click listener to the five language rows, the back button
 * and the confirm text, and each listener forwards to the single onClick, which tells the views
 * apart by id. The one-argument constructor takes the window's decor view as the root, so the
 * layout must already be set. unbind sets the image fields to null, removes every listener and
 * drops the stored view references.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class LanguageActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value there means the bindings have already been cleared.
   */
  private LanguageActivity target;

  /**
   * The row and button views are kept only so unbind can remove their listeners; the activity has
   * no fields for them.
   */
  private View rlSimplifiedChineseView;

  private View rlTraditionalChineseView;

  private View rlEnglishView;

  private View rlJapaneseView;

  private View rlKoreanView;

  private View ibLanguageBackView;

  private View tvLanguageComplView;

  public LanguageActivity_ViewBinding(LanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view is not an
    // ImageView, so a renamed or retyped view fails at bind time rather than on first use.
    target.iv_simplifiedChinese = Utils.findRequiredViewAsType(source, R.id.iv_simplifiedChinese, "field 'iv_simplifiedChinese'", ImageView.class);
    target.iv_traditionalChinese = Utils.findRequiredViewAsType(source, R.id.iv_traditionalChinese, "field 'iv_traditionalChinese'", ImageView.class);
    target.iv_English = Utils.findRequiredViewAsType(source, R.id.iv_English, "field 'iv_English'", ImageView.class);
    target.iv_Japanese = Utils.findRequiredViewAsType(source, R.id.iv_Japanese, "field 'iv_Japanese'", ImageView.class);
    target.iv_Korean = Utils.findRequiredViewAsType(source, R.id.iv_Korean, "field 'iv_Korean'", ImageView.class);
    // Every listener here is a DebouncingOnClickListener, which ignores a click that arrives while
    // an earlier one is still being handled.
    view = Utils.findRequiredView(source, R.id.rl_simplifiedChinese, "method 'onClick'");
    rlSimplifiedChineseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_traditionalChinese, "method 'onClick'");
    rlTraditionalChineseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_English, "method 'onClick'");
    rlEnglishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_Japanese, "method 'onClick'");
    rlJapaneseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_Korean, "method 'onClick'");
    rlKoreanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_languageBack, "method 'onClick'");
    ibLanguageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_languageComple, "method 'onClick'");
    tvLanguageComplView = view;
    // Confirm goes to the same onClick; the activity's commit flag is a second guard against
    // sending a duplicate request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LanguageActivity target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_simplifiedChinese = null;
    target.iv_traditionalChinese = null;
    target.iv_English = null;
    target.iv_Japanese = null;
    target.iv_Korean = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes, which capture target.
    rlSimplifiedChineseView.setOnClickListener(null);
    rlSimplifiedChineseView = null;
    rlTraditionalChineseView.setOnClickListener(null);
    rlTraditionalChineseView = null;
    rlEnglishView.setOnClickListener(null);
    rlEnglishView = null;
    rlJapaneseView.setOnClickListener(null);
    rlJapaneseView = null;
    rlKoreanView.setOnClickListener(null);
    rlKoreanView = null;
    ibLanguageBackView.setOnClickListener(null);
    ibLanguageBackView = null;
    tvLanguageComplView.setOnClickListener(null);
    tvLanguageComplView = null;
  }
}
