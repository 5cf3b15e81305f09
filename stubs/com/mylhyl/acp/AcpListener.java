// Stand-in for the Acp library's AcpListener (result of a permission request).
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
