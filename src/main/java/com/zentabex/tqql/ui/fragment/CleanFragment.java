/*
 * Shows the cleaning home screen, whose four tip lines come from AdCleanViewModel and whose native
 * ad is refreshed on resume. initViewObservable subscribes to the view model's memory, network and
 * battery tip events. Each event sets the matching TextView to the new text with one stretch of it
 * drawn in a highlight color. initParam caches the host activity, which showAdView later needs to
 * request the ad.
 */
package com.zentabex.tqql.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.zentabex.tqql.R;
import com.zentabex.tqql.app.AppViewModelFactory;
import com.zentabex.tqql.databinding.FragmentCleanBinding;
import com.zentabex.tqql.ui.activity.MainActivity;
import com.zentabex.tqql.viewModel.AdCleanViewModel;
import com.lxj.xpopup.util.XPopupUtils;
import com.yuanju.ad.utils.AdvertUtils;
import com.yuanju.common.base.BaseFragment;
import com.yuanju.common.utils.Utils;

public class CleanFragment extends BaseFragment<FragmentCleanBinding, AdCleanViewModel> {

    public static CleanFragment newInstance() {
        return new CleanFragment();
    }

    public MainActivity mainActivity;

    private int resumeCount = 0;

    @Override
    public void initParam() {
        super.initParam();
        // The cast assumes the host is a MainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_clean;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public AdCleanViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(AdCleanViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.memoryTipObserver.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The highlight runs from 4 to the tip's length, skipping the four-character
                // prefix: for "内存占用72%", characters 4 to 7 are colored, which is the number and
                // the percent sign.
                TextView tvMemoryTip = binding.tvMemoryTip;
                tvMemoryTip.setText(getSpannableString(s, 4, viewModel.memoryTip.get().length()));
            }
        });
        viewModel.netTipObserver.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Starting at 2 colors the rest of the text after the first two characters; for
                // "网速较慢" that is "较慢".
                TextView tvNetTip = binding.tvNetTip;
                tvNetTip.setText(getSpannableString(s, 2, viewModel.netTip.get().length()));
            }
        });
        viewModel.batteryTipObserver.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The span ends four characters before the end of the tip: "5个应用耗电" has length 6,
                // so characters 0 to 2 ("5个") are colored, and "已清理耗电应用" (length 7) colors its
                // first three.
                TextView tvBatteryTip = binding.tvBatteryTip;
                tvBatteryTip.setText(getSpannableString(s, 0, viewModel.batteryTip.get().length() - 4));
            }
        });
    }

    /**
     * 刷新广告
     */
    private void showAdView() {
        // Clears the container first, so the new native ad, sized to the full app width, takes the
        // place of the previous one.
        binding.adContainer.removeAllViews();
        AdvertUtils.showInnerNativeAdvert(mainActivity, "clean_homepage_banner", binding.adContainer, XPopupUtils.getAppWidth(Utils.getContext()), 0);
    }

    /**
     * 将start到length之间的字串变成指定颜色
     */
    private SpannableString getSpannableString(String text, int start, int length) {
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FE654B"));
        // With SPAN_EXCLUSIVE_EXCLUSIVE, start is included and the end index is not, so the end
        // argument is one past the last colored character.
        spannableString.setSpan(foregroundColorSpan, start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeCount starts at 0, so the ad is refreshed on the first, third, fifth and later
        // odd-numbered resumes and left alone on the others.
        if (resumeCount % 2 == 0) {
            showAdView();
        }
        resumeCount++;
    }
}
