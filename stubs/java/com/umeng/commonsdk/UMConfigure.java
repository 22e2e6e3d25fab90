// Stands in for UMConfigure of the Umeng analytics SDK (an outside analytics service that no
// registry serves). It only records that analytics were started; nothing is collected or sent.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean initialized;

    public static void init(Context context, String appkey, String channel, int deviceType,
            String pushSecret) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
