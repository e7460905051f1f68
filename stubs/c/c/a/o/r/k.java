// Stand-in for the rich-text editor's quotes item.
package c.c.a.o.r;

public class k extends ToolbarItem {

    public k() {
        super("quotes");
    }
}
