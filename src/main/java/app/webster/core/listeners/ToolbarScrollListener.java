/*
 * Keeps the toolbar arrow pointing the way NoteArrowClickListener will scroll: right while content
 * remains to the right, left once the end is reached. It runs on every scroll in the view tree.
 */
package app.webster.core.listeners;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import org.lornerix.webster.R;
import org.lornerix.webster.views.NoteEditorActivity;

public final class ToolbarScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    public final NoteEditorActivity editor;
    public final TextView arrow;

    @Override
    public void onScrollChanged() {
        arrow.setText(((View) editor.toolbar).canScrollHorizontally(1) ? R.string.arrow_right : R.string.arrow_left);
    }

    public ToolbarScrollListener(NoteEditorActivity e, TextView a) {
        editor = e;
        arrow = a;
    }
}
