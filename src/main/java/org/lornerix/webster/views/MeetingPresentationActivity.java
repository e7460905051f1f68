/*
 * Shows slide text sent by a meeting host: onCreate publishes its TextView in the static
 * slideText, sized and styled from AppUtils, and MeetingActivity's payloadCallback writes each
 * received message into it.
 */
package org.lornerix.webster.views;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import app.audio.AppUtils;

import org.lornerix.webster.R;

/**
 * Show Slides
 */
public class MeetingPresentationActivity extends Activity {

    /**
     * Null until the first onCreate; the payload callback checks it for null before writing.
     */
    public static TextView slideText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_presentation);
        slideText = findViewById(R.id.txtSlide);
        slideText.setTextSize(AppUtils.getFontSize());
        if (AppUtils.getTypeface() != null) {
            slideText.setTypeface(AppUtils.getTypeface());
        }
        // Load Ad
        AdView mAdView = findViewById(R.id.adView);
        AppUtils.loadAd(mAdView, this);
    }
}
