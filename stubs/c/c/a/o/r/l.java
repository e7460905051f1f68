// Stand-in for the rich-text editor's heading 5 item.
package c.c.a.o.r;

public class l extends ToolbarItem {

    public l() {
        super("heading 5");
    }
}
