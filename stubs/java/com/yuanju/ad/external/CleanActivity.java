// Stand-in for the maker's ad SDK (not served, not rebuilt): its junk-clean screen. The cleaning
// itself is not rebuilt: it goes straight on to the result screen with the extras it got.
package com.yuanju.ad.external;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CleanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, CleanResultActivity.class).putExtras(getIntent()));
        finish();
    }
}
