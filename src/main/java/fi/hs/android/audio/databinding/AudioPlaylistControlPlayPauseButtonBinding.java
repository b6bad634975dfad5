package fi.hs.android.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.api.audio.AudioServiceBindingHandler;
import fi.hs.android.common.api.audio.AudioServiceStatus;

/**
 * Binding of the play/pause button that the control panels and the playlist rows include. It shows
 * play or pause by the status and toggles playback through the handlers.
 */
public abstract class AudioPlaylistControlPlayPauseButtonBinding extends ViewDataBinding {

    @Nullable
    public AudioServiceBindingHandler mHandlers;
    @Nullable
    public AudioServiceStatus mStatus;
    @NonNull
    public final ImageView pauseButton;
    @NonNull
    public final ImageView playButton;

    public AudioPlaylistControlPlayPauseButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
        @NonNull ImageView pauseButton, @NonNull ImageView playButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pauseButton = pauseButton;
        this.playButton = playButton;
    }

    public abstract void setHandlers(@Nullable AudioServiceBindingHandler handlers);

    public abstract void setStatus(@Nullable AudioServiceStatus status);

    @NonNull
    public static AudioPlaylistControlPlayPauseButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AudioPlaylistControlPlayPauseButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<AudioPlaylistControlPlayPauseButtonBinding>inflateInternal(inflater, fi.hs.android.audio.R.layout.audio_playlist_control_play_pause_button, root, attachToRoot, bindingComponent);
    }

    @Nullable
    public AudioServiceBindingHandler getHandlers() {
        return mHandlers;
    }

    @Nullable
    public AudioServiceStatus getStatus() {
        return mStatus;
    }
}
