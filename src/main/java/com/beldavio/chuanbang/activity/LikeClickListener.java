/*
 * Handles a tap on a row's like icon or count. It shows the pressed icon at once and starts a
 * LikeTask2 for the suit unless one is already running. When the tapped view is an ImageView, it
 * also plays three scale animations in a row through BigPulseListener and SmallPulseListener.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.task.TaskExecutor;

final class LikeClickListener implements View.OnClickListener {
    final TagSuitAdapter adapter;

    private final Suit2 suit;

    private final ImageView likeIcon;



    LikeClickListener(TagSuitAdapter adapter, Suit2 suit2, ImageView likeIcon ) {
        this.adapter = adapter;
        this.suit = suit2;
        this.likeIcon = likeIcon;
    }

    @Override
    public final void onClick(View v) {
        // The icon turns pressed before the server answers. LikeTask2 later updates the suit, and
        // the redraw reads its liked field.
        this.likeIcon.setImageResource(R.drawable.butn_bigzan_p);

        // likeTask is shared by every row, so only one like request runs at a time, and taps
        // during it only animate. LikeTask2 sets the field back to null when it finishes or is
        // cancelled.
        if (adapter.likeTask == null) {
            adapter.likeTask = new LikeTask2(adapter, this.suit);

            TaskExecutor.executeTask(adapter.likeTask);
        }

        if (v instanceof ImageView) {
            final Animation smallAnimation = AnimationUtils.loadAnimation(adapter.context, R.anim.scale_tobig);
            final Animation bigAnimation = AnimationUtils.loadAnimation(adapter.context, R.anim.scale_tosmall);
            final Animation anotherBigAnimation = AnimationUtils.loadAnimation(adapter.context, R.anim.scale_tobig2);
            v.startAnimation(smallAnimation);

            // Order of play is scale_tobig, then scale_tosmall when it ends, then scale_tobig2.
            // Each listener starts the next animation on the same view.
            smallAnimation.setAnimationListener(new BigPulseListener(this, v, bigAnimation));
            bigAnimation.setAnimationListener(new SmallPulseListener(this, v, anotherBigAnimation));
        }
    }
}
