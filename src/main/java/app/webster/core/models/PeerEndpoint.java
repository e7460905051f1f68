/*
 * Entry for a meeting or peer: its list id, its shown name, and the endpoint id used to connect to
 * it or match its events.
 */
package app.webster.core.models;

public class PeerEndpoint {

    public int id;
    public String name;
    public String endpointId;

    public PeerEndpoint(int id, String name, String endpointId) {
        this.id = id;
        this.name = name;
        this.endpointId = endpointId;
    }
}
