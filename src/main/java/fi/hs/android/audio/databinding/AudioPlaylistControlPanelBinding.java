/*
 * Abstract binding for the playlist control panel. It holds the panel FrameLayout and four
 * variables: status, current item, click handlers and skip amount. It exposes getters for all four
 * and leaves the setters to the implementing class.
 */
package fi.hs.android.audio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.api.audio.AudioServiceBindingHandler;
import fi.hs.android.common.api.audio.AudioServiceStatus;
import fi.hs.android.common.api.audio.PlaylistItem;

public abstract class AudioPlaylistControlPanelBinding extends ViewDataBinding {

    @Nullable
    public PlaylistItem mCurrentItem;
    @Nullable
    public AudioServiceBindingHandler mHandlers;
    /**
     * A primitive, so it reads 0 until setSkipAmountSeconds is called.
     */
    public int mSkipAmountSeconds;
    @Nullable
    public AudioServiceStatus mStatus;
    /**
     * Declared nullable, so users of the base type check it before use.
     */
    @Nullable
    public final FrameLayout panel;

    /**
     * _localFieldCount is the number of observable-field slots the subclass registers.
     */
    public AudioPlaylistControlPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        @Nullable FrameLayout panel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.panel = panel;
    }

    public abstract void setStatus(@Nullable AudioServiceStatus status);

    public abstract void setCurrentItem(@Nullable PlaylistItem currentItem);

    public abstract void setHandlers(@Nullable AudioServiceBindingHandler handlers);

    public abstract void setSkipAmountSeconds(int skipAmountSeconds);

    @Nullable
    public PlaylistItem getCurrentItem() {
        return mCurrentItem;
    }

    @Nullable
    public AudioServiceBindingHandler getHandlers() {
        return mHandlers;
    }

    public int getSkipAmountSeconds() {
        return mSkipAmountSeconds;
    }

    @Nullable
    public AudioServiceStatus getStatus() {
        return mStatus;
    }
}
