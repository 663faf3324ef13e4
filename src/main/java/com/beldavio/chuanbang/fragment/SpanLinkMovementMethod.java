/*
 * Routes touches on a text view to SelectableClickSpan spans. A press on a span marks it pressed
 * and selects its text, dragging off the span cancels, and lifting passes the event to
 * LinkMovementMethod so the span's click fires. A press outside any span selects the whole text
 * and clicks the view itself. onTouchEvent always returns false.
 */
package com.beldavio.chuanbang.fragment;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

final class SpanLinkMovementMethod extends LinkMovementMethod {
    /**
     * The span under the current press, kept between down, move and up events; null when the press
     * began outside a span or was cancelled.
     */
    private SelectableClickSpan activeSpan;
    final TabDesignerCircleFragment fragment;

    private SpanLinkMovementMethod(TabDesignerCircleFragment fragment2) {
        super();
        fragment = fragment2;
    }

    SpanLinkMovementMethod(TabDesignerCircleFragment tabDesignerCircleFragment, byte b) {
        this(tabDesignerCircleFragment);
    }

    // the last span of the text is never treated as a hit
    private static SelectableClickSpan findSpanAt(TextView widget, Spannable buffer, MotionEvent event) {
        int xVal = (int) event.getX();
        int yVal = (int) event.getY();
        // Converts the touch point to text coordinates by removing padding and adding scroll, then
        // maps line and horizontal position to a character offset.
        int x = xVal - widget.getTotalPaddingLeft();
        int y = yVal - widget.getTotalPaddingTop();
        int x1 = x + widget.getScrollX();
        int y1 = y + widget.getScrollY();
        Layout layout = widget.getLayout();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y1), (float) x1);
        SelectableClickSpan[] spans = buffer.getSpans(offset, offset, SelectableClickSpan.class);
        if (spans.length > 0) {
            SelectableClickSpan span3 = spans[0];
            SelectableClickSpan[] spans3 = buffer.getSpans(0, buffer.length(), SelectableClickSpan.class);
            if (spans3.length <= 0 || span3 != spans3[spans3.length - 1]) {
                return span3;
            }
        }
        return null;
    }

    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activeSpan = findSpanAt(widget, buffer, event);
            if (activeSpan != null) {
                activeSpan.setPressed(true);
                Selection.setSelection(buffer, buffer.getSpanStart(activeSpan), buffer.getSpanEnd(activeSpan));
            } else {
                // With no span under the press, the whole text is selected and the view's own
                // click runs right away on the down event.
                Selection.setSelection(buffer, 0, buffer.length());
                widget.performClick();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            SelectableClickSpan span3 = findSpanAt(widget, buffer, event);
            if (!(activeSpan == null || span3 == activeSpan)) {
                activeSpan.setPressed(false);
                activeSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            if (activeSpan != null) {
                activeSpan.setPressed(false);
                super.onTouchEvent(widget, buffer, event);
            }
            activeSpan = null;
            Selection.removeSelection(buffer);
        }
        return false;
    }
}
