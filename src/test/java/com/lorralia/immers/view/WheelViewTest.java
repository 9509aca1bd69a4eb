package com.lorralia.immers.view;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    /**
     * select() in code reports nothing; a drag selects the nearest item (not past the last) and reports it; a tap
     * without a drag is a click and selects nothing.
     */
    @Test
    public void onlyADragSelectsAndReports() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        WheelView wheel = new WheelView(parent.getContext(), null);
        parent.addView(wheel);
        wheel.layout(0, 0, 100, 300); // three rows of 100
        List<Integer> reported = new ArrayList<>();
        boolean[] clicked = {false};
        wheel.lists(Arrays.asList("5s", "10s", "15s", "30s", "60s")).select(1).build();
        wheel.listener(reported::add);
        wheel.setOnClickListener(v -> clicked[0] = true);
        wheel.select(2);
        assertTrue(reported.isEmpty());

        drag(wheel, -180); // 1.8 rows up from 2
        assertEquals(Arrays.asList(4), reported);
        drag(wheel, 120); // 1.2 rows down from 4
        drag(wheel, -1000); // far past the end
        assertEquals(Arrays.asList(4, 3, 4), reported);

        drag(wheel, 0);
        assertTrue(clicked[0]);
        assertEquals(3, reported.size());
    }

    private static void drag(WheelView wheel, float dy) {
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 150, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 150 + dy / 2, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 150 + dy, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 150 + dy, 0));
    }
}
