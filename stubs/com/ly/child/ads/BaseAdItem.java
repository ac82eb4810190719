// Stand-in for the host ad framework: the part its ad item base classes share. The host creates an
// item with an AdParam, sets its listener, then calls load, show and destroy; the item reports
// back through the hand-offs below, which pass each event on to that listener.
package com.ly.child.ads;

import android.app.Activity;

public abstract class BaseAdItem {
    private AdItemListener mListener;

    public BaseAdItem(AdParam adParam) {
    }

    public void setAdItemListener(AdItemListener listener) {
        mListener = listener;
    }

    public abstract void load(Activity activity);

    public abstract void show(Activity activity);

    public void destroy() {
    }

    protected void onLoadSuccess() {
        mListener.onLoadSuccess();
    }

    protected void onLoadFail(AdError error) {
        mListener.onLoadFail(error);
    }

    protected void onShowSuccess() {
        mListener.onShowSuccess();
    }

    protected void onShowFailed(AdError error) {
        mListener.onShowFailed(error);
    }

    protected void onClicked() {
        mListener.onClicked();
    }

    protected void onClosed() {
        mListener.onClosed();
    }

    protected void onReward() {
        mListener.onReward();
    }
}
