/*
 * Lists the user's own meetings and the meetings found nearby, and runs both the host and audience
 * sides of a Nearby Connections session, using the P2P_STAR strategy and the app package name as
 * service id. All shared state sits in static fields (views, context, service id) and in the
 * AppState lists, so the static callbacks work only after onCreate has assigned them. A host
 * starts advertising from the add-meeting dialog and accepts every incoming connection. It tracks
 * peers in AppState.connectedPeers and sends the current slide two seconds after each successful
 * connection. broadcastMessage serializes a String with Java object serialization, and
 * payloadCallback reads it back into MeetingPresentationActivity's text view, accepting only
 * String.
 */
package org.lornerix.webster.views;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.AdvertisingOptions;
import com.google.android.gms.nearby.connection.ConnectionInfo;
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback;
import com.google.android.gms.nearby.connection.ConnectionResolution;
import com.google.android.gms.nearby.connection.ConnectionsClient;
import com.google.android.gms.nearby.connection.ConnectionsStatusCodes;
import com.google.android.gms.nearby.connection.DiscoveredEndpointInfo;
import com.google.android.gms.nearby.connection.DiscoveryOptions;
import com.google.android.gms.nearby.connection.EndpointDiscoveryCallback;
import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.nearby.connection.PayloadCallback;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;
import com.google.android.gms.nearby.connection.Strategy;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import app.webster.core.adapters.PeerListAdapter;
import app.webster.core.models.PeerEndpoint;
import app.webster.core.models.Slide;
import app.audio.AppUtils;
import app.audio.AppState;
import app.webster.core.listeners.StartAdvertisingFailureListener;
import app.webster.core.listeners.StartAdvertisingSuccessListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;

import org.lornerix.webster.R;

public class MeetingActivity extends AppCompatActivity {

    /**
     * View fields are static so the static callbacks and helpers can reach them; each onCreate
     * overwrites them, so they always point at the most recently created screen.
     */
    public static LinearLayout myMeetingContainer;
    public static LinearLayout otherMeetingsContainer;
    public static ListView myMeetingList;
    public static ListView otherMeetingsList;
    public static RelativeLayout noMeetingsMsg;
    public static TextView peopleCountText;
    /**
     * Context set in onCreate and used by every Nearby call, adapter and string lookup in the
     * static members; it is null until the first onCreate runs.
     */
    public static Context activity;

    /**
     * Name the host advertises under; it is assigned only when the add dialog's text is not blank.
     */
    public static String meetingName = "";
    /**
     * Used as the Nearby service id for both advertising and discovery, so host and audience
     * devices must share the same value to find each other.
     */
    public static String packageName;

    /**
     * Star topology, one hub with many spokes, used for both the advertising and the discovery
     * options so the two sides match.
     */
    public static final Strategy strategy = Strategy.P2P_STAR;

    // Connection callbacks for the host of a meeting
    public static final ConnectionLifecycleCallback hostConnectionCallback =
            new ConnectionLifecycleCallback() {
                // Accepts every request unconditionally and registers payloadCallback for incoming
                // data. The peer is stored before the connection result is known, which is why
                // onConnectionResult removes it again on failure.
                @Override
                public void onConnectionInitiated(final String endpoint, ConnectionInfo connectionInfo) {
                    Log.d("Webster Bible", "Connection established with " + endpoint);
                    Nearby.getConnectionsClient(activity).acceptConnection(endpoint, payloadCallback);
                    // The new peer's index is the list size before adding, e.g. with two peers
                    // already connected it gets index 2; the people count is refreshed right
                    // after.
                    AppState.connectedPeers.add(new PeerEndpoint(AppState.connectedPeers.size(), connectionInfo.getEndpointName(), endpoint));
                    updatePeopleCount();
                }

                @Override
                public void onConnectionResult(String endpoint, ConnectionResolution result) {
                    Log.d("Webster Bible", "Connection Complete :" + result.getStatus().getStatusCode());
                    // A failed result runs the same removal as a disconnect, dropping the peer
                    // added in onConnectionInitiated. The switch below only logs the status, apart
                    // from the slide send on success.
                    if (!result.getStatus().isSuccess()) {
                        onDisconnected(endpoint);
                    }
                    switch (result.getStatus().getStatusCode()) {
                        case ConnectionsStatusCodes.STATUS_OK:
                            Log.d("Webster Bible", "Connection complete:: Status OK");
                            // On success the current slide is sent after a 2000 ms delay on a
                            // Handler bound to the calling thread's looper. broadcastMessage sends
                            // to every connected peer, so peers already present receive the same
                            // slide again.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // When no slides are loaded nothing is sent; otherwise
                                    // currentSlideIndex must be a valid index into the list.
                                    ArrayList<Slide> currSlideList = AppState.slides;
                                    if (currSlideList != null) {
                                        Slide currSlide = currSlideList.get(AppState.currentSlideIndex);
                                        // The message is heading, a blank line, then the body,
                                        // e.g. heading "Genesis 1" and text "In the beginning"
                                        // give "Genesis 1\n\nIn the beginning".
                                        String content = currSlide.getHeading();
                                        content += "\n\n" + currSlide.text;
                                        broadcastMessage(content);
                                    }
                                }
                            }, 2000);
                            break;
                        case ConnectionsStatusCodes.STATUS_CONNECTION_REJECTED:
                            Log.d("Webster Bible", "Connection complete:: Status Connection Rejected");
                            break;
                        case ConnectionsStatusCodes.STATUS_ERROR:
                            Log.d("Webster Bible", "Connection complete:: Status Error");
                            break;
                        // Other status codes are neither logged nor handled.
                        default:
                            // Unknown status code
                    }
                }

                // Scans the whole list and keeps the last matching index. An unknown or already
                // removed endpoint leaves index at -1, so nothing is removed and the count is not
                // refreshed.
                @Override
                public void onDisconnected(String endpoint) {
                    Log.d("Webster Bible", "Lost connection from " + endpoint);
                    int index = -1;
                    for (int i = 0; i < AppState.connectedPeers.size(); i++) {
                        if (AppState.connectedPeers.get(i).endpointId.equals(endpoint)) {
                            index = i;
                        }
                    }
                    if (index != -1) {
                        AppState.connectedPeers.remove(index);
                        updatePeopleCount();
                    }
                }
            };

    /**
     * Shared by the host and audience connections; each payload is decoded as one Java-serialized
     * object and shown as text.
     */
    public static final PayloadCallback payloadCallback = new PayloadCallback() {
        @Override
        public void onPayloadReceived(String endpoint, Payload payload) {
            try {
                Log.d("Webster Bible", "Payload Received ::" + endpoint);
                // Only BYTES payloads, as produced by broadcastMessage, carry data for this
                // reader.
                byte[] b = payload.asBytes();
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(b);
                // This stream subclass lets deserialization resolve only java.lang.String. Any
                // other class descriptor, and any proxy class, ends the read with
                // InvalidClassException, which the catch below prints.
                ObjectInputStream is = new ObjectInputStream(byteArrayInputStream) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        if (!String.class.getName().equals(desc.getName())) {
                            throw new InvalidClassException(desc.getName(), "Unexpected class in payload");
                        }
                        return super.resolveClass(desc);
                    }

                    @Override
                    protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                        throw new InvalidClassException("Unexpected proxy class in payload");
                    }
                };
                // The decoded text replaces the presentation screen's content only once that
                // screen has created its view; before that, the message is dropped.
                String contentStr = is.readObject().toString();
                if (MeetingPresentationActivity.slideText != null) {
                    MeetingPresentationActivity.slideText.setText(contentStr);
                }
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Transfer progress is not tracked; byte payloads arrive complete in onPayloadReceived.
        @Override
        public void onPayloadTransferUpdate(String endpoint, PayloadTransferUpdate update) {

        }
    };

    // Discover Endpoints (AUDIENCE)
    public static final EndpointDiscoveryCallback discoveryCallback =
            new EndpointDiscoveryCallback() {
                // Appends the meeting with index equal to the list size before adding, redraws the
                // other-meetings list, shows its container and hides the empty-state message.
                @Override
                public void onEndpointFound(String id, DiscoveredEndpointInfo info) {
                    Log.d("Webster Bible", "Endpoint found:: " + id);
                    AppState.discoveredMeetings.add(new PeerEndpoint(AppState.discoveredMeetings.size(), info.getEndpointName(), id));
                    updateList(otherMeetingsList, AppState.discoveredMeetings, false);
                    MeetingActivity.otherMeetingsContainer.setVisibility(View.VISIBLE);
                    MeetingActivity.noMeetingsMsg.setVisibility(View.GONE);
                }

                // Uses the same last-match search as onDisconnected. Removing the last meeting
                // hides the container through updateList's visibility check.
                @Override
                public void onEndpointLost(String id) {
                    Log.d("Webster Bible", "Endpoint lost:: " + id);
                    int index = -1;
                    for (int i = 0; i < AppState.discoveredMeetings.size(); i++) {
                        if (AppState.discoveredMeetings.get(i).endpointId.equals(id)) {
                            index = i;
                        }
                    }
                    if (index != -1) {
                        AppState.discoveredMeetings.remove(index);
                        updateList(otherMeetingsList, AppState.discoveredMeetings, false);
                    }
                }
            };

    /**
     * Builds a fresh list of endpoint ids in connectedPeers order; it is empty when nobody is
     * connected.
     */
    public static List<String> getConnectedEndpointIds() {
        List<String> connectedEndpointIds = new ArrayList<>();
        for (PeerEndpoint peerEndpoint : AppState.connectedPeers) {
            connectedEndpointIds.add(peerEndpoint.endpointId);
        }
        return connectedEndpointIds;
    }

    /**
     * Sends only when this device is hosting and has at least one peer; otherwise it returns
     * silently. The String goes out as one bytes payload to all connected endpoints together, and
     * success or failure is only logged.
     */
    public static void broadcastMessage(String message) {
        if (AppState.hosting && AppState.connectedPeers.size() > 0) {
            try {
                Log.d("Webster Bible", "Sending to :" + getConnectedEndpointIds().toString());
                ConnectionsClient connectionsClient = Nearby.getConnectionsClient(activity);
                List<String> endpoints = getConnectedEndpointIds();
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                // ObjectOutputStream writes the stream header plus the serialized String, the
                // exact form payloadCallback's ObjectInputStream expects.
                final ObjectOutputStream os = new ObjectOutputStream(b);
                os.writeObject(message);
                os.flush();
                // Flushing and closing before toByteArray makes sure the buffer holds the complete
                // stream.
                os.close();
                byte[] bytes = b.toByteArray();
                connectionsClient.sendPayload(endpoints, Payload.fromBytes(bytes))
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void unused) {
                                Log.d("Webster Bible", "Payload sent successfully");
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d("Webster Bible", "Failed sending payload");
                        e.printStackTrace();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting);
        // Must be set before anything below, since startDiscovery, updateList and every callback
        // use this context.
        activity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Meeting");

        // These static fields are reassigned on each create, so callbacks registered earlier draw
        // into this newest instance.
        myMeetingContainer = findViewById(R.id.myMeetingContainer);
        otherMeetingsContainer = findViewById(R.id.otherMeetingsContainer);
        myMeetingList = findViewById(R.id.myMeetingList);
        otherMeetingsList = findViewById(R.id.otherMeetingsList);
        noMeetingsMsg = findViewById(R.id.noMeetingsMsg);
        peopleCountText = findViewById(R.id.txtPeopleCount);

        // Must be set before startDiscovery runs, which uses it as the service id.
        packageName = this.getPackageName();

        // Discovery starts now only if coarse location is already granted; otherwise it waits for
        // onRequestPermissionsResult, answering request code 1.
        int permissionCheck = ContextCompat.checkSelfPermission(MeetingActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    1);
        } else {
            startDiscovery();
        }
        // Both lists are drawn from AppState straight away. Discovered meetings start empty after
        // a previous onDestroy cleared them, while myMeetings is not cleared in this class.
        updateList(myMeetingList, AppState.myMeetings, true);
        updateList(otherMeetingsList, AppState.discoveredMeetings, false);
        updatePeopleCount();
        // Load Ad
        AdView mAdView = findViewById(R.id.adView);
        // The banner ad is loaded last, after the lists and count are drawn.
        AppUtils.loadAd(mAdView, this);
    }

    @Override
    public void onDestroy() {
        // Stops discovery and forgets discovered meetings. Advertising and host connections are
        // not stopped here, so they outlast this screen.
        super.onDestroy();
        Nearby.getConnectionsClient(this).stopDiscovery();
        AppState.discoveredMeetings.clear();
    }

    /**
     * Reads the static context and packageName, so it must run after onCreate has set both. Found
     * and lost meetings arrive through discoveryCallback; the start outcome is only logged.
     */
    public static void startDiscovery() {
        Nearby.getConnectionsClient(activity)
                .startDiscovery(packageName, discoveryCallback,
                        new DiscoveryOptions.Builder().setStrategy(strategy).build())
                .addOnSuccessListener(
                        new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void unusedResult) {
                                Log.d("Webster Bible", "Looking for advertiser");
                            }
                        }
                )
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                Log.d("Webster Bible", "Starting discovery failed !");
                                e.printStackTrace();
                            }
                        });
    }

    /**
     * Creates a new PeerListAdapter over the given list on each call instead of refreshing an old
     * one. Both containers' visibility is recomputed from the two AppState lists, whichever list
     * was passed, e.g. an empty myMeetings hides its container even when only the discovered list
     * changed.
     */
    public static void updateList(ListView listView, ArrayList<PeerEndpoint> data, boolean forHost) {
        ArrayAdapter<PeerEndpoint> adapter = new PeerListAdapter(activity, data, forHost);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        myMeetingContainer.setVisibility(AppState.myMeetings.size() > 0 ? View.VISIBLE : View.GONE);
        otherMeetingsContainer.setVisibility(AppState.discoveredMeetings.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The label is the people_joined string, a space and the peer count, e.g. three peers give
     * text ending in " 3". The slide show's own counter is then updated as well.
     */
    public static void updatePeopleCount() {
        peopleCountText.setText(activity.getString(R.string.people_joined) + " " + AppState.connectedPeers.size());
        if (AppUtils.getTypeface() != null) {
            peopleCountText.setTypeface(AppUtils.getTypeface());
        }
        // Propagate to SlideShow
        SlideShowActivity.updatePeopleCount();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.meeting_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.addMeeting) {
            final EditText nameInput = new EditText(getApplicationContext());
            String name;
            // The default meeting name is the Bluetooth adapter's name, or its hardware address
            // when the name is null, followed by the localized meeting word.
            BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
            String deviceName = myDevice.getName();
            if (deviceName == null) {
                name = myDevice.getAddress();
            } else {
                name = deviceName;
            }
            // Set default name
            nameInput.setText(name + " " + getString(R.string.meeting));
            if (AppUtils.getTypeface() != null) {
                nameInput.setTypeface(AppUtils.getTypeface());
            }
            // The dialog is not cancelable, so only its two buttons close it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.new_meeting))
                    .setMessage(getString(R.string.meeting_title))
                    .setCancelable(false)
                    .setView(nameInput)
                    // Add action buttons
                    .setPositiveButton(getString(R.string.add),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    String nameValue = nameInput.getText().toString();
                                    // A blank or whitespace-only name does nothing. Otherwise the
                                    // untrimmed text becomes meetingName, and advertising starts
                                    // with hostConnectionCallback handling the joins.
                                    if (!nameValue.trim().equals("")) {
                                        // Advertise
                                        meetingName = nameValue;
                                        Nearby.getConnectionsClient(activity)
                                                .startAdvertising(
                                                        meetingName, packageName, hostConnectionCallback,
                                                        new AdvertisingOptions.Builder().setStrategy(strategy).build())
                                                .addOnSuccessListener(new StartAdvertisingSuccessListener())
                                                .addOnFailureListener(new StartAdvertisingFailureListener());
                                    }
                                }
                            })
                    .setNegativeButton(getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                // Cancel only closes the dialog.
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
            // Create and show the AlertDialog
            builder.show();
            return true;
        } else if (id == R.id.helpIcon) {
            // Load Help
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/ejvMQLI44aw"));
            // The help address is handed to any app that handles ACTION_VIEW, with a
            // force_fullscreen boolean extra added.
            intent.putExtra("force_fullscreen", true);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Every request code is handled alike, and only the first result is checked, which is the
     * single location permission requested in onCreate. A denial shows a message, and discovery
     * does not start on this screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startDiscovery();
        } else {
            AppUtils.showMessage(getString(R.string.inadequate_permission), MeetingActivity.activity);
        }
    }

    // AUDIENCE ONLY
    public static final ConnectionLifecycleCallback audienceConnectionCallback =
            new ConnectionLifecycleCallback() {
                // Accepts the host's connection, dismisses the join progress dialog if it is
                // showing, and opens the presentation screen at once, before onConnectionResult
                // reports the outcome.
                @Override
                public void onConnectionInitiated(final String endpoint, ConnectionInfo connectionInfo) {
                    Log.d("Webster Bible", "Audience connection established with " + endpoint);
                    Nearby.getConnectionsClient(activity).acceptConnection(endpoint, payloadCallback);
                    if (AppState.progressDialog != null && AppState.progressDialog.isShowing()) {
                        AppState.progressDialog.dismiss();
                    }
                    Intent intent = new Intent(activity, MeetingPresentationActivity.class);
                    activity.startActivity(intent);
                }

                // Result and disconnect events are ignored on the audience side; nothing here
                // closes the presentation screen.
                @Override
                public void onConnectionResult(String endpoint, ConnectionResolution result) {

                }

                @Override
                public void onDisconnected(String endpoint) {

                }
            };

    /**
     * Pops a fragment back-stack entry first; only when there is none does it fall back to the
     * normal back action.
     */
    @Override
    public boolean onSupportNavigateUp() {
        if (getSupportFragmentManager().popBackStackImmediate()) {
            return true;
        }
        onBackPressed();
        return super.onSupportNavigateUp();
    }

}
