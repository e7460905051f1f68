// Stand-in for Nearby Connections' client: one device in this process, found by and connected to
// the other devices of Nearby.devices.
package com.google.android.gms.nearby.connection;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConnectionsClient {

    private static int lastId = 0;

    private final String endpointId = "endpoint" + ++lastId;
    private String advertisedName;
    private String advertisedService;
    private Strategy advertisedStrategy;
    private ConnectionLifecycleCallback advertisingCallback;
    private String discoveredService;
    private Strategy discoveryStrategy;
    private EndpointDiscoveryCallback discoveryCallback;
    // By the other device's endpoint id; a connection is up once both sides have accepted.
    private final Map<String, Connection> connections = new HashMap<>();

    private static final class Connection {
        final ConnectionLifecycleCallback callback;
        PayloadCallback payloadCallback;

        Connection(ConnectionLifecycleCallback callback) {
            this.callback = callback;
        }
    }

    public Task<Void> startAdvertising(String name, String serviceId, ConnectionLifecycleCallback callback, AdvertisingOptions options) {
        advertisedName = name;
        advertisedService = serviceId;
        advertisedStrategy = options.strategy;
        advertisingCallback = callback;
        for (ConnectionsClient device : Nearby.devices.values()) {
            device.find(this);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> startDiscovery(String serviceId, EndpointDiscoveryCallback callback, DiscoveryOptions options) {
        discoveredService = serviceId;
        discoveryStrategy = options.strategy;
        discoveryCallback = callback;
        for (ConnectionsClient device : Nearby.devices.values()) {
            find(device);
        }
        return Tasks.forResult(null);
    }

    private void find(ConnectionsClient advertiser) {
        if (advertiser != this && discoveryCallback != null && advertiser.advertisingCallback != null
                && advertiser.advertisedService.equals(discoveredService) && advertiser.advertisedStrategy == discoveryStrategy) {
            discoveryCallback.onEndpointFound(advertiser.endpointId, new DiscoveredEndpointInfo(advertiser.advertisedName));
        }
    }

    private static ConnectionsClient device(String endpointId) {
        for (ConnectionsClient device : Nearby.devices.values()) {
            if (device.endpointId.equals(endpointId)) {
                return device;
            }
        }
        return null;
    }

    private static Task<Void> unknownEndpoint() {
        return Tasks.forException(new ApiException(new Status(ConnectionsStatusCodes.STATUS_ENDPOINT_UNKNOWN)));
    }

    public Task<Void> requestConnection(String name, String endpointId, ConnectionLifecycleCallback callback) {
        ConnectionsClient host = device(endpointId);
        if (host == null || host.advertisingCallback == null) {
            return unknownEndpoint();
        }
        connections.put(endpointId, new Connection(callback));
        host.connections.put(this.endpointId, new Connection(host.advertisingCallback));
        host.advertisingCallback.onConnectionInitiated(this.endpointId, new ConnectionInfo(name));
        callback.onConnectionInitiated(endpointId, new ConnectionInfo(host.advertisedName));
        return Tasks.forResult(null);
    }

    public Task<Void> acceptConnection(String endpointId, PayloadCallback payloadCallback) {
        Connection mine = connections.get(endpointId);
        if (mine == null) {
            return unknownEndpoint();
        }
        mine.payloadCallback = payloadCallback;
        Connection theirs = device(endpointId).connections.get(this.endpointId);
        if (theirs.payloadCallback != null) {
            Status ok = new Status(ConnectionsStatusCodes.STATUS_OK);
            mine.callback.onConnectionResult(endpointId, new ConnectionResolution(ok));
            theirs.callback.onConnectionResult(this.endpointId, new ConnectionResolution(ok));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> sendPayload(List<String> endpointIds, Payload payload) {
        for (String id : endpointIds) {
            Connection mine = connections.get(id);
            if (mine == null || mine.payloadCallback == null || device(id).connections.get(endpointId).payloadCallback == null) {
                return unknownEndpoint();
            }
        }
        for (String id : endpointIds) {
            device(id).connections.get(endpointId).payloadCallback.onPayloadReceived(endpointId, payload);
        }
        return Tasks.forResult(null);
    }
}
