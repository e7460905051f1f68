/*
 * List adapter for meeting rows: it shows each peer's name and decides what a tap does. On the
 * host's own list, a tap opens the slide show. On the list of found meetings, a tap shows a
 * connecting dialog, keeps it in AppState and asks Nearby to connect under this device's model
 * name. The connection callback is MeetingActivity.audienceConnectionCallback.
 */
package app.webster.core.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.ArrayList;

import app.audio.AppState;
import app.audio.AppUtils;
import app.webster.core.models.PeerEndpoint;

import org.lornerix.webster.R;
import org.lornerix.webster.views.MeetingActivity;
import org.lornerix.webster.views.SlideShowActivity;

public class PeerListAdapter extends ArrayAdapter<PeerEndpoint> {

    /**
     * True for the list of meetings this device hosts.
     */
    private final boolean forHost;

    public PeerListAdapter(Context context, ArrayList<PeerEndpoint> data, boolean forHost) {
        super(context, android.R.layout.simple_list_item_1, data);
        this.forHost = forHost;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The simple_list_item_1 layout is a single TextView, which makes this cast hold.
        TextView row = (TextView) super.getView(position, convertView, parent);
        final PeerEndpoint peer = getItem(position);
        row.setText(peer.name);
        // The listener is set on every call because rows are recycled, so each tap must capture
        // the peer at this position.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Context context = getContext();
                if (forHost) {
                    context.startActivity(new Intent(context, SlideShowActivity.class));
                    return;
                }
                // Kept in AppState rather than in a local variable, so code other than this
                // failure handler can dismiss it once the request settles.
                AppState.progressDialog = ProgressDialog.show(context, peer.name, context.getString(R.string.connecting));
                Nearby.getConnectionsClient(context)
                        .requestConnection(Build.MODEL, peer.endpointId, MeetingActivity.audienceConnectionCallback)
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                // On failure the dialog is closed here and a toast reports it; the
                                // request is not retried.
                                AppState.progressDialog.dismiss();
                                AppUtils.showMessage(context.getString(R.string.connection_failed), context);
                            }
                        });
            }
        });
        return row;
    }
}
