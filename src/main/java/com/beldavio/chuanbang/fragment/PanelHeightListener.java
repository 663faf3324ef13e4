package com.beldavio.chuanbang.fragment;

import com.a.a.an;
import com.a.a.au;
import com.a.a.m;

final class PanelHeightListener implements au {
    PanelHeightListener(TabDesignerCircleFragment tabdesignercirclefragment) {
        fragment = tabdesignercirclefragment;
        evaluator = new m();
    }

    public final void a(an valueanimator) {
        // Dividing the animated value by showDuration gives a progress fraction. For example, 150
        // of 300 gives 0.5.
        float f = ((Integer)valueanimator.h()).intValue() * 1.0F / fragment.showDuration;
        m intevaluator = evaluator;
        int i = m.a(f, Integer.valueOf(0), Integer.valueOf(fragment.maxHeight));
        // The computed value becomes the header height. Without requestLayout the new height is
        // not applied on screen.
        fragment.headerView.getLayoutParams().height = i;
        fragment.headerView.requestLayout();
    }

    private m evaluator;
    final TabDesignerCircleFragment fragment;
}
