/*
 * Wraps the YouTube player fragment so it plays one video ID, taken from saved state first and
 * from its creation arguments otherwise. onCreate resolves the ID and starts player initialization
 * with this fragment as listener. On success the player is kept and either resumed or made to load
 * the ID. setVideoId can swap the ID later: it loads at once when a player exists, or re-runs
 * initialization so the success callback loads it. onSaveInstanceState writes the ID under the
 * same key the arguments use, so it survives recreation.
 */
package in.cyvino.inicio.component.youtubeplayer;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import in.cyvino.inicio.R;

public class YouTubeFragment extends YouTubePlayerSupportFragment
        implements YouTubePlayer.OnInitializedListener {

    /**
     * One key serves both the arguments bundle and the saved-state bundle, so onCreate reads
     * either source the same way.
     */
    private static final String KEY_VIDEO_ID = "KEY_VIDEO_ID";
    private String videoId;
    private YouTubePlayer player;

    /**
     * Puts the ID in the fragment arguments, which the framework keeps when it recreates the
     * fragment.
     */
    public static YouTubeFragment newInstance(String videoId) {
        YouTubeFragment fragment = new YouTubeFragment();
        Bundle args = new Bundle();
        args.putString(KEY_VIDEO_ID, videoId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();

        // Saved state is checked first, so an ID set through setVideoId after creation wins over
        // the original argument.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_VIDEO_ID)) {
            videoId = savedInstanceState.getString(KEY_VIDEO_ID);
        } else if (bundle != null && bundle.containsKey(KEY_VIDEO_ID)) {
            videoId = bundle.getString(KEY_VIDEO_ID);
        }

        initialize(getString(R.string.DEVELOPER_KEY), this);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Recoverable errors show the library's own dialog with request code 1; any other failure
        // only shows a long toast.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this.getActivity(), 1).show();
        } else {
            Toast.makeText(this.getActivity(), R.string.error_init_failure, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        player = youTubePlayer;
        if (videoId != null) {
            // When b is true, play() is called on the player as it stands; otherwise loadVideo
            // starts the stored ID.
            if (b) {
                youTubePlayer.play();
            } else {
                youTubePlayer.loadVideo(videoId);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written even when null, in which case onCreate restores null rather than falling back to
        // the arguments.
        outState.putString(KEY_VIDEO_ID, videoId);
    }

    /**
     * Loads the new ID in the player if it is ready, otherwise in onInitializationSuccess.
     */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
        // A null ID with a ready player also takes the else branch and starts initialization
        // again.
        if (player != null && videoId != null) {
            player.loadVideo(videoId);
        } else {
            initialize(getString(R.string.DEVELOPER_KEY), this);
        }
    }

}
