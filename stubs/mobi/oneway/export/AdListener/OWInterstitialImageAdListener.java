// Stand-in for the Oneway ad SDK (no network is reached): the listener of its OWInterstitialImageAd slot.
package mobi.oneway.export.AdListener;

public interface OWInterstitialImageAdListener extends OWAdListener {
}
