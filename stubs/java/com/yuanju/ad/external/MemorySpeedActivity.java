// Stand-in for the maker's ad SDK (not served, not rebuilt): its memory speed screen, which like
// CleanActivity goes straight on to the result screen.
package com.yuanju.ad.external;

public class MemorySpeedActivity extends CleanActivity {
}
