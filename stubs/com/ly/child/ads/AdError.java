// Stand-in for the host ad framework: the failure an item reports, with the ad SDK's own code and
// message where it gave them.
package com.ly.child.ads;

public class AdError {
    private final int mCode;
    private final String mMsg;
    private String mSdkCode;
    private String mSdkMsg;

    public AdError(int code) {
        this(code, null);
    }

    public AdError(int code, String msg) {
        mCode = code;
        mMsg = msg;
    }

    public void setSdkCode(String sdkCode) {
        mSdkCode = sdkCode;
    }

    public void setSdkMsg(String sdkMsg) {
        mSdkMsg = sdkMsg;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getSdkCode() {
        return mSdkCode;
    }

    public String getSdkMsg() {
        return mSdkMsg;
    }
}
