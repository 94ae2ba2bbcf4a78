/*
 * Classifies a scan result's security from its capabilities text and builds, finds, saves and
 * enables WifiConfiguration entries. A config from isExists or createWifiConfig can go to
 * addNetWork, which adds it only when it has no network id yet; names and keys pass through
 * quoted, the form WifiConfiguration stores.
 */
package com.zentabex.tqql.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

/**
 * Reads a network's security and saves and enables networks through WifiConfiguration, which
 * Android honours for apps targeting below 29.
 */
public class WifiSupport {

    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }

    /** The security a scan result's capabilities, such as "[WPA2-PSK-CCMP][ESS]", describe. */
    public static WifiCipherType getWifiCipher(String capabilities) {
        if (TextUtils.isEmpty(capabilities)) {
            return WifiCipherType.WIFICIPHER_INVALID;
        } else if (capabilities.contains("WEP")) {
            return WifiCipherType.WIFICIPHER_WEP;
        } else if (capabilities.contains("WPA") || capabilities.contains("PSK") || capabilities.contains("EAP")) {
            return WifiCipherType.WIFICIPHER_WPA;
        }
        return WifiCipherType.WIFICIPHER_NOPASS;
    }

    /** The saved configuration of the network named ssid, or null. */
    public static WifiConfiguration isExists(String ssid, Context context) {
        for (WifiConfiguration config : wifiManager(context).getConfiguredNetworks()) {
            // Saved configurations hold the name in quotes, so the quoted ssid is compared; the
            // first match is returned.
            if (quoted(ssid).equals(config.SSID)) {
                return config;
            }
        }
        return null;
    }

    public static WifiConfiguration createWifiConfig(String ssid, String password, WifiCipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quoted(ssid);
        // INVALID matches no branch and leaves a config with only the SSID set.
        if (type == WifiCipherType.WIFICIPHER_NOPASS) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == WifiCipherType.WIFICIPHER_WEP) {
            // A null password becomes the four letters null in quotes through string
            // concatenation.
            config.wepKeys[0] = quoted(password);
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else if (type == WifiCipherType.WIFICIPHER_WPA) {
            config.preSharedKey = quoted(password);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        return config;
    }

    /** Saves the network if it is new, then connects to it. */
    public static boolean addNetWork(WifiConfiguration config, Context context) {
        WifiManager wifiManager = wifiManager(context);
        // A config from createWifiConfig still has the default id -1 and is added first; one from
        // isExists keeps its saved id. A failed add returns -1, which is passed on as is.
        int networkId = config.networkId == -1 ? wifiManager.addNetwork(config) : config.networkId;
        // true asks to disable the other networks so this one is joined; the result only says
        // whether the request was accepted.
        return wifiManager.enableNetwork(networkId, true);
    }

    public static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static String quoted(String value) {
        return "\"" + value + "\"";
    }
}
