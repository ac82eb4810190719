/*
 * Connects the Oneway interstitial image SDK to the plugin's interstitial item callbacks. init()
 * registers one SDK listener, and every item shares it. Items join a static list on load() and
 * leave it through destroy(). An item with no show tag is waiting for a load and is told of
 * success once the SDK is ready. show() stamps the item with a fresh numeric tag that the SDK
 * passes back as adKey, so show, click and close events reach only that item.
 */
package com.ly.plugins.aa.oneway;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ly.child.PluginUtil;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseInterstitialAdItem;

import java.util.ArrayList;
import java.util.List;

import mobi.oneway.export.Ad.OWInterstitialImageAd;
import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class InterstitialAdItem extends BaseInterstitialAdItem {
    public static final String TAG = "OnewayAdsTag";
    /**
     * Set before the SDK call, so any later init() returns at once and the listener is registered
     * only once.
     */
    public static boolean sIsInited = false;

    /**
     * Shared by all instances; the listener only scans this list, so an item that is not in it
     * gets no callbacks.
     */
    private static List<InterstitialAdItem> sAdItemList = new ArrayList<>();
    /**
     * Shared counter that keeps tags unique across instances: the first show is tagged "1", the
     * next "2".
     */
    private static int sShowCount = 0;
    /**
     * Null until show() succeeds; empty means the item is still loading, non-empty means it has
     * been shown.
     */
    private String mShowTag;

    public InterstitialAdItem(AdParam adParam) {
        super(adParam);
    }

    public static void init() {
        if (sIsInited) {
            return;
        }
        sIsInited = true;

        OWInterstitialImageAd.init(new OWInterstitialImageAdListener() {
            @Override
            public void onAdReady() {
                Log.d(TAG, "InterstitialAd onAdReady");
                checkAdItems();
            }

            @Override
            public void onAdShow(String adKey) {
                Log.d(TAG, "InterstitialAd onAdShow");
                // Items never shown are skipped, so one SDK event maps to at most the item whose
                // tag equals adKey.
                for (InterstitialAdItem item : sAdItemList) {
                    if (!TextUtils.isEmpty(item.mShowTag)) {
                        if (item.mShowTag.equals(adKey)) {
                            item.onShowSuccess();
                        }
                    }
                }
            }

            @Override
            public void onAdClick(String adKey) {
                Log.d(TAG, "InterstitialAd onAdClick");
                for (InterstitialAdItem item : sAdItemList) {
                    if (!TextUtils.isEmpty(item.mShowTag)) {
                        if (item.mShowTag.equals(adKey)) {
                            item.onClicked();
                        }
                    }
                }
            }

            @Override
            public void onAdClose(String adKey, OnewayAdCloseType type) {
                Log.d(TAG, "InterstitialAd onAdClose");

                // iterate over a copy, destroy() removes items from the list
                for (InterstitialAdItem item : new ArrayList<>(sAdItemList)) {
                    if (!TextUtils.isEmpty(item.mShowTag)) {
                        if (item.mShowTag.equals(adKey)) {
                            // An ERROR close is reported as a show failure instead of a close; the
                            // item is removed first so no later event reaches it.
                            if (type == OnewayAdCloseType.ERROR) {
                                item.destroy();
                                item.onShowFailed(new AdError(3003,"oneway play error"));
                            } else  {
                                item.destroy();
                                item.onClosed();
                            }
                        }
                    }
                }
            }

            @Override
            public void onAdFinish(String adKey, OnewayAdCloseType type, String reward) {
                Log.d(TAG, "InterstitialAd onAdFinish");
            }

            @Override
            public void onSdkError(OnewaySdkError errorCode, String message) {
                Log.d(TAG, "InterstitialAd OnewaySdkError, error:" + errorCode.toString() + ", message: " + message);

                // iterate over a copy, destroy() removes items from the list
                for (InterstitialAdItem item : new ArrayList<>(sAdItemList)) {
                    // Every registered item is notified. Shown items fail their show and leave the
                    // list. Loading items get a load failure but stay registered, so a later
                    // onAdReady can still report them loaded.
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
        // Readiness is checked when the posted task runs, not when it is posted. Only untagged
        // items get onLoadSuccess, so one ready ad is announced to every waiting item.
        PluginUtil.runOnUiThread(()-> {
            if (OWInterstitialImageAd.isReady()) {
                for (InterstitialAdItem item : sAdItemList) {
                    if (TextUtils.isEmpty(item.mShowTag)) {
                        item.onLoadSuccess();
                    }
                }
            }
        });
    }

    public void load(Activity activity) {
        // A repeated load() of a registered item does nothing, not even a fresh readiness check.
        if (!sAdItemList.contains(this)) {
            sAdItemList.add(this);
            // If the SDK is already ready, the item reports success without waiting for another
            // onAdReady.
            checkAdItems();
        }
    }

    public void show(Activity activity) {
        if (OWInterstitialImageAd.isReady()) {
            // With sShowCount at 2, the tag becomes "3" and the counter stays at 3.
            mShowTag = String.valueOf(++sShowCount);
            OWInterstitialImageAd.show(activity, mShowTag);
        } else {
            // The tag is left unchanged, so an item never shown stays in the loading state.
            onShowFailed(new AdError(3002,"not ready"));
        }
    }

    @Override
    public void destroy() {
        // Only unregisters; the tag is kept, but no listener event reaches the item afterward.
        sAdItemList.remove(this);
    }
}
