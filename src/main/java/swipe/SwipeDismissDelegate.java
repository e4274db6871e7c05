package swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import j0.m0_2;

import k0.o_2;

/**
 * Dismisses a view handled by a SwipeDismissBehavior.
 */
public final class SwipeDismissDelegate implements o_2 {
  public final SwipeDismissBehavior swipeBehavior;

  public SwipeDismissDelegate(SwipeDismissBehavior swipeBehavior) {
    this.swipeBehavior = swipeBehavior;
  }

  @Override
  public boolean a(View child) {
    if (swipeBehavior.s(child)) {
      int animationSign = getAnimationSign(child);
      // The offset is one full width, e.g. width 300 gives -300 for a left swipe and 300
      // otherwise.
      m0_2.l(child, animationSign * child.getWidth());

      child.setAlpha(0.f);

      swipeBehavior.getClass();
      return true;
    }
    return false;
  }

  private int getAnimationSign(View child) {
    final boolean isRtl = m0_2.e_2.d(child) == 1;

    int swipeDirection = swipeBehavior.d;
    // Value 0 under RTL or 1 under LTR counts as left; any other value gives a right offset.
    final boolean leftSwipe =
        (swipeDirection == 0 && isRtl) || (swipeDirection == 1 && !isRtl);

    // Offset the view to the left for a left swipe, to the right otherwise.
    if (leftSwipe) {
      return -1;
    } else {
      return 1;
    }
  }
}
