package com.xiaomi.ad.mediation;

/** Stand-in for Xiaomi's mediation ads, not Xiaomi's code: why a load failed. */
public class MMAdError {
    public static final int LOAD_FAILED = -1;
    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + errorMessage + "}";
    }
}
