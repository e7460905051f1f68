/*
 * Scrolls the note editor's toolbar in one jump: to the first child's width while more content
 * lies to the right, otherwise back to the start.
 */
package app.webster.core.listeners;

import android.view.View;
import android.view.ViewGroup;

import org.lornerix.webster.views.NoteEditorActivity;

public final class NoteArrowClickListener implements View.OnClickListener {

    public final NoteEditorActivity editor;

    @Override
    public void onClick(View arrow) {
        ViewGroup toolbar = (ViewGroup) editor.toolbar;
        toolbar.scrollTo(toolbar.canScrollHorizontally(1) ? toolbar.getChildAt(0).getWidth() : 0, 0);
    }

    public NoteArrowClickListener(NoteEditorActivity e) {
        editor = e;
    }
}
