/*
 * Abstract binding for the playlist activity layout. It holds the toolbar, the title, the
 * change-playlist text and the fragment container views, plus the AudioServiceStatus variable,
 * whose setter the implementing class supplies. Both inflate methods go through
 * ViewDataBinding.inflateInternal with the audio_playlist_activity layout. The three-argument form
 * passes DataBindingUtil's default component.
 */
package fi.hs.android.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.api.audio.AudioServiceStatus;

public abstract class AudioPlaylistActivityBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setStatus; getStatus only reads it back and may return null before
     * any status is set.
     */
    @Nullable
    public AudioServiceStatus mStatus;
    @NonNull
    public final TextView changePlaylist;
    @NonNull
    public final FrameLayout fragment;
    @NonNull
    public final TextView title;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    public AudioPlaylistActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        @NonNull TextView changePlaylist, @NonNull FrameLayout fragment, @NonNull TextView title,
        @NonNull androidx.appcompat.widget.Toolbar toolbar) {
        // _localFieldCount tells the base class how many observable-field slots the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.changePlaylist = changePlaylist;
        this.fragment = fragment;
        this.title = title;
        this.toolbar = toolbar;
    }

    /**
     * Implementations must store the value and schedule a rebind so the title follows the new
     * status.
     */
    public abstract void setStatus(@Nullable AudioServiceStatus status);

    @NonNull
    public static AudioPlaylistActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AudioPlaylistActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<AudioPlaylistActivityBinding>inflateInternal(inflater, fi.hs.android.audio.R.layout.audio_playlist_activity, root, attachToRoot, bindingComponent);
    }

    @Nullable
    public AudioServiceStatus getStatus() {
        return mStatus;
    }
}
