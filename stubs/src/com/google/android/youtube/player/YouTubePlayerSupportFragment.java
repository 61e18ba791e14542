package com.google.android.youtube.player;

import android.util.Log;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the YouTube Android Player API's player fragment (an outside host): initialize
 * always succeeds with a player that plays nothing and only traces what it is asked.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private static final String TAG = "YouTubePlayer";

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void loadVideo(String videoId) {
                Log.d(TAG, "loadVideo " + videoId);
            }

            @Override
            public void play() {
                Log.d(TAG, "play");
            }
        }, false);
    }
}
