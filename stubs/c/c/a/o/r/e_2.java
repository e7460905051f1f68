// Stand-in for the rich-text editor's bullet list item.
package c.c.a.o.r;

public class e_2 extends ToolbarItem {

    public e_2() {
        super("bullet list");
    }
}
