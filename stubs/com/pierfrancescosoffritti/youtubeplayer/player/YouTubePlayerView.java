// Stand-in for the old android-youtube-player's com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView
// (library not served, and no video service here): initialize hands the listener a player, which then calls
// onReady on its listeners; the view shows the cued video's id as text. Nothing plays.
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayerView extends FrameLayout {

    private final TextView videoView;
    private Player player;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new TextView(context);
        videoView.setGravity(Gravity.CENTER);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Creates the player, hands it to the listener, then tells the player's listeners it is ready. */
    public void initialize(YouTubePlayerInitListener listener, boolean handleNetworkEvents) {
        player = new Player();
        listener.onInitSuccess(player);
        // Here onReady fires at once, right after onInitSuccess and before initialize returns; the
        // library calls it later, once its web player has loaded. handleNetworkEvents is ignored
        // in this stub.
        for (AbstractYouTubePlayerListener l : new ArrayList<>(player.listeners)) {
            l.onReady();
        }
    }

    /** Drops the player and its listeners. */
    public void release() {
        if (player != null) player.listeners.clear();
        player = null;
    }

    private class Player implements YouTubePlayer {

        final List<AbstractYouTubePlayerListener> listeners = new ArrayList<>();

        @Override
        public boolean addListener(AbstractYouTubePlayerListener listener) {
            return listeners.add(listener);
        }

        @Override
        public void cueVideo(String videoId, float startSeconds) {
            // Only the id is shown as text; the library loads the video into its player.
            videoView.setText(videoId);
        }

        @Override
        public void pause() {
        }
    }
}
