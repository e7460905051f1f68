/*
 * Speaks a list of segments one after another. Each finished utterance advances the shared
 * one-element counter, shows the next segment via VerseTextUpdater on the UI thread, and queues it
 * on AppUtils.tts with the same params. After the last segment, PlaybackAction runs with this
 * mode.
 */
package app.audio;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.lornerix.webster.views.AudioBible;

public final class SpeechProgressListener extends UtteranceProgressListener {
    
    public final int[] counter;
    public final ArrayList<String> segments;
    public final HashMap<String, String> params;
    public final int mode;
    
    @Override
    public void onError(String utteranceId) {
        System.out.println("Error on Audio:: " + utteranceId);
        // An error is treated as completion, so a failing segment is skipped instead of halting
        // the sequence.
        onDone(utteranceId);
    }

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onRangeStart(String utteranceId, final int start, final int end, int frame) {
        super.onRangeStart(utteranceId, start, end, frame);
    }

    @Override
    public void onDone(String utteranceId) {
        // With 3 segments and the counter at 1, segment 2 is queued next. At 2, the check 3 < 3
        // fails, so the end action runs instead.
        if ((counter[0] + 1) < segments.size()) {
            counter[0]++;
            
            final int p = counter[0];

            AppUtils.activity.runOnUiThread(new VerseTextUpdater(p, segments));
            
            AppUtils.tts.speak(segments.get(p), TextToSpeech.QUEUE_ADD, params);
            
            // mode 1: Bible audio
            if (mode == 1) {
                AudioBible.verseIndex = p;

                // Segment 0 is labelled with the bare reference, and later segments with
                // reference:index, such as reference:3.
                AppUtils.updateNowPlaying(p != 0 ? AudioBible.reference + ":" + p : AudioBible.reference, segments.get(p), true);
            }
            
        } else {
            AppUtils.activity.runOnUiThread(new PlaybackAction(mode));
        }
    }
    
    public SpeechProgressListener(int[] counter, ArrayList<String> segments, HashMap<String, String> params, int mode) {
        this.counter = counter;
        this.segments = segments;
        this.params = params;
        this.mode = mode;
    }
}
