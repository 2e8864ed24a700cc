// Stand-in for the old android-youtube-player's com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener
// (library not served): receives the player once the view is initialized.
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayerInitListener {

    void onInitSuccess(YouTubePlayer youTubePlayer);
}
