/*
 * Runs once per process before any activity. It fills the static context, preferences and speech
 * engine that AppUtils and the screens use, and the engine reports readiness to
 * TtsInitListener.instance.
 */
package org.lornerix.webster;

import android.app.Application;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;

import app.audio.AppUtils;
import app.audio.Prefs;
import app.audio.TtsInitListener;

public class WebsterApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.context = this;
        Prefs.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        AppUtils.tts = new TextToSpeech(this, TtsInitListener.instance);
    }
}
