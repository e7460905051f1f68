/*
 * Posted to the UI thread to show one segment in AudioBible.verseView as "index. text", and does
 * nothing when that view is null.
 */
package app.audio;

import android.widget.TextView;

import java.util.ArrayList;

import org.lornerix.webster.views.AudioBible;

public final class VerseTextUpdater implements Runnable {

    public final int index;
    public final ArrayList<String> verses;

    @Override
    public final void run() {
        // Index 2 with text "Abc" shows "2. Abc". An index outside the list throws.
        String verseText = index + ". " + verses.get(index);

        TextView view = AudioBible.verseView;
        if (view != null)
            view.setText(verseText);

    }

    public VerseTextUpdater(int index, ArrayList<String> verses) {
        this.index = index;
        this.verses = verses;
    }
}
