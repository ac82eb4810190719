// Stand-in for the host ad framework: what the host hands each item's constructor. The plugin
// reads none of its members, so it has none here.
package com.ly.child.ads;

public class AdParam {
}
