/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), a
 * layout around one content view. Dragging down when the content is at its top refreshes; dragging
 * up when it is at its end loads more, once a load-more listener is set. A spinner above or below
 * the content shows the state until finishRefresh / finishLoadmore.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Plain ProgressBar spinners stand in for the library's header and footer views. The content
 * offset is set in one step wherever the library animates it, so refreshing, letting go and
 * finishing jump rather than slide.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int barSize;
    private final int touchSlop;
    private View content;
    private ProgressBar header;
    private ProgressBar footer;
    private OnRefreshListener refreshListener;
    private OnRefreshLoadmoreListener loadmoreListener;
    private int state = IDLE;
    private float downY;
    /** 1 while dragging down, -1 while dragging up, 0 otherwise. */
    private int dragDirection;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barSize = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        header = addBar(Gravity.TOP);
        footer = addBar(Gravity.BOTTOM);
    }

    private ProgressBar addBar(int gravity) {
        ProgressBar bar = new ProgressBar(getContext());
        int padding = barSize / 5;
        bar.setPadding(padding, padding, padding, padding);
        bar.setVisibility(GONE);
        addView(bar, new LayoutParams(barSize, barSize, gravity | Gravity.CENTER_HORIZONTAL));
        return bar;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
    }

    /**
     * Shows the refreshing state now and calls onRefresh after the current message, so a listener
     * set right after this call still gets it. Does nothing unless idle.
     */
    public void autoRefresh() {
        // Nothing tells the caller whether the refresh started, whereas the library's autoRefresh
        // returns a boolean for that.
        if (state != IDLE) {
            return;
        }
        state = REFRESHING;
        show(barSize);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == REFRESHING && refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    public void finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            show(0);
        }
    }

    public void finishLoadmore() {
        if (state == LOADING) {
            state = IDLE;
            show(0);
        }
    }

    @Override
    public void finishRefresh(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, delayed);
    }

    @Override
    public void finishLoadmore(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoadmore();
            }
        }, delayed);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragDirection = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragDirection == 0) {
            startDrag(event.getY() - downY);
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dragDirection == 0) {
                    startDrag(dy);
                }
                if (dragDirection > 0) {
                    show(Math.max(0, dy / 2));
                } else if (dragDirection < 0) {
                    show(Math.min(0, dy / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release(event.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return true;
        }
    }

    private void startDrag(float dy) {
        if (state != IDLE) {
            return;
        }
        if (dy > touchSlop && !canScroll(content, -1)) {
            dragDirection = 1;
        } else if (dy < -touchSlop && loadmoreListener != null && !canScroll(content, 1)) {
            dragDirection = -1;
        }
    }

    /** A drag let go past the spinner's size starts the refresh or the load-more. */
    private void release(boolean up) {
        float offset = content.getTranslationY();
        if (up && dragDirection > 0 && offset >= barSize) {
            state = REFRESHING;
            show(barSize);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else if (up && dragDirection < 0 && -offset >= barSize) {
            state = LOADING;
            show(-barSize);
            loadmoreListener.onLoadmore(this);
        } else if (dragDirection != 0) {
            show(0);
        }
        dragDirection = 0;
    }

    private void show(float offset) {
        content.setTranslationY(offset);
        header.setVisibility(offset > 0 ? VISIBLE : GONE);
        footer.setVisibility(offset < 0 ? VISIBLE : GONE);
    }

    /** Whether the view or one of its shown children can still scroll that way (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
