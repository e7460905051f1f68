// Stand-in for the rich-text editor's heading 2 item.
package c.c.a.o.r;

public class o extends ToolbarItem {

    public o() {
        super("heading 2");
    }
}
