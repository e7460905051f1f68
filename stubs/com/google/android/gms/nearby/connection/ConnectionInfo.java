// Stand-in for Nearby Connections' connection info: the other device's name.
package com.google.android.gms.nearby.connection;

public final class ConnectionInfo {

    private final String endpointName;

    public ConnectionInfo(String endpointName) {
        this.endpointName = endpointName;
    }

    public String getEndpointName() {
        return endpointName;
    }
}
