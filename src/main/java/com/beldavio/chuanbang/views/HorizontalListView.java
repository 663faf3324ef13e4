package com.beldavio.chuanbang.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * Lays the adapter's views out left to right and scrolls them sideways by drag and fling. Only
 * the views in sight are attached; those scrolled out are handed back to the adapter as
 * convertView. A tap on a view reports an item click.
 */
public class HorizontalListView
        extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Adapter position of the view just left of the first child; -1 while the first child is
     * position 0.
     */
    int leftViewIndex = -1;
    /**
     * Adapter position of the next view to add on the right.
     */
    private int rightViewIndex = 0;
    /**
     * currentX is the scroll offset the children are laid out at, nextX the one asked for.
     */
    private int currentX;
    int nextX;
    int maxX = Integer.MAX_VALUE;
    /**
     * Left of the first child, measured from the left padding.
     */
    private int displayOffset = 0;
    Scroller scroller;
    private GestureDetector gestureDetector;
    private final LinkedList<View> recycledViews = new LinkedList<View>();
    /**
     * Item view type of each view in recycledViews, in the same order.
     */
    private final LinkedList<Integer> recycledTypes = new LinkedList<Integer>();
    boolean dataChanged = false;
    boolean scrolling = false;
    private boolean cancelSent = false;
    private final DataSetObserver dataObserver = new HorizontalListObserver(this);

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scroller = new Scroller(context);
        this.gestureDetector = new GestureDetector(context, new HorizontalListGestureListener(this));
    }

    @Override
    public ListAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(this.dataObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(this.dataObserver);
        }
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Drops every child and scrolls back to the start; the next layout fills from position 0.
     */
    final synchronized void reset() {
        initState();
        requestLayout();
    }

    private void initState() {
        this.leftViewIndex = -1;
        this.rightViewIndex = 0;
        this.displayOffset = 0;
        this.currentX = 0;
        this.nextX = 0;
        this.maxX = Integer.MAX_VALUE;
        this.scroller.forceFinished(true);
        this.recycledViews.clear();
        this.recycledTypes.clear();
        removeAllViewsInLayout();
    }

    private void recycle(View child, int position) {
        this.recycledViews.offer(child);
        this.recycledTypes.offer(this.adapter.getItemViewType(position));
    }

    private View pollRecycled(int position) {
        int type = this.adapter.getItemViewType(position);
        int i = type == AdapterView.ITEM_VIEW_TYPE_IGNORE ? -1 : this.recycledTypes.indexOf(type);
        if (i < 0) {
            return null;
        }
        this.recycledTypes.remove(i);
        return this.recycledViews.remove(i);
    }

    private int contentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void addAndMeasureChild(View child, int viewPos) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);

        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int widthSpec;
        if (params.width > 0) {
            widthSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
        } else {
            widthSpec = MeasureSpec.makeMeasureSpec(contentWidth(), MeasureSpec.AT_MOST);
        }
        int heightSpec;
        if (params.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        } else if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        }
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.adapter == null) {
            return;
        }
        if (this.dataChanged) {
            // The views are rebuilt from the adapter at the same scroll offset.
            int oldX = this.currentX;
            initState();
            this.nextX = oldX;
            this.dataChanged = false;
        }
        if (this.scroller.computeScrollOffset()) {
            this.nextX = this.scroller.getCurrX();
        }
        if (this.nextX <= 0) {
            this.nextX = 0;
            this.scroller.forceFinished(true);
        }
        if (this.nextX >= this.maxX) {
            this.nextX = this.maxX;
            this.scroller.forceFinished(true);
        }

        int dx = this.currentX - this.nextX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        this.currentX = this.nextX;

        // A running fling goes on at the next frame, through computeScroll.
        if (!this.scroller.isFinished()) {
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (!this.scroller.isFinished()) {
            requestLayout();
        }
    }

    private void fillList(int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight() - getPaddingLeft();
        }
        fillListRight(edge, dx);

        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft() - getPaddingLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        while (rightEdge + dx < contentWidth() && this.rightViewIndex < this.adapter.getCount()) {
            View child = this.adapter.getView(this.rightViewIndex, pollRecycled(this.rightViewIndex), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();

            // Once the last view is in, the scroll range ends where its right edge meets the right
            // padding.
            if (this.rightViewIndex == this.adapter.getCount() - 1) {
                this.maxX = this.currentX + rightEdge - contentWidth();
            }
            if (this.maxX < 0) {
                this.maxX = 0;
            }
            this.rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        while (leftEdge + dx > 0 && this.leftViewIndex >= 0) {
            View child = this.adapter.getView(this.leftViewIndex, pollRecycled(this.leftViewIndex), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            this.leftViewIndex--;
            this.displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        while (child != null && child.getRight() - getPaddingLeft() + dx <= 0) {
            this.displayOffset += child.getMeasuredWidth();
            recycle(child, this.leftViewIndex + 1);
            removeViewInLayout(child);
            this.leftViewIndex++;
            child = getChildAt(0);
        }

        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() - getPaddingLeft() + dx >= contentWidth()) {
            recycle(child, this.rightViewIndex - 1);
            removeViewInLayout(child);
            this.rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            this.displayOffset += dx;
            int left = getPaddingLeft() + this.displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, getPaddingTop(), left + childWidth, getPaddingTop() + child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    /**
     * Children see the touch until a drag starts; from then on they get a cancel and the list
     * scrolls.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = this.gestureDetector.onTouchEvent(ev);
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (this.scrolling) {
            if (!this.cancelSent) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                this.cancelSent = true;
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                this.scrolling = false;
                this.cancelSent = false;
            }
            return true;
        }
        return super.dispatchTouchEvent(ev) || handled;
    }

    /**
     * Reports a click on the child under (x, y); returns false when there is none.
     */
    final boolean clickChildAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                int position = this.leftViewIndex + 1 + i;
                performItemClick(child, position, this.adapter.getItemId(position));
                return true;
            }
        }
        return false;
    }
}
