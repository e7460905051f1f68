// Stand-in for the rich-text editor's checklist item.
package c.c.a.o.r;

public class g_2 extends ToolbarItem {

    public g_2() {
        super("checklist");
    }
}
