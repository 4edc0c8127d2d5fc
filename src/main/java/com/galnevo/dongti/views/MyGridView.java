/*
 * A GridView that measures itself at the full height of all its items instead of scrolling, for
 * use inside another scrolling container.
 */
package com.galnevo.dongti.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView  extends GridView {
	
	
	  public MyGridView(Context context, AttributeSet attrs) {
		    super(context, attrs);
		  }

		  public MyGridView(Context context) {
		    super(context);
		  }

		  public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		    super(context, attrs, defStyle);
		  }

		  @Override
		  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		    // 让GridView展开显示全部条目
		    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		    // A spec's top two bits hold the mode, so shifting Integer.MAX_VALUE right by 2 keeps
		    // the size small enough to fit.
		    super.onMeasure(widthMeasureSpec, expandSpec);
		  }
}
