package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the game center's sign-in service, which is not rebuilt: a login is only logged
 * and answers at once, unlogged.
 */
public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        Log.i("MiCommplatform", "miLogin: no sign-in service, not logged in");
        listener.finishLoginProcess(-1, null);
    }
}
