// Stand-in for ByteDance's ad-conversion SDK (com.bytedance.ads.convert), which no registry here
// serves: it keeps its configuration and sends nothing.
package com.bytedance.ads.convert;

import android.app.Application;

public final class BDConvert {
    public static final BDConvert INSTANCE = new BDConvert();
    private Object config;

    private BDConvert() {
    }

    public void init(Application application, Object config) {
        this.config = config;
    }
}
