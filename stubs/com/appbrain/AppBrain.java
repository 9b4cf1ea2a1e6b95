package com.appbrain;

import android.content.Context;

/** Stand-in for the AppBrain SDK, which is not rebuilt here: it starts nothing and shows no ads. */
public class AppBrain {
    public static void init(Context context) {
    }
}
