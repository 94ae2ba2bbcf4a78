/*
 * Lists nearby networks and starts connecting to one. initData gets the WifiManager, registers a
 * receiver for network-state and scan-result broadcasts, draws the list from the current results
 * and asks for a new scan; every broadcast redraws the list, and one reporting a connected network
 * also tells the listener. Rows are plain TextViews rebuilt inside binding.llWifiList; tapping one
 * opens WiFiConnectHintPop, whose confirm redraws the list. onDestroyView unregisters the
 * receiver.
 */
package com.zentabex.tqql.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.zentabex.tqql.R;
import com.zentabex.tqql.app.AppViewModelFactory;
import com.zentabex.tqql.bean.WifiBean;
import com.zentabex.tqql.databinding.FragmentConnectBinding;
import com.zentabex.tqql.ui.dialog.WiFiConnectHintPop;
import com.zentabex.tqql.utils.WifiSupport;
import com.zentabex.tqql.viewModel.ConnectViewModel;
import com.lxj.xpopup.XPopup;
import com.yuanju.common.base.BaseFragment;
import com.yuanju.common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Connect page: the networks of the last scan, the connected one marked. Tapping another opens the
 * connect popup: straight to connecting for an open or saved network, else to the password panel.
 */
public class ConnectFragment extends BaseFragment<FragmentConnectBinding, ConnectViewModel> {

    /**
     * Compared in refreshWifiList to decide which row gets no click listener.
     */
    private static final String CONNECTED = "已连接";
    /**
     * Set in initData before the receiver is registered, since onReceive reads it through
     * refreshWifiList.
     */
    private WifiManager wifiManager;
    private OnWifiConnectSuccessClickListener mWifiConnectSuccessListener;

    private final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions redraw the list; a scan-results broadcast carries no network info
            // extra, so only a network-state broadcast reporting connected reaches the listener,
            // and that can happen more than once.
            refreshWifiList();
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info != null && info.isConnected() && mWifiConnectSuccessListener != null) {
                mWifiConnectSuccessListener.onWifiConnectSuccess();
            }
        }
    };

    public static ConnectFragment newInstance() {
        return new ConnectFragment();
    }

    public void setOnWifiConnectSuccessListener(OnWifiConnectSuccessClickListener listener) {
        mWifiConnectSuccessListener = listener;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_connect;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public ConnectViewModel initViewModel() {
        // getActivity() is null before the fragment is attached, so this must run while attached.
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(ConnectViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        wifiManager = WifiSupport.wifiManager(requireContext());
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        requireContext().registerReceiver(wifiReceiver, filter);
        // Drawing from the results already held shows the list at once; the scan-results broadcast
        // after startScan redraws it.
        refreshWifiList();
        wifiManager.startScan();
    }

    private void refreshWifiList() {
        // Quotes are stripped so the name matches ScanResult.SSID; with the test scan the Home row
        // is marked connected and the rest get an empty state.
        String connectedSsid = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
        List<WifiBean> wifiBeans = new ArrayList<>();
        for (ScanResult result : wifiManager.getScanResults()) {
            // Networks reporting an empty SSID are left out; several access points with the same
            // name each get their own row.
            if (!TextUtils.isEmpty(result.SSID)) {
                wifiBeans.add(new WifiBean(result.SSID, result.SSID.equals(connectedSsid) ? CONNECTED : "",
                        result.capabilities));
            }
        }
        // Clearing first keeps repeated refreshes from stacking rows.
        binding.llWifiList.removeAllViews();
        int padding = Utils.dip2px(requireContext(), 16);
        for (WifiBean bean : wifiBeans) {
            TextView item = new TextView(requireContext());
            item.setPadding(0, padding, 0, padding);
            // Example: Home followed by two spaces and the connected marker, and Cafe followed by
            // two spaces alone.
            item.setText(bean.getWifiName() + "  " + bean.getState());
            if (!CONNECTED.equals(bean.getState())) {
                // The lambda keeps this refresh's bean and whole list, so the popup sees the list
                // as it was when drawn.
                item.setOnClickListener(v -> showConnectPop(bean, wifiBeans));
            }
            binding.llWifiList.addView(item);
        }
    }

    private void showConnectPop(WifiBean bean, List<WifiBean> wifiBeans) {
        // Cafe's "[ESS]" is NOPASS and goes straight to connecting, as does any network with a
        // saved configuration; Office or Lab without one gets the password panel.
        boolean open = WifiSupport.getWifiCipher(bean.getCapabilities()) == WifiSupport.WifiCipherType.WIFICIPHER_NOPASS;
        String type = open || WifiSupport.isExists(bean.getWifiName(), requireContext()) != null
                ? "connect_wifi_video" : "input_pw_banner";
        WiFiConnectHintPop pop = new WiFiConnectHintPop(requireActivity(), this, type, bean, wifiBeans);
        // The list is redrawn on confirm whatever flag is passed.
        pop.setOnConfirmClickListener(confirmed -> refreshWifiList());
        new XPopup.Builder(requireContext()).asCustom(pop).show();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initData; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        requireContext().unregisterReceiver(wifiReceiver);
        super.onDestroyView();
    }

    public interface OnWifiConnectSuccessClickListener {
        void onWifiConnectSuccess();
    }
}
