// Stand-in for the rich-text editor's heading 3 item.
package c.c.a.o.r;

public class n extends ToolbarItem {

    public n() {
        super("heading 3");
    }
}
