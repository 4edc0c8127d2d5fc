/*
 * A ListView that measures itself at the full height of all its rows, for use inside another
 * scrolling container. Every constructor also marks it not clickable and not focusable.
 */
package com.galnevo.dongti.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView extends ListView{

	
	public MyListView(Context context) {
        super(context);
        this.setClickable(false);
        this.setFocusable(false);
    }
	public MyListView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.setClickable(false);
        this.setFocusable(false);
    }
	
	 public MyListView(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	        this.setClickable(false);
	        this.setFocusable(false);
	    }
	 
	 @Override
	  public boolean onInterceptTouchEvent(MotionEvent event) {
	  
	        return super.onInterceptTouchEvent(event);
	    }
	 
	
		  @Override
		  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		    // 让ListView展开显示全部条目
		    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		    // The incoming height spec is discarded entirely, so a fixed height set in layout has
		    // no effect.
		    heightMeasureSpec = expandSpec;
		    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		  }

}
