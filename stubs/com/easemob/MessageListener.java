// Stand-in for the Easemob SDK's listener of chat events.
package com.easemob;

public interface MessageListener {
    void onEvent(EMNotifierEvent event);
}
