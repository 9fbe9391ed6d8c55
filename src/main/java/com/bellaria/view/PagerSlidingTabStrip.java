/*
 * Tab strip that follows a ViewPager. setViewPager registers a page listener and builds one
 * TextView per adapter page inside a horizontal LinearLayout. While pages scroll,
 * PagerTabPageListener feeds position and offset into onPageScrolled, which scrolls the strip and
 * redraws so onDraw can slide the indicator between tabs; onPageSelected recolours the tab text. A
 * tab click goes through PagerTabClickListener to selectTab, which moves the pager and so comes
 * back through the same page listener.
 */
package com.bellaria.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 和 ViewPager 联动的滑动 Tab 条：每页一个 Tab（标题取自 PagerAdapter.getPageTitle），
 * 选中的 Tab 下面画指示条，Tab 之间画分隔线。
 * Tab 样式 TAB_TYPE_TEXT 显示标题文字；TAB_TYPE_TWO_LINE 把 "日期,状态" 形式的标题分两行显示。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public static final int TAB_TYPE_TEXT = 1;
    public static final int TAB_TYPE_TWO_LINE = 2;

    /**
     * Tab 数不超过这个数时平分宽度，多了就按内容宽度排开、可以横向滑动
     */
    private static final int EXPAND_TAB_COUNT = 4;

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private final PagerTabPageListener pageListener = new PagerTabPageListener(this);

    private int tabType = TAB_TYPE_TEXT;
    /**
     * tabCount, currentPosition and currentPositionOffset are written by the page callbacks and
     * read in onDraw. currentPosition follows scrolling, while selectedPosition follows the chosen
     * page and drives text colour.
     */
    int tabCount;
    int currentPosition = 0;
    float currentPositionOffset = 0f;
    private int selectedPosition = 0;

    private final Paint rectPaint;
    private final Paint dividerPaint;

    private int indicatorColor = 0xFFF03133;
    private int dividerColor = 0x1A000000;
    private int textColor = 0xFF666666;
    private int indicatorHeight;
    private int dividerPadding;
    private int dividerWidth;
    private int tabPadding;
    private int textSize;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport stretches the container to the strip width so weighted tabs can share it.
        // willNotDraw(false) lets onDraw run on this ViewGroup, and onDraw paints the indicator
        // and dividers.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        indicatorHeight = dp(2);
        dividerPadding = dp(12);
        dividerWidth = dp(1);
        tabPadding = dp(12);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        // The divider stroke width is fixed here from dividerWidth.
        dividerPaint.setStrokeWidth(dividerWidth);
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 绑定 ViewPager，按它的 adapter 生成 Tab
     *
     * @param tabType TAB_TYPE_TEXT 或 TAB_TYPE_TWO_LINE
     */
    public void setViewPager(ViewPager pager, int tabType) {
        this.pager = pager;
        this.tabType = tabType;
        // Tabs are built from the adapter, so it must be set before this call.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Removing first keeps repeated calls from registering the listener twice.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * 按 adapter 重新生成所有 Tab
     */
    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // tabCount must be set before addTab runs, because addTab reads it to choose between
        // equal-width and wrap-content layout.
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title produces an empty tab.
            addTab(i, title == null ? "" : title.toString());
        }
        // The indicator and the selection restart at the pager's current page with no offset.
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        currentPositionOffset = 0f;
        updateTabStyles();
        invalidate();
    }

    private void addTab(int position, String title) {
        TextView tab = new TextView(getContext());
        if (tabType == TAB_TYPE_TWO_LINE) {
            // "日期,状态" 分两行
            tab.setText(title.replace(",", "\n"));
        } else {
            tab.setText(title);
            tab.setSingleLine();
        }
        tab.setGravity(Gravity.CENTER);
        tab.setFocusable(true);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new PagerTabClickListener(this, position));
        LinearLayout.LayoutParams params;
        // Example: 4 pages give four tabs of weight 1 across the full width; 5 pages give
        // wrap-content tabs that scroll horizontally.
        if (tabCount <= EXPAND_TAB_COUNT) {
            params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        } else {
            params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        tabsContainer.addView(tab, position, params);
    }

    /**
     * 点击 Tab 切到对应页
     */
    void selectTab(int position) {
        if (pager != null) {
            pager.setCurrentItem(position);
        }
    }

    /**
     * 页面滑动时移动指示条
     */
    void onPageScrolled(int position, float positionOffset) {
        currentPosition = position;
        currentPositionOffset = positionOffset;
        if (tabsContainer.getChildCount() > position) {
            // The scroll offset is the fraction times the current tab's width, so 0.5 on a 200 px
            // tab gives 100 px. The child-count check skips scrolling while tabs are missing.
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
        }
        invalidate();
    }

    /**
     * 选中页改变时刷新 Tab 文字颜色
     */
    void onPageSelected(int position) {
        selectedPosition = position;
        updateTabStyles();
    }

    private void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // The first tab at rest keeps scroll 0; in every other case the target moves left by a
        // third of the strip width. Example: strip 900 px, tab left 600, offset 0 gives
        // scrollTo(300).
        if (position > 0 || offset > 0) {
            // 让选中的 Tab 留在靠左一点的位置
            newScrollX -= getWidth() / 3;
        }
        scrollTo(newScrollX, 0);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            if (child instanceof TextView) {
                TextView tab = (TextView) child;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                // The selected tab takes the indicator colour and the others take textColor.
                tab.setTextColor(i == selectedPosition ? indicatorColor : textColor);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor, before any tabs exist, or while currentPosition
        // points past the built tabs.
        if (isInEditMode() || tabCount == 0 || tabsContainer.getChildCount() <= currentPosition) {
            return;
        }
        final int height = getHeight();

        // 指示条：从当前 Tab 向下一个 Tab 按滑动比例过渡
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Both edges move toward the next tab by the offset. Example: current tab 0–200, next tab
        // 200–450, offset 0.25 gives 50 to 262.5.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        // The indicator is a filled bar indicatorHeight tall along the bottom edge.
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        // 分隔线
        dividerPaint.setColor(dividerColor);
        // One divider sits at the right edge of every tab except the last, inset by dividerPadding
        // at top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    /**
     * Tab 文字大小（像素）
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    /**
     * 未选中 Tab 的文字颜色
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    /**
     * Dividers are painted in onDraw, so a redraw is all that is needed.
     */
    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    /**
     * 分隔线上下留的空白（像素）
     */
    public void setDividerPadding(int dividerPaddingPx) {
        this.dividerPadding = dividerPaddingPx;
        invalidate();
    }
}
