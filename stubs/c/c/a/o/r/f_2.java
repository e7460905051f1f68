// Stand-in for the rich-text editor's bold item.
package c.c.a.o.r;

public class f_2 extends ToolbarItem {

    public f_2() {
        super("bold");
    }
}
