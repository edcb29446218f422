// Stand-in for the daimajia SwipeLayout library (com.daimajia.swipe): a FrameLayout whose
// last child (the surface) is dragged left to reveal the first child (the action buttons).
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Only a leftward drag of the last child is handled, clamped between zero and the first child's
 * width and snapped open or shut at half that width, while the attributes are passed to
 * FrameLayout alone; the daimajia library also supports other drag edges and show modes chosen
 * through its XML attributes, which this stub ignores.
 */
public class SwipeLayout extends FrameLayout {

    private static final int SNAP_MS = 200;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Slides the surface back over the action buttons. */
    public void close(boolean smooth, boolean updateLayout) {
        moveSurface(0, smooth);
        if (updateLayout) {
            requestLayout();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkSlop(ev);
            default:
                dragging = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = getSurface();
        if (surface == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || checkSlop(ev)) {
                    float x = startTranslation + ev.getX() - downX;
                    surface.setTranslationX(Math.max(-getMaxOffset(), Math.min(0, x)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    boolean open = surface.getTranslationX() < -getMaxOffset() / 2f;
                    moveSurface(open ? -getMaxOffset() : 0, true);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        View surface = getSurface();
        startTranslation = surface == null ? 0 : surface.getTranslationX();
        dragging = false;
    }

    /** Starts a drag once the finger moved horizontally past the touch slop. */
    private boolean checkSlop(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        if (!dragging && getSurface() != null && dx > touchSlop && dx > dy) {
            dragging = true;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    private void moveSurface(float x, boolean smooth) {
        View surface = getSurface();
        if (surface == null) {
            return;
        }
        surface.animate().cancel();
        if (smooth) {
            surface.animate().translationX(x).setDuration(SNAP_MS).start();
        } else {
            surface.setTranslationX(x);
        }
    }

    private View getSurface() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 1);
    }

    private int getMaxOffset() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }
}
