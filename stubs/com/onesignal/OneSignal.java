package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK: the push provider is an outside service that is not rebuilt
 * here, so registering an install does nothing.
 */
public class OneSignal {
    public static void initWithContext(Context context) {
    }
}
