/*
 * Checks that SwipeDismissDelegate.perform, given a laid-out view and a null argument, dismisses
 * it through a SwipeDismissBehavior by sliding it one full width sideways and fading it to alpha
 * 0, and that it does nothing when the behavior refuses. layOut builds each view in a context that
 * supports RTL. assertDismissedTo pairs a swipe direction with a layout direction and the left
 * edge the view must end at.
 */
package com.google.android.material.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.view.View;

import androidx.core.view.ViewCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeDismissDelegateTest {
    private static final int WIDTH = 300;

    /**
     * Android resolves a view's layout direction to LTR unless the application info carries
     * FLAG_SUPPORTS_RTL, so the wrapper adds that flag. Without it the RTL cases would lay out as
     * LTR and the check on the resolved direction would fail.
     */
    private View layOut(int layoutDirection) {
        Context rtlSupporting = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public ApplicationInfo getApplicationInfo() {
                ApplicationInfo info = new ApplicationInfo(super.getApplicationInfo());
                info.flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
                return info;
            }
        };
        View child = new View(rtlSupporting);
        child.setLayoutDirection(layoutDirection);
        // Laying out at 0 to 300 sets the width that perform shifts by, so a dismissed view ends
        // with its left edge at 300 or -300.
        child.layout(0, 0, WIDTH, 100);
        assertEquals(layoutDirection, ViewCompat.getLayoutDirection(child));
        return child;
    }

    private void assertDismissedTo(int expectedLeft, int direction, int layoutDirection) {
        SwipeDismissBehavior<View> behavior = new SwipeDismissBehavior<>();
        behavior.setSwipeDirection(direction);
        View child = layOut(layoutDirection);

        assertTrue(new SwipeDismissDelegate(behavior).perform(child, null));
        assertEquals(expectedLeft, child.getLeft());
        assertEquals(0f, child.getAlpha(), 0f);
    }

    @Test
    public void performOffsetsLeftOnlyForSwipeTowardStartEdge() {
        int ltr = View.LAYOUT_DIRECTION_LTR;
        int rtl = View.LAYOUT_DIRECTION_RTL;
        // Only a swipe toward a start edge that lies on the left ends at -300: START_TO_END in
        // RTL, where start is the right side, or END_TO_START in LTR. Every other case moves
        // right, ANY included.
        assertDismissedTo(-WIDTH, SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END, rtl);
        assertDismissedTo(-WIDTH, SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START, ltr);
        assertDismissedTo(WIDTH, SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END, ltr);
        assertDismissedTo(WIDTH, SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START, rtl);
        assertDismissedTo(WIDTH, SwipeDismissBehavior.SWIPE_DIRECTION_ANY, ltr);
        assertDismissedTo(WIDTH, SwipeDismissBehavior.SWIPE_DIRECTION_ANY, rtl);
    }

    @Test
    public void performLeavesViewUntouchedWhenBehaviorCannotDismiss() {
        SwipeDismissBehavior<View> behavior = new SwipeDismissBehavior<View>() {
            @Override
            public boolean canSwipeDismissView(View view) {
                return false;
            }
        };
        View child = layOut(View.LAYOUT_DIRECTION_LTR);

        assertFalse(new SwipeDismissDelegate(behavior).perform(child, null));
        assertEquals(0, child.getLeft());
        assertEquals(1f, child.getAlpha(), 0f);
    }
}
