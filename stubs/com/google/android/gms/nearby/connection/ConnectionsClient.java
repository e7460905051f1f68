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
    private ConnectionLifecycleCallback advertisingCallback;
    private String discoveredService;
    private EndpointDiscoveryCallback discoveryCallback;
    // By the other device's endpoint id: the connections asked for, and those accepted on this side.
    private final Map<String, ConnectionLifecycleCallback> connections = new HashMap<>();
    private final Map<String, PayloadCallback> accepted = new HashMap<>();

    public Task<Void> startAdvertising(String name, String serviceId, ConnectionLifecycleCallback callback, AdvertisingOptions options) {
        advertisedName = name;
        advertisedService = serviceId;
        advertisingCallback = callback;
        for (ConnectionsClient device : Nearby.devices.values()) {
            device.find(this);
        }
        // The task is already complete, and discoverers hear of this device before the call
        // returns, unlike Nearby Connections, which reports both later.
        return Tasks.forResult(null);
    }

    public Task<Void> startDiscovery(String serviceId, EndpointDiscoveryCallback callback, DiscoveryOptions options) {
        discoveredService = serviceId;
        discoveryCallback = callback;
        for (ConnectionsClient device : Nearby.devices.values()) {
            find(device);
        }
        return Tasks.forResult(null);
    }

    public void stopDiscovery() {
        discoveryCallback = null;
    }

    private void find(ConnectionsClient advertiser) {
        if (advertiser != this && discoveryCallback != null && advertiser.advertisingCallback != null
                && advertiser.advertisedService.equals(discoveredService)) {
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
        connections.put(endpointId, callback);
        host.connections.put(this.endpointId, host.advertisingCallback);
        // Both sides' onConnectionInitiated run inside this call, unlike Nearby Connections, which
        // delivers them asynchronously.
        host.advertisingCallback.onConnectionInitiated(this.endpointId, new ConnectionInfo(name));
        callback.onConnectionInitiated(endpointId, new ConnectionInfo(host.advertisedName));
        return Tasks.forResult(null);
    }

    // Once both sides have accepted, both learn that the connection is up.
    public Task<Void> acceptConnection(String endpointId, PayloadCallback payloadCallback) {
        if (!connections.containsKey(endpointId)) {
            return unknownEndpoint();
        }
        accepted.put(endpointId, payloadCallback);
        ConnectionsClient other = device(endpointId);
        if (other.accepted.containsKey(this.endpointId)) {
            Status ok = new Status(ConnectionsStatusCodes.STATUS_OK);
            connections.get(endpointId).onConnectionResult(endpointId, new ConnectionResolution(ok));
            other.connections.get(this.endpointId).onConnectionResult(this.endpointId, new ConnectionResolution(ok));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> sendPayload(List<String> endpointIds, Payload payload) {
        for (String id : endpointIds) {
            if (!accepted.containsKey(id) || !device(id).accepted.containsKey(endpointId)) {
                return unknownEndpoint();
            }
        }
        for (String id : endpointIds) {
            // Only onPayloadReceived runs; unlike Nearby Connections, this stub never calls
            // onPayloadTransferUpdate.
            device(id).accepted.get(endpointId).onPayloadReceived(endpointId, payload);
        }
        return Tasks.forResult(null);
    }
}
