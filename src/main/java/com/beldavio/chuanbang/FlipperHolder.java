/*
 * Keeps the ViewFlipper found under the flipper id of a given root view, or null if the layout
 * lacks it.
 */
package com.beldavio.chuanbang;

import android.view.View;
import android.widget.ViewFlipper;

public final class FlipperHolder
{
   public ViewFlipper flipper;


    public FlipperHolder(View paramView)
    {
        this.flipper =  (ViewFlipper) paramView
                .findViewById(R.id.flipper);
    }
}
