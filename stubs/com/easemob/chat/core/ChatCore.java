// Stand-in for the Easemob IM SDK's native core: nothing to start here; keeps the database path.
package com.easemob.chat.core;

public class ChatCore {
    private static String path;

    public static void init(String path) {
        ChatCore.path = path;
    }
}
