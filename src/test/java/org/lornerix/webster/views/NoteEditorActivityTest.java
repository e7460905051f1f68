/*
 * Robolectric tests drive the launcher and note editor through their real views, menus and
 * dialogs, and then check what the notes store holds through AppUtils. The save helper opens the
 * title dialog from the editor's menu and, when given a title, confirms it and runs the main
 * looper. The message helper then reads the newest dialog. Saved notes carry across activities
 * within one test: a note saved in one editor appears as a launcher row, and that row's intent
 * opens a new editor on it. blankTitleSavesNothing expects an empty store, so it relies on each
 * test starting with no saved notes.
 */
package org.lornerix.webster.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.audio.AppUtils;
import app.webster.core.models.Note;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lornerix.webster.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NoteEditorActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static NoteEditorActivity open(Intent intent) {
        return Robolectric.buildActivity(NoteEditorActivity.class, intent).setup().visible().get();
    }

    // Opens the save dialog; a title, when given, is entered and saved.
    private static EditText save(NoteEditorActivity editor, String title) {
        shadowOf(editor).clickMenuItem(R.id.saveNote);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title field is taken as the first child of the AlertDialog's custom panel, so this
        // lookup breaks if the dialog's view puts anything before it.
        EditText input = (EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        if (title != null) {
            input.setText(title);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs the work that the button click posted, so the note is stored and the
            // editor has finished before the caller checks.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return input;
    }

    /**
     * This reads the newest dialog only, so call it right after the dialog under test is shown and
     * before any other dialog opens.
     */
    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void launcherFromTheManifestOpensTheScreensThatItsRowsName() {
        // This is the manifest's launch intent, so MainActivity is started the way the home screen
        // would start it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Row i must start screens[i]. The count check makes any added or removed row fail this
        // test until this array matches the list again.
        Class<?>[] screens = {MeetingActivity.class, AudioBible.class, PraisesActivity.class, NoteEditorActivity.class};
        assertEquals(screens.length, main.list.getCount());
        for (int i = 0; i < screens.length; i++) {
            shadowOf(main.list).performItemClick(i);
            // getNextStartedActivity removes the intent it returns, so each click's intent is
            // checked exactly once.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void newNoteIsSavedAndListedByTheLauncher() {
        NoteEditorActivity editor = open(null);
        // Opened with no intent, the editor treats the note as new and shows the default title
        // string.
        assertEquals(app.getString(R.string.context_menu_note), editor.getTitle().toString());
        editor.editText.setText("Pray daily");
        save(editor, "Habits");
        assertEquals(app.getString(R.string.note_title), message());
        // A successful save finishes the editor.
        assertTrue(editor.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Rows 0 to 3 are the four screens checked in the launcher test, so the first saved note
        // appears as row 4.
        shadowOf(main.list).performItemClick(4);
        // The intent that the note's row started is fed into a fresh editor, which must load that
        // note's title and content.
        NoteEditorActivity saved = open(shadowOf(main).getNextStartedActivity());
        assertEquals("Habits", saved.getTitle().toString());
        // trim drops the line breaks that converting the text to HTML and back adds around the
        // paragraph.
        assertEquals("Pray daily", saved.editText.getText().toString().trim());
    }

    @Test
    public void editingReplacesTheNoteAndCancelKeepsIt() {
        AppUtils.saveNotes(app, new ArrayList<>(List.of(new Note("A", "<p>first</p>"), new Note("B", "<p>second</p>"))));
        // Index 1 selects the second seeded note, "B".
        NoteEditorActivity editor = open(new Intent(app, NoteEditorActivity.class).putExtra("index", 1));
        // With no title passed, the dialog stays open, and its field is prefilled with the
        // existing title.
        assertEquals("B", save(editor, null).getText().toString());
        assertEquals(app.getString(R.string.set_note_title), message());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the dialog leaves the editor open and changes nothing.
        assertFalse(editor.isFinishing());

        editor.editText.setText("changed");
        save(editor, "B2");
        List<Note> notes = AppUtils.getNotes(app);
        // The edited note keeps its place at index 1, and the note before it is untouched.
        assertEquals(List.of("A", "B2"), List.of(notes.get(0).title, notes.get(1).title));
        // contains is used because the content is stored as HTML wrapped around the typed text.
        assertTrue(notes.get(1).content.contains("changed"));
    }

    @Test
    public void blankTitleSavesNothing() {
        NoteEditorActivity editor = open(null);
        // A title made only of a space counts as blank: the editor stays open and the store stays
        // empty.
        save(editor, " ");
        assertFalse(editor.isFinishing());
        assertTrue(AppUtils.getNotes(app).isEmpty());
    }

    @Test
    public void arrowScrollsTheToolbarTheWayItCanGo() {
        NoteEditorActivity editor = open(null);
        // The toolbar is read as a View so that its horizontal scroll offset can be checked.
        View toolbar = (View) editor.toolbar;
        TextView arrow = editor.findViewById(R.id.btnArrow);
        // The first click scrolls the toolbar away from its start, and the label then points back
        // left.
        arrow.performClick();
        // as the next frame would
        ReflectionHelpers.callInstanceMethod(toolbar.getViewTreeObserver(), "dispatchOnScrollChanged");
        assertTrue(toolbar.getScrollX() > 0);
        assertEquals(app.getString(R.string.arrow_left), arrow.getText().toString());
        // The second click returns the toolbar to offset 0, and the label points right again.
        arrow.performClick();
        ReflectionHelpers.callInstanceMethod(toolbar.getViewTreeObserver(), "dispatchOnScrollChanged");
        assertEquals(0, toolbar.getScrollX());
        assertEquals(app.getString(R.string.arrow_right), arrow.getText().toString());
    }
}
