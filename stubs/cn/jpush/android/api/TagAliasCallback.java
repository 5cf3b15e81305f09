// Stand-in for JPush's TagAliasCallback (result of setting an alias or tags).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
