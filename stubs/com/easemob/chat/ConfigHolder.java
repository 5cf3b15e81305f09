// Stand-in for the Easemob SDK's holder of the logged-in user name.
package com.easemob.chat;

class ConfigHolder {
    private static final ConfigHolder INSTANCE = new ConfigHolder();
    String username;

    static ConfigHolder getInstance() {
        return INSTANCE;
    }
}
