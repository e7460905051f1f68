// Stand-in for the rich-text editor's toolbar type.
package com.chinalwb.are.styles.toolbar;

import c.c.a.o.r.ToolbarItem;

public interface IARE_Toolbar {

    void addToolbarItem(ToolbarItem item);
}
