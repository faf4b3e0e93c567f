// Replacement for the tab indicator library (shanyao.tabpagerindictor): one tab per page title of a
// ViewPager, the current page's tab selected and underlined, a tap on a tab switches the page.
package shanyao.tabpagerindictor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    /** How tabs share the width: MODE_WEIGHT_NOEXPAND_NOSAME gives each tab an equal share. */
    public enum IndicatorMode {
        MODE_WEIGHT_NOEXPAND_NOSAME
    }

    private final Paint paint = new Paint();
    private ViewPager pager;
    private int dividerColor = 0xFF222222;
    private int dividerPadding;
    private int indicatorColor = 0xFFE0C184;
    private int indicatorHeight = 6;
    private int textColor = 0xFF000000;
    private int textColorSelected = 0xFF000000;
    private float textSize = 40;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(this);
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    /**
     * The mode is ignored in this stub, so every tab keeps the equal width share set in
     * setViewPager, unlike the library, where the mode changes how tabs are sized.
     */
    public void setIndicatorMode(IndicatorMode mode) {
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setDividerPadding(int padding) {
        dividerPadding = padding;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabs();
    }

    public void setTextColorSelected(int color) {
        textColorSelected = color;
        updateTabs();
    }

    /** The tab text size, in pixels. */
    public void setTextSize(int size) {
        textSize = size;
        updateTabs();
    }

    private void updateTabs() {
        int current = pager == null ? 0 : pager.getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == current);
            tab.setTextColor(i == current ? textColorSelected : textColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        paint.setColor(dividerColor);
        for (int i = 1; i < getChildCount(); i++) {
            int x = getChildAt(i).getLeft();
            canvas.drawRect(x, dividerPadding, x + 1, getHeight() - dividerPadding, paint);
        }
        if (pager != null && pager.getCurrentItem() < getChildCount()) {
            View tab = getChildAt(pager.getCurrentItem());
            paint.setColor(indicatorColor);
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), paint);
        }
    }

    /**
     * Empty in this stub, so the underline jumps to a tab only when a page is selected, unlike the
     * library, which slides it with the scroll offset.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
