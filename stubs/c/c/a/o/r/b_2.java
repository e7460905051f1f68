// Stand-in for the rich-text editor's image item.
package c.c.a.o.r;

public class b_2 extends ToolbarItem {

    public b_2() {
        super("image");
    }
}
