/*
 * Wraps one list item view with an optional header view above it. Without a header view, a
 * background drawable may instead be painted across a strip headerHeight tall at the top. setViews
 * installs or swaps the children, and onMeasure stacks their heights. onLayout places the header
 * at the top and the content beneath it, recording the content's top in headerOffset. dispatchDraw
 * paints the drawable strip after the children. content must be set through setViews before
 * measuring, layout or drawing, since all three dereference it.
 */
package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class StickyHeaderContainer extends ViewGroup {
    int headerOffset;
    Drawable headerBackground;
    int headerHeight;
    View content;
    View floatingHeader;

    StickyHeaderContainer(Context context) {
        super(context);
    }

    final void setViews(View _content, View _header, Drawable background, int height) {
        if (_content == null)
            throw new NullPointerException("List view item must not be null.");
        if (content != _content) {
            removeView(content);
            content = _content;
            ViewParent parent = _content.getParent();
            // A view can have only one parent, and addView throws IllegalStateException for a
            // child still attached elsewhere, so the new content is first detached from any other
            // ViewGroup.
            if (parent != null && parent != this && (parent instanceof ViewGroup))
                ((ViewGroup) parent).removeView(_content);
            addView(_content);
        }
        if (floatingHeader != _header) {
            if (floatingHeader != null)
                removeView(floatingHeader);
            floatingHeader = _header;
            if (_header != null)
                addView(_header);
        }
        // headerHeight is taken only when the drawable object changes; passing the same drawable
        // with a new height keeps the old height.
        if (headerBackground != background) {
            headerBackground = background;
            headerHeight = height;
            invalidate();
        }
    }

    public final boolean hasFloatingHeader() {
        boolean result = true;
        if (floatingHeader == null)
            result = false;
        return result;
    }

    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The strip is drawn only when there is no header view and the content is not GONE, which
        // matches the space onMeasure reserved; its bounds are set in onLayout.
        if (floatingHeader == null && headerBackground != null && content.getVisibility() != GONE) {
            // older platforms do not clip the drawable to its bounds
            if (android.os.Build.VERSION.SDK_INT < 11)
                canvas.clipRect(0, 0, getWidth(), headerHeight);
            headerBackground.draw(canvas);
        }
    }

    protected void onLayout(boolean flag, int i, int j, int k, int l) {
        int width = getWidth();
        int height = getHeight();
        // Example: with a header measured at 48 in a container of height 200, the header spans 0
        // to 48, the content spans 48 to 200, and headerOffset becomes 48.
        if (floatingHeader != null) {
            int header_height = floatingHeader.getMeasuredHeight();
            floatingHeader.layout(0, 0, width, header_height);
            headerOffset = header_height;
            content.layout(0, header_height, width, height);
        } else {
            if (headerBackground != null) {
                headerBackground.setBounds(0, 0, width, headerHeight);
                headerOffset = headerHeight;
                content.layout(0, headerHeight, width, height);
            } else {
                headerOffset = 0;
                content.layout(0, 0, width, height);
            }
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Children always get exactly the container's full width; only their heights are
        // negotiated.
        int measured_spec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int height = 0;
        if (floatingHeader != null) {
            ViewGroup.LayoutParams lp = floatingHeader.getLayoutParams();
            // A positive fixed header height is measured exactly (1073741824 is
            // MeasureSpec.EXACTLY). Otherwise the header is measured with an unspecified height
            // (mode 0) and sizes itself.
            if (lp != null && lp.height > 0) {
                floatingHeader.measure(measured_spec, MeasureSpec.makeMeasureSpec(lp.height, 1073741824));
            } else {
                floatingHeader.measure(measured_spec, MeasureSpec.makeMeasureSpec(0, 0));
            }
            height = floatingHeader.getMeasuredHeight() + height;
        } else {
            // 8 is View.GONE: a hidden content view gets no background strip and is measured at
            // height 0, so it adds nothing.
            if (headerBackground != null && content.getVisibility() != 8)
                height = headerHeight + height;
        }
        ViewGroup.LayoutParams lp2 = content.getLayoutParams();
        if (content.getVisibility() == 8) {
            content.measure(measured_spec, MeasureSpec.makeMeasureSpec(0, 1073741824));
        } else {
            // A fixed height of 0 or more is used exactly; the negative wrap and match values fall
            // back to an unspecified measure. Example: a header of 48 plus content fixed at 100
            // gives a measured height of 148.
            if (lp2 != null && lp2.height >= 0) {
                content.measure(measured_spec, MeasureSpec.makeMeasureSpec(lp2.height, 1073741824));
                height = content.getMeasuredHeight() + height;
            } else {
                content.measure(measured_spec, MeasureSpec.makeMeasureSpec(0, 0));
                height = content.getMeasuredHeight() + height;
            }
        }
        setMeasuredDimension(width, height);
    }
}
