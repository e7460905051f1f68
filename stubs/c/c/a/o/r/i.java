// Stand-in for the rich-text editor's heading 6 item.
package c.c.a.o.r;

public class i extends ToolbarItem {

    public i() {
        super("heading 6");
    }
}
