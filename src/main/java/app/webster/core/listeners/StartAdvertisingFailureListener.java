/*
 * Reports a failed start of advertising with a toast on the meeting screen;
 * MeetingActivity.activity must already be set when this runs.
 */
package app.webster.core.listeners;

import com.google.android.gms.tasks.OnFailureListener;

import app.audio.AppUtils;

import org.lornerix.webster.R;
import org.lornerix.webster.views.MeetingActivity;

public final class StartAdvertisingFailureListener implements OnFailureListener {

    @Override
    public void onFailure(Exception e) {
        AppUtils.showMessage(MeetingActivity.activity.getString(R.string.meeting_failed), MeetingActivity.activity);
    }
}
