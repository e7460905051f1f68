// Stand-in for the rich-text editor's heading 1 item.
package c.c.a.o.r;

public class p extends ToolbarItem {

    public p() {
        super("heading 1");
    }
}
