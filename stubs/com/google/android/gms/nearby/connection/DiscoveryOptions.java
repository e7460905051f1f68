// Stand-in for Nearby Connections' discovery options; P2P_STAR is the one strategy here.
package com.google.android.gms.nearby.connection;

public final class DiscoveryOptions {

    public static final class Builder {

        /**
         * The strategy is ignored here, unlike Nearby Connections, which discovers with it.
         */
        public Builder setStrategy(Strategy strategy) {
            return this;
        }

        public DiscoveryOptions build() {
            return new DiscoveryOptions();
        }
    }
}
