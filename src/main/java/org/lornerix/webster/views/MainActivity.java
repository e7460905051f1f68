/*
 * Launcher list that rebuilds its rows on each resume: first the fixed screens from main_rows,
 * then the title of every saved note. A tap maps the row to a screen, and note rows open the
 * editor with the note's position.
 */
package org.lornerix.webster.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;

import app.audio.AppUtils;
import app.webster.core.models.Note;

import org.lornerix.webster.R;

/**
 * Launcher: one row per screen, then one per saved note.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    // In the order of the main_rows array; rows after these are saved notes.
    private static final Class<?>[] screens = {MeetingActivity.class, AudioBible.class, PraisesActivity.class, NoteEditorActivity.class};

    public ListView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Built in onResume rather than onCreate, so a note saved in the editor shows up on
        // return.
        ArrayList<String> rows = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.main_rows)));
        for (Note note : AppUtils.getNotes(this)) {
            rows.add(note.title);
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Math.min sends every row from 3 on to NoteEditorActivity. With four screens, row 3 opens
        // a new note and row 5 opens the editor with index 1, the second saved note.
        Intent intent = new Intent(this, screens[Math.min(position, screens.length - 1)]);
        if (position >= screens.length) {
            intent.putExtra("index", position - screens.length);
        }
        startActivity(intent);
    }
}
