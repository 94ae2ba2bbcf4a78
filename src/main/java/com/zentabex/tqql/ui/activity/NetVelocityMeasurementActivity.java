/*
 * Fake network speed test shown in two stages inflated from view stubs. The measuring stage sets
 * up a gauge and starts a test either after a 2-second timer or when the user taps start. The test
 * runs 20 random speed ticks on the gauge, then fills in download, upload and delay values. Half a
 * second later the result stage hides the gauge, copies those values, shows a random rank and
 * requests ads. onDestroy stops the tick stream and both timers.
 */
package com.zentabex.tqql.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.zentabex.tqql.R;
import com.zentabex.tqql.app.AppViewModelFactory;
import com.zentabex.tqql.databinding.ActivityNetVelocityMeasurementBinding;
import com.zentabex.tqql.view.CustomSpeedView;
import com.zentabex.tqql.viewModel.NetVelocityMeasurementViewModel;
import com.yuanju.ad.AdCallBackFlag;
import com.yuanju.ad.utils.AdvertUtils;
import com.yuanju.common.base.BaseActivity;
import com.yuanju.common.utils.FastClickUtils;
import com.yuanju.common.utils.MathUtils;
import com.yuanju.common.utils.RxTimerUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

public class NetVelocityMeasurementActivity extends BaseActivity<ActivityNetVelocityMeasurementBinding,
        NetVelocityMeasurementViewModel> {

    /**
     * Held so the tick stream can be stopped in onDestroy or on error.
     */
    private Disposable speedDisposable;
    private RxTimerUtil resultTimer;
    private RxTimerUtil measuringTimer;
    /**
     * Always prints two decimals with at least one integer digit, for example 0.5 gives "0.50".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    /**
     * Latest tick's speed; setSpeedView reads the value left by the final tick.
     */
    private double currentSpeed;
    private CustomSpeedView mCustomSpeedView;
    private TextView tvStartMeasuring;
    private TextView tvNetDelay;
    private TextView tvDownloadSpeed;
    private TextView tvUploadSpeed;
    private View netMeasureView;
    @Override
    public NetVelocityMeasurementViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(NetVelocityMeasurementViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_net_velocity_measurement;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initData() {
        super.initData();
        doVelocityMeasurementStep();
    }

    private void doVelocityMeasurementStep(){
        ViewStub viewStub = binding.viewStubNetIng.getViewStub();
        // The data-binding stub proxy returns null once the stub is inflated, so a repeat call
        // returns instead of inflating again.
        if(null == viewStub){
            return;
        }
        netMeasureView = viewStub.inflate();
        mCustomSpeedView = netMeasureView.findViewById(R.id.customSpeedView);
        // A maximum of 50 against tick values bounded by 20 and 25 keeps the gauge around its
        // middle.
        mCustomSpeedView.setMaxProgress(50);
        tvStartMeasuring = netMeasureView.findViewById(R.id.tvStartMeasuring);
        tvNetDelay = netMeasureView.findViewById(R.id.tvNetDelay);
        tvDownloadSpeed = netMeasureView.findViewById(R.id.tvDownloadSpeed);
        tvUploadSpeed = netMeasureView.findViewById(R.id.tvUploadSpeed);
        measuringTimer = new RxTimerUtil();
        // Starts the test automatically after 2000 ms unless the start button cancels the timer
        // first.
        measuringTimer.timer(2000, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                speedTesting();
            }
        });
        tvStartMeasuring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FastClickUtils.isFastClick()){
                    return;
                }
                // Cancels the auto-start so speedTesting does not run twice. FastClickUtils drops
                // rapid repeat taps.
                measuringTimer.cancel();
                speedTesting();
            }
        });
    }

    private void doVelocityMeasurementResultStep(){
        // netMeasureView is set during the measuring stage; this method runs only after a test
        // that needs those views.
        netMeasureView.setVisibility(View.GONE);
        ViewStub viewStub = binding.viewStubNetResult.getViewStub();
        if(null == viewStub){
            return;
        }
        View viewStubInflateView= viewStub.inflate();
        TextView tvRank = viewStubInflateView.findViewById(R.id.tvRank);
        TextView tvDelayValueResult = viewStubInflateView.findViewById(R.id.tvDelayValueResult);
        TextView tvDownloadValueResult = viewStubInflateView.findViewById(R.id.tvDownloadValueResult);
        TextView tvUploadValueResult = viewStubInflateView.findViewById(R.id.tvUploadValueResult);
        // Rank is a random whole number from MathUtils.makeRandom with bounds 90 and 70, shown
        // with a percent sign.
        tvRank.setText(MathUtils.makeRandom(90.0f,70.0f,0).intValue() + "%");
        // Copies the texts already shown in the measuring stage, so the results match what the
        // user saw.
        tvDelayValueResult.setText(tvNetDelay.getText());
        tvDownloadValueResult.setText(tvDownloadSpeed.getText());
        tvUploadValueResult.setText(tvUploadSpeed.getText());

        FrameLayout frameLayout = viewStubInflateView.findViewById(R.id.ad_container);
        showAdView(frameLayout);
    }

    private void speedTesting(){
        tvStartMeasuring.setVisibility(View.GONE);
        // Emits 20 ticks: the first after 300 ms, then one every 150 ms, so the last comes at 300
        // + 19 × 150 = 3150 ms, followed by onComplete.
        Observable.intervalRange(0, 20, 300, 150, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the subscription so onError and onDestroy can dispose of it.
                        speedDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        updateSpeedView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (speedDisposable != null && !speedDisposable.isDisposed()) {
                            speedDisposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs only after all 20 ticks, on the main thread.
                        setSpeedView();
                    }
                });
    }

    private void setSpeedView(){
        tvDownloadSpeed.setText(decimalFormat.format(currentSpeed));
        // Upload is derived from the final download value, for example 22.4 / 4 − 0.99 = 4.61,
        // shown as "4.61".
        double uploadSpeed = (currentSpeed / 4.0) - 0.99;
        tvUploadSpeed.setText(decimalFormat.format(uploadSpeed));
        int delay = MathUtils.makeRandom(70.0f,25.0f,0).intValue();
        tvNetDelay.setText(String.valueOf(delay));

        resultTimer = new RxTimerUtil();
        // The result stage starts 500 ms after the values are filled in.
        resultTimer.timer(500, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                doVelocityMeasurementResultStep();
            }
        });
    }

    private void updateSpeedView() {
        // Random value from MathUtils.makeRandom with bounds 25 and 20.
        currentSpeed = MathUtils.makeRandom(25.0f,20.0f,1).doubleValue();
        // The gauge takes the value truncated to an int, while the label shows the full value, for
        // example 22.7 gives progress 22 and text "22.7".
        mCustomSpeedView.setProgress((int) currentSpeed, String.valueOf(currentSpeed));
    }

    private void showAdView(FrameLayout frameLayout){
        AdvertUtils.showInnerInterstitialAdvert("net_testspeed_end__insert", this, new AdCallBackFlag() {
            @Override
            public void onResult(String flag) {

            }
        });
        // The banner is sized to the full screen width in pixels.
        AdvertUtils.showInnerNativeAdvert(this,
                "net_testspeed_end_banner",
                frameLayout,getResources().getDisplayMetrics().widthPixels, 0);
    }

    @Override
    protected void onDestroy() {
        // Stopping the ticks and timers first keeps their callbacks from updating views after the
        // activity is destroyed.
        if(speedDisposable != null && !speedDisposable.isDisposed()){
            speedDisposable.dispose();
        }
        if(null != measuringTimer){
            measuringTimer.cancel();
        }
        if(null != resultTimer){
            resultTimer.cancel();
        }
        super.onDestroy();
    }
}
