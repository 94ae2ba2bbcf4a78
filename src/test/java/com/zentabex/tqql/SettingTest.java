/*
 * Walks from MainActivity into SettingActivity and SafetyTestActivity through the intents their
 * buttons start. Each target is built with Robolectric, since started activities are only
 * recorded. The settings test opens the agreement and policy pages in WebActivity and checks the
 * title, the url extra and the URL the WebView last loaded. The safety test changes the shadow
 * WifiManager's connection info between builds to reach the encrypted, not-encrypted and
 * not-connected texts.
 */
package com.zentabex.tqql;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.zentabex.tqql.ui.activity.MainActivity;
import com.zentabex.tqql.ui.activity.SafetyTestActivity;
import com.zentabex.tqql.ui.activity.SettingActivity;
import com.zentabex.tqql.ui.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTest {

    private static String text(android.app.Activity activity, int id) {
        // Throws if the id is missing or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row and checks that it opens WebActivity with the title and the page. */
    private static void opensPage(SettingActivity settings, int row, String title, String page) {
        settings.findViewById(row).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // Only the end of the url is checked: the page name, "?cn=", then the app_name string, for
        // example "public-user-privacy.html?cn=" followed by that name. Whatever comes before the
        // page name is not checked.
        assertTrue(intent.getStringExtra("url").endsWith(page + "?cn=" + settings.getString(R.string.app_name)));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(title, text(web, R.id.tv_title));
        // The WebView must have loaded the url extra unchanged.
        assertEquals(intent.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void settingsOpenTheAgreementAndPolicyPagesAndGoBack() {
        MainActivity main = startMain();
        main.findViewById(R.id.tv_setting).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();

        // Each row gives its own title, "用户协议" for the agreement and "隐私协议" for the policy.
        opensPage(settings, R.id.tv_user_agreement, "用户协议", "public-user-aggrement.html");
        opensPage(settings, R.id.tv_privacy_policy, "隐私协议", "public-user-privacy.html");
        settings.findViewById(R.id.tv_back).performClick();
        // The back control finishes SettingActivity.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void safetyTestTellsWhetherTheConnectedWifiIsEncrypted() {
        MainActivity main = startMain();
        main.findViewById(R.id.tv_safety_test).performClick();
        // Two taps record only one start: the second getNextStartedActivity gives null.
        main.findViewById(R.id.tv_safety_test).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SafetyTestActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());

        SafetyTestActivity safety = Robolectric.buildActivity(SafetyTestActivity.class, intent).setup().get();
        // With Home connected, the name is shown and Home is reported as encrypted.
        assertEquals("Home", text(safety, R.id.tv_wifi_name));
        assertEquals(safety.getString(R.string.wifi_encrypted), text(safety, R.id.tv_wifi_safe));

        WifiInfo cafe = ShadowWifiInfo.newInstance();
        // Cafe is the network ConnectTest connects with key management NONE, and it is reported as
        // not encrypted.
        shadowOf(cafe).setSSID("Cafe");
        shadowOf(wifi()).setConnectionInfo(cafe);
        // A new activity is built from the same intent so that its setup reads the changed
        // connection info.
        safety = Robolectric.buildActivity(SafetyTestActivity.class, intent).setup().get();
        assertEquals(safety.getString(R.string.wifi_not_encrypted), text(safety, R.id.tv_wifi_safe));

        // A fresh WifiInfo with no SSID set leads to the not-connected text in the name field.
        shadowOf(wifi()).setConnectionInfo(ShadowWifiInfo.newInstance());
        safety = Robolectric.buildActivity(SafetyTestActivity.class, intent).setup().get();
        assertEquals(safety.getString(R.string.wifi_not_connected), text(safety, R.id.tv_wifi_name));
    }
}
