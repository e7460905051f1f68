// Stand-in for a database error.
package c.e.c.r;

public final class c_2 {
}
