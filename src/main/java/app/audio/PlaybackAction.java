/*
 * Runs on the UI thread when a spoken sequence ends and picks what follows by action code: 1
 * either advances AudioBible or marks it stopped, depending on the autoplay preference; 2 moves
 * PraisesActivity to the next praise and speaks it, or stops speech after the last.
 */
package app.audio;

import org.lornerix.webster.R;
import org.lornerix.webster.views.AudioBible;
import org.lornerix.webster.views.PraisesActivity;

public final class PlaybackAction implements Runnable {
    
    public final int action;

    @Override
    public final void run() {
        // 1: Bible audio finished, 2: praise finished
        if (action == 1) {
            // Autoplay reads as false when the preference was never stored, so by default playback
            // stops once the current audio ends.
            if (Prefs.preferences.getBoolean(AppUtils.getString(R.string.prefAudioAutoplay), false))
                AudioBible.next();
            else
                AudioBible.setPlaying(false);
        }
        
        if (action == 2) {
            final int index = PraisesActivity.currentIndex + 1;
            
            // Praises stop at index 99: from currentIndex 98 the next is 99 and plays, but from 99
            // the next is 100, so speech stops and the button shows the play icon.
            if (index < 100) {
                PraisesActivity.currentIndex = index;
                PraisesActivity.showPraise();
                
                AppUtils.speak(AppData.praiseText, 2);
                
            } else {
                AppUtils.tts.stop();
                PraisesActivity.playButton.setText(R.string.play_icon);
            }
        }
    }

    public PlaybackAction(int action) {
        this.action = action;
    }
}
