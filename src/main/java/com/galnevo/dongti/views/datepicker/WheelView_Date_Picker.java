/*
 * Draws a vertical wheel of text rows and lets a drag change which row sits between the two centre
 * lines. onTouchEvent turns finger movement into a pixel offset. It moves selectedIndex by one
 * each time that offset passes half a row and keeps the remainder in offset, which onDraw adds to
 * every row's position. Lifting or cancelling drops the offset and calls the listener only when
 * the index differs from the one at touch down. setItems and setSelectedIndex pull the index back
 * inside the list, and every change calls invalidate to redraw.
 */
package com.galnevo.dongti.views.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. Dragging moves the selection one item per row height; the
 * listener hears the new index when the finger lifts.
 */
public class WheelView_Date_Picker extends View {

    public interface OnSelectedListener {
        void onSelected(int index);
    }

    /**
     * Rows the measured height asks room for; onDraw paints one extra row beyond them on each
     * side.
     */
    private static final int VISIBLE_ITEMS = 5;

    private List<String> items = new ArrayList<String>();
    private int selectedIndex;
    private OnSelectedListener listener;

    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint();
    /**
     * Row height in pixels, set once from 40dp; it is the unit for measuring, drawing and
     * converting drag distance into index steps.
     */
    private int itemHeight;
    private float textSize;
    private float lastY;
    /**
     * Drag distance not yet turned into an index change; after each move it stays within plus or
     * minus half a row.
     */
    private float offset;
    /**
     * Index at ACTION_DOWN, compared at release so an unchanged selection is not reported.
     */
    private int downIndex;

    public WheelView_Date_Picker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 40dp in pixels, truncated; with density 2.0 a row is 80 px.
        itemHeight = (int) (40 * density);
        // Scaled density makes the text follow the user's font size setting as well as screen
        // density.
        textSize = 18 * context.getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
    }

    public void setItems(List<String> items) {
        this.items = items;
        // Keeps the index valid when the new list is shorter: index 7 with 5 items becomes 4, and
        // an empty list gives 0, which onDraw then skips.
        if (selectedIndex >= items.size()) {
            selectedIndex = Math.max(items.size() - 1, 0);
        }
        invalidate();
    }

    public void setSelectedIndex(int index) {
        // Clamps into range: 12 with 10 items gives 9; on an empty list the inner min gives -1 and
        // the outer max lifts it to 0.
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Asks for five rows, 200dp, but resolveSize lets an exact or at-most parent size win.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The two lines sit one row height apart around the centre and frame the selected slot.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        // With integer division 5/2 is 2, so i runs from -3 to 3; the extra row each side is drawn
        // so rows sliding in during a drag appear.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = selectedIndex + i;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            boolean selected = i == 0;
            textPaint.setColor(selected ? Color.BLACK : Color.GRAY);
            textPaint.setTextSize(selected ? textSize : textSize * 0.8f);
            // Row i's centre plus the drag offset, minus half of descent plus ascent; ascent is
            // negative, so this lowers the baseline enough to centre the glyphs vertically on that
            // point.
            float y = centerY + i * itemHeight + offset - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(items.get(index), centerX, y, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                downIndex = selectedIndex;
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down brings earlier items to the centre.
                while (offset > itemHeight / 2f && selectedIndex > 0) {
                    selectedIndex--;
                    offset -= itemHeight;
                }
                // Dragging up past half a row brings later items in: with 80 px rows an offset of
                // -130 moves the index up by one and leaves -90, which passes -40 again, so the
                // index moves once more and -10 is left.
                while (offset < -itemHeight / 2f && selectedIndex < items.size() - 1) {
                    selectedIndex++;
                    offset += itemHeight;
                }
                // At either end the loops stop, so this clamp holds the wheel at half a row past
                // the last item instead of letting it drift.
                offset = Math.max(-itemHeight / 2f, Math.min(offset, itemHeight / 2f));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The wheel snaps to the selected row on release.
                offset = 0;
                invalidate();
                // A drag that ends on the starting index, even after passing others, reports
                // nothing.
                if (selectedIndex != downIndex && listener != null) {
                    listener.onSelected(selectedIndex);
                }
                return true;
        }
        // Other actions, such as extra pointers, go to the default handling.
        return super.onTouchEvent(event);
    }
}
