// Stand-in for the host ad framework: the base class of its interstitial ad items.
package com.ly.child.ads;

public abstract class BaseInterstitialAdItem extends BaseAdItem {
    public BaseInterstitialAdItem(AdParam adParam) {
        super(adParam);
    }
}
