/*
 * Accessibility command that dismisses a swipe-dismissable view without a gesture: if the behavior
 * allows it, the view is shifted by its full width and made transparent. The direction of the
 * shift follows the behavior's swipe direction and the view's layout direction.
 */
package com.google.android.material.behavior;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * Dismisses a view handled by a SwipeDismissBehavior.
 */
public final class SwipeDismissDelegate implements AccessibilityViewCommand {
  public final SwipeDismissBehavior swipeBehavior;

  public SwipeDismissDelegate(SwipeDismissBehavior swipeBehavior) {
    this.swipeBehavior = swipeBehavior;
  }

  @Override
  public boolean perform(View child, CommandArguments arguments) {
    if (swipeBehavior.canSwipeDismissView(child)) {
      int animationSign = getAnimationSign(child);
      // Example: a 300 px wide view on a left swipe moves by -300 px, fully off its start edge.
      ViewCompat.offsetLeftAndRight(child, animationSign * child.getWidth());

      child.setAlpha(0.f);

      return true;
    }
    return false;
  }

  private int getAnimationSign(View child) {
    final boolean isRtl = ViewCompat.getLayoutDirection(child) == ViewCompat.LAYOUT_DIRECTION_RTL;

    int swipeDirection = swipeBehavior.swipeDirection;
    // Start-to-end in RTL and end-to-start in LTR both move left; every other direction value
    // gives +1.
    final boolean leftSwipe =
        (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && isRtl)
            || (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !isRtl);

    // Offset the view to the left for a left swipe, to the right otherwise.
    if (leftSwipe) {
      return -1;
    } else {
      return 1;
    }
  }
}
