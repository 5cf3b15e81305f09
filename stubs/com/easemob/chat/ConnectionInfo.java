// Stand-in for the Easemob SDK's ConnectionInfo (who the IM connection is for).
package com.easemob.chat;

public class ConnectionInfo {
    private final String username;

    ConnectionInfo(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
