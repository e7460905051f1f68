/*
 * Shows the praise at currentIndex from the praises array and speaks it on request. showPraise
 * copies the text into AppData.praiseText, which is what speak reads, so the two stay in step. The
 * play button's own text serves as the playing flag.
 */
package org.lornerix.webster.views;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.audio.AppData;
import app.audio.AppUtils;

import org.lornerix.webster.R;

public class PraisesActivity extends AppCompatActivity {

    /**
     * Static, so the screen keeps its place in the praises array after it closes.
     */
    public static int currentIndex = 0;
    public static TextView praiseView;
    public static Button playButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader);
        AppUtils.activity = this;
        praiseView = findViewById(R.id.txtReading);
        playButton = findViewById(R.id.btnPlay);
        showPraise();
    }

    public void onPlay(View view) {
        // The button shows pause while speaking.
        if (playButton.getText().toString().equals(getString(R.string.pause_icon))) {
            // Stopping only halts the engine; currentIndex stays the same, so the next play starts
            // the same praise from its beginning.
            AppUtils.tts.stop();
            playButton.setText(R.string.play_icon);
        } else {
            playButton.setText(R.string.pause_icon);
            AppUtils.speak(AppData.praiseText, 2);
        }
    }

    public static void showPraise() {
        AppData.praiseText = AppUtils.context.getResources().getStringArray(R.array.praises)[currentIndex];
        praiseView.setText(AppData.praiseText);
    }
}
