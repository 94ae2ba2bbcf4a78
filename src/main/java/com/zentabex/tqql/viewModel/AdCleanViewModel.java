/*
 * Produces the four cleaning tips (junk, memory, network, battery) and the click commands that
 * open each cleaning screen. Each tip is rebuilt with random figures, which are saved in SPUtils,
 * set into an ObservableField and published through a SingleLiveEvent. A "have_*_enter" flag makes
 * its click open CleanResultActivity instead of the cleaning screen. A two-second poll clears each
 * flag once apiTime seconds have passed since the time saved under its "_time" key, then posts a
 * CacheEvent on RxBus. The RxBus subscriber either shows a "done" message or rebuilds the tip,
 * depending on the event's source.
 */
package com.zentabex.tqql.viewModel;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.databinding.ObservableField;

import com.yuanju.ad.external.BatteryCleanActivity;
import com.yuanju.ad.external.CleanActivity;
import com.yuanju.ad.external.CleanResultActivity;
import com.yuanju.ad.external.MemorySpeedActivity;
import com.yuanju.ad.external.NetSpeedActivity;
import com.yuanju.common.base.BaseViewModel;
import com.yuanju.common.binding.command.BindingCommand;
import com.yuanju.common.bus.RxBus;
import com.yuanju.common.bus.RxSubscriptions;
import com.yuanju.common.bus.event.CacheEvent;
import com.yuanju.common.bus.event.SingleLiveEvent;
import com.yuanju.common.http.data.DataRepository;
import com.yuanju.common.utils.AppConfigUtils;
import com.yuanju.common.utils.MathUtils;
import com.yuanju.common.utils.SPUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AdCleanViewModel extends BaseViewModel<DataRepository> {
    /**
     * Seconds a flag may stay set before the poll clears it; the constructor only replaces it with
     * a configured value of at least 180.
     */
    private int apiTime = 180;//清理后再次提示的间隔(秒)
    //清理提示文案
    public ObservableField<String> cleanTip = new ObservableField<>("");
    public ObservableField<String> memoryTip = new ObservableField<>("");
    public ObservableField<String> netTip = new ObservableField<>("");
    public ObservableField<String> batteryTip = new ObservableField<>("");

    public SingleLiveEvent<String> cleanTipObserver = new SingleLiveEvent<>();
    public SingleLiveEvent<String> memoryTipObserver = new SingleLiveEvent<>();
    public SingleLiveEvent<String> netTipObserver = new SingleLiveEvent<>();
    public SingleLiveEvent<String> batteryTipObserver = new SingleLiveEvent<>();
    public AdCleanViewModel(Application application, DataRepository model) {
        super(application, model);
        try {
            // A configured interval is used only when positive and is floored at 180: 60 becomes
            // 180, and 300 stays 300. Zero or no config keeps the default.
            if (AppConfigUtils.getAppConfigTextBean() != null &&
                    AppConfigUtils.getAppConfigTextBean().getClean_animation_interval() > 0) {
                apiTime = AppConfigUtils.getAppConfigTextBean().getClean_animation_interval();
                if (apiTime < 180) {
                    apiTime = 180;
                }
            }
            // These steps run in order inside one try, so an exception from one skips the rest.
            // The tips are filled first, then the RxBus listener and the poll start.
            refreshViewModel();
            subscribeCacheEvent();
            refreshCacheConfig();
        } catch (Exception e) {

        }
    }

    //垃圾清理
    public BindingCommand cleanEvent = new BindingCommand(() -> {
        Bundle cacheBundle = new Bundle();
        cacheBundle.putString("type", "clean");
        // With the flag set, tag 1 and type "clean" go to CleanResultActivity. Without it,
        // CleanActivity opens with only the type.
        if(SPUtils.getInstance().getBoolean("have_clean_enter")){
            cacheBundle.putInt("tag", 1);
            startActivity(CleanResultActivity.class,cacheBundle);
        }else {
            startActivity(CleanActivity.class, cacheBundle);
        }
    });
    //内存加速
    public BindingCommand speedEvent = new BindingCommand(() -> {
        Bundle cacheSpeedBundle = new Bundle();
        cacheSpeedBundle.putString("type", "memory");
        if(SPUtils.getInstance().getBoolean("have_memory_enter")){
            cacheSpeedBundle.putInt("tag", 1);
            startActivity(CleanResultActivity.class,cacheSpeedBundle);
        }else {
            startActivity(MemorySpeedActivity.class, cacheSpeedBundle);
        }
    });
    //网络加速
    public BindingCommand netSpeedEvent = new BindingCommand(() -> {
        Bundle netSpeedBundle = new Bundle();
        netSpeedBundle.putString("type", "net");
        if(SPUtils.getInstance().getBoolean("have_net_enter")){
            netSpeedBundle.putInt("tag", 1);
            startActivity(CleanResultActivity.class,netSpeedBundle);
        }else {
            startActivity(NetSpeedActivity.class, netSpeedBundle);
        }
    });
    //电池进入
    public BindingCommand batteryEvent = new BindingCommand(() -> {
        Bundle batteryEventBundle = new Bundle();
        batteryEventBundle.putString("type", "battery");
        if(SPUtils.getInstance().getBoolean("have_battery_enter")){
            batteryEventBundle.putInt("tag", 1);
            startActivity(CleanResultActivity.class,batteryEventBundle);
        }else {
            startActivity(BatteryCleanActivity.class, batteryEventBundle);
        }
    });
    /**
    * 距离key记录的时间是否已超过apiTime
    */
    private boolean checkTime(String key) {
        // A missing key reads as 0, so the elapsed time is huge and the check passes. Example:
        // with apiTime 180, a time saved 120 s ago gives 120000 < 180000 and returns false, while
        // one saved 200 s ago returns true.
        long time = SPUtils.getInstance().getLong(key,0);
        long nowTime = System.currentTimeMillis();
        if(nowTime - time < apiTime * 1000){
            Log.d("AdClean",(nowTime- time) + key + "-false");
            return false;
        }
        Log.d("AdClean",(nowTime- time) + key + "-true");
        return true;
    }
    private Disposable cleanDisposable;
    /**
     * 刷新缓存配置
     */
    private void refreshCacheConfig(){
        // Polls every 2 seconds with results handled on the io scheduler. The interval never
        // completes by itself, so onCleared disposes it.
        Observable.interval(2L,TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Long>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is kept so that onCleared, onError and onComplete can
                        // stop the poll.
                        cleanDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Tags 1 to 4 and the flag keys match the four click commands and the type
                        // branches in subscribeCacheEvent.
                        refreshCommonUi("have_clean_enter","have_clean_enter_time",1,"clean");
                        refreshCommonUi("have_memory_enter","have_memory_enter_time",2,"memory");
                        refreshCommonUi("have_net_enter","have_net_enter_time",3,"net");
                        refreshCommonUi("have_battery_enter","have_battery_enter_time",4,"battery");
                    }

                    @Override
                    public void onError(Throwable e) {
                        clearDispose(cleanDisposable);
                    }

                    @Override
                    public void onComplete() {
                        clearDispose(cleanDisposable);
                    }
                });
    }

    /**
     * Once the flag has been set for at least apiTime since the time stored under timeKey, the flag
     * is cleared and a CacheEvent is posted.
     */
    private void refreshCommonUi(String key, String timeKey, int tag, String type){
        if (SPUtils.getInstance().getBoolean(key)){
            if (checkTime(timeKey)) {
                // Clearing the flag before posting means each set flag produces at most one
                // CacheEvent; later ticks see false and skip.
                SPUtils.getInstance().put(key, false);
                RxBus.getDefault().post(new CacheEvent(tag, type));
            }
        }
    }
    private Disposable mSubscription;
    public void subscribeCacheEvent() {
        //订阅RxBus传递过来的CacheEvent
        mSubscription = RxBus.getDefault().toObservable(CacheEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CacheEvent>() {
                    @Override
                    public void accept(CacheEvent cacheEvent) throws Exception {
                        if (cacheEvent.getType() == 1){
                            // An event from the matching result screen shows a fixed "done" text.
                            // Any other event for the same type draws fresh random figures through
                            // refreshCleanUI.
                            if (cacheEvent.getFrom().equals("cleanResult")){
                                cleanTip.set("垃圾已清理");
                                cleanTipObserver.postValue(cleanTip.get());
                            }else {
                                refreshCleanUI(cleanTip, 1,cleanTipObserver);
                            }

                        }else if (cacheEvent.getType() == 2){
                            if (cacheEvent.getFrom().equals("memoryResult")){
                                memoryTip.set("内存已经清理");
                                memoryTipObserver.setValue(memoryTip.get());
                            }else {
                                refreshCleanUI(memoryTip, 2,memoryTipObserver);
                            }

                        }else if (cacheEvent.getType() == 3){
                            if (cacheEvent.getFrom().equals("netResult")){
                                netTip.set("网速已优化");
                                netTipObserver.setValue(netTip.get());
                            }else {
                                refreshCleanUI(netTip, 3,netTipObserver);
                            }

                        }else if (cacheEvent.getType() == 4){
                            if (cacheEvent.getFrom().equals("batteryResult")){
                                batteryTip.set("已清理耗电应用");
                                batteryTipObserver.setValue(batteryTip.get());
                            }else {
                                refreshCleanUI(batteryTip, 4,batteryTipObserver);
                            }

                        }
                    }
                });
        RxSubscriptions.add(mSubscription);
    }
    /**
     * 取消rxbus
     */
    public void unsubscribe() {
        RxSubscriptions.remove(mSubscription);
    }
    /**
     * 刷新各项清理提示
     */
    public void refreshViewModel(){
        // Each call publishes a tip right away, so observers that subscribe later are not the only
        // way the first values appear.
        refreshCleanUI(cleanTip, 1, cleanTipObserver);
        refreshCleanUI(memoryTip, 2, memoryTipObserver);
        refreshCleanUI(netTip, 3, netTipObserver);
        refreshCleanUI(batteryTip, 4, batteryTipObserver);
    }
    /**
     * Tags 1, 2 and 4 draw a random number, save it (junk size as a string, memory and battery as
     * ints) and format it into the tip. Tag 3 always sets the fixed slow-network text. An unknown
     * tag leaves the field as it is but still posts its current value. Any exception is swallowed,
     * so the field may stay unchanged.
     */
    private void refreshCleanUI(ObservableField<String> field,int tag, SingleLiveEvent<String> observer){
        try {
            switch (tag){
                case 1:
                    int cleanResultSize = MathUtils.makeRandom(375f,100f,0).intValue();
                    SPUtils.getInstance().put("clean_result_size",""+cleanResultSize);
                    field.set("约" + cleanResultSize + "MB垃圾待清理");
                    break;
                case 2:
                    int memoryNum = MathUtils.makeRandom(80f,60f,0).intValue();
                    SPUtils.getInstance().put("memory_app_num",memoryNum);
                    field.set("内存占用"+ memoryNum + "%");
                    break;
                case 3:
                    field.set("网速较慢");
                    break;
                case 4:
                    int batteryNum = MathUtils.makeRandom(10f,1f,0).intValue();
                    SPUtils.getInstance().put("battery_app_num",batteryNum);
                    field.set(batteryNum + "个应用耗电");
                    break;
            }
            observer.postValue(field.get());
        }catch (Exception e){

        }
    }
    private void clearDispose(Disposable disposable){
        // Safe to call with null or with an already-disposed handle, so the calls from onError,
        // onComplete and onCleared can overlap without harm.
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the RxBus listener; the polling interval is stopped separately in onCleared.
        unsubscribe();
    }
    @Override
    protected void onCleared() {
        super.onCleared();
        clearDispose(cleanDisposable);
    }
}
