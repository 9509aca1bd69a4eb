/*
 * Base for the app's dialogs: a subclass supplies a layout id, and each constructor inflates it,
 * binds the subclass's annotated fields and click handlers, and sets the result as the content of
 * a BaseDialog. The content is sized by the constructor arguments, with wrap_content for any size
 * left out. The other methods forward show, dismiss, the cancel rules, listeners and the dim
 * amount to that BaseDialog.
 */
package com.lorralia.immers.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseDialogBuild {
    protected Context mContext;
    private BaseDialog mDialog;

    public BaseDialogBuild(Context ctx, int width, int height) {
        mContext = ctx;
        mDialog = new BaseDialog(mContext);
        mDialog.setContentView(buildViews(), new ViewGroup.LayoutParams(width, height));
    }

    public BaseDialogBuild(Context ctx, int width) {
        mContext = ctx;
        mDialog = new BaseDialog(mContext);
        mDialog.setContentView(buildViews(), new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public BaseDialogBuild(Context ctx) {
        mContext = ctx;
        mDialog = new BaseDialog(mContext);
        mDialog.setContentView(buildViews(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Runs inside the superclass constructor, before subclass field initializers and constructor
     * bodies. So getLayoutRes and bindView must not rely on subclass state, and a subclass field
     * with an initializer would overwrite what ButterKnife.bind just set.
     */
    private View buildViews() {
        View view = View.inflate(this.mContext, getLayoutRes(), null);
        ButterKnife.bind(this, view);
        bindView(view);
        return view;
    }

    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    public void initAfter(){

    }

    /**
     * initAfter runs only after the dialog is shown, which gives subclasses a hook for work that
     * needs a displayed window.
     */
    public void show() {
        this.mDialog.show();
        initAfter();
    }

    public Dialog getDialog() {
        return this.mDialog;
    }

    public void dismiss() {
        this.mDialog.dismiss();
    }

    public void setCancelable(boolean isCancelable) {
        this.mDialog.isCancelable(isCancelable);
    }

    public void setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
        this.mDialog.isCanceledOnTouchOutside(isCanceledOnTouchOutside);
    }

    public void setOnDialogShowListener(BaseDialog.OnDialogShowListener listener) {
        this.mDialog.setOnDialogShowListener(listener);
    }

    public void setOnDialogDismissListener(BaseDialog.OnDialogDismissListener listener) {
        this.mDialog.setOnDialogDismissListener(listener);
    }

    public boolean isShow() {
        return this.mDialog.isShowing();
    }

    public void setDimAmount(float dimAmount) {
        this.mDialog.getWindow().setDimAmount(dimAmount);
    }
}
