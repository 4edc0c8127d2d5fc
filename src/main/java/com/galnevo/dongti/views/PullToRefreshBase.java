/*
 * Wraps a subclass-supplied view in a vertical LinearLayout, with a loading header above it and/or
 * a footer below it hidden by negative padding. Vertical drags at the content's edges become
 * pull-to-refresh gestures. onInterceptTouchEvent decides when a drag starts and which end it
 * pulls. onTouchEvent then follows the finger, scrolling this layout by half the travel through
 * updateHeaderScroll, which flips state between reset and release-to-refresh at the header height.
 * On release past that height the matching listener fires, and the view stays parked at the header
 * height until onRefreshComplete animates it back to 0 through SmoothScrollRunnable.
 */
package com.galnevo.dongti.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.galnevo.dongti.R;
import com.galnevo.dongti.inmages.BaseLoadingLayout;
import com.galnevo.dongti.inmages.LoadingLayout;
import com.galnevo.dongti.inmages.SpecialTopLoadingLayout;
import com.galnevo.dongti.inmages.SpecialTopNoPicUpAndDown;

/**
 * Subclasses supply the content view and report, through isReadyForPullStart and
 * isReadyForPullEnd, when it sits at its top or bottom edge. A drag can only start at an edge that
 * reports true.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {


    /**
     * 刷新完成
     */
    protected static final int STATE_REFRESH_RESET = 0;
    /**
     * 下拉超过头部高度,松开即刷新
     */
    protected static final int STATE_DOWN_PULL_REFRESH = 1;
    /**
     * 松开后正在加载
     */
    protected static final int STATE_DOWN_RELEASE_REFRESH = 2;
    /**
     * 通过setRefreshing设置的正在加载
     */
    protected static final int STATE_REFRESHING = 3;


    /**
     * 上拉超过尾部高度,松开即加载
     */
    protected static final int STATE_UP_PULL_REFRESH = 4;


    /**
     * 只有下拉刷新
     */
    protected static final int MODE_PULL_FROM_START = 1;
    /**
     * 只有上拉加载
     */
    protected static final int MODE_PULL_FROM_END = 2;
    /**
     * 下拉刷新和上拉加载
     */
    protected static final int MODE_BOTH = 3;


    /**
     * Set once in init from createRefreshableView and placed between the header and footer. Both
     * getters return this same instance.
     */
    T refreshableView;// 内置View

    /**
     * While dragging past the header height, RESET becomes DOWN_PULL or UP_PULL. A release that
     * triggers a refresh sets DOWN_RELEASE, and setRefreshing sets REFRESHING. Once a refresh is
     * active, only onRefreshComplete returns it to RESET.
     */
    private int state = STATE_REFRESH_RESET;// 当前View状态
    /**
     * When true, the default, both touch handlers consume every event while isRefreshing() is
     * true, so the content view can't scroll until onRefreshComplete.
     */
    private boolean disableScrollingWhileRefreshing = true;
    /**
     * When false, both touch handlers return false at once, so touches reach the content view
     * unchanged and no pull can start.
     */
    private boolean pullToRefreshEnabled = true;

    // 刷新中的高度
    private int headerHeight;
    /**
     * Divides finger travel, so a 240px drag scrolls the layout 120px.
     */
    static final float FRICTION = 2.0f;


    // 头部和尾部layout
    private BaseLoadingLayout headerLayout, footerLayout;

    /**
     * The animation in flight, if any. smoothScrollTo stops it before starting another, so two
     * runnables don't scroll at the same time.
     */
    private PullToRefreshBase<T>.SmoothScrollRunnable smoothScrollRunnable;


    /** 动画时长 */
    private static final int ANIMATION_DURATION_MS = 190;
    /**
     * Integer division gives 16 ms between frames.
     */
    private static final int ANIMATION_FPS = 1000 / 60;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds this view.
     */
    private final Handler handler = new Handler();

    /**
     * The fallback for either direction whose own listener below is null.
     */
    private OnRefreshListener onRefreshListener;
    private OnRefreshListener onDownPullRefreshListener;
    private OnRefreshListener onUpPullRefreshListener;
    // 是否正在拖动
    private boolean isBeingDragged = false;

    /**
     * 构造
     *
     * @param context 上下文
     */
    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);

    }


    /**
     * 构造
     *
     * @param context 上下文
     * @param attrs   XML标签
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);

    }


    /**
     * 获取适配器
     *
     * @return 适配器
     */
    public final T getAdapterView() {
        return refreshableView;
    }

    /**
     * 获取View
     *
     * @return View
     */
    public final T getRefreshableView() {
        return refreshableView;
    }


    /**
     * 获取当前是否处于刷新或者加载过程
     *
     * @return
     */
    public final boolean isRefreshing() {
        // DOWN_RELEASE_REFRESH is set for any refresh started by a release or by
        // setRefreshingInternal, in either direction. STATE_REFRESHING is set only by
        // setRefreshing. Both count as refreshing.
        return state == STATE_DOWN_RELEASE_REFRESH || state == STATE_REFRESHING;
    }


    /**
     * 设置正在刷新时是否禁止滚动。
     *
     * @param disableScrollingWhileRefreshing 是否禁止滚动
     */
    public final void setDisableScrollingWhileRefreshing(boolean disableScrollingWhileRefreshing) {
        this.disableScrollingWhileRefreshing = disableScrollingWhileRefreshing;
    }


    public final void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * 设置下拉的监听
     *
     * @param downPullRefreshListener
     */
    public void setOnDownPullRefreshListener(OnRefreshListener downPullRefreshListener) {
        this.onDownPullRefreshListener = downPullRefreshListener;
    }

    /**
     * 设置上拉的监听
     *
     * @param onUpPullRefreshListener
     */
    public final void setOnUpPullRefreshListener(OnRefreshListener onUpPullRefreshListener) {
        this.onUpPullRefreshListener = onUpPullRefreshListener;
    }

    public final void setPullToRefreshEnabled(boolean pullToRefreshEnabled) {
        this.pullToRefreshEnabled = pullToRefreshEnabled;
    }

    /**
     * Either layout may be null depending on mode, so this and the next two setters skip the
     * missing one and apply the label to whichever ends exist.
     */
    public void setReleaseLabel(String releaseLabel) {
        // Set Release Label for Header and Footer
        if (null != headerLayout) {
            headerLayout.setReleaseLabel(releaseLabel);
        }
        if (null != footerLayout) {
            footerLayout.setReleaseLabel(releaseLabel);
        }

    }

    public void setPullLabel(String pullLabel) {
        // Set Pull Label for Header and Footer
        if (null != headerLayout) {
            headerLayout.setPullLabel(pullLabel);
        }
        if (null != footerLayout) {
            footerLayout.setPullLabel(pullLabel);
        }

    }

    public void setRefreshingLabel(String refreshingLabel) {
        // Set Refreshing Label for Header and Footer
        if (null != headerLayout) {
            headerLayout.setRefreshingLabel(refreshingLabel);
        }
        if (null != footerLayout) {
            footerLayout.setRefreshingLabel(refreshingLabel);
        }

    }

    /**
     * 设置刷新状态
     *
     * @param doScroll 正在刷新时是否滚动
     */
    public final void setRefreshing(boolean doScroll) {
        // setRefreshingInternal sets DOWN_RELEASE_REFRESH, and the next line overrides it with
        // STATE_REFRESHING. No listener is called, so the caller starts its own load and later
        // calls onRefreshComplete.
        if (!isRefreshing()) {
            setRefreshingInternal(doScroll);
            state = STATE_REFRESHING;// 设置为正在加载状态
        }
    }

    /**
     * 刷新完成: 回到初始状态并收起头部
     */
    public final void onRefreshComplete() {
        // Runs for any non-reset state, including a pull state. It restores both labels to the
        // pull text before scrolling home.
        if (state != STATE_REFRESH_RESET) {
            state = STATE_REFRESH_RESET;
            if (null != headerLayout) {
                headerLayout.pullToRefresh();
            }
            if (null != footerLayout) {
                footerLayout.pullToRefresh();
            }
            smoothScrollTo(0);
        }
    }

    /**
     * 触摸事件
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!pullToRefreshEnabled)
            return (false);// 下拉和上拉加载没有开启
        if (isRefreshing() && disableScrollingWhileRefreshing)// 正在刷新数据同时又不可以滑动
            return (true);// 消费事件,不再往下传递
        // 边缘触摸不立即处理
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return (false);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 表示向上或者向下滑动
                if (isBeingDragged) {
                    // 存储当前Y位置 并 更新可滚动的View
                    lastMotionY = event.getY();
                    // Scroll is measured from initialMotionY, the DOWN point, to this lastMotionY.
                    // The whole travel since the finger went down counts, not just the step since
                    // the last event.
                    this.updateHeaderScroll();
                    return (true);
                }
                break;

            case MotionEvent.ACTION_DOWN:// 手指按下
                // Returning true on DOWN keeps later events of the gesture coming to this view,
                // but only when the content is at an edge that can be pulled.
                if (isReadyForPull()) {
                    // 存储Y的位置
                    lastMotionY = initialMotionY = event.getY();
                    return (true);// 标记为true, 表示不往下一层传递
                }
                break;
            case MotionEvent.ACTION_CANCEL:// 事件被上层拦截,也会走到该state
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {// 正在拖动
                    isBeingDragged = false;
                    // 为下拉状态,且设置了监听
                    if (state == STATE_DOWN_PULL_REFRESH && (onDownPullRefreshListener != null || onRefreshListener != null)) {
                        // Listeners are checked at release: the one for this direction, else the one
                        // from setOnRefreshListener. If neither is set, the pull just scrolls back
                        // to 0, even past the threshold.
                        setRefreshingInternal(true);// 开始刷新页面,显示刷新头
                        (onDownPullRefreshListener != null ? onDownPullRefreshListener : onRefreshListener).onRefresh();// 回调外部实现的接口
                        return (true);
                    } else if (state == STATE_UP_PULL_REFRESH && (onUpPullRefreshListener != null || onRefreshListener != null)) {
                        setRefreshingInternal(true);
                        (onUpPullRefreshListener != null ? onUpPullRefreshListener : onRefreshListener).onRefresh();
                        return (true);
                    }
                    // 滚回原位
                    smoothScrollTo(0);
                    // Consumed either way, so the content never sees the UP of a drag this view
                    // owned.
                    return (true);// 此时自己消化掉不往下传递
                }
                break;
        }
        return (false);
    }
    private float initialMotionY;// Y初始值
    /**
     * Only used to compare horizontal travel against vertical travel when deciding whether a drag
     * starts.
     */
    private float initialMotionX;// X初始值
    private float lastMotionY;// Y之前值
    /**
     * Set in init from ViewConfiguration. A MOVE must exceed it vertically before a drag starts.
     */
    private int touchSlop;// 判定为拖动的最小距离
    /**
     * Returns the drag flag, so once a MOVE sets it, every later event of the gesture is taken
     * from the child and handled by onTouchEvent.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pullToRefreshEnabled)// 没有开启页面刷新,就直接返回false.对事件不进行任何拦截
            return (false);
        // 正在刷新数据同时又不可以滑动
        if (isRefreshing() && disableScrollingWhileRefreshing)
            return (true);// 返回true,拦截该事件
        // 此时走到这一步说明开启了刷新,且事件可以滑动
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {// 事件结束或者抬起
            isBeingDragged = false;
            return (false);// 不进行拦截
        }
        // 拦截过程中,如果drag的状态为true,那么直接把该事件拦截
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged)
            return (true);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPull()) {
                    final float y = event.getY();
                    // lastMotionY is only written at DOWN or when a drag starts, so before a drag
                    // this diff is the total movement since DOWN. For example, DOWN at y=200 and
                    // MOVE at y=215 give a diff of 15.
                    final float diff = y - lastMotionY;// 之前值和现在值
                    final float absDiff = Math.abs(diff);
                    final float xAbsDiff = Math.abs(event.getX() - initialMotionX);
                    // Vertical travel must exceed both touchSlop and horizontal travel. Moving
                    // 15px down and 5px sideways starts a pull if 15 exceeds touchSlop; a mostly
                    // sideways swipe does not.
                    if (absDiff > touchSlop && absDiff > xAbsDiff) {// x和Y的移动值绝对值
                        // A positive diff, from the finger moving down, pulls from the start. The
                        // 1e-4f bounds only split the sign, since absDiff already exceeds
                        // touchSlop.
                        if ((this.mode == MODE_BOTH || this.mode == MODE_PULL_FROM_START) && diff >= 1e-4f && isReadyForPullStart()) {
                            // 下拉模式
                            lastMotionY = y;// 赋值
                            isBeingDragged = true;// 赋值 true, 进行拦截
                            // In the two-end mode, the direction of this first drag fixes
                            // currentMode. updateHeaderScroll and setRefreshingInternal read that
                            // value for the rest of the gesture.
                            if (this.mode == MODE_BOTH) {
                                currentMode = MODE_PULL_FROM_START;
                            }
                        } else if ((this.mode == MODE_BOTH || this.mode == MODE_PULL_FROM_END) && diff <= 1e-4f && isReadyForPullEnd()) {
                            // 上拉模式
                            lastMotionY = y;
                            isBeingDragged = true;
                            if (this.mode == MODE_BOTH) {
                                currentMode = MODE_PULL_FROM_END;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:// 还是返回false, 不进行拦截
                // DOWN is never intercepted. It only records the start point and clears a stale
                // drag flag so the MOVE branch can decide.
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    initialMotionX = event.getX();
                    isBeingDragged = false;
                }
                break;
        }
        return (isBeingDragged);
    }
    /**
     * Forwards to the content view instead of this layout, so long-press handling belongs to the
     * child.
     */
    @Override
    public void setLongClickable(boolean longClickable) {
        getRefreshableView().setLongClickable(longClickable);
    }

    /**
     * Replaces the height spec with AT_MOST of a very large size, so this layout takes the full
     * height of its children. The >> 2 keeps the size clear of the two mode bits of a spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
    /**
     * 创建内置可以刷新的View
     *
     * @param context
     * @param attrs
     * @return
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);
    /**
     * 是否可顶部刷新,滑至顶部时
     *
     * @return
     */
    protected abstract boolean isReadyForPullStart();
    /**
     * 是否可底部刷新,滑至底部时
     *
     * @return
     */
    protected abstract boolean isReadyForPullEnd();
    /**
     * 动态添加内置View来显示刷新动画,子类可以重写该方法 添加的时候可以给内置View添加LayoutParams
     *
     * @param context
     * @param refreshableView
     */
    protected void addRefreshableView(Context context, T refreshableView) {
        // 利用LayoutParams添加权重控制
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
    }
    /**
     * 获取当前刷新类型
     *
     * @return
     */
    protected final int getCurrentMode() {
        // Reads 0 until a two-end drag sets it, because init only assigns it when mode is not
        // MODE_BOTH.
        return currentMode;
    }
    /**
     * @return 底部刷新View
     */
    protected final BaseLoadingLayout getFooterLayout() {
        return footerLayout;
    }
    /**
     * @return 顶部刷新View
     */
    protected final BaseLoadingLayout getHeaderLayout() {
        return headerLayout;
    }
    /**
     * @return 顶部刷新View的高度
     */
    protected final int getHeaderHeight() {
        // Holds the footer's height whenever a footer exists, because init measures the footer
        // last.
        return headerHeight;
    }
    /**
     * 返回刷新模式
     *
     * @return
     */
    protected final int getMode() {
        return mode;
    }
    /**
     * 进入正在加载的状态
     *
     * @param doScroll 是否滚动到显示刷新头的位置
     */
    protected void setRefreshingInternal(boolean doScroll) {
        // Both layouts switch to the refreshing look, whichever end was pulled.
        state = STATE_DOWN_RELEASE_REFRESH;// 将状态调整到正在加载的状态
        // 显示刷新的动画,更改文字
        if (null != headerLayout) {
            headerLayout.refreshing();
        }
        if (null != footerLayout) {
            footerLayout.refreshing();
        }
        if (doScroll) {
            // Parks the scroll a full header height toward the pulled side: -headerHeight shows
            // the header, +headerHeight the footer. Any currentMode other than
            // MODE_PULL_FROM_START, including 0, picks the footer side.
            smoothScrollTo(currentMode == MODE_PULL_FROM_START ? -headerHeight : headerHeight);
        }
    }
    /**
     * 顶部下拉时,根据y的变化来调整顶部View的滑动高度(Scroll) 上拉和下拉可以做到互不影响
     *
     * @param y
     */
    protected final void setHeaderScroll(int y) {
        // Scrolls this whole layout, not the content view. A negative y slides the top header into
        // view, and a positive y the bottom footer.
        scrollTo(0, y);
    }
    /**
     * 滑到指定y的位置
     *
     * @param y
     */
    protected final void smoothScrollTo(int y) {
        if (null != smoothScrollRunnable) {
            smoothScrollRunnable.stop();
        }
        // Nothing is posted when the view is already at y, for example after a pull that never
        // left 0.
        if (this.getScrollY() != y) {
            // Starts from the live scroll position, so an interrupted animation continues smoothly
            // from where it stopped.
            this.smoothScrollRunnable = new SmoothScrollRunnable(handler, getScrollY(), y);
            handler.post(smoothScrollRunnable);
        }
    }
    /**
     * 初始化
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        // Runs from the constructors after field initializers, so mode already holds its default.
        // A subclass's own fields are still unset when createRefreshableView is called here.
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.getTouchSlop();// Y的偏移量,用来确定是否是drag还是 click事件,当用户认为是drag的时候才做对应处理
        refreshableView = createRefreshableView(context, attrs);// 创建内置View,返回
        addRefreshableView(context, refreshableView);// 根据具体View创建内置可刷新的View
        // 获取提示文字
        String pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
        String refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
        String releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
        if ((mode == MODE_PULL_FROM_START || mode == MODE_BOTH)) {
            // The header class is chosen by the content view's simple class name. Renaming either
            // of those view classes makes it fall back to the plain LoadingLayout.
            if (refreshableView.getClass().getSimpleName().equals("Pull_Nopic_Up_Down_ScrollView")){
                headerLayout = new SpecialTopNoPicUpAndDown(context, 1, releaseLabel, "", pullLabel, "", refreshingLabel);
            }else if (refreshableView.getClass().getSimpleName().equals("LazyScrollView")){
                headerLayout = new SpecialTopLoadingLayout(context, 1, releaseLabel, "", pullLabel, "", refreshingLabel);
            }else{
                headerLayout = new LoadingLayout(context, 1, releaseLabel, "", pullLabel, "", refreshingLabel, false);

            }

            // Index 0 places the header above the content view. It is added before measureView so
            // that getLayoutParams returns these params.
            addView(headerLayout, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            measureView(headerLayout);
            // Measured here, before any layout pass, because the negative padding below needs the
            // height up front.
            headerHeight = headerLayout.getMeasuredHeight();
        }
        if ((mode == MODE_PULL_FROM_END || mode == MODE_BOTH)) {
            footerLayout = new LoadingLayout(context, 1, releaseLabel, "", pullLabel, "", refreshingLabel, false);
            addView(footerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            measureView(footerLayout);
            // When both ends exist, this overwrites the header's height, so the footer's measured
            // height becomes the single threshold and padding for both.
            headerHeight = footerLayout.getMeasuredHeight();
        }
        // Negative padding equal to the height pushes that layout outside the visible area. For
        // example, a 100px footer with -100 bottom padding is hidden until the layout scrolls by
        // +100.
        switch (mode) {
            case MODE_PULL_FROM_END:// 只有上拉刷新
                setPadding(0, 0, 0, -headerHeight);
                break;
            case MODE_BOTH:// 上拉和下拉都开启
                setPadding(0, -headerHeight, 0, -headerHeight);
                break;
            case MODE_PULL_FROM_START:// 只有下拉刷新
            default:
                setPadding(0, -headerHeight, 0, 0);
                break;
        }
        // 两种都开启时,由拖动方向决定当前模式
        if (mode != MODE_BOTH)
            currentMode = mode;
    }
    /**
     * 获取View的具体信息,根据LayoutParams来确定宽高
     *
     * @param child
     */
    private void measureView(View child) {
        // Measures a child before layout: width against an empty unspecified parent spec, and
        // height exactly when its params give a positive size. Otherwise the height is
        // unspecified, so the child reports its natural height.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }
    /**
     * 更新
     * 是否预备下拉或者预备上拉
     */
    private boolean updateHeaderScroll() {
        int scrollY = getScrollY();
        int vScrollY;
        // Maps finger travel to a scroll offset, then moves state across the threshold. The result
        // is clamped so a pull can't scroll toward the opposite end.
        switch (this.currentMode) {
            case MODE_PULL_FROM_END:
                // Clamped to 0 or above: DOWN at 500 with the finger at 260 gives 240 / 2 = 120.
                vScrollY = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
                break;
            case MODE_PULL_FROM_START:
            default:
                // Clamped to 0 or below: DOWN at 100 with the finger at 340 gives -240 / 2 = -120.
                vScrollY = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);// 绘制顶部View
                // 折半处理
                break;
        }
        setHeaderScroll(vScrollY);// 更新Scroll
        boolean scrollChanged = scrollY != vScrollY;// 如果改变 就返回TRUE
        if (vScrollY != 0) {// 说明Y有偏差
            // Crossing outward past the header height from RESET switches to the release state.
            // With a 100px header, -120 crosses it and -80 does not.
            if (state == STATE_REFRESH_RESET && headerHeight < Math.abs(vScrollY)) {// Header滚动超过一定距离
                switch (currentMode) {
                    case MODE_PULL_FROM_END:// 上拉
                        state = STATE_UP_PULL_REFRESH;// 松开刷新
                        footerLayout.releaseToRefresh();
                        break;
                    case MODE_PULL_FROM_START:// 下拉
                        state = STATE_DOWN_PULL_REFRESH;// 松开刷新
                        headerLayout.releaseToRefresh();
                        break;
                }
                return (true);
            } else if ((state == STATE_DOWN_PULL_REFRESH || state == STATE_UP_PULL_REFRESH) && headerHeight >= Math.abs(vScrollY)) {
                state = STATE_REFRESH_RESET;// 恢复正常
                switch (currentMode) {
                    case MODE_PULL_FROM_END:// 上拉
                        footerLayout.pullToRefresh();
                        break;
                    case MODE_PULL_FROM_START:// 下拉
                        headerLayout.pullToRefresh();
                        break;
                }
                return (true);
            }
        }

        return (scrollChanged);
    }
    /**
     * Records which end the current or last drag pulls; getCurrentMode explains its unset value.
     */
    private int currentMode;
    /**
     * Each run is one frame. The first only records the start time, and startTime of -1 marks that
     * it has not run yet. Later frames place the scroll along an accelerate-decelerate curve over
     * 190 ms and repost every 16 ms until currentY reaches scrollToY or stop() is called.
     */
    final class SmoothScrollRunnable implements Runnable {
        private final Interpolator interpolator;
        private final int scrollFromY;
        private final int scrollToY;
        private final Handler handler;
        private boolean continueRunning = true;
        private long startTime = -1;
        private int currentY = -1;
        public SmoothScrollRunnable(Handler handler, int fromY, int toY) {
            this.handler = handler;
            this.scrollFromY = fromY;
            this.scrollToY = toY;
            this.interpolator = new AccelerateDecelerateInterpolator();
        }
        @Override
        public void run() {

            if (startTime == -1) {// 获取时间记录
                startTime = System.currentTimeMillis();
            } else {
                // Elapsed time is scaled to 0..1000 per 190 ms, so 95 ms gives 500. From -120 to
                // 0, interpolation(0.5) = 0.5 and deltaY = round(-120 * 0.5) = -60, so currentY =
                // -120 - (-60) = -60.
                long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / ANIMATION_DURATION_MS;
                // Clamping at 1000 makes the last frame land exactly on scrollToY, which ends the
                // reposting.
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);// 时间标准化到0-1000
                // 计算滚动距离
                final int deltaY = Math.round((scrollFromY - scrollToY) * interpolator.getInterpolation(normalizedTime / 1000f));
                currentY = scrollFromY - deltaY;
                setHeaderScroll(currentY);// 更新Scroll
            }
            // 如果滑到指定位置,就不用再滑动了
            if (continueRunning && scrollToY != currentY) {
                // 1000 / 60 16毫秒 实现
                handler.postDelayed(this, ANIMATION_FPS);
            }
        }
        /**
         * The flag stops a frame that is already running from reposting, and removeCallbacks drops
         * one already queued.
         */
        public void stop() {
            this.continueRunning = false;
            this.handler.removeCallbacks(this);
        }
    }
    /**
     * In the two-end mode either edge qualifies, and the direction check in onInterceptTouchEvent
     * then picks which one.
     */
    private boolean isReadyForPull() {
        switch (mode) {
            case MODE_PULL_FROM_START:
                return isReadyForPullStart();
            case MODE_PULL_FROM_END:
                return isReadyForPullEnd();
            case MODE_BOTH:
                return (isReadyForPullEnd() || isReadyForPullStart());
            default:
                return false;
        }
    }
    /**
     * 刷新监听
     *
     */
    public interface OnRefreshListener {
        /**
         * Called from onTouchEvent at release past the threshold. The refresh stays active, with
         * touches blocked while disableScrollingWhileRefreshing is true, until onRefreshComplete
         * is called.
         */
        public void onRefresh();
    }

    /**
     * Read by init to decide which of header and footer to build and how to pad. Changing it after
     * init does not add or remove them.
     */
    private int mode = MODE_PULL_FROM_START;// 默认只开启下拉刷新
}
