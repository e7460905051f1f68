/*
 * Builds the slide list from the saved notes when it opens and shows one slide at a time. Every
 * slide shown, the first included, is passed to MeetingActivity.broadcastMessage, so joined peers
 * follow along. The people count is copied from the meeting screen whenever that screen updates
 * it.
 */
package org.lornerix.webster.views;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.audio.AppState;
import app.audio.AppUtils;
import app.webster.core.models.Note;
import app.webster.core.models.Slide;

import org.lornerix.webster.R;

/**
 * Presents the saved notes as slides
 */
public class SlideShowActivity extends AppCompatActivity {

    // null while this screen is not open
    public static TextView peopleCountText;
    public TextView slideText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_show);
        slideText = findViewById(R.id.txtSlide);
        peopleCountText = findViewById(R.id.txtPeopleCount);
        ArrayList<Slide> slides = new ArrayList<>();
        for (Note note : AppUtils.getNotes(this)) {
            // fromHtml turns a paragraph into text with trailing newlines, which trim removes, so
            // <p>First</p> becomes First.
            slides.add(new Slide(note.title, Html.fromHtml(note.content, Html.FROM_HTML_MODE_LEGACY).toString().trim()));
        }
        // An empty list is stored as null, which showSlide treats as nothing to show.
        AppState.slides = slides.isEmpty() ? null : slides;
        AppState.currentSlideIndex = 0;
        updatePeopleCount();
        showSlide(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that updatePeopleCount stops writing to a destroyed view.
        peopleCountText = null;
    }

    public void onPrevious(View view) {
        showSlide(AppState.currentSlideIndex - 1);
    }

    public void onNext(View view) {
        showSlide(AppState.currentSlideIndex + 1);
    }

    public void showSlide(int index) {
        // Moves out of range are ignored, so next on the last slide and previous on the first do
        // nothing.
        if (AppState.slides == null || index < 0 || index >= AppState.slides.size()) {
            return;
        }
        AppState.currentSlideIndex = index;
        Slide slide = AppState.slides.get(index);
        // Heading and text are joined by a blank line, which gives One\n\nFirst for a note titled
        // One whose content is <p>First</p>.
        String content = slide.getHeading() + "\n\n" + slide.text;
        slideText.setText(content);
        MeetingActivity.broadcastMessage(content);
    }

    // Shows the meeting screen's count, which it has just updated.
    public static void updatePeopleCount() {
        if (peopleCountText != null) {
            // Reads MeetingActivity.peopleCountText, so that view must exist whenever this runs.
            peopleCountText.setText(MeetingActivity.peopleCountText.getText());
        }
    }
}
