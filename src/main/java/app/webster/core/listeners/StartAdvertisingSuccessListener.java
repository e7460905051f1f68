/*
 * Once advertising starts, marks this device as hosting and lists the new meeting with an id equal
 * to the list size, so ids run 0, 1, 2, and the package name goes in the endpoint id. The list is
 * then redrawn in host mode.
 */
package app.webster.core.listeners;

import com.google.android.gms.tasks.OnSuccessListener;

import app.audio.AppState;
import app.webster.core.models.PeerEndpoint;

import org.lornerix.webster.views.MeetingActivity;

public final class StartAdvertisingSuccessListener implements OnSuccessListener<Void> {

    @Override
    public void onSuccess(Void unused) {
        AppState.hosting = true;
        AppState.myMeetings.add(new PeerEndpoint(AppState.myMeetings.size(), MeetingActivity.meetingName, MeetingActivity.packageName));
        MeetingActivity.updateList(MeetingActivity.myMeetingList, AppState.myMeetings, true);
    }
}
