// Stand-in for the online database: a tree of paths in memory; no server is reached.
package c.e.c.r;

import java.util.HashMap;
import java.util.Map;

public final class h_2 {

    private static final h_2 instance = new h_2();

    private final Map<String, Object> root = new HashMap<>();

    // the instance
    public static h_2 a() {
        return instance;
    }

    // its root, from which every path is written and read
    public h_2 b() {
        return this;
    }

    // writes each value of the map at its path, such as "/users/<uid>"
    @SuppressWarnings("unchecked")
    public void d(Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            String[] keys = entry.getKey().replaceFirst("^/", "").split("/");
            Map<String, Object> node = root;
            for (int i = 0; i < keys.length - 1; i++) {
                if (!(node.get(keys[i]) instanceof Map)) {
                    node.put(keys[i], new HashMap<String, Object>());
                }
                node = (Map<String, Object>) node.get(keys[i]);
            }
            node.put(keys[keys.length - 1], entry.getValue());
        }
    }

    // a one-time read: hands the listener a snapshot of what is stored at the path
    public void readOnce(String path, p listener) {
        Object node = root;
        for (String key : path.replaceFirst("^/", "").split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        listener.b(new b_2(node));
    }
}
