/*
 * Saves the note when its title dialog is confirmed. It reads the stored list, replaces the note
 * being edited or appends a new one, writes the list back and closes the editor.
 */
package app.webster.core.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;

import app.audio.AppUtils;
import app.webster.core.models.Note;

import org.lornerix.webster.views.NoteEditorActivity;

public final class NoteSaveListener implements DialogInterface.OnClickListener {

    public final NoteEditorActivity editor;
    public final EditText titleInput;

    @Override
    public void onClick(DialogInterface dialog, int id) {
        String title = titleInput.getText().toString();
        // A blank or whitespace-only title saves nothing and leaves the editor open, though the
        // dialog itself still closes.
        if (title.trim().equals("")) {
            return;
        }
        Note note = new Note(title, editor.editText.getHtml());
        ArrayList<Note> notes = AppUtils.getNotes(editor);
        if (editor.editing) {
            // Editing requires noteIndex to be a valid position in the stored list.
            notes.set(editor.noteIndex, note);
        } else {
            notes.add(note);
        }
        AppUtils.saveNotes(editor, notes);
        editor.finish();
    }

    public NoteSaveListener(NoteEditorActivity e, EditText t) {
        editor = e;
        titleInput = t;
    }
}
