// Stand-in for the Oneway ad SDK (no network is reached): the callbacks all three ad slots make.
package mobi.oneway.export.AdListener;

import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public interface OWAdListener {
    void onAdReady();

    void onAdShow(String adKey);

    void onAdClick(String adKey);

    void onAdClose(String adKey, OnewayAdCloseType type);

    void onAdFinish(String adKey, OnewayAdCloseType type, String reward);

    void onSdkError(OnewaySdkError errorCode, String message);
}
