/*
 * Runs seven scenarios against each of the three ad item classes, one parameter row per type. Each
 * test loads items through the host's calls, then acts as network and viewer on the row's slot: an
 * ad arrives, an item shows, the viewer clicks or closes, the SDK fails. It then compares the
 * EventLog sequence. What the plugin posts to the main looper runs only when idle drains it, so
 * assertions that need posted events come after idle. The slots are static singletons, so one
 * test's leftovers would reach the next unless tearDown clears them.
 */
package com.ly.plugins.aa.oneway;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseAdItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import mobi.oneway.export.Ad.OWAdSlot;
import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.Ad.OWInterstitialImageAd;
import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * Drives each ad item class as the host does, with the Oneway SDK stand-in as the ad network and
 * the viewer. The plugin's lists and counters are static, so each test's items are destroyed after it.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class OnewayAdItemTest {
    /**
     * Each row holds the label that names the run, the class's static init, a factory for new
     * items, the slot that class drives, and whether a reward is expected.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> adTypes() {
        return Arrays.asList(
                new Object[]{"interstitial image", (Runnable) InterstitialAdItem::init,
                        (Supplier<BaseAdItem>) () -> new InterstitialAdItem(new AdParam()), OWInterstitialImageAd.SLOT, false},
                new Object[]{"interstitial video", (Runnable) InterstitialVideoAdItem::init,
                        (Supplier<BaseAdItem>) () -> new InterstitialVideoAdItem(new AdParam()), OWInterstitialAd.SLOT, true},
                new Object[]{"rewarded video", (Runnable) RewardVideoAdItem::init,
                        (Supplier<BaseAdItem>) () -> new RewardVideoAdItem(new AdParam()), OWRewardedAd.SLOT, true});
    }

    private final Runnable mInit;
    private final Supplier<BaseAdItem> mNewItem;
    private final OWAdSlot mSlot;
    /**
     * True for both video rows and false for the image row; decides whether "reward" is expected
     * between "clicked" and "closed" after a completed close.
     */
    private final boolean mRewards;
    private final List<BaseAdItem> mItems = new ArrayList<>();
    private Activity mActivity;

    public OnewayAdItemTest(String adType, Runnable init, Supplier<BaseAdItem> newItem, OWAdSlot slot, boolean rewards) {
        mInit = init;
        mNewItem = newItem;
        mSlot = slot;
        mRewards = rewards;
    }

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // The row's static init runs before any item of this test is created.
        mInit.run();
    }

    @After
    public void tearDown() {
        // Destroying the items keeps them from logging the next test's events on the shared slot;
        // destroyedItemGetsNothingMore checks that a destroyed item stays silent.
        for (BaseAdItem item : mItems) {
            item.destroy();
        }
        // An ad left ready would reach the next test; play it under a key no item holds.
        if (mSlot.isReady()) {
            mSlot.show("spent");
        }
    }

    /**
     * The listener is set before load because the item reports through it. The idle at the end
     * means a load success posted while an ad was already ready is logged before this returns.
     */
    private BaseAdItem loadItem(EventLog log) {
        BaseAdItem item = mNewItem.get();
        mItems.add(item);
        item.setAdItemListener(log);
        item.load(mActivity);
        idle();
        return item;
    }

    /** The network delivers an ad and the main looper runs what the plugin posted. */
    private void adArrives() {
        mSlot.adArrives();
        idle();
    }

    /**
     * Runs every task due on the main looper, which is how posted plugin callbacks reach an
     * EventLog in these tests.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads back the key the item showed under, so click and close can be aimed at that one item.
     */
    private String show(BaseAdItem item) {
        item.show(mActivity);
        return mSlot.getShowingKey();
    }

    @Test
    public void loadShowClickAndCompletedCloseReachTheItemOnce() {
        EventLog log = new EventLog("", false);
        BaseAdItem item = loadItem(log);
        adArrives();
        String adKey = show(item);
        mSlot.click(adKey);
        mSlot.close(adKey, OnewayAdCloseType.COMPLETED);
        List<String> expected = new ArrayList<>(Arrays.asList("load success", "show success", "clicked"));
        // For the image row this leaves expected as load success, show success, clicked, closed;
        // video rows put reward before closed.
        if (mRewards) {
            expected.add("reward");
        }
        expected.add("closed");
        assertEquals(expected, log.events);

        // A second click and close on the same key and a late SDK error must leave the log as it
        // was once the completed close has been handled.
        mSlot.click(adKey);
        mSlot.close(adKey, OnewayAdCloseType.COMPLETED);
        mSlot.fail(OnewaySdkError.SHOW_ERROR, "late");
        assertEquals(expected, log.events);
    }

    @Test
    public void showWhileNotReadyFailsAndTheItemKeepsWaiting() {
        EventLog log = new EventLog("", false);
        BaseAdItem item = loadItem(log);
        // Called directly rather than through show, since no ad has arrived and no key is shown.
        // The item must report a failed show with code 3002 and no SDK fields.
        item.show(mActivity);
        assertEquals(Collections.singletonList("show failed 3002 not ready, sdk: null null"), log.events);

        // The same item still counts as waiting, so the ad's arrival gives it a load success after
        // the failed show.
        adArrives();
        assertEquals(Arrays.asList("show failed 3002 not ready, sdk: null null", "load success"), log.events);
    }

    @Test
    public void loadWhileReadySucceedsOnTheMainLooperAndLoadingTwiceRegistersOnce() {
        // The ad arrives before the item exists, so the slot is already ready when load is called.
        adArrives();
        EventLog log = new EventLog("", false);
        BaseAdItem item = mNewItem.get();
        mItems.add(item);
        item.setAdItemListener(log);
        item.load(mActivity);
        item.load(mActivity);
        // Still empty after two loads: the success is posted, not reported inside load.
        assertEquals(Collections.emptyList(), log.events);

        idle();
        // Exactly one success after draining, so the second load added no second report.
        assertEquals(Collections.singletonList("load success"), log.events);
    }

    @Test
    public void callbacksReachOnlyTheItemWithTheMatchingShowKey() {
        EventLog firstLog = new EventLog("", false);
        EventLog secondLog = new EventLog("", false);
        // Trace: both items wait, so the first arrival gives each a load success. The first show
        // consumes the ad. The second arrival reaches only the still-waiting second item, giving
        // it a second load success. The click on the first key then reaches only the first item.
        BaseAdItem first = loadItem(firstLog);
        BaseAdItem second = loadItem(secondLog);
        adArrives();
        String firstKey = show(first);
        adArrives();
        show(second);
        mSlot.click(firstKey);

        assertEquals(Arrays.asList("load success", "show success", "clicked"), firstLog.events);
        assertEquals(Arrays.asList("load success", "load success", "show success"), secondLog.events);
    }

    @Test
    public void skippedCloseGivesNoRewardAndErrorCloseFailsTheShowAndDropsTheItem() {
        EventLog skippedLog = new EventLog("", false);
        BaseAdItem skipped = loadItem(skippedLog);
        adArrives();
        // Even for the video rows a skipped close yields only "closed", with no reward.
        mSlot.close(show(skipped), OnewayAdCloseType.SKIPPED);
        assertEquals(Arrays.asList("load success", "show success", "closed"), skippedLog.events);

        EventLog failedLog = new EventLog("", false);
        BaseAdItem failed = loadItem(failedLog);
        adArrives();
        String adKey = show(failed);
        // An error close must turn into a failed show with code 3003 and message "oneway play
        // error", with no "closed". The click afterwards must reach nothing, since that item is
        // dropped.
        mSlot.close(adKey, OnewayAdCloseType.ERROR);
        mSlot.click(adKey);
        assertEquals(Arrays.asList("load success", "show success", "show failed 3003 oneway play error, sdk: null null"),
                failedLog.events);
    }

    @Test
    public void sdkErrorFailsAndDropsShownItemsAndFailsTheLoadOfWaitingOnes() {
        EventLog shownLog = new EventLog("", false);
        EventLog waitingLog = new EventLog("", false);
        BaseAdItem shown = loadItem(shownLog);
        adArrives();
        String adKey = show(shown);
        loadItem(waitingLog);
        // One SDK error reaches both items differently. The shown item gets a failed show with
        // code 3003, and the waiting item a failed load with code 3001. Both carry the error's
        // name and message as SDK fields.
        mSlot.fail(OnewaySdkError.NETWORK_ERROR, "no network");
        // The waiting item keeps waiting and logs load success, while the dropped shown item
        // ignores this arrival and the click that follows.
        adArrives();
        mSlot.click(adKey);

        assertEquals(Arrays.asList("load success", "show success", "show failed 3003 null, sdk: NETWORK_ERROR no network"),
                shownLog.events);
        assertEquals(Arrays.asList("load failed 3001 null, sdk: NETWORK_ERROR no network", "load success"),
                waitingLog.events);
    }

    @Test
    public void destroyedItemGetsNothingMore() {
        EventLog log = new EventLog("", false);
        BaseAdItem item = loadItem(log);
        adArrives();
        String adKey = show(item);
        // After destroy, the click, close, SDK error and new ad that follow must add nothing past
        // show success.
        item.destroy();
        mSlot.click(adKey);
        mSlot.close(adKey, OnewayAdCloseType.COMPLETED);
        mSlot.fail(OnewaySdkError.LOAD_ERROR, "gone");
        adArrives();

        assertEquals(Arrays.asList("load success", "show success"), log.events);
    }
}
