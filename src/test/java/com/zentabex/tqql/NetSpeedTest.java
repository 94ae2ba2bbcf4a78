/*
 * Follows the speed test from the connect page. The net-test button's intent is used to build
 * NetVelocityMeasurementActivity, and the test then steps the main looper and rxClock to move it
 * from its start prompt through the live readings to its result panel. Speeds and delay vary
 * within ranges, so the test reads the shown download speed and checks the other fields against
 * it.
 */
package com.zentabex.tqql;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zentabex.tqql.ui.activity.MainActivity;
import com.zentabex.tqql.ui.activity.NetVelocityMeasurementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NetSpeedTest extends AppTest {

    private static String text(View root, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void speedTestRunsFromTheConnectPageToItsResult() {
        MainActivity main = startMain();
        main.findViewById(R.id.tv_net_test).performClick();
        // Robolectric records a started activity without launching it, so the test takes the
        // intent and builds the activity itself.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NetVelocityMeasurementActivity.class.getName(), intent.getComponent().getClassName());
        NetVelocityMeasurementActivity activity = Robolectric.buildActivity(NetVelocityMeasurementActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        View gauge = activity.findViewById(R.id.customSpeedView);
        assertTrue(activity.findViewById(R.id.tvStartMeasuring).isShown());

        // The start prompt is shown at first and is gone after 2000 ms of idle.
        idle(2000);
        assertEquals(View.GONE, activity.findViewById(R.id.tvStartMeasuring).getVisibility());
        // rxClock moves the timed measurement forward by 3150 ms, and idle(0) then runs what that
        // posted to the views.
        rxClock.advanceTimeBy(3150, TimeUnit.MILLISECONDS);
        idle(0);
        double download = Double.parseDouble(text(root, R.id.tvDownloadSpeed));
        assertTrue(download >= 20 && download <= 25);
        // Upload is download / 4 − 0.99 with two decimals. For example, a shown download of 22.00
        // gives 5.50 − 0.99 = "4.51".
        assertEquals(new DecimalFormat("#0.00").format(download / 4 - 0.99), text(root, R.id.tvUploadSpeed));
        // Kept so the result panel's delay can be compared with the live reading.
        String delay = text(root, R.id.tvNetDelay);

        idle(500);
        // After 500 ms more the gauge's container is GONE, and the result values below are read.
        assertEquals(View.GONE, ((View) gauge.getParent()).getVisibility());
        int rank = Integer.parseInt(text(root, R.id.tvRank).replace("%", ""));
        assertTrue(rank >= 70 && rank <= 90);
        int delayMs = Integer.parseInt(text(root, R.id.tvDelayValueResult));
        assertTrue(delayMs >= 25 && delayMs <= 70);
        // The result panel repeats the live delay, download and derived upload exactly.
        assertEquals(delay, text(root, R.id.tvDelayValueResult));
        assertEquals(new DecimalFormat("#0.00").format(download), text(root, R.id.tvDownloadValueResult));
        assertEquals(new DecimalFormat("#0.00").format(download / 4 - 0.99), text(root, R.id.tvUploadValueResult));
    }
}
