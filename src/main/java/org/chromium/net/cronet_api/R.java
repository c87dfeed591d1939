package org.chromium.net.cronet_api;

public final class R {
    private R() {}

    /** Defines int constants for raw resources. */
    public static final class raw {
        public static int keep_cronet_api = 2131427331;

        private raw() {}
    }
}
