/*
 * Meeting and slide-show state that adapters, listeners and screens share through static fields.
 * Nothing guards it, and the meeting test clears the lists and the hosting flag before each case.
 */
package app.audio;

import android.app.ProgressDialog;

import java.util.ArrayList;

import app.webster.core.models.PeerEndpoint;
import app.webster.core.models.Slide;

public final class AppState {

    public static ArrayList<PeerEndpoint> connectedPeers = new ArrayList<>();
    public static ArrayList<PeerEndpoint> myMeetings = new ArrayList<>();
    public static ArrayList<PeerEndpoint> discoveredMeetings = new ArrayList<>();
    // null until a slide show has some slides
    public static ArrayList<Slide> slides;
    /**
     * Position in slides; the slide show sets it to 0 when it opens and only ever moves it to an
     * index inside the list.
     */
    public static int currentSlideIndex = 0;
    public static boolean hosting = false;
    public static ProgressDialog progressDialog;
}
