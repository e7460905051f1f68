// Stand-in for the rich-text editor's toolbar items: each shows as a button with its word.
package c.c.a.o.r;

public abstract class ToolbarItem {

    public final String word;

    protected ToolbarItem(String word) {
        this.word = word;
    }
}
