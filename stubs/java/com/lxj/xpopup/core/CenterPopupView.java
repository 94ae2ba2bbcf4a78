// Stand-in for the XPopup library (not served): a popup laid over the activity's content, with its
// layout centred on a dimmed backdrop.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;

public abstract class CenterPopupView extends FrameLayout {

    private boolean dismissOnTouchOutside = true;
    private View content;

    public CenterPopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
    }

    public void setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }

    /**
     * Here the popup is attached and onCreate has run by the time show returns, with no animation.
     * XPopup shows a popup through a posted, animated step instead.
     */
    public CenterPopupView show() {
        if (content == null) {
            content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            addView(content, new LayoutParams(size(getPopupWidth()), size(getPopupHeight()), Gravity.CENTER));
            onCreate();
        }
        if (getParent() == null) {
            ((ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content)).addView(this,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** True until shown, and again once dismissed. */
    public boolean isDismiss() {
        return getParent() == null;
    }

    /** A touch outside the popup's layout dismisses it when allowed; no touch goes through. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect bounds = new Rect();
        content.getHitRect(bounds);
        if (event.getAction() == MotionEvent.ACTION_UP && dismissOnTouchOutside
                && !bounds.contains((int) event.getX(), (int) event.getY())) {
            dismiss();
        }
        return true;
    }

    @Override
    protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
        super.measureChildWithMargins(child, atMost(widthSpec, getMaxWidth()), widthUsed,
                atMost(heightSpec, getMaxHeight()), heightUsed);
    }

    private static int atMost(int spec, int max) {
        return max > 0 && MeasureSpec.getSize(spec) > max ? MeasureSpec.makeMeasureSpec(max, MeasureSpec.getMode(spec)) : spec;
    }

    private static int size(int px) {
        return px > 0 ? px : LayoutParams.WRAP_CONTENT;
    }

    protected void onCreate() {
    }

    protected abstract int getImplLayoutId();

    /** 0: no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** 0: no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    /** 0: wrap the layout. */
    protected int getPopupWidth() {
        return 0;
    }

    /** 0: wrap the layout. */
    protected int getPopupHeight() {
        return 0;
    }

    /**
     * Gives null here. XPopup's CenterPopupView returns a scale-and-alpha animator for its
     * content.
     */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }
}
