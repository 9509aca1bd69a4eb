/*
 * Asks the user to confirm re-adopting and shows a tip text set by setName. Confirm calls
 * setConfirm on the listener, if one is set, then dismisses; the back icon and the cancel button
 * only dismiss.
 */
package com.lorralia.immers.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralia.immers.R;

public class ReAdoptPetDialog extends BaseDialogBuild {

    @BindView(R.id.re_adopt_tip)
    TextView re_adopt_tip;
    private Context context;
    private OnItemClick listener;

    public ReAdoptPetDialog(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_re_adopt_pet;
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(view);
    }

    /**
     * Writes any text into re_adopt_tip, whatever the method name suggests, and needs the view
     * bound first.
     */
    public void setName(String tip) {re_adopt_tip.setText(tip);}

    @OnClick({R.id.iv_reAdoptPetBack, R.id.bt_reAdoptPetCancel, R.id.bt_reAdoptPetConfrim})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_reAdoptPetBack:
            case R.id.bt_reAdoptPetCancel:
                dismiss();
                break;
            case R.id.bt_reAdoptPetConfrim:
                if(listener != null) listener.setConfirm();
                dismiss();
                break;
        }
    }

    /**
     * The listener is read when confirm is tapped, so it can be set after construction.
     */
    public void setOnItemClick(OnItemClick listener){
        this.listener = listener;
    }


    public interface OnItemClick{
        void setConfirm();
    }
}
