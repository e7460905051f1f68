// Stand-in for the rich-text editor's link item.
package c.c.a.o.r;

public class c_2 extends ToolbarItem {

    public c_2() {
        super("link");
    }
}
