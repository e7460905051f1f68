// Stand-in for Nearby Connections' advertising options; P2P_STAR is the one strategy here.
package com.google.android.gms.nearby.connection;

public final class AdvertisingOptions {

    public static final class Builder {

        /**
         * The strategy is ignored here, unlike Nearby Connections, which advertises with it.
         */
        public Builder setStrategy(Strategy strategy) {
            return this;
        }

        public AdvertisingOptions build() {
            return new AdvertisingOptions();
        }
    }
}
