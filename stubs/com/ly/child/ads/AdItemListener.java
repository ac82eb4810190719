// Stand-in for the host ad framework: how the host learns what an ad item reports.
package com.ly.child.ads;

public interface AdItemListener {
    void onLoadSuccess();

    void onLoadFail(AdError error);

    void onShowSuccess();

    void onShowFailed(AdError error);

    void onClicked();

    void onClosed();

    void onReward();
}
