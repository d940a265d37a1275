/*
 * A list view that measures itself tall enough to show every row at once, so it never scrolls
 * internally, unless a positive fixed height has been set.
 */
package jp.co.weltalin.android.yjwidget_sbm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView{
  /**
   * Zero or negative values, including this default, mean the computed height is used.
   */
  private int height = Integer.MIN_VALUE;
  public NoScrollListView(Context context, AttributeSet attrs){
    super(context, attrs);
  }
  
  public void setHeight(int height) {
    this.height = height;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measure with an unspecified height, then size the view to fit every item
    heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // With unspecified height, ListView measures only the first row plus padding and fading edges,
    // so this leaves one row's height, applied to every row.
    int itemHeight = getMeasuredHeight()-(getListPaddingTop()+getListPaddingBottom()+getVerticalFadingEdgeLength()*2);
    // For example, 3 rows of 40, padding 5 and 5, and divider 1 give 120 + 10 + 2 = 132.
    int h = (itemHeight * getCount())
        + getListPaddingTop() + getListPaddingBottom() + getDividerHeight() * Math.max(0, getCount() - 1);
    setMeasuredDimension(getMeasuredWidth(), height > 0 ? height : h);
  }
}
