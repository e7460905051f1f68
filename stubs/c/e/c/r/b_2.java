// Stand-in for a database snapshot: a.d.getValue() is the value read, null when nothing is stored.
package c.e.c.r;

public final class b_2 {

    public final IndexedNode a;

    b_2(Object value) {
        a = new IndexedNode(new Node(value));
    }

    public static final class IndexedNode {

        public final Node d;

        IndexedNode(Node d) {
            this.d = d;
        }
    }

    public static final class Node {

        private final Object value;

        Node(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }
    }
}
