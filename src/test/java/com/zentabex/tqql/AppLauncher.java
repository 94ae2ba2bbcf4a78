package com.zentabex.tqql;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentabex.tqql.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, from its manifest (MyApplication, then MainActivity),
 * and prints what the home screen shows on each tab: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        scanNetworks();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("== Connect page ==\n" + texts(activity.getBinding().viewpager));
        activity.findViewById(R.id.item_clean).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("== Clean page ==\n" + texts(activity.getBinding().viewpager));
    }

    static WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** The host device sees an open network, Home (WPA, connected) and two more WPA networks. */
    static void scanNetworks() {
        shadowOf(wifi()).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Cafe", "00:00:00:00:00:01", "[ESS]", -50, 2412),
                ShadowScanResult.newInstance("Home", "00:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -40, 2437),
                ShadowScanResult.newInstance("Office", "00:00:00:00:00:03", "[WPA2-PSK-CCMP][ESS]", -60, 2462),
                ShadowScanResult.newInstance("Lab", "00:00:00:00:00:04", "[WPA-PSK-TKIP][ESS]", -70, 5180)));
        android.net.wifi.WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(wifi()).setConnectionInfo(info);
    }

    /** The texts of the shown views under view, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.isShown() && view instanceof TextView && ((TextView) view).length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
