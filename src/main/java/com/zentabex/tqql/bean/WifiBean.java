/*
 * Holds one scanned network as immutable strings for the connect list: state is an empty string
 * for every network but the connected one, and capabilities stay raw so WifiSupport.getWifiCipher
 * can read the security when the row is tapped.
 */
package com.zentabex.tqql.bean;

/**
 * One network of the last scan: its name, "已连接" when it is the connected one, and its
 * capabilities, which tell its security.
 */
public class WifiBean {

    private final String wifiName;
    private final String state;
    private final String capabilities;

    public WifiBean(String wifiName, String state, String capabilities) {
        this.wifiName = wifiName;
        this.state = state;
        this.capabilities = capabilities;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getState() {
        return state;
    }

    public String getCapabilities() {
        return capabilities;
    }
}
