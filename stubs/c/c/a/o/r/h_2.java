// Stand-in for the rich-text editor's quote list item.
package c.c.a.o.r;

public class h_2 extends ToolbarItem {

    public h_2() {
        super("quote list");
    }
}
