// Stand-in for the maker's ad SDK (not served, not rebuilt): how an ad reports what happened.
package com.yuanju.ad;

public interface AdCallBackFlag {
    void onResult(String flag);
}
