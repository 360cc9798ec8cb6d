/*
 * ViewPager whose scrollTo moves content only after setScrollEnabled(true). The flag starts false,
 * so scroll offsets are ignored until it is enabled.
 */
package com.ef.newlead.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class DeactivatedViewPager extends ViewPager {

  private boolean scrollEnabled;

  public DeactivatedViewPager(Context context) {
    super(context);
  }

  public DeactivatedViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DeactivatedViewPager setScrollEnabled(boolean scrollEnabled) {
    this.scrollEnabled = scrollEnabled;
    return this;
  }

  /**
   * A dropped call leaves the current scroll position unchanged.
   */
  @Override public void scrollTo(int x, int y) {
    if (scrollEnabled) super.scrollTo(x, y);
  }
}
