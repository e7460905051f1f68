// Stand-in for the rich-text editor's toolbar: a horizontally scrolling row of item buttons.
package com.chinalwb.are.styles.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import c.c.a.o.r.ToolbarItem;

public class ARE_ToolbarDefault extends HorizontalScrollView implements IARE_Toolbar {

    private final LinearLayout items;

    public ARE_ToolbarDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new LinearLayout(context);
        addView(items);
    }

    @Override
    public void addToolbarItem(ToolbarItem item) {
        // The button gets no click listener, so tapping it does nothing here.
        Button button = new Button(getContext());
        button.setText(item.word);
        items.addView(button);
    }
}
