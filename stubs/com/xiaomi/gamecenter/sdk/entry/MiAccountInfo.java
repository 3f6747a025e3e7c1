package com.xiaomi.gamecenter.sdk.entry;

/**
 * Stand-in for Xiaomi's game-center SDK, not Xiaomi's code: a signed-in account. The stand-in has
 * no account service, so its accounts are empty.
 */
public class MiAccountInfo {
    private String nikename = "";

    public String getNikename() {
        return nikename;
    }
}
