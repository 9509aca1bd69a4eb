/*
 * Applies BaseDialogStyle to a Dialog and wraps the show and dismiss hooks in listener interfaces
 * that take no DialogInterface argument.
 */
package com.lorralia.immers.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lorralia.immers.R;

/**
 * The window behind every BaseDialogBuild: no title, transparent background, so each layout draws
 * its own.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
    }

    /**
     * Despite the name, this is a setter that passes the flag straight to setCancelable.
     */
    public void isCancelable(boolean isCancelable) {
        setCancelable(isCancelable);
    }

    public void isCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
        setCanceledOnTouchOutside(isCanceledOnTouchOutside);
    }

    /**
     * A Dialog keeps one show listener, so each call replaces the one set before. A null listener
     * is accepted, and the wrapper then does nothing on show.
     */
    public void setOnDialogShowListener(final OnDialogShowListener listener) {
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (listener != null) listener.onShow();
            }
        });
    }

    /**
     * Like the show hook, this replaces any earlier dismiss listener, and a null listener makes
     * dismiss do nothing extra.
     */
    public void setOnDialogDismissListener(final OnDialogDismissListener listener) {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) listener.onDismiss();
            }
        });
    }

    public interface OnDialogShowListener {
        void onShow();
    }

    public interface OnDialogDismissListener {
        void onDismiss();
    }
}
