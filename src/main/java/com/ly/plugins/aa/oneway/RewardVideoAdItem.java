/*
 * Connects the Oneway rewarded video SDK to the plugin's video item callbacks. A single listener,
 * installed by init(), serves every item through a static list that load() adds to and destroy()
 * removes from. Untagged items are treated as loading and get onLoadSuccess whenever the SDK
 * reports readiness. show() assigns a unique numeric tag that the SDK returns as adKey, and that
 * tag selects which item receives show, click, close and reward events.
 */
package com.ly.plugins.aa.oneway;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ly.child.PluginUtil;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseVideoAdItem;

import java.util.ArrayList;
import java.util.List;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class RewardVideoAdItem extends BaseVideoAdItem {
    public static final String TAG = "OnewayAdsTag";
    /**
     * Set ahead of the SDK init call, which makes init() a no-op after its first run.
     */
    public static boolean sIsInited = false;

    /**
     * Items here receive listener events; one that is removed or never loaded hears nothing.
     */
    private static List<RewardVideoAdItem> sAdItemList = new ArrayList<>();
    /**
     * Static, so tags stay unique across all rewarded items: "1", "2", and so on.
     */
    private static int sShowCount = 0;
    /**
     * Null while loading; set by show() so that closing and error events can find this item.
     */
    private String mShowTag;

    public RewardVideoAdItem(AdParam adParam) {
        super(adParam);
    }

    public static void init() {
        if (sIsInited) {
            return;
        }
        sIsInited = true;

        OWRewardedAd.init(new OWRewardedAdListener() {
            @Override
            public void onAdReady() {
                Log.d(TAG, "RewardedAd onAdReady");
                checkAdItems();
            }

            @Override
            public void onAdShow(String adKey) {
                Log.d(TAG, "RewardedAd onAdShow");
                // adKey is matched only against non-empty tags, so items still loading are never
                // told they were shown.
                for (RewardVideoAdItem item : sAdItemList) {
                    if (!TextUtils.isEmpty(item.mShowTag)) {
                        if (item.mShowTag.equals(adKey)) {
                            item.onShowSuccess();
                        }
                    }
                }
            }

            @Override
            public void onAdClick(String adKey) {
                Log.d(TAG, "RewardedAd onAdClick");
                for (RewardVideoAdItem item : sAdItemList) {
                    if (!TextUtils.isEmpty(item.mShowTag)) {
                        if (item.mShowTag.equals(adKey)) {
                            item.onClicked();
                        }
                    }
                }
            }

            @Override
            public void onAdClose(String adKey, OnewayAdCloseType type) {
                Log.d(TAG, "RewardedAd onAdClose");

                // iterate over a copy, destroy() removes items from the list
                for (RewardVideoAdItem item : new ArrayList<>(sAdItemList)) {
                    if (!TextUtils.isEmpty(item.mShowTag)) {
                        if (item.mShowTag.equals(adKey)) {
                            // An ERROR close is a show failure and grants no reward; the item is
                            // removed before being notified.
                            if (type == OnewayAdCloseType.ERROR) {
                                item.destroy();
                                item.onShowFailed(new AdError(3003,"oneway play error"));
                            } else  {
                                // Reward is given only for COMPLETED and is sent before onClosed;
                                // a skipped close yields onClosed alone.
                                if (type == OnewayAdCloseType.COMPLETED) {
                                    item.onReward();
                                }
                                item.destroy();
                                item.onClosed();
                            }
                        }
                    }
                }
            }

            @Override
            public void onAdFinish(String adKey, OnewayAdCloseType type, String reward) {
                Log.d(TAG, "RewardedAd onAdFinish");
            }

            @Override
            public void onSdkError(OnewaySdkError errorCode, String message) {
                Log.d(TAG, "RewardedAd OnewaySdkError, error:" + errorCode.toString() + ", message: " + message);

                // iterate over a copy, destroy() removes items from the list
                for (RewardVideoAdItem item : new ArrayList<>(sAdItemList)) {
                    // All items are notified. Shown ones fail and are removed; loading ones fail
                    // to load yet remain listed, so a later onAdReady still reports them loaded.
                    if (!TextUtils.isEmpty(item.mShowTag)) {
                        AdError error = new AdError(3003);
                        error.setSdkCode(errorCode.toString());
                        error.setSdkMsg(message);
                        item.destroy();
                        item.onShowFailed(error);
                    } else {
                        AdError error = new AdError(3001);
                        error.setSdkCode(errorCode.toString());
                        error.setSdkMsg(message);
                        item.onLoadFail(error);
                    }
                }
            }
        });
    }

    private static void checkAdItems() {
        // Posted to the UI thread, where isReady() is read. Every untagged item is told it loaded,
        // so one ready ad satisfies all waiting items.
        PluginUtil.runOnUiThread(()-> {
            if (OWRewardedAd.isReady()) {
                for (RewardVideoAdItem item : sAdItemList) {
                    if (TextUtils.isEmpty(item.mShowTag)) {
                        item.onLoadSuccess();
                    }
                }
            }
        });
    }

    public void load(Activity activity) {
        // Registration is idempotent; a second load() on the same item neither re-adds it nor
        // re-checks readiness.
        if (!sAdItemList.contains(this)) {
            sAdItemList.add(this);
            // Reports success at once when an ad is already ready, instead of waiting for the next
            // onAdReady.
            checkAdItems();
        }
    }

    public void show(Activity activity) {
        if (OWRewardedAd.isReady()) {
            // Example: after three shows the counter is 3, so this show is tagged "4".
            mShowTag = String.valueOf(++sShowCount);
            OWRewardedAd.show(activity, mShowTag);
        } else {
            // The item keeps no tag, so it remains a loading item for later readiness events.
            onShowFailed(new AdError(3002,"not ready"));
        }
    }

    public void destroy() {
        // Unregisters only; once removed, the item gets no further close or reward events.
        sAdItemList.remove(this);
    }
}
