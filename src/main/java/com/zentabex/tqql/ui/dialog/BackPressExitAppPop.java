/*
 * Shows a centred exit-confirmation popup with an ensure button, a cancel button and a native ad
 * slot. Ensure hands the popup to a listener the caller sets, and that listener decides what
 * happens next. Cancel only dismisses. The ad is requested in onCreate, once the layout's views
 * exist.
 */
package com.zentabex.tqql.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zentabex.tqql.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.yuanju.ad.utils.AdvertUtils;
import com.yuanju.common.utils.Utils;

public class BackPressExitAppPop extends CenterPopupView {

    public Context context;
    public OnSureClickListener sureClickListener;
    private TextView tv_cancel, tv_ensure;
    private FrameLayout ad_container;

    public BackPressExitAppPop(Context context) {
        super(context);
        this.context = context;
    }

    public void setSureClickListener(OnSureClickListener sureClickListener) {
        this.sureClickListener = sureClickListener;
    }

    /**
     * The constructor builds the popup right away, and create returns that same instance on every
     * call, so a Builder never yields two popups.
     */
    public static class Builder {
        private BackPressExitAppPop exitAppPop;

        public Builder(Context context) {
            exitAppPop = new BackPressExitAppPop(context);
        }

        public BackPressExitAppPop create() {
            return exitAppPop;
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_ensure = findViewById(R.id.tv_ensure);
        tv_cancel = findViewById(R.id.tv_cancel);
        ad_container = findViewById(R.id.ad_container);
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, tapping ensure does nothing and the popup stays open,
                // because only the listener receives it.
                if (sureClickListener != null) {
                    sureClickListener.onSure(BackPressExitAppPop.this);
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The ad width is the app width minus 2 dp on each side; if 2 dp is 6 px, a 1080 px wide
        // app gives 1080 - 6 * 2 = 1068 px.
        AdvertUtils.showInnerNativeAdvert(context, "exitapp_banner", ad_container, XPopupUtils.getAppWidth(Utils.getContext()) - Utils.dip2px(context, 2) * 2, 0);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.back_press_exit_app_popup;
    }

    @Override
    protected int getMaxWidth() {
        // The width cap is the full app width, so the popup may span the screen.
        return XPopupUtils.getAppWidth(Utils.getContext());
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    public interface OnSureClickListener {
        void onSure(BackPressExitAppPop pop);
    }
}
