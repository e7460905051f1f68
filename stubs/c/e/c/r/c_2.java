// Stand-in for a database error.
package c.e.c.r;

public final class c_2 {

    public final String message;

    public c_2(String message) {
        this.message = message;
    }
}
