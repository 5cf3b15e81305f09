// Stand-in for ShareSDK's PlatformDb (the authorised user's data on a platform).
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
    /**
     * Nothing ever fills this map here, so every getter returns null, unlike ShareSDK's
     * PlatformDb, which holds the data saved by authorisation.
     */
    private final HashMap<String, String> values = new HashMap<String, String>();

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserGender() {
        return values.get("gender");
    }

    public String getUserIcon() {
        return values.get("icon");
    }
}
