// Stand-in for the Oneway ad SDK (no network is reached): how a viewer closed an ad.
package mobi.oneway.export.enums;

public enum OnewayAdCloseType {
    COMPLETED,
    SKIPPED,
    ERROR
}
