/*
 * Records every AdItemListener callback as a short text in events, in call order, so a test can
 * check a whole sequence with one assertEquals; with print set, each text also goes to standard
 * output after the ad type.
 */
package com.ly.plugins.aa.oneway;

import com.ly.child.ads.AdError;
import com.ly.child.ads.AdItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's listener in the example and the tests: keeps each event an ad item reports and, when
 * asked, prints it with the item's ad type.
 */
class EventLog implements AdItemListener {
    /**
     * The tests read this list directly and nothing clears it, so each item gets its own EventLog.
     */
    final List<String> events = new ArrayList<>();
    private final String mAdType;
    private final boolean mPrint;

    EventLog(String adType, boolean print) {
        mAdType = adType;
        mPrint = print;
    }

    private void add(String event) {
        events.add(event);
        if (mPrint) {
            System.out.println(mAdType + ": " + event);
        }
    }

    /**
     * Host code and message first, then the SDK's; unset fields print as null, so code 3002 with
     * message not ready and no SDK data gives "3002 not ready, sdk: null null".
     */
    private static String describe(AdError error) {
        return error.getCode() + " " + error.getMsg() + ", sdk: " + error.getSdkCode() + " " + error.getSdkMsg();
    }

    @Override
    public void onLoadSuccess() {
        add("load success");
    }

    @Override
    public void onLoadFail(AdError error) {
        add("load failed " + describe(error));
    }

    @Override
    public void onShowSuccess() {
        add("show success");
    }

    @Override
    public void onShowFailed(AdError error) {
        add("show failed " + describe(error));
    }

    @Override
    public void onClicked() {
        add("clicked");
    }

    @Override
    public void onClosed() {
        add("closed");
    }

    @Override
    public void onReward() {
        add("reward");
    }
}
