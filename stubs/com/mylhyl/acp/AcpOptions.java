// Stand-in for the Acp library's AcpOptions (the permissions to request).
package com.mylhyl.acp;

/**
 * Carries Builder's permission list; if setPermissions is never called, it stays an empty array.
 */
public class AcpOptions {
    private final String[] permissions;

    private AcpOptions(String[] permissions) {
        this.permissions = permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public static class Builder {
        private String[] permissions = new String[0];

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public AcpOptions build() {
            return new AcpOptions(permissions);
        }
    }
}
