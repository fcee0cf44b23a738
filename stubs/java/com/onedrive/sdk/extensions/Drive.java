// Stand-in for the OneDrive SDK: the signed-in user's drive and its owner.
package com.onedrive.sdk.extensions;

public class Drive {
    public IdentitySet owner;

    public static class IdentitySet {
        public Identity user;
    }

    public static class Identity {
        public String displayName;
    }
}
