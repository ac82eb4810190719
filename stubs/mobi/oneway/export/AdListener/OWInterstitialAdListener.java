// Stand-in for the Oneway ad SDK (no network is reached): the listener of its OWInterstitialAd slot.
package mobi.oneway.export.AdListener;

public interface OWInterstitialAdListener extends OWAdListener {
}
