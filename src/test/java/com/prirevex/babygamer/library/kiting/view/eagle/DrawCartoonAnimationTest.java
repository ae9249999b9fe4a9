package com.prirevex.babygamer.library.kiting.view.eagle;

import static org.junit.Assert.assertEquals;

import com.prirevex.babygamer.AppTestSupport;
import com.prirevex.babygamer.library.helper.ShapeDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawCartoonAnimationTest {

    @Test
    public void selectionSnapsToItsGroupStartAndSteppingWrapsAtBothEnds() {
        // The container, then three groups of three shapes: group starts 1, 4 and 7; last index 9.
        DrawCartoonAnimation view = new DrawCartoonAnimation(AppTestSupport.app());
        view.layout(0, 0, 300, 300);
        view.setData(ShapeDataHelper.getDataCartoon(ShapeDataHelper.getDataBlxString(new int[]{3, 3, 3}, 300, 300, 0), null));
        view.setDrawVectorStart(1);
        view.setDrawVectorSpace(3);

        view.setSelected(5);
        assertEquals(4, view.getSelectIndex());
        view.setSelected(9);
        assertEquals(7, view.getSelectIndex());
        view.setSelected(1);
        assertEquals(1, view.getSelectIndex());
        view.setSelected(0);
        assertEquals(-1, view.getSelectIndex());

        view.setSelectnext(false); // from the whole picture to the first group
        assertEquals(1, view.getSelectIndex());
        view.setSelectnext(false); // before the first group: the last one
        assertEquals(7, view.getSelectIndex());
        view.setSelectnext(false);
        assertEquals(4, view.getSelectIndex());
        view.setSelectnext(true);
        assertEquals(7, view.getSelectIndex());
        view.setSelectnext(true); // past the last group: the first one
        assertEquals(1, view.getSelectIndex());
        view.onPause();
    }
}
