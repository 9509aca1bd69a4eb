/*
 * Shows a list of play-time choices, reports the chosen one through OnItemClick and then closes.
 * The constructor builds the choices, fills rv_time through TimeAdapter and wires the adapter's
 * item clicks. When versionNum is empty, the rows are 3s, 5s and 10s, and a click maps to
 * setThree, setFive or setTen. Otherwise three longer rows are added and every click goes to
 * setPlayTime with the row's text. Tapping rl_playTimeDialog closes the dialog without a callback.
 */
package com.lorralia.immers.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralia.immers.R;
import com.lorralia.immers.adapter.TimeAdapter;
import com.lorralia.immers.tool.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PicTimeDialog extends BaseDialogBuild {

    @BindView(R.id.bg_picTime)
    ImageView bg_picTime;
    @BindView(R.id.rv_time)
    RecyclerView rv_time;
    /**
     * Null or empty selects the short list and the three fixed callbacks; any other value selects
     * the six-row list and setPlayTime. Only emptiness is tested, never the content.
     */
    String versionNum;
    private Context context;
    private OnItemClick listener;
    TimeAdapter timeAdapter;

    public PicTimeDialog(Context context, String versionNum) {
        super(context);
        this.context = context;
        this.versionNum = versionNum;


        // Runs after super(context) returns, so bg_picTime (and rv_time below) must already be
        // bound by then.
        GlideUtils.loadRoundCircleImage(context,R.mipmap.bg_grey,bg_picTime,80.0f, RoundedCornersTransformation.CornerType.TOP,20);

        List<String> list = new ArrayList<>();
        list.add("3s");
        list.add("5s");
        list.add("10s");

        Log.d("dddd", "bindView: versionNum = " + versionNum);

        // Example: a null versionNum gives 3 rows; a non-empty one gives 6 rows, from 3s to 60s.
        if(!TextUtils.isEmpty(versionNum)){
            list.add("15s");
            list.add("30s");
            list.add("60s");
        }

        rv_time.setLayoutManager(new LinearLayoutManager(context));
        timeAdapter = new TimeAdapter(context,list);
        rv_time.setAdapter(timeAdapter);

        timeAdapter.setOnItemClickListener(new TimeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, String time) {
                // Re-tests versionNum so the mapping matches the list built above; a time outside
                // the three cases does nothing and leaves the dialog open.
                if(TextUtils.isEmpty(versionNum)){
                    switch (time) {
                        case "3s":
                            if(listener!= null) listener.setThree();
                            dismiss();
                            break;
                        case "5s":
                            if (listener != null) listener.setFive();
                            dismiss();
                            break;
                        case "10s":
                            if (listener != null) listener.setTen();
                            dismiss();
                            break;
                    }
                }else{
                    // Passes the row text unchanged, unit suffix included, for example "30s".
                    if (listener != null) listener.setPlayTime(time);
                    dismiss();
                }
            }
        });

    }


    @Override
    public void bindView(View view) {
        ButterKnife.bind(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_pictime;
    }


    public void setOnItemClick(OnItemClick listener){
        this.listener = listener;
    }

    @OnClick({R.id.rl_playTimeDialog})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_playTimeDialog:
                dismiss();
                break;
        }
    }


    public interface OnItemClick{
        void setThree();

        void setFive();

        void setTen();

        void setPlayTime(String time);
    }
}
