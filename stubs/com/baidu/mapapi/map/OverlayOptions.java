// Stand-in for the Baidu Map SDK's OverlayOptions (describes an overlay to add).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay create();
}
