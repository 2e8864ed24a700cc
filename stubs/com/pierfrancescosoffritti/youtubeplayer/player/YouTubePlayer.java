// Stand-in for the old android-youtube-player's com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer
// (library not served): the player handed out by YouTubePlayerView. Nothing plays.
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayer {

    boolean addListener(AbstractYouTubePlayerListener listener);

    /** Shows the video's id, ready to start at startSeconds. */
    void cueVideo(String videoId, float startSeconds);

    void pause();
}
