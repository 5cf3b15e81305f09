// Stand-in for the Baidu Map SDK's BitmapDescriptor (an icon image).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
