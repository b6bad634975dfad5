/*
 * Drives the playlist control panel. The next button (mboundView3) is enabled and tinted white
 * only while the status index is before the last playlist entry. The text view shows the current
 * item's playlist text, and status and handlers are forwarded to the included play/pause button
 * binding. The playlist and index observable fields of the status are registered in slots 0 and 1
 * and feed bits 0x1 and 0x2 through onFieldChange, while the setters set bits 0x4 to 0x10.
 * executeBindings takes and clears the flags, recomputes only the groups whose bits are set, then
 * runs the included binding.
 */
package fi.hs.android.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.audio.BR;

public class AudioPlaylistControlPanelBindingImpl extends AudioPlaylistControlPanelBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for five binding slots; the play/pause button layout is included inside view 1,
        // the LinearLayout, and its binding lands in slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"audio_playlist_control_play_pause_button"},
            new int[] {4},
            new int[] {fi.hs.android.audio.R.layout.audio_playlist_control_play_pause_button});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView1;
    @NonNull
    public final fi.hs.android.audio.databinding.AudioPlaylistControlPlayPauseButtonBinding mboundView11;
    @NonNull
    public final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.ImageView mboundView3;
    // listeners
    public OnClickListenerImpl mHandlersOnClickNextAndroidViewViewOnClickListener;

    public AudioPlaylistControlPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: panel 0, LinearLayout 1, text 2, next image 3 and the included binding 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public AudioPlaylistControlPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots, for the status playlist and the status index.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[0]
            );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (fi.hs.android.audio.databinding.AudioPlaylistControlPlayPauseButtonBinding) bindings[4];
        // Links the included binding to this one so its pending work is run from this binding's
        // executeBindings.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.panel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the invalidate-all bit; the included binding is invalidated too so it
                // also redraws fully.
                mDirtyFlags = 0x40L;
        }
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or the included one still has changes to
        // apply.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.status == variableId) {
            setStatus((fi.hs.android.common.api.audio.AudioServiceStatus) variable);
        }
        else if (BR.currentItem == variableId) {
            setCurrentItem((fi.hs.android.common.api.audio.PlaylistItem) variable);
        }
        else if (BR.handlers == variableId) {
            setHandlers((fi.hs.android.common.api.audio.AudioServiceBindingHandler) variable);
        }
        else if (BR.skipAmountSeconds == variableId) {
            // The Integer is auto-unboxed, so a null value throws NullPointerException.
            setSkipAmountSeconds((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatus(@Nullable fi.hs.android.common.api.audio.AudioServiceStatus Status) {
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.status);
        super.requestRebind();
    }
    @Override
    public void setCurrentItem(@Nullable fi.hs.android.common.api.audio.PlaylistItem CurrentItem) {
        this.mCurrentItem = CurrentItem;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.currentItem);
        super.requestRebind();
    }
    @Override
    public void setHandlers(@Nullable fi.hs.android.common.api.audio.AudioServiceBindingHandler Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.handlers);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same lifecycle owner on so the included binding follows the same lifecycle.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStatusPlaylistObservableField((androidx.databinding.ObservableField<java.util.List<fi.hs.android.common.api.audio.PlaylistItem>>) object, fieldId);
            case 1 :
                return onChangeStatusIndexObservableField((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatusPlaylistObservableField(androidx.databinding.ObservableField<java.util.List<fi.hs.android.common.api.audio.PlaylistItem>> StatusPlaylistObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusIndexObservableField(androidx.databinding.ObservableInt StatusIndexObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.hs.android.common.api.audio.AudioServiceStatus status = mStatus;
        fi.hs.android.common.api.audio.PlaylistItem currentItem = mCurrentItem;
        fi.hs.android.common.api.audio.AudioServiceBindingHandler handlers = mHandlers;
        androidx.databinding.ObservableField<java.util.List<fi.hs.android.common.api.audio.PlaylistItem>> statusPlaylist = null;
        java.util.List<fi.hs.android.common.api.audio.PlaylistItem> statusPlaylistGet = null;
        androidx.databinding.ObservableInt statusIndex = null;
        int statusIndexGetNextIndexInt1 = 0;
        int statusPlaylistNextIndex1 = 0;
        boolean statusIndexGetNextIndexBooleanTrue = false;
        int colorNext = 0;
        android.text.Spannable currentItemPlaylistText = null;
        OnClickListenerImpl handlersOnClickNext2 = null;

        // 0x47 combines playlist 0x1, index 0x2, status 0x4 and invalidate-all 0x40.
        if ((dirtyFlags & 0x47L) != 0) {

                if (status != null) {
                    // read status.playlistObservableField
                    statusPlaylist = status.getPlaylistObservableField();
                    // read status.indexObservableField
                    statusIndex = status.getIndexObservableField();
                }
                // Registering the current fields, null included, moves the listeners when the
                // status object changes.
                updateRegistration(0, statusPlaylist);
                updateRegistration(1, statusIndex);

                if (statusPlaylist != null) {
                    // read status.playlistObservableField.get()
                    statusPlaylistGet = statusPlaylist.get();
                }
                if (statusIndex != null) {
                    // read status.indexObservableField.get()
                    statusIndexGetNextIndexInt1 = statusIndex.get();
                }
                if (statusPlaylistGet != null) {
                    // read status.playlistObservableField.get().size()
                    statusPlaylistNextIndex1 = statusPlaylistGet.size();
                }

                // read status.indexObservableField.get() < status.playlistObservableField.get().size() - 1
                statusIndexGetNextIndexBooleanTrue = (statusIndexGetNextIndexInt1) < (statusPlaylistNextIndex1 - 1);

            if ((dirtyFlags & 0x47L) != 0) {
                if (statusIndexGetNextIndexBooleanTrue) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

            // read status.indexObservableField.get() < status.playlistObservableField.get().size() - 1 ? @color/white : @color/white30
            colorNext = getColorFromResource(mboundView3, (statusIndexGetNextIndexBooleanTrue) ? (fi.hs.android.audio.R.color.white) : (fi.hs.android.audio.R.color.white30));
        }
        if ((dirtyFlags & 0x48L) != 0) {

                if (currentItem != null) {
                    // read currentItem.playlistText
                    currentItemPlaylistText = currentItem.getPlaylistText();
                }
        }
        // 0x50 is the handlers bit 0x10 plus invalidate-all.
        if ((dirtyFlags & 0x50L) != 0) {

                if (handlers != null) {
                    // read handlers::onClickNext
                    if (mHandlersOnClickNextAndroidViewViewOnClickListener == null) {
                        // The listener object is created once and reused; setValue retargets it
                        // and returns null when handlers is null, which clears the click listener
                        // below.
                        mHandlersOnClickNextAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    handlersOnClickNext2 = mHandlersOnClickNextAndroidViewViewOnClickListener.setValue(handlers);
                }
        }
        if ((dirtyFlags & 0x47L) != 0) {
            this.mboundView3.setEnabled(statusIndexGetNextIndexBooleanTrue);
            // setImageTintList is available only from API 21, so on older devices only the enabled
            // state changes.
            if(getBuildSdkInt() >= 21) {
                this.mboundView3.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorNext));
            }
        }
        if ((dirtyFlags & 0x50L) != 0) {
            this.mboundView11.setHandlers(handlers);
            this.mboundView3.setOnClickListener(handlersOnClickNext2);
        }
        // 0x44 is the status bit plus invalidate-all, so the play/pause button gets a new status
        // only when it may have changed.
        if ((dirtyFlags & 0x44L) != 0) {
            this.mboundView11.setStatus(status);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, currentItemPlaylistText);
        }
        // Runs after setStatus and setHandlers have been pushed, so the included binding applies
        // them in the same pass.
        executeBindingsOn(mboundView11);
    }

    // Not used by any binding expression, so no rebind is requested.
    @Override
    public void setSkipAmountSeconds(int SkipAmountSeconds) {
        // Bit 0x20 is never set, so a new value shows up nowhere until another change triggers
        // binding.
        this.mSkipAmountSeconds = SkipAmountSeconds;
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Attached as a click listener only while non-null, because setValue returns null for a
         * null handler.
         */
        public fi.hs.android.common.api.audio.AudioServiceBindingHandler value;
        public OnClickListenerImpl setValue(fi.hs.android.common.api.audio.AudioServiceBindingHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the handler's onClickNext.
            this.value.onClickNext(arg0); 
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): status.playlist
        flag 1 (0x2L): status.index
        flag 2 (0x4L): status
        flag 3 (0x8L): currentItem
        flag 4 (0x10L): handlers
        flag 5 (0x20L): skipAmountSeconds
        flag 6 (0x40L): invalidate all
        flag 7 (0x80L): status.index < status.playlist.size() - 1 ? @color/white : @color/white30 (false)
        flag 8 (0x100L): status.index < status.playlist.size() - 1 ? @color/white : @color/white30 (true)
    flag mapping end*/
}
