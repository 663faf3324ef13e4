/*
 * Rotates a list of items through an array of text views, fading the next text view in as the
 * current one fades out. A handler sets the timing: attaching posts tickRunnable and detaching
 * removes it. showNext performs one step: it moves the slot index and the data index forward, each
 * wrapping on its own, writes the item's text into the incoming slot, and runs the fade. showNext
 * does nothing until textViews is set, and root comes from the layout inflated in onFinishInflate.
 */
package com.beldavio.chuanbang.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.TurnItem;

import java.util.List;

public class LiuTurnView extends LinearLayout {
    private static final String TAG = LiuTurnView.class.getSimpleName();


    private LinearLayout root;
    private Context context;

    /**
     * Elements are cast to TurnItem, and text and type are read from each one.
     */
    List items;

    TextView[] textViews;
    /**
     * Optional list indexed by dataIndex, so it needs at least as many entries as items.
     */
    List views;
    int switchDuration = 2000;
    /**
     * Fade length in ms.
     */
    int animDuration = 200;
    /**
     * dataIndex is the item shown; viewIndex is the text view showing it.
     */
    int dataIndex = 0;
    int viewIndex = 0;

    public LiuTurnView(Context context) {
        this(context, null);
    }


    public LiuTurnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LiuTurnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    // Moves to the next text view and item, then cross-fades between the text views
    static void showNext(LiuTurnView view) {
        if (view.textViews != null && view.textViews.length > 0) {
            // viewIndex starts at 0, so the first step already moves to slot 1 and item 1.
            if (view.viewIndex == -1) {
                view.viewIndex = 0;
            } else {
                int previous = view.viewIndex;
                // Both counters wrap separately. With 3 text views and 5 items, slot 2 goes to 0
                // while item 4 goes to 0, so one slot shows different items over time.
                view.viewIndex++;
                if (view.viewIndex >= view.textViews.length) {
                    view.viewIndex = 0;
                }
                view.dataIndex++;
                if (view.dataIndex >= view.items.size()) {
                    view.dataIndex = 0;
                }
                if (view.views != null && view.views.size() > 0) {
                    ((View) view.views.get(view.dataIndex)).setAlpha(112.0F);
                }
                TextView incoming = view.textViews[view.viewIndex];
                int current = view.viewIndex;
                int dataIndex = view.dataIndex;
                if (view.textViews != null || view.textViews.length != 0) {
                    // Only slots 0 to 3 are updated here; setVisibility(View.VISIBLE) is View.VISIBLE.
                    if (current == 0) {
                        // Text is replaced unless the item's type is exactly "0". Such an item
                        // leaves the slot's earlier text in place but still makes the slot
                        // visible.
                        if (view.items.get(dataIndex) == null || TextUtils.isEmpty(((TurnItem) view.items.get(dataIndex)).type)
                                || !"0".equals(((TurnItem) view.items.get(dataIndex)).type)) {
                            view.textViews[0].setText(((TurnItem) view.items.get(dataIndex)).text);
                        }
                        view.textViews[0].setVisibility(View.VISIBLE);
                    } else if (current == 1) {
                        if (view.items.get(dataIndex) == null || TextUtils.isEmpty(((TurnItem) view.items.get(dataIndex)).type)
                                || !"0".equals(((TurnItem) view.items.get(dataIndex)).type)) {
                            view.textViews[1].setText(((TurnItem) view.items.get(dataIndex)).text);
                        }
                        view.textViews[1].setVisibility(View.VISIBLE);
                    } else if (current == 2) {
                        if (view.items.get(dataIndex) == null || TextUtils.isEmpty(((TurnItem) view.items.get(dataIndex)).type)
                                || !"0".equals(((TurnItem) view.items.get(dataIndex)).type)) {
                            view.textViews[2].setText(((TurnItem) view.items.get(dataIndex)).text);
                        }
                        view.textViews[2].setVisibility(View.VISIBLE);
                    } else if (current == 3) {
                        if (view.items.get(dataIndex) == null || TextUtils.isEmpty(((TurnItem) view.items.get(dataIndex)).type)
                                || !"0".equals(((TurnItem) view.items.get(dataIndex)).type)) {
                            view.textViews[3].setText(((TurnItem) view.items.get(dataIndex)).text);
                        }
                        view.textViews[3].setVisibility(View.VISIBLE);
                    }
                }
                // Falls back to slot 0 if previous lies past the end of the array.
                int outgoingIndex = previous >= view.textViews.length ? 0 : previous;
                TextView outgoing = view.textViews[outgoingIndex];
                // Incoming 0→1 and outgoing 1→0 run together over animDuration, using
                // nineoldandroids below API 11.
                if (Build.VERSION.SDK_INT >= 11) {
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(view.animDuration);
                    set.playTogether(ObjectAnimator.ofFloat(incoming, "alpha", new float[]{0.0F, 1.0F}),
                            ObjectAnimator.ofFloat(outgoing, "alpha", new float[]{1.0F, 0.0F}));
                    set.start();
                } else {
                    com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
                    set.setDuration(view.animDuration);
                    set.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(incoming, "alpha", new float[]{0.0F, 1.0F}),
                            com.nineoldandroids.animation.ObjectAnimator.ofFloat(outgoing, "alpha", new float[]{1.0F, 0.0F}));
                    set.start();
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach queues a tick; detaching removes pending ticks, so no step runs on a
        // detached view.
        this.handler.post(this.tickRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.handler.removeCallbacks(this.tickRunnable);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.root = ((LinearLayout) inflate(getContext(), R.layout.liu_turns_view, this).findViewById(R.id.liu_turns_root));
    }

    Runnable tickRunnable = new TurnRunnable(this);

    final Handler handler = new Handler();
}
