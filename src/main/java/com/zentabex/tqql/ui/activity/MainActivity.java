/*
 * Home screen that holds two fragments in a ViewPager2 with swiping turned off, so only the bottom
 * navigation changes pages. Each navigation tap is counted, and once the count reaches a
 * configured threshold an interstitial is shown. A one-shot home interstitial is armed by a
 * shared-preference flag in onCreate and used up by the next onResume. Back press asks for
 * confirmation through a popup before the activity finishes.
 */
package com.zentabex.tqql.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zentabex.tqql.R;
import com.zentabex.tqql.app.AppViewModelFactory;
import com.zentabex.tqql.databinding.ActivityMainBinding;
import com.zentabex.tqql.ui.dialog.BackPressExitAppPop;
import com.zentabex.tqql.ui.fragment.CleanFragment;
import com.zentabex.tqql.ui.fragment.ConnectFragment;
import com.zentabex.tqql.viewModel.MainViewModel;
import com.lxj.xpopup.XPopup;
import com.yuanju.ad.AdCallBackFlag;
import com.yuanju.ad.utils.AdvertUtils;
import com.yuanju.common.base.BaseActivity;
import com.yuanju.common.base.BaseFragment;
import com.yuanju.common.utils.AppConfigUtils;
import com.yuanju.common.utils.KLog;
import com.yuanju.common.utils.SPUtils;

public class MainActivity extends BaseActivity<ActivityMainBinding, MainViewModel> {

    /**
     * Set each time the adapter creates page 1, so it points at the most recently created
     * CleanFragment.
     */
    private CleanFragment mCleanFragment;
    /**
     * Navigation taps since the last tap interstitial, reset to 0 when that ad closes or fails to
     * load, or when its position is not configured.
     */
    int switchNavigationCount = 0;
    /**
     * Set true while the home interstitial is on screen, so onResume does not request it again
     * during that time.
     */
    private boolean isHomeInsertAdShowing = false;

    @Override
    public MainViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(MainViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    public ActivityMainBinding getBinding(){
        return binding;
    }

    @Override
    public void initData() {
        MyPagerAdapter mAdapter = new MyPagerAdapter(getSupportFragmentManager(), getLifecycle());
        // Pages change only in code, and this callback checks the matching bottom menu item; menu
        // index and page position must stay in the same order.
        binding.viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                binding.bottomNavigation.getMenu().getItem(position).setChecked(true);
            }
        });
        binding.viewpager.setAdapter(mAdapter);
        // Swiping is disabled, so page changes come only from the navigation listener.
        binding.viewpager.setUserInputEnabled(false);
        binding.bottomNavigation.setItemIconTintList(null);
        binding.bottomNavigation.setOnItemSelectedListener(menuItem -> {
            int i = menuItem.getItemId();
            // Clean maps to page 1 and connect maps to page 0, matching the order in
            // createFragment.
            if (i == R.id.item_clean) {
                binding.viewpager.setCurrentItem(1, false);
            } else if (i == R.id.item_connect) {
                binding.viewpager.setCurrentItem(0, false);
            }
            switchNavigationCount++;
            int tapInsertCount;
            // A remote switchTapInsert value above 0 sets the threshold; otherwise it is 6.
            // Example: with a value of 3, the third tap shows the ad, and the count starts again
            // at 0 once the ad closes or fails to load.
            if(AppConfigUtils.getAppConfigTextBean() != null && AppConfigUtils.getAppConfigTextBean().getSwitchTapInsert() > 0){
                tapInsertCount = AppConfigUtils.getAppConfigTextBean().getSwitchTapInsert();
            }else {
                tapInsertCount = 6;
            }
            if(switchNavigationCount == tapInsertCount){
                // If no ad position is configured the counter resets at once, so the threshold is
                // measured again from the next tap.
                if(null != AdvertUtils.getAdvertPositionBean("switch_tap_insert")){
                    AdvertUtils.showInnerInterstitialAdvert("switch_tap_insert", MainActivity.this, new AdCallBackFlag() {
                        @Override
                        public void onResult(String flag) {
                            if("AdClose".equals(flag) || "AdLoadFail".equals(flag)){
                                switchNavigationCount = 0;
                            }
                        }
                    });
                }else {
                    switchNavigationCount = 0;
                }
            }
            // Returning false means the tapped item is not marked selected here; the checked state
            // is set by onPageSelected instead.
            return false;
        });
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arms the home interstitial on each creation of the activity; the flag is stored in
        // SPUtils, not in the instance.
        SPUtils.getInstance().put("show_Home_Insert_Flag",true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the ad is requested, so later resumes skip it until the
        // activity is created again.
        if(SPUtils.getInstance().getBoolean("show_Home_Insert_Flag",true)
                && !isHomeInsertAdShowing){
            SPUtils.getInstance().put("show_Home_Insert_Flag",false);
            AdvertUtils.showInnerInterstitialAdvert("home_insert", MainActivity.this,
                    new AdCallBackFlag() {
                        @Override
                        public void onResult(String flag) {
                            if("AdClose".equals(flag)){
                                isHomeInsertAdShowing = false;
                            }else if("AdShow".equals(flag)){
                                isHomeInsertAdShowing = true;
                            }
                            KLog.e("=======================>MainActivity:onResume=" + flag);
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // A new popup is built on each press; the normal back behaviour runs only from the confirm
        // button.
        BackPressExitAppPop mExitAppPop = new BackPressExitAppPop.Builder(this).create();
        mExitAppPop.setSureClickListener(new BackPressExitAppPop.OnSureClickListener() {
            @Override
            public void onSure(BackPressExitAppPop popupView) {
                popupView.dismiss();
                // Calls the framework's back handling, bypassing this override, which would
                // otherwise open the popup again.
                MainActivity.super.onBackPressed();
            }
        });
        // With touch-outside dismissal off, the popup closes only through its own controls.
        new XPopup.Builder(this).dismissOnTouchOutside(false).asCustom(mExitAppPop).show();
    }

    public class MyPagerAdapter extends FragmentStateAdapter {

        public MyPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @Override
        public Fragment createFragment(int position) {
            // Positions other than 0 and 1 return null; getItemCount keeps positions within 0 and
            // 1.
            BaseFragment fragment = null;
            if(position == 0){
                fragment = ConnectFragment.newInstance();
            }else if(position == 1){
                mCleanFragment = CleanFragment.newInstance();
                fragment = mCleanFragment;
            }
            return fragment;
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }
}
