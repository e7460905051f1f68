/*
 * Edits a note in a rich text editor. onCreate adds fifteen toolbar items, binds the toolbar to
 * the editor, and hooks a scroll arrow to listener classes that receive this activity. When the
 * launching intent carries an "index" extra, that stored note is loaded from AppUtils.getNotes,
 * the screen switches to editing mode and takes the note's title. Saving goes through a title
 * dialog whose OK button hands this activity and the title field to NoteSaveListener.
 */
package org.lornerix.webster.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import c.c.a.o.r.e_2;
import c.c.a.o.r.f_2;
import c.c.a.o.r.g_2;
import c.c.a.o.r.h_2;
import c.c.a.o.r.j;
import c.c.a.o.r.k;
import c.c.a.o.r.l;
import c.c.a.o.r.m;
import c.c.a.o.r.n;
import c.c.a.o.r.o;
import c.c.a.o.r.p;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolbar.ARE_ToolbarDefault;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;
import com.google.android.gms.ads.AdView;

import app.audio.AppUtils;
import app.audio.ThemeUtils;
import app.webster.core.models.Note;
import app.webster.core.listeners.NoteSaveListener;
import app.webster.core.listeners.ToolbarScrollListener;
import app.webster.core.listeners.NoteCancelListener;
import app.webster.core.listeners.NoteArrowClickListener;

import org.lornerix.webster.R;

/**
 * Rich Editor View Controller
 */
public class NoteEditorActivity extends AppCompatActivity {

    /**
     * Same object as this, set in onCreate and used to build the save dialog and its text field.
     */
    public Context context;
    public AREditText editText;
    public IARE_Toolbar toolbar;
    public Note note;
    /**
     * True only when an index was passed in the intent and the matching note was loaded.
     */
    public boolean editing = false;
    /**
     * -1 means a new note; it also serves as the fallback when the intent has no "index" extra.
     */
    public int noteIndex = -1;

    public boolean modified;

    public final static int defaultValue = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_editor);
        context = this;

        // Setup Rich Text Editor
        editText = findViewById(R.id.arEditText);
        toolbar = findViewById(R.id.areToolbar);
        // Fifteen items are created here, and each is added exactly once below; the calls to
        // addToolbarItem follow a different order from the creation order.
        f_2 boldPlugin = new f_2();
        j paintPlugin = new j();
        p headingOne = new p();
        o headingTwo = new o();
        n headingThree = new n();
        m headingFour = new m();
        l headingFive = new l();
        c.c.a.o.r.i headingSix = new c.c.a.o.r.i();
        k quotesPlugin = new k();
        c.c.a.o.r.c_2 linkPlugin = new c.c.a.o.r.c_2();
        c.c.a.o.r.b_2 imgPlugin = new c.c.a.o.r.b_2();
        c.c.a.o.r.d_2 listNumber = new c.c.a.o.r.d_2();
        e_2 listBullet = new e_2();
        g_2 listChecker = new g_2();
        h_2 listQuote = new h_2();
        toolbar.addToolbarItem(linkPlugin);
        toolbar.addToolbarItem(imgPlugin);
        toolbar.addToolbarItem(listNumber);
        toolbar.addToolbarItem(listChecker);
        toolbar.addToolbarItem(listQuote);
        toolbar.addToolbarItem(headingFour);
        toolbar.addToolbarItem(headingFive);
        toolbar.addToolbarItem(boldPlugin);
        toolbar.addToolbarItem(paintPlugin);
        toolbar.addToolbarItem(headingOne);
        toolbar.addToolbarItem(headingTwo);
        toolbar.addToolbarItem(quotesPlugin);
        toolbar.addToolbarItem(headingThree);
        toolbar.addToolbarItem(headingSix);
        toolbar.addToolbarItem(listBullet);
        // The editor is bound to the toolbar only after all items have been added to it.
        editText.setToolbar(toolbar);

        // Setup scroll arrow
        final TextView scrollArrow = findViewById(R.id.btnArrow);
        // The scroll listener is attached only when the toolbar is an ARE_ToolbarDefault; the
        // arrow's click listener is set in every case.
        if (toolbar instanceof ARE_ToolbarDefault) {
            ((ARE_ToolbarDefault) toolbar).getViewTreeObserver().addOnScrollChangedListener(new ToolbarScrollListener(this, scrollArrow));
        }
        scrollArrow.setOnClickListener(new NoteArrowClickListener(this));

        // Without an "index" extra the field keeps -1 and a blank note opens; e.g. index 2 loads
        // the third stored note, so the value must lie within the stored notes list.
        this.noteIndex = getIntent().getIntExtra("index", noteIndex);
        if (this.noteIndex != -1) {
            // Editing existing note
            this.note = AppUtils.getNotes(context).get(this.noteIndex);
            editText.a(this.note.content);
            this.editing = true;
        }

        // Focus Editor
        editText.requestFocus();
        // The keyboard is shown on open, with focus already placed in the editor.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The action bar takes the theme's primary color, and up navigation is enabled only
            // when an action bar exists.
            actionBar.setBackgroundDrawable(new ColorDrawable(ThemeUtils.getPrimaryColor()));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Page Title
        setTitle(this.editing ? this.note.title : getString(R.string.context_menu_note));
        // Load Ad
        AdView mAdView = findViewById(R.id.adView);
        AppUtils.loadAd(mAdView, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.new_note_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.saveNote:
                // The save dialog asks for a title, and its message differs between new and edited
                // notes. When editing, the existing title is filled in before the dialog is shown;
                // cancel uses the shared NoteCancelListener instance.
                final EditText nameInput = new EditText(context);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(getString(R.string.notes))
                        .setMessage(editing?getString(R.string.set_note_title):getString(R.string.note_title))
                        .setCancelable(false)
                        .setView(nameInput)
                        // Add action buttons
                        .setPositiveButton(getString(R.string.okay),
                                new NoteSaveListener(this, nameInput))
                        .setNegativeButton(getString(R.string.s_cancel), NoteCancelListener.INSTANCE);
                if (editing) {
                    nameInput.setText(note.title);
                }
                // Create and show the AlertDialog
                builder.show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Pops a fragment back-stack entry first; only when there is none does it fall back to the
     * normal back action.
     */
    @Override
    public boolean onSupportNavigateUp() {
        if (getSupportFragmentManager().popBackStackImmediate()) {
            return true;
        }
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
