/*
 * Stand-in for the card stack view of the app's modified AndTinder fork (com.andtinder.view, not served by
 * any registry): written from its callers. It stacks the adapter's first cards with the first on top;
 * dragging or flinging the top card far enough right likes it, left dislikes it. The card then leaves, the
 * next one is stacked underneath, the card's listener hears the choice, and the card that leaves the stack
 * empty also reports that. A card larger than the stack is measured down to the stack's size, so all of it shows.
 */
package com.andtinder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CardContainer extends FrameLayout {

    private static final int MAX_VISIBLE = 4;

    private CardStackAdapter adapter;
    private int cardWidth;
    /** Adapter position of the card on top. */
    private int top;
    private boolean dismissing;

    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;

    public CardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setCardWidth(int cardWidth) {
        this.cardWidth = cardWidth;
    }

    public void setAdapter(CardStackAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        top = 0;
        dismissing = false;
        fillStack();
    }

    /** Adds cards under the stack until it holds MAX_VISIBLE or the adapter runs out. */
    private void fillStack() {
        while (adapter != null && getChildCount() < MAX_VISIBLE && top + getChildCount() < adapter.getCount()) {
            View card = adapter.getView(top + getChildCount(), null, this);
            ViewGroup.LayoutParams lp = card.getLayoutParams();
            int width = cardWidth > 0 ? cardWidth : lp != null ? lp.width : LayoutParams.MATCH_PARENT;
            int height = lp != null ? lp.height : LayoutParams.MATCH_PARENT;
            addView(card, 0, new LayoutParams(width, height, Gravity.CENTER));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int maxHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            if (card.getMeasuredWidth() > maxWidth || card.getMeasuredHeight() > maxHeight) {
                card.measure(MeasureSpec.makeMeasureSpec(Math.min(card.getMeasuredWidth(), maxWidth), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.min(card.getMeasuredHeight(), maxHeight), MeasureSpec.EXACTLY));
            }
        }
    }

    private View topCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View card = topCard();
        if (card == null || dismissing) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            return true;
        case MotionEvent.ACTION_MOVE:
            float dx = event.getX() - downX;
            card.setTranslationX(dx);
            card.setTranslationY(event.getY() - downY);
            card.setRotation(getWidth() > 0 ? 15f * dx / getWidth() : 0f);
            return true;
        case MotionEvent.ACTION_UP:
            velocityTracker.computeCurrentVelocity(1000);
            float vx = velocityTracker.getXVelocity();
            float vy = velocityTracker.getYVelocity();
            float distance = event.getX() - downX;
            if (Math.abs(distance) > card.getWidth() / 3f) {
                dismiss(card, distance > 0);
            } else if (Math.abs(vx) > minFlingVelocity && Math.abs(vx) > Math.abs(vy)) {
                dismiss(card, vx > 0);
            } else {
                card.animate().translationX(0f).translationY(0f).rotation(0f);
            }
            velocityTracker.recycle();
            velocityTracker = null;
            return true;
        case MotionEvent.ACTION_CANCEL:
            card.animate().translationX(0f).translationY(0f).rotation(0f);
            velocityTracker.recycle();
            velocityTracker = null;
            return true;
        default:
            return true;
        }
    }

    /** Moves the card out to the right (like) or left (dislike), then removes it and reports. */
    private void dismiss(final View card, final boolean like) {
        dismissing = true;
        float target = (like ? 1 : -1) * (getWidth() + card.getWidth());
        card.animate().translationX(target).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (card.getParent() != CardContainer.this) {
                    return;
                }
                CardModel model = adapter.getItem(top);
                removeView(card);
                top++;
                fillStack();
                dismissing = false;
                OnCardDismissedListener listener = model.onCardDismissedListener;
                if (listener != null) {
                    if (like) {
                        listener.onLike();
                    } else {
                        listener.onDislike();
                    }
                    if (getChildCount() == 0) {
                        listener.onEmpty();
                    }
                }
            }
        });
    }
}
