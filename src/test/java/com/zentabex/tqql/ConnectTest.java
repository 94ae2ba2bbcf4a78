/*
 * Drives MainActivity's Wi-Fi list through Robolectric. It taps network rows, takes the connect
 * popup from the end of the content view, and checks the popup's visible panel, the confirm
 * button's background, the password masking, and the configuration last enabled on the shadow
 * WifiManager. The first test runs one ordered flow: password entry for an unsaved secured
 * network, a timed connect for an open one ending in a success broadcast, a saved network failing
 * with no broadcast, then "try another" cycling. Later steps depend on the Office configuration
 * saved in the first step. The second test maps capability strings to cipher types.
 */
package com.zentabex.tqql;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zentabex.tqql.ui.activity.MainActivity;
import com.zentabex.tqql.ui.dialog.WiFiConnectHintPop;
import com.zentabex.tqql.utils.WifiSupport;
import com.zentabex.tqql.utils.WifiSupport.WifiCipherType;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConnectTest extends AppTest {

    /**
     * Set at the start of each test before any tap, because tap looks rows and popups up through
     * it.
     */
    private MainActivity activity;

    /** Taps the network's row and returns the popup it opens. */
    private View tap(String name) {
        ViewGroup list = activity.findViewById(R.id.ll_wifi_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row's text is the name, two spaces, then a status, so matching on name plus two
            // spaces keeps "Lab" from matching a longer name such as "Labs". Every matching row is
            // clicked, not only the first.
            if (((TextView) list.getChildAt(i)).getText().toString().startsWith(name + "  ")) {
                list.getChildAt(i).performClick();
            }
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The newest popup is the content view's last child. If the tap opened nothing, that child
        // is something else and the instanceof check fails.
        View popup = content.getChildAt(content.getChildCount() - 1);
        assertTrue(popup instanceof WiFiConnectHintPop);
        return popup;
    }

    private static boolean shows(View popup, int panel) {
        // Only VISIBLE counts, so INVISIBLE and GONE both read as hidden. Only the panel's own
        // flag is checked, not its parents'. A panel id missing from the popup throws.
        return popup.findViewById(panel).getVisibility() == View.VISIBLE;
    }

    private static int background(View view) {
        // Drawables carry no resource id, so the shadow's record of the resource a background was
        // inflated from lets the test compare backgrounds by drawable id.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The network that was last enabled, with the configuration it was enabled with. */
    private static WifiConfiguration lastEnabled() {
        // The pair's first element is the network id, and the configuration stored under that id
        // is looked up again on every call. Each assertion therefore sees the latest enable.
        return shadowOf(wifi()).getWifiConfiguration(shadowOf(wifi()).getLastEnabledNetwork().first);
    }

    @Test
    public void listsNetworksAndConnectsThroughThePopup() {
        activity = startMain();
        String list = texts(activity.findViewById(R.id.ll_wifi_list));
        // Rows are expected in this order. Each status is empty except on Home, the connected
        // network, which shows "已连接".
        assertEquals("Cafe  \nHome  已连接\nOffice  \nLab  \n", list);

        // A secured network that is not saved asks for its password.
        View popup = tap("Office");
        assertTrue(shows(popup, R.id.rl_password_connect));
        assertEquals("Office", ((TextView) popup.findViewById(R.id.tv_connect_name)).getText().toString());
        TextView confirm = popup.findViewById(R.id.tv_confirm);
        EditText password = popup.findViewById(R.id.et_input_password);
        // The confirm background follows whether the password is empty: un_click while empty,
        // connect_see_more once text is typed, and back to un_click when the text is cleared.
        assertEquals(R.drawable.password_confirm_un_click, background(confirm));
        password.setText("secret");
        assertEquals(R.drawable.connect_see_more, background(confirm));
        password.setText("");
        assertEquals(R.drawable.password_confirm_un_click, background(confirm));
        password.setText("secret");
        // Layout gives the field a 600 px width, so an ACTION_UP at x 590 lands at its right edge.
        // The first touch there shows the text (HideReturns) and the second masks it again.
        password.layout(0, 0, 600, 100);
        long now = SystemClock.uptimeMillis();
        password.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 590, 50, 0));
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        password.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 590, 50, 0));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Confirm removes the popup and enables a WPA-PSK configuration. SSID and key are wrapped
        // in double quotes, as WifiConfiguration expects for text values.
        confirm.performClick();
        assertNull(popup.getParent());
        assertEquals("\"Office\"", lastEnabled().SSID);
        assertEquals("\"secret\"", lastEnabled().preSharedKey);
        assertTrue(lastEnabled().allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));

        // An open network connects after 5 s, and the connected broadcast shows success.
        popup = tap("Cafe");
        assertTrue(shows(popup, R.id.ll_now_connecting));
        assertEquals("Cafe", ((TextView) popup.findViewById(R.id.tv_wifi_name)).getText().toString());
        // Five seconds of idle after the tap is enough for Cafe to be enabled, with key management
        // NONE because it has no password.
        idle(5000);
        assertEquals("\"Cafe\"", lastEnabled().SSID);
        assertTrue(lastEnabled().allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        // A CONNECTED Wi-Fi NetworkInfo in a NETWORK_STATE_CHANGED broadcast, followed by another
        // second of idle, switches the same popup to its success panel.
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        activity.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        idle(1000);
        assertTrue(shows(popup, R.id.rl_connect_success));
        popup.findViewById(R.id.tv_know).performClick();
        assertNull(popup.getParent());

        // A saved network connects with its saved configuration; without a broadcast it fails at 6 s.
        popup = tap("Office");
        assertTrue(shows(popup, R.id.ll_now_connecting));
        // The saved Office configuration still holds "secret" from the first step. Six more
        // seconds with no broadcast, 11 s after the tap in all, bring up the fail panel.
        idle(5000);
        assertEquals("\"secret\"", lastEnabled().preSharedKey);
        idle(6000);
        assertTrue(shows(popup, R.id.rl_connect_fail));
        // From the fail panel, the password button switches the same popup to password entry for
        // the network that just failed.
        popup.findViewById(R.id.tv_password_connect).performClick();
        assertTrue(shows(popup, R.id.rl_password_connect));
        assertEquals("Office", ((TextView) popup.findViewById(R.id.tv_connect_name)).getText().toString());

        // "Try another" skips the tried and the connected network, and the password is for the last tried.
        popup = tap("Cafe");
        // 11 s is the 5 s connect plus the 6 s timeout seen above, so Cafe has failed. Trace over
        // Cafe, Home, Office, Lab: Cafe was tried and Home is connected, so the next pick is
        // Office.
        idle(11000);
        popup.findViewById(R.id.tv_try_connect_other).performClick();
        assertTrue(shows(popup, R.id.ll_now_connecting));
        assertEquals("Office", ((TextView) popup.findViewById(R.id.tv_wifi_name)).getText().toString());
        idle(11000);
        // After Office also fails, Cafe, Home and Office are skipped and Lab is the one left.
        popup.findViewById(R.id.tv_try_connect_other).performClick();
        assertEquals("Lab", ((TextView) popup.findViewById(R.id.tv_wifi_name)).getText().toString());
        idle(11000);
        // The password panel names Lab, the last network tried, and confirming enables Lab.
        popup.findViewById(R.id.tv_password_connect).performClick();
        assertEquals("Lab", ((TextView) popup.findViewById(R.id.tv_connect_name)).getText().toString());
        popup.findViewById(R.id.tv_confirm).performClick();
        assertEquals("\"Lab\"", lastEnabled().SSID);
    }

    @Test
    public void cipherComesFromTheCapabilities() {
        // [ESS] alone carries no cipher token and means no password, WEP is read from its own
        // token, and both the PSK and EAP forms of WPA2 count as WPA. An empty string is expected
        // to give INVALID.
        assertEquals(WifiCipherType.WIFICIPHER_NOPASS, WifiSupport.getWifiCipher("[ESS]"));
        assertEquals(WifiCipherType.WIFICIPHER_WEP, WifiSupport.getWifiCipher("[WEP][ESS]"));
        assertEquals(WifiCipherType.WIFICIPHER_WPA, WifiSupport.getWifiCipher("[WPA2-PSK-CCMP][ESS]"));
        assertEquals(WifiCipherType.WIFICIPHER_WPA, WifiSupport.getWifiCipher("[WPA2-EAP-CCMP][ESS]"));
        assertEquals(WifiCipherType.WIFICIPHER_INVALID, WifiSupport.getWifiCipher(""));
    }
}
