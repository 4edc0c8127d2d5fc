/*
 * An image view whose height follows its width by a ratio read from XML. When the width is exact
 * and the ratio is positive, the height is set to width / ratio, rounded.
 */
package com.galnevo.dongti.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.galnevo.dongti.R;

public class LoweImageView extends AppCompatImageView {



	private float ratio;

	/**
	 * The shorter constructors chain into the three-argument one, so the ratio is read exactly
	 * once whichever constructor is used.
	 */
	public LoweImageView(Context context) {
		this(context,null);
	}



	public LoweImageView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}



	public LoweImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs);
	}



	// 读取自定义的宽高比例
	private void initAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoweImageView);
		// A value of 0 means no ratio, and onMeasure then leaves the height spec alone.
		ratio = a.getFloat(R.styleable.LoweImageView_ratio, 0.0f);
		a.recycle();
	}



	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		if (widthMode == MeasureSpec.EXACTLY && ratio>0) {
			// Adding 0.5 before truncating rounds the result: width 300 and ratio 1.6 give 187.5 +
			// 0.5, which truncates to 188.
			int height = (int) ((widthSize / ratio) + 0.5f);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


}
