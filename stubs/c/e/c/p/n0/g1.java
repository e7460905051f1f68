// Stand-in for the signed-in user's metadata.
package c.e.c.p.n0;

public final class g1 {

    // the time the user was created, in milliseconds
    public final long d;

    public g1(long d) {
        this.d = d;
    }
}
