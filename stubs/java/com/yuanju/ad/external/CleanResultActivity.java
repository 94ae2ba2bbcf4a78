// Stand-in for the maker's ad SDK (not served, not rebuilt): its clean result screen. Unless opened
// with tag 1 (a result shown again), it records the clean and tells the app through the bus.
package com.yuanju.ad.external;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.yuanju.common.bus.RxBus;
import com.yuanju.common.bus.event.CacheEvent;
import com.yuanju.common.utils.SPUtils;

import java.util.Arrays;

public class CleanResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView done = new TextView(this);
        done.setText("已完成");
        setContentView(done);
        String type = getIntent().getStringExtra("type");
        if (getIntent().getIntExtra("tag", 0) != 1) {
            SPUtils.getInstance().put("have_" + type + "_enter", true);
            SPUtils.getInstance().put("have_" + type + "_enter_time", System.currentTimeMillis());
            int eventType = Arrays.asList("clean", "memory", "net", "battery").indexOf(type) + 1;
            RxBus.getDefault().post(new CacheEvent(eventType, type + "Result"));
        }
    }
}
