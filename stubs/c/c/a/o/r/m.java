// Stand-in for the rich-text editor's heading 4 item.
package c.c.a.o.r;

public class m extends ToolbarItem {

    public m() {
        super("heading 4");
    }
}
