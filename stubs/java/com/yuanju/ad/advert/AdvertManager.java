// Stand-in for the maker's ad SDK (not served, not rebuilt): there are no ads, so starting it does
// nothing.
package com.yuanju.ad.advert;

import android.content.Context;

public class AdvertManager {

    private static final AdvertManager INSTANCE = new AdvertManager();

    public static AdvertManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String channelKey, String secretKey, String appId) {
    }
}
