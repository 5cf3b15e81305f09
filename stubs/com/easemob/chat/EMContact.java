// Stand-in for the Easemob SDK's EMContact (a chat party, here the receiver of a message).
package com.easemob.chat;

public class EMContact {
    public String username;

    public EMContact(String username) {
        this.username = username;
    }
}
