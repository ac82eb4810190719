// Stand-in for the host ad framework: the base class of its video ad items.
package com.ly.child.ads;

public abstract class BaseVideoAdItem extends BaseAdItem {
    public BaseVideoAdItem(AdParam adParam) {
        super(adParam);
    }
}
