/*
 * Shows whether the connected network is encrypted by finding it among the last scan results and
 * classifying its capabilities with WifiSupport.getWifiCipher; no new scan is started here, so
 * stale or empty results leave the default text.
 */
package com.zentabex.tqql.ui.activity;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zentabex.tqql.R;
import com.zentabex.tqql.utils.WifiSupport;

/**
 * Safety test: the connected network's name and whether it is encrypted, read from its scan result.
 */
public class SafetyTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_test);
        TextView tvWifiName = findViewById(R.id.tv_wifi_name);
        TextView tvWifiSafe = findViewById(R.id.tv_wifi_safe);
        WifiManager wifiManager = WifiSupport.wifiManager(this);
        // getSSID wraps a name in double quotes, so they are stripped before comparing with
        // ScanResult.SSID, which has none.
        String connectedSsid = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
        // This default stays when no result matches, and tvWifiSafe then keeps its layout text.
        tvWifiName.setText(R.string.wifi_not_connected);
        for (ScanResult result : wifiManager.getScanResults()) {
            if (result.SSID.equals(connectedSsid)) {
                // Only NOPASS counts as open, so empty capabilities, classed INVALID, show as
                // encrypted; with the test scan Home's "[WPA2-PSK-CCMP][ESS]" gives WPA. Several
                // results with the same name each overwrite the texts, so the last one wins.
                boolean open = WifiSupport.getWifiCipher(result.capabilities) == WifiSupport.WifiCipherType.WIFICIPHER_NOPASS;
                tvWifiName.setText(result.SSID);
                tvWifiSafe.setText(open ? R.string.wifi_not_encrypted : R.string.wifi_encrypted);
            }
        }
    }
}
