/*
 * Walks each ad type once through load, an arriving ad, show, click, completed close and destroy,
 * with printing EventLogs, so a run lists every type's events in order on standard output. It
 * asserts nothing; OnewayAdItemTest checks the same paths.
 */
package com.ly.plugins.aa.oneway;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseAdItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.oneway.export.Ad.OWAdSlot;
import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.Ad.OWInterstitialImageAd;
import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.enums.OnewayAdCloseType;

/**
 * Does the host's part for the three ad types, with the Oneway SDK stand-in as the ad network and
 * the viewer, and prints what each item reports. Run: mvn -q -B test -Dtest=OnewayExample
 */
@RunWith(RobolectricTestRunner.class)
public class OnewayExample {
    /**
     * JUnit makes a new instance per test method, so each run gets a fresh Activity for load and
     * show.
     */
    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void run() {
        InterstitialAdItem.init();
        BaseAdItem image = load("interstitial image", new InterstitialAdItem(new AdParam()));
        // The harmless mistake the plugin checks for: no ad is ready yet, so show fails with 3002.
        image.show(mActivity);
        // The image item is played after its failed show; it is still waiting, so the arriving ad
        // gives it its load success first.
        play(image, OWInterstitialImageAd.SLOT);

        InterstitialVideoAdItem.init();
        play(load("interstitial video", new InterstitialVideoAdItem(new AdParam())), OWInterstitialAd.SLOT);

        RewardVideoAdItem.init();
        play(load("rewarded video", new RewardVideoAdItem(new AdParam())), OWRewardedAd.SLOT);
    }

    private BaseAdItem load(String adType, BaseAdItem item) {
        item.setAdItemListener(new EventLog(adType, true));
        item.load(mActivity);
        // The host's calls return to the main looper, which runs what the plugin posted to it.
        shadowOf(Looper.getMainLooper()).idle();
        return item;
    }

    /**
     * The slot first delivers an ad and the looper is drained, so the item has reported load
     * success before show is called.
     */
    private void play(BaseAdItem item, OWAdSlot slot) {
        slot.adArrives();
        shadowOf(Looper.getMainLooper()).idle();
        item.show(mActivity);
        // The key the item showed under, so click and close reach that item.
        String adKey = slot.getShowingKey();
        slot.click(adKey);
        slot.close(adKey, OnewayAdCloseType.COMPLETED);
        // Destroyed after its close, ending the host's call order of load, show and destroy.
        item.destroy();
    }
}
