// Stand-in for Google Play services Nearby: devices are clients in this process.
package com.google.android.gms.nearby;

import android.content.Context;

import com.google.android.gms.nearby.connection.ConnectionsClient;

import java.util.HashMap;
import java.util.Map;

public final class Nearby {

    // One device per Context object.
    public static final Map<Context, ConnectionsClient> devices = new HashMap<>();

    public static ConnectionsClient getConnectionsClient(Context context) {
        return devices.computeIfAbsent(context, c -> new ConnectionsClient());
    }
}
