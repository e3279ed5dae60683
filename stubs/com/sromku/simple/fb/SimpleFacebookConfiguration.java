/*
 * Stand-in for simple-fb's SimpleFacebookConfiguration (not served by any registry): the app id, namespace and
 * permissions a login asks for.
 */
package com.sromku.simple.fb;

public class SimpleFacebookConfiguration {

    private final String appId;
    private final String namespace;
    private final Permission[] permissions;

    private SimpleFacebookConfiguration(Builder builder) {
        appId = builder.appId;
        namespace = builder.namespace;
        permissions = builder.permissions;
    }

    /**
     * Returns the array as it was set, without splitting read permissions from publish permissions
     * as simple-fb's configuration does.
     */
    Permission[] getPermissions() {
        return permissions;
    }

    @Override
    public String toString() {
        return appId + "/" + namespace;
    }

    public static class Builder {
        private String appId;
        private String namespace;
        private Permission[] permissions = new Permission[0];

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public Builder setPermissions(Permission[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public SimpleFacebookConfiguration build() {
            return new SimpleFacebookConfiguration(this);
        }
    }
}
