// Stand-in for the Oneway ad SDK (no network is reached): one shared ad slot. SLOT also offers what
// the ad network and the viewer would do, for the example and the tests to call.
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWInterstitialAdListener;

public class OWInterstitialAd {
    public static final OWAdSlot SLOT = new OWAdSlot();

    public static void init(OWInterstitialAdListener listener) {
        SLOT.init(listener);
    }

    public static boolean isReady() {
        return SLOT.isReady();
    }

    public static void show(Activity activity, String adKey) {
        SLOT.show(adKey);
    }
}
