package com.xiaomi.gamecenter.sdk.entry;

/**
 * Stand-in for the sign-in service's account; the stand-in login never hands one out.
 */
public class MiAccountInfo {
}
