// Stand-in for the rich-text editor's paint item.
package c.c.a.o.r;

public class j extends ToolbarItem {

    public j() {
        super("paint");
    }
}
