/*
 * Plays out meeting hosting and joining between this app and the other device's Nearby client in
 * one Robolectric process. The helpers open the meeting screen and add a meeting through its
 * dialog, or have the other device discover, join or advertise. The tests then follow the peer
 * count, the slides that reach the presentation screen, lost meetings and the location permission
 * result. Because AppState and the screens keep static state, reset clears it before each case.
 */
package org.lornerix.webster.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.*;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.audio.AppState;
import app.audio.AppUtils;
import app.audio.Prefs;
import app.webster.core.models.Note;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lornerix.webster.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeetingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    // The other device, running this app too, and the endpoints that it accepted.
    private final ConnectionsClient device = Nearby.getConnectionsClient(new ContextWrapper(app));
    /**
     * Endpoint ids the other device has accepted; they are the targets when it sends payloads.
     */
    private final List<String> joined = new ArrayList<>();

    /**
     * The other device accepts every request and routes incoming payloads to
     * MeetingActivity.payloadCallback, so what the host sends shows up on the presentation screen
     * in this same process.
     */
    private final ConnectionLifecycleCallback accepting = new ConnectionLifecycleCallback() {
        @Override
        public void onConnectionInitiated(String endpoint, ConnectionInfo info) {
            joined.add(endpoint);
            device.acceptConnection(endpoint, MeetingActivity.payloadCallback);
        }

        @Override
        public void onConnectionResult(String endpoint, ConnectionResolution result) {
        }

        @Override
        public void onDisconnected(String endpoint) {
        }
    };

    @Before
    public void reset() {
        // Drops every entry of Nearby.devices except the other device's client, so connections
        // from an earlier test do not carry over.
        Nearby.devices.values().retainAll(List.of(device));
        AppState.connectedPeers.clear();
        AppState.myMeetings.clear();
        AppState.discoveredMeetings.clear();
        // AppState is static and outlives each test, so it is cleared by hand.
        AppState.hosting = false;
    }

    private static String slide() {
        return MeetingPresentationActivity.slideText.getText().toString();
    }

    /**
     * Java-serializes the message into the bytes sent as a payload.
     */
    private static byte[] encode(Object message) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(message);
        }
        return bytes.toByteArray();
    }

    private static EditText dialogInput() {
        // The dialog's custom panel holds the name field as its first child.
        return (EditText) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
    }

    private MeetingActivity host(String name) {
        MeetingActivity activity = Robolectric.buildActivity(MeetingActivity.class).setup().get();
        // Opens the add-meeting dialog from the menu.
        shadowOf(activity).clickMenuItem(R.id.addMeeting);
        // With null, the dialog's prefilled name is kept; the first test expects it to be the
        // device name followed by Meeting.
        if (name != null) {
            dialogInput().setText(name);
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the advertising task's listeners run before the caller checks the meeting
        // list.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // The other device finds this one's meeting and joins it.
    private void guestJoins() {
        // Discovers under the package name as the service id and asks to connect as Guest to each
        // endpoint it finds.
        device.startDiscovery(app.getPackageName(), new EndpointDiscoveryCallback() {
            @Override
            public void onEndpointFound(String endpoint, DiscoveredEndpointInfo info) {
                device.requestConnection("Guest", endpoint, accepting);
            }

            @Override
            public void onEndpointLost(String endpoint) {
            }
        }, new DiscoveryOptions.Builder().setStrategy(Strategy.P2P_STAR).build());
    }

    // The other device hosts a meeting, then this one opens the meeting screen.
    private MeetingActivity remoteHost() {
        // The other device advertises under the same service id, so the meeting screen built next
        // can find it.
        device.startAdvertising("Bible study", app.getPackageName(), accepting,
                new AdvertisingOptions.Builder().setStrategy(Strategy.P2P_STAR).build());
        return Robolectric.buildActivity(MeetingActivity.class).setup().get();
    }

    @Test
    public void hostCountsWhoJoinsAndSendsThemEachSlideShown() {
        // Two notes give the slide show two slides to step through.
        AppUtils.saveNotes(app, new ArrayList<>(List.of(new Note("One", "<p>First</p>"), new Note("Two", "<p>Second</p>"))));
        MeetingActivity activity = host(null);
        assertEquals("DefaultBluetoothDeviceName Meeting", AppState.myMeetings.get(0).name);

        // A row on the host's own list opens the slide show; its intent is captured and started on
        // the next line.
        MeetingActivity.myMeetingList.getAdapter().getView(0, null, MeetingActivity.myMeetingList).performClick();
        SlideShowActivity show = Robolectric.buildActivity(SlideShowActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Robolectric.buildActivity(MeetingPresentationActivity.class).setup();
        guestJoins();
        // One guest has joined, and the slide show mirrors the count from the meeting screen.
        assertEquals("People joined: 1", MeetingActivity.peopleCountText.getText().toString());
        assertEquals("People joined: 1", SlideShowActivity.peopleCountText.getText().toString());
        // At 1999 ms nothing has reached the presentation screen yet; one more millisecond, 2000
        // in all, delivers the first slide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals("", slide());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("One\n\nFirst", slide());
        show.findViewById(R.id.btnNext).performClick();
        assertEquals("Two\n\nSecond", slide());
        // Next on the last slide is ignored, so previous goes back to the first slide.
        show.findViewById(R.id.btnNext).performClick();
        show.findViewById(R.id.btnPrevious).performClick();
        assertEquals("One\n\nFirst", slide());

        ConnectionLifecycleCallback callback = MeetingActivity.hostConnectionCallback;
        callback.onConnectionInitiated("rejected", new ConnectionInfo("Guest"));
        // A rejected attempt is not counted, and disconnecting the one guest brings the count to
        // 0.
        callback.onConnectionResult("rejected", new ConnectionResolution(new Status(ConnectionsStatusCodes.STATUS_CONNECTION_REJECTED)));
        callback.onDisconnected(AppState.connectedPeers.get(0).endpointId);
        assertEquals("People joined: 0", MeetingActivity.peopleCountText.getText().toString());
    }

    @Test
    public void blankMeetingNameAdvertisesNothingAndHelpOpensTheVideo() {
        // A whitespace-only name closes the dialog without advertising or listing a meeting.
        MeetingActivity activity = host("   ");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AppState.hosting);
        assertTrue(AppState.myMeetings.isEmpty());

        shadowOf(activity).clickMenuItem(R.id.helpIcon);
        // Help starts an activity whose data is a video link.
        assertEquals("https://youtu.be/ejvMQLI44aw", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void audienceFindsJoinsAndWatchesAMeeting() throws Exception {
        // Coarse location is granted first, so the screen can search for meetings when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Prefs.preferences.edit().putString(app.getString(R.string.prefFontSize), "24").commit();
        MeetingActivity activity = remoteHost();
        ListView list = MeetingActivity.otherMeetingsList;
        list.getAdapter().getView(0, null, list).performClick();
        // The test expects the connecting dialog to be closed after the request to the remote
        // meeting.
        assertFalse(AppState.progressDialog.isShowing());

        Robolectric.buildActivity(MeetingPresentationActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // The presentation text uses the stored font size, 24.
        assertEquals(24f, MeetingPresentationActivity.slideText.getTextSize(), 0.01f);
        device.sendPayload(joined, Payload.fromBytes(encode("Psalm 117")));
        // A String payload replaces the slide, while an Integer payload leaves Psalm 117 in place.
        device.sendPayload(joined, Payload.fromBytes(encode(117)));
        assertEquals("Psalm 117", slide());

        // Losing the endpoint removes it from the list of found meetings.
        MeetingActivity.discoveryCallback.onEndpointLost(AppState.discoveredMeetings.get(0).endpointId);
        assertEquals(0, list.getCount());
    }

    @Test
    public void deniedLocationFindsNothingUntilGranted() {
        MeetingActivity activity = remoteHost();
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION};
        // Request code 1 with a denial shows the inadequate-permission toast and finds nothing.
        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.inadequate_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(AppState.discoveredMeetings.isEmpty());
        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Granting afterwards starts discovery, which finds the other device's meeting.
        assertEquals(1, AppState.discoveredMeetings.size());
    }
}
