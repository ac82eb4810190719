// Stand-in for the Oneway ad SDK (no network is reached): a few plain error names.
package mobi.oneway.export.enums;

public enum OnewaySdkError {
    NETWORK_ERROR,
    LOAD_ERROR,
    SHOW_ERROR
}
