/*
 * A RecyclerView layout manager whose shown code holds fields for item size, offsets, scroll
 * animation and velocity tracking, declares a four-value direction enum and a position-change
 * callback, and gives each child wrap-content size by default.
 */
package com.lorralia.immers.manager;

import android.animation.ObjectAnimator;
import android.view.VelocityTracker;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;

public class StackCardLayoutManager extends RecyclerView.LayoutManager {


    public enum StackDirection{
        LEFT, RIGHT, TOP, BOTTOM;

        private StackDirection() {
        }
    }



    //每个item的宽度
    private int mItemWidth = 0;
    //每个item的高度
    private int mItemHeight = 0;
    //记录总体的偏移量
    private int mTotalOffset = 0;
    //初始偏移量
    private int initialOffset = 0;

    //ObjectAnimator滚动item的动画
    private ObjectAnimator animator = null;
    //ObjectAnimator滚动的目标值
    private int animateValue = 0;
    //记录上一个动画目标值
    private int lastAnimateValue = 0;
    //动画持续时间
    private int duration = 300;

    //recyclerView实例
    private RecyclerView mRecyclerView = null;
    //recyclerView的Recycler实例
    private RecyclerView.Recycler mRecycler = null;

    //是否是第一次布局
    private boolean initialFlag = false;
    //是否停止自动播放滚动标志位
    private boolean stopAutoCycleFlag = false;
    //惯性停止的最小速度
    private int mMinVelocity = 0;
    //速度追踪器
    private VelocityTracker mVelocityTracker = VelocityTracker.obtain();
    //追踪的手指id
    private int pointerId = 0;
    //反射获取RecyclerView的setScrollState()方法
    private Method sSetScrollState = null;
    private int mPendingScrollPosition = -1;


    //监听获取被选中的item的pos
    private OnPositionChangeListener mOnPositionChangeListener = null;

    /**
     * RecyclerView calls this when a child view has no RecyclerView layout params of its own, so
     * such children are measured to their content in both width and height.
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        //明确指定子view的的宽高为wrap类型
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }
    /*
     * 监听被选中的item的position接口
     * */
    public interface OnPositionChangeListener {
        /**
         * Implementers receive one int position; the manager holds at most one listener, in
         * mOnPositionChangeListener.
         */
        void onPositionChange(int position);
    }


}
