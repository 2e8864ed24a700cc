// Stand-in for the old android-youtube-player's com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener
// (library not served): a player listener whose callbacks do nothing until overridden.
package com.pierfrancescosoffritti.youtubeplayer.player;

public abstract class AbstractYouTubePlayerListener {

    /** Called when the player can take commands. */
    public void onReady() {
    }
}
