// Stand-in for the maker's ad SDK (not served, not rebuilt): its battery clean screen, which like
// CleanActivity goes straight on to the result screen.
package com.yuanju.ad.external;

public class BatteryCleanActivity extends CleanActivity {
}
