/*
 * Ends the score reminder once its animation finishes: it logs the animator, hides the animation
 * layout and finishes ScoreRemindActivity. Cancel, repeat and start events do nothing here.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.beldavio.chuanbang.utils.AppUtils2;

final class ScoreRemindAnimatorListener implements AnimatorListener {
    final ScoreRemindActivity activity;

    ScoreRemindAnimatorListener(ScoreRemindActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onAnimationCancel(Animator paramAnimator) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        AppUtils2.logDebug(ScoreRemindActivity.TAG, "onAnimationEnd " + animation);
        activity.animationLayout.setVisibility(View.INVISIBLE);
        activity.finish();
    }

    @Override
    public final void onAnimationRepeat(Animator paramAnimator) {
    }

    @Override
    public final void onAnimationStart(Animator paramAnimator) {
    }
}
