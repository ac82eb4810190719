// Stand-in for the Oneway ad SDK (no network is reached): the part its three ad slots share. It
// keeps the slot's listener and whether an ad is loaded, and offers what the ad network and the
// viewer would do: an ad arrives, the viewer clicks or closes the ad that shows, the SDK fails.
package mobi.oneway.export.Ad;

import mobi.oneway.export.AdListener.OWAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWAdSlot {
    private OWAdListener mListener;
    private boolean mReady;
    private String mShowingKey;

    public void init(OWAdListener listener) {
        mListener = listener;
    }

    public boolean isReady() {
        return mReady;
    }

    /** Plays the loaded ad under the caller's key: the slot has no ad ready until another arrives. */
    public void show(String adKey) {
        mReady = false;
        mShowingKey = adKey;
        mListener.onAdShow(adKey);
    }

    /** The key of the ad shown last. */
    public String getShowingKey() {
        return mShowingKey;
    }

    /** The ad network delivers an ad. */
    public void adArrives() {
        mReady = true;
        mListener.onAdReady();
    }

    /** The viewer clicks the ad shown under adKey. */
    public void click(String adKey) {
        mListener.onAdClick(adKey);
    }

    /** The viewer closes the ad shown under adKey; the slot hands out no reward data. */
    public void close(String adKey, OnewayAdCloseType type) {
        mListener.onAdFinish(adKey, type, null);
        mListener.onAdClose(adKey, type);
    }

    /** The SDK fails. */
    public void fail(OnewaySdkError error, String message) {
        mListener.onSdkError(error, message);
    }
}
