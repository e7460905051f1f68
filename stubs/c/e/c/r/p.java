// Stand-in for the database's listener of a one-time read.
package c.e.c.r;

public interface p {

    // on an error
    void a(c_2 error);

    // with the data read
    void b(b_2 data);
}
