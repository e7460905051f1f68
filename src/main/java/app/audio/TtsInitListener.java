/*
 * Fills AppData.voices once TextToSpeech initialises, keeping voices whose language matches the
 * lang_locale string, and stores default audio settings on the first run. Callers share the single
 * static instance.
 */
package app.audio;

import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import java.util.ArrayList;

import org.lornerix.webster.R;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    
    public static final TtsInitListener instance = new TtsInitListener();
    
    @Override
    public final void onInit(final int status) {
        // Any status other than ERROR counts as success. On ERROR, AppData.voices is left as it
        // was.
        if (status != TextToSpeech.ERROR) {
            AppData.voices = new ArrayList<>();

            // getDisplayLanguage names the language in the device's default locale, so a match
            // depends on the resource string using that same wording.
            for (Voice voice : AppUtils.tts.getVoices()) {
                if (voice.getLocale().getDisplayLanguage().equals(AppUtils.getString(R.string.lang_locale)))
                    AppData.voices.add(voice);
            }

            // first run: store default voice settings
            if (AppData.voices.size() > 0 && Prefs.preferences.getString(AppUtils.getString(R.string.prefAudioVoice), null) == null) {
                // Defaults are written only when a matching voice exists and no voice is stored
                // yet, so a user's later choice is kept: the first voice, speed and pitch 1.0,
                // autoplay off.
                AppUtils.savePreference(AppUtils.getString(R.string.prefAudioVoice), AppData.voices.get(0).getName());
                AppUtils.savePreference(AppUtils.getString(R.string.prefAudioSpeed), "1.0");
                AppUtils.savePreference(AppUtils.getString(R.string.prefAudioPitch), "1.0");
                SharedPreferences.Editor editor = Prefs.preferences.edit();
                editor.putBoolean(AppUtils.getString(R.string.prefAudioAutoplay), false);
                editor.commit();
            }
        }
    }
}
