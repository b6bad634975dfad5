/*
 * Binds the audio player's control panel layout to three variables: a playback status, fragment
 * data holding position and duration text, and a click-handler object. Setters and
 * observable-field callbacks record each change as a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, recomputes only the values
 * whose bits are set, and writes them to the views. The status drives the enabled state and tint
 * of the previous and next buttons, and the data drives the two time labels. The handlers are
 * wrapped in reusable click listeners and, with the status, passed to an included play/pause
 * binding that is invalidated, rebound and given the lifecycle owner along with this one.
 */
package fi.hs.android.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.audio.BR;

public class AudioPlayerControlPanelBindingImpl extends AudioPlayerControlPanelBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The one included layout sits inside view index 3, and its binding goes into slot 8 of
        // the 11-entry array that mapBindings builds.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(3, 
            new String[] {"audio_playlist_control_play_pause_button"},
            new int[] {8},
            new int[] {fi.hs.android.audio.R.layout.audio_playlist_control_play_pause_button});
        // Views that have ids but no bindings of their own take the last two slots, 9 and 10,
        // which the constructor hands to the superclass as the seek bar container and the seek
        // bar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(fi.hs.android.audio.R.id.seekBarContainer, 9);
        sViewsWithIds.put(fi.hs.android.audio.R.id.seekBar, 10);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final fi.hs.android.common.ui.constantWidthViews.NumberView mboundView1;
    @NonNull
    public final fi.hs.android.common.ui.constantWidthViews.NumberView mboundView2;
    @NonNull
    public final android.widget.LinearLayout mboundView3;
    @NonNull
    public final android.widget.ImageView mboundView4;
    @NonNull
    public final android.widget.ImageView mboundView5;
    @NonNull
    public final android.widget.ImageView mboundView6;
    @NonNull
    public final android.widget.ImageView mboundView7;
    // included play/pause button layout
    @NonNull
    public final fi.hs.android.audio.databinding.AudioPlaylistControlPlayPauseButtonBinding mboundView31;
    // listeners
    public OnClickListenerImpl mHandlersOnClickFastForwardAndroidViewViewOnClickListener;
    /**
     * Each listener field is created on the first rebind that has non-null handlers and is then
     * reused, with only its handler replaced.
     */
    public OnClickListenerImpl1 mHandlersOnClickPrevAndroidViewViewOnClickListener;
    public OnClickListenerImpl2 mHandlersOnClickRewindAndroidViewViewOnClickListener;
    public OnClickListenerImpl3 mHandlersOnClickNextAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the inflated hierarchy once and collects the bound views, the included
     * binding and the id-only views into an 11-slot array, then the array constructor takes over.
     */
    public AudioPlayerControlPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public AudioPlayerControlPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observables this binding can watch: position text, playlist,
        // duration text and index, numbered 0 to 3 as in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.SeekBar) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag that mapBindings used to locate the view; the same step follows each
        // view taken from the array.
        this.mboundView0.setTag(null);
        this.mboundView1 = (fi.hs.android.common.ui.constantWidthViews.NumberView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (fi.hs.android.common.ui.constantWidthViews.NumberView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (fi.hs.android.audio.databinding.AudioPlaylistControlPlayPauseButtonBinding) bindings[8];
        // Registering the included binding as contained routes its rebind requests through this
        // binding, which runs it through executeBindingsOn at the end of each pass.
        setContainedBinding(this.mboundView31);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass fills every view.
        invalidateAll();
    }

    /**
     * Bit 0x80 belongs to every mask tested in executeBindings, so setting only that bit forces
     * every value to be recomputed; the included binding is invalidated too because it keeps its
     * own flags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        mboundView31.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any bit is set here, or if the included binding has pending work of
     * its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable by its BR id to the matching typed setter; an unknown id changes nothing
     * and returns false, and a value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.status == variableId) {
            setStatus((fi.hs.android.common.api.audio.AudioServiceStatus) variable);
        }
        else if (BR.data == variableId) {
            setData((fi.hs.android.audio.player.AudioPlayerFragment.Data) variable);
        }
        else if (BR.handlers == variableId) {
            setHandlers((fi.hs.android.common.api.audio.AudioServiceBindingHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores the value, sets its own bit (status 0x10, data 0x20, handlers 0x40),
     * notifies observers of this binding and schedules a rebind instead of touching views at once,
     * so several setters called in a row can share one pass.
     */
    public void setStatus(@Nullable fi.hs.android.common.api.audio.AudioServiceStatus Status) {
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.status);
        super.requestRebind();
    }
    public void setData(@Nullable fi.hs.android.audio.player.AudioPlayerFragment.Data Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    public void setHandlers(@Nullable fi.hs.android.common.api.audio.AudioServiceBindingHandler Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.handlers);
        super.requestRebind();
    }

    /**
     * Passes the lifecycle owner down so the included binding follows the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView31.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches change callbacks from the observables registered in executeBindings; the local
     * field id is the first argument given to updateRegistration there.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataMediaPositionText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeStatusPlaylistObservableField((androidx.databinding.ObservableField<java.util.List<fi.hs.android.common.api.audio.PlaylistItem>>) object, fieldId);
            case 2 :
                return onChangeDataMediaDurationText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeStatusIndexObservableField((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableField reports set() as a whole-object change (BR._all), which marks this field's
     * bit; returning true lets the framework schedule a rebind, and other property ids are
     * ignored. The next three methods follow the same pattern with bits 0x2, 0x4 and 0x8.
     */
    public final boolean onChangeDataMediaPositionText(androidx.databinding.ObservableField<java.lang.String> DataMediaPositionText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeStatusPlaylistObservableField(androidx.databinding.ObservableField<java.util.List<fi.hs.android.common.api.audio.PlaylistItem>> StatusPlaylistObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeDataMediaDurationText(androidx.databinding.ObservableField<java.lang.String> DataMediaDurationText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeStatusIndexObservableField(androidx.databinding.ObservableInt StatusIndexObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Recomputes and applies only what the dirty bits require: each mask below combines the
     * invalidate bit 0x80 with the bits of the inputs a value depends on, and the variables are
     * read once into locals so the whole pass uses one consistent set.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared together under the lock, so a change arriving during
        // this pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.hs.android.common.api.audio.AudioServiceStatus status = mStatus;
        fi.hs.android.audio.player.AudioPlayerFragment.Data data = mData;
        fi.hs.android.common.api.audio.AudioServiceBindingHandler handlers = mHandlers;
        boolean prevEnabled = false;
        boolean nextEnabled = false;
        int prevTintColor = 0;
        int nextTintColor = 0;
        java.lang.String dataMediaPositionTextGet1 = null;
        java.lang.String dataMediaDurationTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> dataMediaPositionText2 = null;
        androidx.databinding.ObservableField<java.lang.String> dataMediaDurationText2 = null;
        OnClickListenerImpl handlersOnClickFastForwardAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 handlersOnClickPrevAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 handlersOnClickRewindAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 handlersOnClickNextAndroidViewViewOnClickListener = null;

        // 0x9a covers invalidate, a new status, an index change and a playlist change, which are
        // the inputs of the next button.
        if ((dirtyFlags & 0x9aL) != 0) {
                androidx.databinding.ObservableField<java.util.List<fi.hs.android.common.api.audio.PlaylistItem>> statusPlaylistObservableField = null;
                androidx.databinding.ObservableInt statusIndexObservableField = null;
                java.util.List<fi.hs.android.common.api.audio.PlaylistItem> statusPlaylistObservableFieldGetPlaylist = null;
                int statusIndex = 0;

                // With no status both observables stay null, so the registrations below are
                // dropped and the index defaults to 0.
                if (status != null) {
                    // read status.playlist
                    statusPlaylistObservableField = status.getPlaylistObservableField();
                    // read status.index
                    statusIndexObservableField = status.getIndexObservableField();
                }
                // Registration is redone on every pass so that replacing the status object moves
                // the change callbacks to the new fields; a null argument removes the old
                // registration.
                updateRegistration(1, statusPlaylistObservableField);
                updateRegistration(3, statusIndexObservableField);


                if (statusPlaylistObservableField != null) {
                    // read status.playlist.get()
                    statusPlaylistObservableFieldGetPlaylist = statusPlaylistObservableField.get();
                }
                if (statusIndexObservableField != null) {
                    // read status.index.get()
                    statusIndex = statusIndexObservableField.get();
                }


                // read (status.index) < ((status.playlist.get().size()) - (1)), a missing playlist counts as empty
                nextEnabled = (statusIndex) < ((statusPlaylistObservableFieldGetPlaylist != null ? statusPlaylistObservableFieldGetPlaylist.size() : 0) - (1));
                // The outcome is recorded in the local flags as 0x200 (enabled) or 0x100
                // (disabled). For example, with 3 playlist items, index 0 or 1 enables next and
                // index 2 does not; with no playlist the size counts as 0, so index 0 gives 0 < -1
                // and next is disabled.
                if ((dirtyFlags & 0x9aL) != 0) {
                    if (nextEnabled) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // read @color/white : @color/white30
                nextTintColor = getColorFromResource(mboundView7, nextEnabled ? fi.hs.android.audio.R.color.white : fi.hs.android.audio.R.color.white30);

                // 0x98 leaves out the playlist bit because the previous button depends only on the
                // index: index 0 disables it, any higher index enables it, and a missing status
                // leaves index 0 and the button disabled.
                if ((dirtyFlags & 0x98L) != 0) {
                    // read (status.index) > (0)
                    prevEnabled = (statusIndex) > (0);
                    if ((dirtyFlags & 0x98L) != 0) {
                        if (prevEnabled) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                    // read @color/white : @color/white30
                    prevTintColor = getColorFromResource(mboundView4, prevEnabled ? fi.hs.android.audio.R.color.white : fi.hs.android.audio.R.color.white30);
                }
        }
        // Position text is recomputed on invalidate, on a new data object or on a change in the
        // position field itself (0xa1), and its registration under id 0 follows the current data's
        // field.
        if ((dirtyFlags & 0xa1L) != 0) {

                if (data != null) {
                    // read data.mediaPositionText
                    dataMediaPositionText2 = data.getMediaPositionText();
                }
                updateRegistration(0, dataMediaPositionText2);


                if (dataMediaPositionText2 != null) {
                    // read data.mediaPositionText.get()
                    dataMediaPositionTextGet1 = dataMediaPositionText2.get();
                }
        }
        // The duration text follows the same path with mask 0xa4 and registration id 2.
        if ((dirtyFlags & 0xa4L) != 0) {

                if (data != null) {
                    // read data.mediaDurationText
                    dataMediaDurationText2 = data.getMediaDurationText();
                }
                updateRegistration(2, dataMediaDurationText2);


                if (dataMediaDurationText2 != null) {
                    // read data.mediaDurationText.get()
                    dataMediaDurationTextGet = dataMediaDurationText2.get();
                }
        }
        // Listeners are rewrapped only on invalidate or a new handler object (0xc0); with null
        // handlers the locals stay null, so the buttons below get null listeners and stop handling
        // clicks.
        if ((dirtyFlags & 0xc0L) != 0) {



                if (handlers != null) {
                    // read handlers::onClickFastForward
                    handlersOnClickFastForwardAndroidViewViewOnClickListener = ((mHandlersOnClickFastForwardAndroidViewViewOnClickListener == null) ? (mHandlersOnClickFastForwardAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlersOnClickFastForwardAndroidViewViewOnClickListener).setValue(handlers);
                }
                if (handlers != null) {
                    // read handlers::onClickPrev
                    handlersOnClickPrevAndroidViewViewOnClickListener = ((mHandlersOnClickPrevAndroidViewViewOnClickListener == null) ? (mHandlersOnClickPrevAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlersOnClickPrevAndroidViewViewOnClickListener).setValue(handlers);
                }
                if (handlers != null) {
                    // read handlers::onClickRewind
                    handlersOnClickRewindAndroidViewViewOnClickListener = ((mHandlersOnClickRewindAndroidViewViewOnClickListener == null) ? (mHandlersOnClickRewindAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mHandlersOnClickRewindAndroidViewViewOnClickListener).setValue(handlers);
                }
                if (handlers != null) {
                    // read handlers::onClickNext
                    handlersOnClickNextAndroidViewViewOnClickListener = ((mHandlersOnClickNextAndroidViewViewOnClickListener == null) ? (mHandlersOnClickNextAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mHandlersOnClickNextAndroidViewViewOnClickListener).setValue(handlers);
                }
        }
        // Views are written only after all values are computed, each under the mask used to
        // compute it, so a view is touched only when its inputs changed.
        if ((dirtyFlags & 0xa1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataMediaPositionTextGet1);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataMediaDurationTextGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // The play/pause button gets the same handlers, while views 4 to 7 are wired to
            // previous, rewind, fast-forward and next.
            this.mboundView31.setHandlers(handlers);
            this.mboundView4.setOnClickListener(handlersOnClickPrevAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(handlersOnClickRewindAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(handlersOnClickFastForwardAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(handlersOnClickNextAndroidViewViewOnClickListener);
        }
        // The included binding receives the status only on invalidate or when the status variable
        // itself is replaced.
        if ((dirtyFlags & 0x90L) != 0) {

            this.mboundView31.setStatus(status);
        }
        if ((dirtyFlags & 0x98L) != 0) {

            this.mboundView4.setEnabled(prevEnabled);
            // Image tint lists exist only from API level 21, so on older devices these buttons are
            // enabled or disabled without a colour change.
            if (getBuildSdkInt() >= 21) {
                this.mboundView4.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(prevTintColor));
            }
        }
        if ((dirtyFlags & 0x9aL) != 0) {

            this.mboundView7.setEnabled(nextEnabled);
            if (getBuildSdkInt() >= 21) {
                this.mboundView7.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(nextTintColor));
            }
        }
        // Runs the included binding's pending work after handlers and status have been pushed into
        // it, so it shows the new values in this same pass.
        executeBindingsOn(mboundView31);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public fi.hs.android.common.api.audio.AudioServiceBindingHandler value;
        /**
         * Stores the handler and returns this listener, or null for a null handler, so the result
         * can go straight to setOnClickListener.
         */
        public OnClickListenerImpl setValue(fi.hs.android.common.api.audio.AudioServiceBindingHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and the tapped view to the handler; value must be non-null
            // whenever this listener is attached.
            this.value.onClickFastForward(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl but forwards to onClickPrev; OnClickListenerImpl2 and
     * OnClickListenerImpl3 forward to onClickRewind and onClickNext.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        public fi.hs.android.common.api.audio.AudioServiceBindingHandler value;
        public OnClickListenerImpl1 setValue(fi.hs.android.common.api.audio.AudioServiceBindingHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickPrev(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        public fi.hs.android.common.api.audio.AudioServiceBindingHandler value;
        public OnClickListenerImpl2 setValue(fi.hs.android.common.api.audio.AudioServiceBindingHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickRewind(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        public fi.hs.android.common.api.audio.AudioServiceBindingHandler value;
        public OnClickListenerImpl3 setValue(fi.hs.android.common.api.audio.AudioServiceBindingHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickNext(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
