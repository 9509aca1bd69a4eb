/*
 * Checks that MyItemTouchHelper reorders a PictureAdapter's list during a drag and hands the final
 * list to the screen on drop. A real RecyclerView with a 3-column grid is laid out under
 * Robolectric so that a view holder exists for each position. The helper's onMove and clearView
 * are then called directly, as the touch framework would call them. The Screen serves as the
 * Context and also implements the toMove callback, recording the list it receives.
 */
package com.lorralia.immers.Helper;

import android.content.ContextWrapper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorralia.immers.adapter.PictureAdapter;
import com.lorralia.immers.bean.PictureBean.FramePhotoVosBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class MyItemTouchHelperTest {

    /** The screen that gets the new order on drop, as PicManagerActivity does. */
    static class Screen extends ContextWrapper implements MyItemTouchHelper.toMove {
        /**
         * Stays null until clearView reaches toMove.
         */
        List<FramePhotoVosBean> dropped;

        Screen() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void toMove(PictureAdapter adapter, List<FramePhotoVosBean> list) {
            dropped = list;
        }
    }

    /** A dragged item lands at the target and the items between keep their order; the drop hands on that list. */
    @Test
    public void dragMovesOneItemAndDropReportsTheOrder() {
        FramePhotoVosBean[] p = new FramePhotoVosBean[5];
        for (int i = 0; i < p.length; i++) p[i] = new FramePhotoVosBean();
        List<FramePhotoVosBean> list = new ArrayList<>(Arrays.asList(p));
        Screen screen = new Screen();
        PictureAdapter adapter = new PictureAdapter(screen, list, false);
        RecyclerView grid = new RecyclerView(screen);
        grid.setLayoutManager(new GridLayoutManager(screen, 3));
        grid.setAdapter(adapter);
        MyItemTouchHelper helper = new MyItemTouchHelper(screen, list, adapter);

        // Moving position 0 to 3 on [p0,p1,p2,p3,p4] shifts p1 to p3 back one place, giving
        // [p1,p2,p3,p0,p4].
        helper.onMove(grid, holder(grid, 0), holder(grid, 3));
        assertEquals(Arrays.asList(p[1], p[2], p[3], p[0], p[4]), list);
        // Position 4 now holds p4, and moving it to position 1 gives [p1,p4,p2,p3,p0].
        helper.onMove(grid, holder(grid, 4), holder(grid, 1));
        assertEquals(Arrays.asList(p[1], p[4], p[2], p[3], p[0]), list);

        helper.clearView(grid, holder(grid, 1));
        // assertSame checks that the helper hands on the very list it edited.
        assertSame(list, screen.dropped);
    }

    private static RecyclerView.ViewHolder holder(RecyclerView grid, int position) {
        // Laying out again before each lookup rebinds the holders to the list's current order
        // after the previous move. Without a layout pass, findViewHolderForAdapterPosition can
        // return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 2000);
        return grid.findViewHolderForAdapterPosition(position);
    }
}
