// Stand-in for the Easemob SDK's EMChatRoom (chat rooms are not supported by the kefu channel).
package com.easemob.chat;

public class EMChatRoom {
}
