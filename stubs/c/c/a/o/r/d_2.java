// Stand-in for the rich-text editor's numbered list item.
package c.c.a.o.r;

public class d_2 extends ToolbarItem {

    public d_2() {
        super("numbered list");
    }
}
