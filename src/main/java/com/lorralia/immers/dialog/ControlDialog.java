/*
 * Shows a playback control panel. Taps on volume, previous, next, play, stop and close go to an
 * OnItemClick listener. The play-order and list/alarm mode buttons notify the listener and update
 * their own icons, and a wheel of interval choices reports a delay in milliseconds. When a
 * listener is set, all these taps share one 500 ms throttle stamp, and a pressed step button gets
 * a highlight that a Handler clears 100 ms later. Callers set the listener with setOnItemClick,
 * then push player state back with setPlayIcon, setPlayModel, setPlayType and setPlayTime.
 */
package com.lorralia.immers.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralia.immers.R;
import com.lorralia.immers.tool.GlideUtils;
import com.lorralia.immers.view.WheelView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 功能：控制弹窗
 */
public class ControlDialog extends BaseDialogBuild {

    /**
     * Containers behind the four step buttons; onClick gives one a focus background and the
     * handler below removes it again.
     */
    @BindView(R.id.rl_volumeUp)
    RelativeLayout rl_volumeUp;
    @BindView(R.id.rl_volumeDown)
    RelativeLayout rl_volumeDown;
    @BindView(R.id.rl_next)
    RelativeLayout rl_next;
    @BindView(R.id.rl_previous)
    RelativeLayout rl_previous;
    @BindView(R.id.ll_control_bottom)
    LinearLayout ll_control_bottom;

    /**
     * Dialog background, loaded with only its top corners rounded in the single-argument
     * constructor.
     */
    @BindView(R.id.bg_control)
    ImageView bg_control;
    @BindView(R.id.iv_play)
    ImageView iv_play;

    @BindView(R.id.bt_volumeUp)
    Button bt_volumeUp;
    @BindView(R.id.bt_volumeDown)
    Button bt_volumeDown;
    @BindView(R.id.bt_next)
    Button bt_next;
    @BindView(R.id.bt_previous)
    Button bt_previous;
    @BindView(R.id.rl_control_center)
    RelativeLayout rl_control_center;
    @BindView(R.id.iv_playSort)
    ImageView iv_playSort;

    @BindView(R.id.iv_list_mode)
    ImageView iv_list_mode;
    @BindView(R.id.iv_clock_mode)
    ImageView iv_clock_mode;

    /**
     * Interval wheel bound to id pickView; it is filled with mList and drives timePosition.
     */
    @BindView(R.id.pickView)
    WheelView pickerView;

    /**
     * Text shown only in alarm mode; setPlayType hides it in list mode.
     */
    @BindView(R.id.tv_clock_mode)
    TextView tv_clock_mode;

    /**
     * Index into mList, kept between 0 and 5, turned into milliseconds by setTime and set back
     * from milliseconds by setPlayTime.
     */
    int timePosition;

    /**
     * Starts at 1 and is advanced 1, 2, 3, then back to 1 by the play-order button.
     */
    private int playModel = 1;//1 列表循环，2 随机循环，3 单曲循环
    /**
     * Sent to the listener as a string, and compared with equals in setPlayType.
     */
    private String playType = "1";//1 列表模式，2 闹钟模式

    /**
     * Wheel labels; their order must match the index-to-milliseconds mapping in setTime and
     * setPlayTime, or the reported delay will differ from the label shown.
     */
    List<String> mList = new ArrayList<>();

    /**
     * Set through setOnItemClick; onClick skips forwarding while it is null.
     */
    private OnItemClick listener;

    /**
     * Uses bg_control and pickerView right after super returns, so both must already be bound by
     * then.
     */
    public ControlDialog(Context context) {
        super(context);
        this.context = context;

        GlideUtils.loadRoundCircleImage(context, R.mipmap.bg_grey, bg_control, 200, RoundedCornersTransformation.CornerType.TOP, 20);

        mList.add("3s");
        mList.add("5s");
        mList.add("10s");
        mList.add("15s");
        mList.add("30s");
        mList.add("60s");

        // The wheel gets its six labels before any selection or listener is attached.
        pickerView.lists(mList).build();
        // Choosing an entry on the wheel stores its index and reports the matching delay at once.
        pickerView.listener(new WheelView.OnWheelViewItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                timePosition = position;
                setTime();
            }
        });
        // A tap on the wheel steps to the next interval and wraps: from index 5 timePosition
        // becomes 6, and 6 % 6 gives 0, so 60s goes back to 3s.
        pickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timePosition++;
                if (timePosition > 5) {
                    timePosition = timePosition % 6;
                }
                pickerView.select(timePosition);
                setTime();
            }
        });
    }

    /**
     * Only stores the context; neither the background nor the wheel labels are set up by this
     * constructor.
     */
    public ControlDialog(Context context, int width) {
        super(context, width);
        this.context = context;
    }

    /**
     * Used in onClick to fetch the vibrator service.
     */
    private Context context;

    /**
     * Maps timePosition to milliseconds and sends it, e.g. index 2 sends 10000; an index outside 0
     * to 5 sends nothing. A listener must be set first, as it is called directly here.
     */
    private void setTime() {
        switch (timePosition) {
            case 0:
                listener.setTime(3000);
                break;
            case 1:
                listener.setTime(5000);
                break;
            case 2:
                listener.setTime(10000);
                break;
            case 3:
                listener.setTime(15000);
                break;
            case 4:
                listener.setTime(30000);
                break;
            case 5:
                listener.setTime(60000);
                break;
        }
    }

    /**
     * Time of the last listener-bound tap, shared by all buttons; it starts at 0, so the first tap
     * always passes the 500 ms check.
     */
    long onClickTime;

    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    /**
     * Each listener-bound tap is forwarded only if more than 500 ms have passed since the last
     * stamped tap. The local effects (vibration, highlight, icons, dismiss) happen either way.
     */
    @OnClick({R.id.bt_control_close, R.id.bt_previous, R.id.bt_next,
            R.id.bt_volumeUp, R.id.bt_volumeDown, R.id.iv_play, R.id.iv_playSort,
            R.id.iv_list_mode, R.id.iv_clock_mode,R.id.iv_stop,R.id.rl_controlDialog})
    public void onClick(View view) {
        // Fetched on every tap; only the volume, step and play cases use it.
        Vibrator vibrator = (Vibrator) context.getSystemService(
                Context.VIBRATOR_SERVICE);
        switch (view.getId()) {
            case R.id.bt_control_close:
                if(null != listener){
                    // Close is forwarded only after the throttle gap, but the dialog is dismissed
                    // in every case.
                    if((System.currentTimeMillis() - onClickTime)>500){
                        listener.setClose();
                    }
                    // The stamp is renewed even when the call was suppressed, so quick taps keep
                    // blocking each other: taps at 0, 400 and 800 ms forward only the first.
                    onClickTime = System.currentTimeMillis();
                }
                dismiss();
                break;
            case R.id.iv_stop:
                if(null != listener){
                    if((System.currentTimeMillis() - onClickTime)>500){
                        listener.setStop();//发送停止
                    }
                    onClickTime = System.currentTimeMillis();
                }
                break;
            // A tap on the dialog's root area closes it without telling the listener and without
            // touching the throttle stamp.
            case R.id.rl_controlDialog:
                dismiss();
                break;
            case R.id.bt_volumeUp:
                if (null != listener) {
                    if((System.currentTimeMillis() - onClickTime)>500){
                        listener.setVolumeUp();
                    }
                    onClickTime = System.currentTimeMillis();
                }
                vibrator.vibrate(50);//震动时间50毫秒
                // Highlights the pressed container; message 0 asks the handler to clear it 100 ms
                // later.
                rl_volumeUp.setBackgroundResource(R.mipmap.icon_focus);
                handler.sendEmptyMessageDelayed(0, 100);

                break;
            case R.id.bt_volumeDown:
                if (null != listener) {
                    if((System.currentTimeMillis() - onClickTime)>500){
                        listener.setVolumeDown();
                    }
                    onClickTime = System.currentTimeMillis();
                }
                vibrator.vibrate(50);
                rl_volumeDown.setBackgroundResource(R.mipmap.icon_focus);
                handler.sendEmptyMessageDelayed(1, 100);
                break;
            case R.id.bt_next:
                if (null != listener) {
                    if((System.currentTimeMillis() - onClickTime)>500){
                        listener.setNext();
                    }
                    onClickTime = System.currentTimeMillis();
                }
                vibrator.vibrate(50);
                rl_next.setBackgroundResource(R.mipmap.icon_focus);
                // Message 3 clears rl_next and message 2 clears rl_previous, matching the
                // handler's cases.
                handler.sendEmptyMessageDelayed(3, 100);
                break;
            case R.id.bt_previous:
                if (null != listener) {
                    if((System.currentTimeMillis() - onClickTime)>500){
                        listener.setPrevious();
                    }
                    onClickTime = System.currentTimeMillis();
                }
                vibrator.vibrate(50);
                rl_previous.setBackgroundResource(R.mipmap.icon_focus);
                handler.sendEmptyMessageDelayed(2, 100);
                break;
            case R.id.iv_play:
                if (null != listener) {
                    if((System.currentTimeMillis() - onClickTime)>500){
                        listener.setPlay();
                    }
                    onClickTime = System.currentTimeMillis();
                }
                vibrator.vibrate(50);//震动时间50毫秒
                break;
            case R.id.iv_playSort:
                // Steps the order and wraps: from 3, playModel becomes 4 and 4 % 3 gives 1.
                playModel++;
                if (playModel > 3) {
                    playModel = playModel % 3;
                }
                if (null != listener) {
                    if((System.currentTimeMillis() - onClickTime)>500){
                        listener.setModel(playModel);
                    }
                    onClickTime = System.currentTimeMillis();
                }
                // The icon follows the new order even when the throttle held back the listener
                // call.
                setPlayModel(playModel);
                break;
            case R.id.iv_list_mode:
                // The mode buttons set a fixed value rather than toggle, so tapping the active
                // mode sends the same type again.
                playType = "1";
                if (null != listener) {
                    if((System.currentTimeMillis() - onClickTime)>500){
                        listener.setType(playType);
                    }
                    onClickTime = System.currentTimeMillis();
                }
                setPlayType(playType);
                break;
            case R.id.iv_clock_mode:
                playType = "2";
                if (null != listener) {
                    if((System.currentTimeMillis() - onClickTime)>500){
                        listener.setType(playType);
                    }
                    onClickTime = System.currentTimeMillis();
                }
                setPlayType(playType);
                break;
        }
    }

    /**
     * Clears the focus background set in onClick, by message code: 0 volume up, 1 volume down, 2
     * previous, 3 next. It runs on the looper of the thread that builds the dialog. Returning
     * false lets the Handler's own handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    rl_volumeUp.setBackgroundResource(0);
                    break;
                case 1:
                    rl_volumeDown.setBackgroundResource(0);
                    break;
                case 2:
                    rl_previous.setBackgroundResource(0);
                    break;
                case 3:
                    rl_next.setBackgroundResource(0);
                    break;
            }
            return false;
        }
    });

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_control;
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(view);
    }

    /**
     * 状态 0 或 4 显示播放图标，其余显示停止图标
     */
    public void setPlayIcon(int state) {
        switch (state) {
            case 0:
            case 4:
                iv_play.setImageResource(R.mipmap.icon_play);
                break;
            default:
                iv_play.setImageResource(R.mipmap.icon_stop);
        }
    }

    /**
     * 1 列表循环，2 随机循环，3 单曲循环
     */
    public void setPlayModel(int model) {
        // The value is stored even outside 1 to 3, in which case the icon stays as it was; the
        // next play-order tap counts on from whatever was stored.
        playModel = model;
        if (playModel == 1) {
            iv_playSort.setImageResource(R.mipmap.icon_order);
        } else if (playModel == 2) {
            iv_playSort.setImageResource(R.mipmap.icon_random);
        } else if (playModel == 3) {
            iv_playSort.setImageResource(R.mipmap.icon_single);
        }
    }

    /**
     * 1 列表模式，2 闹钟模式
     */
    public void setPlayType(String type) {
        // type must not be null, as equals is called on it; strings other than "1" and "2" are
        // stored but change nothing on screen.
        playType = type;
        if (playType.equals("1")) {
            iv_list_mode.setImageResource(R.mipmap.icon_list_mode_focus);
            iv_clock_mode.setImageResource(R.mipmap.icon_clock_mode_defaults);
            iv_list_mode.setBackgroundResource(R.mipmap.bg_change_mode);
            iv_clock_mode.setBackgroundResource(0);
            // List mode shows the playback controls and hides the alarm text; alarm mode below
            // does the reverse and swaps the focus images.
            rl_control_center.setVisibility(View.VISIBLE);
            ll_control_bottom.setVisibility(View.VISIBLE);
            tv_clock_mode.setVisibility(View.GONE);
        } else if (playType.equals("2")) {
            iv_list_mode.setImageResource(R.mipmap.icon_list_mode_defaults);
            iv_clock_mode.setImageResource(R.mipmap.icon_clock_mode_focus);
            iv_list_mode.setBackgroundResource(0);
            iv_clock_mode.setBackgroundResource(R.mipmap.bg_change_mode);
            rl_control_center.setVisibility(View.GONE);
            ll_control_bottom.setVisibility(View.GONE);
            tv_clock_mode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows an interval given in milliseconds on the wheel without calling the listener; a value
     * that is not one of the six, such as 20000, keeps the previous index.
     */
    public void setPlayTime(int time) {
        switch (time) {
            case 3000:
                timePosition = 0;
                break;
            case 5000:
                timePosition = 1;
                break;
            case 10000:
                timePosition = 2;
                break;
            case 15000:
                timePosition = 3;
                break;
            case 30000:
                timePosition = 4;
                break;
            case 60000:
                timePosition = 5;
                break;
        }
        // Passes the labels again together with the selection, so the wheel is filled even if the
        // constructor did not fill it.
        pickerView.lists(mList).select(timePosition).build();
    }


    /**
     * Callbacks sent by the dialog: setTime gets 3000 to 60000 ms, setModel gets 1 to 3, and
     * setType gets "1" or "2".
     */
    public interface OnItemClick {
        void setVolumeUp();

        void setVolumeDown();

        void setNext();

        void setPrevious();

        void setPlay();

        void setModel(int model);

        void setType(String type);

        void setTime(int time);

        void setClose();

        void setStop();
    }
}
