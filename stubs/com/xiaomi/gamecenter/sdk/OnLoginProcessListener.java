package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * Stand-in for the sign-in service's login callback.
 */
public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo info);
}
