/*
 * Runs a Wi-Fi connection popup with four panels: connecting, failed, password entry and success.
 * The type string picks the first visible panel and also names the native ad slot that loadAD
 * fills. Connecting begins with an interstitial ad; passwordConnect and a 5 second timeout then
 * start either from the ad callback or from a 5 second fallback check. The timeout moves to the
 * failed panel, while the host fragment's success callback moves to the success panel, and both
 * check panel visibility first, which is the state every delayed runnable shares. From the failed
 * panel the user can try the next network in the list, tracked by pos, or type a password and
 * confirm.
 */
package com.zentabex.tqql.ui.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiConfiguration;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentabex.tqql.R;
import com.zentabex.tqql.bean.WifiBean;
import com.zentabex.tqql.ui.fragment.ConnectFragment;
import com.zentabex.tqql.utils.WifiSupport;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.yuanju.ad.AdCallBackFlag;
import com.yuanju.ad.utils.AdvertUtils;
import com.yuanju.common.utils.Utils;

import java.util.List;

public class WiFiConnectHintPop extends CenterPopupView implements ConnectFragment.OnWifiConnectSuccessClickListener {

    public Activity mActivity;
    private OnConfirmClickListener mConfirmClickListener;
    private EditText edInputPassword;
    /**
     * True while the password is shown as plain text; tapping the field's right icon toggles it.
     */
    private boolean isSee;
    private LinearLayout nowConnecting;
    private RelativeLayout connectFail;
    private RelativeLayout passwordConnect;
    private RelativeLayout connectSuccess;
    private FrameLayout ad_container;
    /**
     * Picks the starting panel in onCreate and is reassigned whenever the panel changes, so later
     * loadAD calls use the new slot name.
     */
    private String type;
    /**
     * Index in mWifiBeanList where the next search for another network starts. 0 means the first
     * network passed in is still the one in use; otherwise the one in use is at pos - 1.
     */
    private int pos;
    private List<WifiBean> mWifiBeanList;
    /**
     * Set by any interstitial callback; read and then cleared by the 5 second check in
     * showRewardVideo.
     */
    private boolean interstitialAdResult;
    /**
     * The first network, used whenever pos is 0.
     */
    private WifiBean mWifiBean;

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        mConfirmClickListener = listener;
    }

    public WiFiConnectHintPop(final Activity activity, ConnectFragment fragment, String type, WifiBean wifiBean, List<WifiBean> wifiBeanList) {
        super(activity);
        mActivity = activity;
        // The fragment keeps this popup as its success listener, which is how onWifiConnectSuccess
        // gets called.
        fragment.setOnWifiConnectSuccessListener(this);
        this.type = type;
        mWifiBean = wifiBean;
        mWifiBeanList = wifiBeanList;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        nowConnecting = findViewById(R.id.ll_now_connecting);
        connectFail = findViewById(R.id.rl_connect_fail);
        passwordConnect = findViewById(R.id.rl_password_connect);
        connectSuccess = findViewById(R.id.rl_connect_success);
        ad_container = findViewById(R.id.ad_container);
        // Switching on a null String throws NullPointerException, so type must be non-null. An
        // unmatched value makes no panel visible here and loads no ad.
        switch (type) {
            case "connect_wifi_video":
                nowConnecting.setVisibility(View.VISIBLE);
                // No ad is loaded here directly; the interstitial's "AdShow" callback loads the
                // native ad instead.
                showRewardVideo(mWifiBean);
                break;
            case "connect_fail_banner":
                loadAD(type);
                connectFail.setVisibility(View.VISIBLE);
                break;
            case "input_pw_banner":
                loadAD(type);
                passwordConnect.setVisibility(View.VISIBLE);
                break;
        }
        //正在连接Wi-Fi
        TextView tvWifiName = findViewById(R.id.tv_wifi_name);
        ImageView imgCancel = findViewById(R.id.img_cancel);
        TextView tvTryConnectOther = findViewById(R.id.tv_try_connect_other);
        //Wi-Fi需要密码
        TextView tvPasswordConnect = findViewById(R.id.tv_password_connect);
        ImageView imgCancelPassword = findViewById(R.id.img_cancel_password);
        //输入密码
        TextView tvConnectName = findViewById(R.id.tv_connect_name);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        //连接Wi-Fi成功
        ImageView imgCancelSuccess = findViewById(R.id.img_cancel_success);
        edInputPassword = findViewById(R.id.et_input_password);
        TextView tvKnow = findViewById(R.id.tv_know);
        // The connecting panel starts by naming the first network; the try-other button replaces
        // the name.
        tvWifiName.setText(mWifiBean.getWifiName());

        imgCancel.setOnClickListener(v -> dismiss());

        tvTryConnectOther.setOnClickListener(v -> {
            // Skips entries named like the first network or carrying the connected state string,
            // tries the first remaining one, and sets pos past it so the next tap resumes after
            // it. Example: [A (first), B connected, C] with pos 0 skips A and B, tries C and sets
            // pos to 3, so a further tap finds nothing and changes nothing.
            for (int i = pos; i < mWifiBeanList.size(); i++) {
                if (mWifiBean.getWifiName().equals(mWifiBeanList.get(i).getWifiName()) || mWifiBeanList.get(i).getState().equals("已连接")) {
                    continue;
                } else {
                    pos = i + 1;
                    nowConnecting.setVisibility(View.VISIBLE);
                    connectFail.setVisibility(View.GONE);
                    tvWifiName.setText(mWifiBeanList.get(i).getWifiName());
                    showRewardVideo(mWifiBeanList.get(i));
                    break;
                }
            }
        });
        // Underlines the password link's text, with anti-aliasing turned on for the underlined
        // paint.
        tvPasswordConnect.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPasswordConnect.getPaint().setAntiAlias(true);
        tvPasswordConnect.setOnClickListener(v -> {
            // The type changes before loadAD so the ad slot matches the password panel.
            type = "input_pw_banner";
            loadAD(type);
            connectFail.setVisibility(View.GONE);
            passwordConnect.setVisibility(View.VISIBLE);
            // While pos is 0 the first network's name is shown, else the name of the one tried last.
            if (pos == 0) {
                tvConnectName.setText(mWifiBean.getWifiName());
            } else if (pos <= mWifiBeanList.size()) {
                tvConnectName.setText(mWifiBeanList.get(pos - 1).getWifiName());
            }
        });
        imgCancelPassword.setOnClickListener(v -> dismiss());

        tvConnectName.setText(mWifiBean.getWifiName());
        // Needs setOnConfirmClickListener to have been called first. Connects the network that the
        // password panel names.
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            if (pos == 0) {
                // passwordConnect reads the typed text from edInputPassword, which still holds it
                // after dismiss.
                passwordConnect(mWifiBean);
                mConfirmClickListener.onConfirm(mWifiBean);
            } else if (pos <= mWifiBeanList.size()) {
                passwordConnect(mWifiBeanList.get(pos - 1));
                mConfirmClickListener.onConfirm(mWifiBeanList.get(pos - 1));
            }
        });
        // setOnClickListener makes a view clickable, so this must come after it to start Confirm
        // disabled until a password is typed.
        tvConfirm.setClickable(false);

        edInputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s. A non-empty password enables Confirm and swaps
                // its background; clearing the field disables it again.
                String password = edInputPassword.getText().toString();
                if (!TextUtils.isEmpty(password)) {
                    tvConfirm.setClickable(true);
                    tvConfirm.setBackgroundResource(R.drawable.connect_see_more);
                } else {
                    tvConfirm.setClickable(false);
                    tvConfirm.setBackgroundResource(R.drawable.password_confirm_un_click);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Handles only ACTION_UP inside the right icon's area. Example: width 600, right padding
        // 20 and icon width 48 mean x must be above 532. Every path returns false, so the EditText
        // still does its own touch handling.
        edInputPassword.setOnTouchListener((v, event) -> {
            // Index 2 of getCompoundDrawables is the right drawable, in the order left, top,
            // right, bottom; with none there, touches pass straight through.
            Drawable drawableRight = edInputPassword.getCompoundDrawables()[2];
            if (drawableRight == null) {
                return false;
            }
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            if (event.getX() > edInputPassword.getWidth()
                    - edInputPassword.getPaddingRight()
                    - drawableRight.getIntrinsicWidth()) {
                if (isSee) {
                    isSee = false;
                    //隐藏密码
                    edInputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_nosee);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    edInputPassword.setCompoundDrawables(null, null, drawable, null);
                } else {
                    isSee = true;
                    //显示密码
                    edInputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_see);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    edInputPassword.setCompoundDrawables(null, null, drawable, null);
                }
            }
            return false;
        });

        tvKnow.setOnClickListener(v -> dismiss());

        imgCancelSuccess.setOnClickListener(v -> dismiss());
    }

    /**
     * Called for the first network from onCreate and for each further network from the try-other
     * button; wifiBean is the network to connect.
     */
    private void showRewardVideo(WifiBean wifiBean) {
        // Any callback sets the flag. "AdShow" reloads the native ad, and only "AdClose" starts
        // the connect and the timeout, unless the 5 second check has already started them.
        final boolean[] connectedByTimer = {false};
        AdvertUtils.showInnerInterstitialAdvert("connect_wifi_video", mActivity, new AdCallBackFlag() {
            @Override
            public void onResult(String code) {
                interstitialAdResult = true;
                if (code.equals("AdShow")) {
                    loadAD(type);
                } else if (code.equals("AdClose") && !connectedByTimer[0]) {
                    passwordConnect(wifiBean);
                    delayTimeOut();
                }
            }
        });
        // If no ad callback arrived within 5 seconds and the popup is still open, it connects and
        // starts the timeout anyway. Otherwise it only resets the flag for the next attempt.
        mActivity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!interstitialAdResult && !isDismiss()) {
                    connectedByTimer[0] = true;
                    passwordConnect(wifiBean);
                    delayTimeOut();
                } else {
                    interstitialAdResult = false;
                }
            }
        }, 5000);

    }

    /**
     * Logs the slot name, then fills ad_container with the same width rule as the exit popup: the
     * app width minus 2 dp on each side.
     */
    private void loadAD(String type) {
        Log.e("WiFiConnectHintPop", type);
        AdvertUtils.showInnerNativeAdvert(mActivity, type, ad_container, XPopupUtils.getAppWidth(Utils.getContext()) - Utils.dip2px(Utils.getContext(), 2) * 2, 0);
    }

    /**
     * Acts only on open networks. It reuses a saved configuration found by name, or else creates
     * one with no password and adds it.
     */
    private void noPasswordConnect(WifiBean wifiBean) {
        if (WifiSupport.getWifiCipher(wifiBean.getCapabilities()) == WifiSupport.WifiCipherType.WIFICIPHER_NOPASS) {
            WifiConfiguration tempConfig = WifiSupport.isExists(wifiBean.getWifiName(), mActivity);
            if (tempConfig == null) {
                WifiConfiguration wifiConfig = WifiSupport.createWifiConfig(wifiBean.getWifiName(), null, WifiSupport.WifiCipherType.WIFICIPHER_NOPASS);
                WifiSupport.addNetWork(wifiConfig, mActivity);
            } else {
                WifiSupport.addNetWork(tempConfig, mActivity);
            }
        }
    }


    /**
     * A saved configuration found by name is reused as is, and the typed text is ignored.
     * Otherwise a new one is built from the field's text, which is empty if nothing was typed, and
     * from the cipher derived from the network's capabilities.
     */
    private void passwordConnect(WifiBean wifiBean) {
        WifiConfiguration tempConfig = WifiSupport.isExists(wifiBean.getWifiName(), mActivity);
        if (tempConfig == null) {
            WifiConfiguration wifiConfig = WifiSupport.createWifiConfig(wifiBean.getWifiName(), edInputPassword.getText().toString(), WifiSupport.getWifiCipher(wifiBean.getCapabilities()));
            WifiSupport.addNetWork(wifiConfig, getContext());
        } else {
            WifiSupport.addNetWork(tempConfig, getContext());
        }
    }

    @Override
    public void onWifiConnectSuccess() {
        // The success ad loads at once, but the panel switch waits 1 second and checks again, so a
        // move to the failed or password panel in that second keeps it from showing.
        if (passwordConnect.getVisibility() == View.GONE && connectFail.getVisibility() == View.GONE) {
            type = "connect_suc_banner";
            loadAD(type);
            mActivity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (passwordConnect.getVisibility() == View.GONE && connectFail.getVisibility() == View.GONE) {
                        nowConnecting.setVisibility(View.GONE);
                        connectSuccess.setVisibility(View.VISIBLE);
                    }
                }
            }, 1000);
        }
    }

    /**
     * After 5 seconds, unless the success or password panel is showing, the fail ad loads. One
     * second later the same check decides whether to show the failed panel, so failure appears
     * about 6 seconds after the connect starts.
     */
    private void delayTimeOut() {
        mActivity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (connectSuccess.getVisibility() == View.GONE && passwordConnect.getVisibility() == View.GONE) {
                    type = "connect_fail_banner";
                    loadAD(type);
                    mActivity.getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (connectSuccess.getVisibility() == View.GONE && passwordConnect.getVisibility() == View.GONE) {
                                nowConnecting.setVisibility(View.GONE);
                                connectFail.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 1000);
                }
            }
        }, 5000);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.wifi_connect_hint_pop;
    }

    @Override
    protected int getMaxWidth() {
        // The width cap is the full app width, as in the exit popup.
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

    /**
     * Receives the network that the password panel named, after its connect has started and the
     * popup has been dismissed.
     */
    public interface OnConfirmClickListener {
        void onConfirm(WifiBean bean);
    }

}
