// Stand-in for the Oneway ad SDK (no network is reached): the listener of its OWRewardedAd slot.
package mobi.oneway.export.AdListener;

public interface OWRewardedAdListener extends OWAdListener {
}
