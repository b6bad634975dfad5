/*
 * Binds one audio section row to its SectionData and SectionBindingHandler, deriving the title,
 * subtitle, enabled state, icon tints and which of play, pause or progress bar shows. Setters and
 * observable callbacks only OR bits into mDirtyFlags under the lock and request a rebind.
 * executeBindings then takes and clears those bits, reads only the inputs they cover, re-registers
 * the three observed fields and updates the affected views. A row tap calls the handler's onPlay
 * with data.getTtsContent(), and a tap on the pause image calls its onPause.
 */
package fi.hs.android.audio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.hs.android.audio.BR;
import fi.hs.android.audio.R;
import fi.hs.android.audio.generated.callback.OnClickListener;
import fi.hs.android.audio.sections.SectionBindingHandler;
import fi.hs.android.audio.sections.SectionData;
import fi.hs.android.common.api.audio.AudioServiceStatus;
import fi.hs.android.common.api.audio.Status;
import fi.hs.android.common.databinding.BindingUtilsKt;

public class AudioSectionsItemBindingImpl extends AudioSectionsItemBinding implements OnClickListener.Listener {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Views located by id rather than by tag: the text container lands in slot 7, which is why
   * mapBindings is asked for 8 slots.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.text, 7);
  }
  /**
   * Cached pause listener. It is created on first need and, on each handler change, pointed at the
   * new handler by setValue instead of being reallocated.
   */
  public OnClickListenerImpl mHandlerOnPauseAndroidViewViewOnClickListener;
  /**
   * Bits 0x1, 0x2 and 0x4 mark changes of the observed status, isActive and subtitle fields, 0x8 a
   * new data, 0x10 a new handler and 0x20 a full invalidate. executeBindings ORs higher bits into
   * its local copy to record which branches it took.
   */
  public long mDirtyFlags = -1L;
  @NonNull
  public final FrameLayout mboundView0;
  @NonNull
  public final ConstraintLayout mboundView1;
  @NonNull
  public final TextView mboundView2;
  @NonNull
  public final TextView mboundView3;
  /**
   * Row click listener built with this binding and source id 1. It is attached only on a full
   * invalidate and ends in _internalCallbackOnClick.
   */
  public final View.OnClickListener mCallback3;

  public AudioSectionsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  public AudioSectionsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3
        , (ImageView) bindings[6]
        , (ImageView) bindings[5]
        , (ProgressBar) bindings[4]
        , (LinearLayout) bindings[7]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.pause.setTag(null);
    this.play.setTag(null);
    this.progressBar.setTag(null);
    setRootTag(root);
    // listeners
    mCallback3 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces rather than ORs the flags: each mask that executeBindings tests directly
        // contains 0x20, so this value alone drives every branch.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // An id that matches neither variable returns false, meaning this layout does not declare it.
    // A value of the wrong type fails the cast with ClassCastException.
    if (BR.data == variableId) {
      setData((SectionData) variable);
    }
    else if (BR.handler == variableId) {
      setHandler((SectionBindingHandler) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setData(@Nullable SectionData Data) {
    // The field is written before the lock. Bit 0x8 makes the next pass recompute every value
    // derived from data.
    this.mData = Data;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }
  @Override
  public void setHandler(@Nullable SectionBindingHandler Handler) {
    this.mHandler = Handler;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.handler);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId matches the ids passed to updateRegistration in executeBindings: 0 is the
    // status field, 1 is isActive and 2 is subtitle. Any other id is ignored.
    switch (localFieldId) {
        case 0 :
            return onChangeDataStatusServiceStatusObservableField((ObservableField<Status>) object, fieldId);
        case 1 :
            return onChangeDataIsActive((ObservableField<Boolean>) object, fieldId);
        case 2 :
            return onChangeDataSubtitle((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeDataStatusServiceStatusObservableField(ObservableField<Status> DataStatusServiceStatusObservableField, int fieldId) {
    // Only a whole-object change (BR._all), which is what ObservableField.set reports, marks bit
    // 0x1. Other field ids return false and schedule nothing.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeDataIsActive(ObservableField<Boolean> DataIsActive, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeDataSubtitle(ObservableField<String> DataSubtitle, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Flags are read and cleared in one locked step, so a change that arrives while views are
    // being updated sets fresh bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    SectionData data = mData;
    SectionBindingHandler handler = mHandler;
    boolean dataIsActiveGet = false;
    boolean dataIsActiveInverse = false;
    String dataTitle = null;
    boolean dataDisabledInverse = false;
    int pauseTint = 0;
    int playTint = 0;
    String dataSubtitleGet = null;
    boolean dataSubtitleGetBoolean = false;
    OnClickListenerImpl handlerOnPause = null;
    Status currentStatus = null;
    boolean currentIdle = false;
    boolean pauseVisible = false;
    boolean progressBarVisible = false;

    // 0x2f covers status, isActive, subtitle, data and full invalidate, so a handler-only change
    // (0x10) skips every data read.
    if ((dirtyFlags & 0x2fL) != 0) {
        if ((dirtyFlags & 0x2bL) != 0) {
            // read data.isActive.get()
            ObservableField<Boolean> dataIsActive = (data != null) ? data.isActive() : null;
            updateRegistration(1, dataIsActive);
            // safeUnbox turns a null Boolean into false, so null data, a null field or an unset
            // value all count as inactive.
            dataIsActiveGet = ViewDataBinding.safeUnbox(dataIsActive != null ? dataIsActive.get() : null);
            // When active, bits 0x2000 and 0x20000 are set; these gate the PLAYING and PREPARING
            // checks below.
            if (dataIsActiveGet) {
                dirtyFlags |= 0x22000L;
            }
            else {
                dirtyFlags |= 0x11000L;
            }

            // read !data.isActive.get()
            dataIsActiveInverse = !dataIsActiveGet;
            // 0x100000 marks an active section and gates the idle, paused, error and completed
            // checks; 0x200000 marks an inactive one.
            if (dataIsActiveInverse) {
                dirtyFlags |= 0x200000L;
            }
            else {
                dirtyFlags |= 0x100000L;
            }
        }
        // Title and disabled have no observer, so they are re-read only for a new data or a full
        // invalidate.
        if ((dirtyFlags & 0x28L) != 0) {
            // read data.title
            dataTitle = (data != null) ? data.getTitle() : null;

            // read data.disabled
            boolean dataDisabled = (data != null) ? data.getDisabled() : false;
            if (dataDisabled) {
                dirtyFlags |= 0x8200L;
            }
            else {
                dirtyFlags |= 0x4100L;
            }
            dataDisabledInverse = !dataDisabled;
            // A disabled section tints both icons with R.color.white30 instead of R.color.white.
            pauseTint = ViewDataBinding.getColorFromResource(this.pause,
                    dataDisabled ? R.color.white30 : R.color.white);
            playTint = ViewDataBinding.getColorFromResource(this.play,
                    dataDisabled ? R.color.white30 : R.color.white);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            // read data.subtitle.get()
            ObservableField<String> dataSubtitle = (data != null) ? data.getSubtitle() : null;
            // Re-registering on each pass moves the observer onto the current data's subtitle
            // field, or drops it when that field is null.
            updateRegistration(2, dataSubtitle);
            dataSubtitleGet = (dataSubtitle != null) ? dataSubtitle.get() : null;
            // An empty string still counts as present; only null hides the subtitle.
            dataSubtitleGetBoolean = dataSubtitleGet != null;
        }
    }
    // With a null handler, handlerOnPause stays null and the pause image loses its click listener.
    if ((dirtyFlags & 0x30L) != 0 && handler != null) {
        // read handler::onPause
        if (mHandlerOnPauseAndroidViewViewOnClickListener == null) {
            mHandlerOnPauseAndroidViewViewOnClickListener = new OnClickListenerImpl();
        }
        handlerOnPause = mHandlerOnPauseAndroidViewViewOnClickListener.setValue(handler);
    }
    // Runs only for an active section (0x2000, 0x20000 or 0x100000 set), so an inactive row
    // neither reads nor re-registers the status field.
    if ((dirtyFlags & 0x122000L) != 0) {
        // read data.statusService.statusObservableField.get()
        AudioServiceStatus dataStatusService = (data != null) ? data.getStatusService() : null;
        ObservableField<Status> dataStatusServiceStatusObservableField =
                (dataStatusService != null) ? dataStatusService.getStatusObservableField() : null;
        updateRegistration(0, dataStatusServiceStatusObservableField);
        // A null status, from a null service or field, matches no Status value, so an active row
        // with no status hides all three icons.
        currentStatus = (dataStatusServiceStatusObservableField != null) ? dataStatusServiceStatusObservableField.get() : null;
        if ((dirtyFlags & 0x100000L) != 0) {
            currentIdle = currentStatus == Status.IDLE;
            if (currentIdle) {
                dirtyFlags |= 0x80000L;
            }
            else {
                dirtyFlags |= 0x40000L;
            }
        }
        // For example, an active section with status PLAYING gets pauseVisible true and
        // progressBarVisible false, and PREPARING gives the reverse.
        pauseVisible = (dirtyFlags & 0x2000L) != 0 && currentStatus == Status.PLAYING;
        progressBarVisible = (dirtyFlags & 0x20000L) != 0 && currentStatus == Status.PREPARING;
    }
    // pause and progress bar show only for the active section
    if ((dirtyFlags & 0x2bL) != 0) {
        if (!dataIsActiveGet) {
            pauseVisible = false;
            progressBarVisible = false;
        }
    }
    else {
        pauseVisible = false;
        progressBarVisible = false;
    }

    // read currentStatus.idle || currentStatus.paused
    boolean currentIdleOrPaused = (dirtyFlags & 0x40000L) != 0 && currentStatus == Status.PAUSED;
    // The next three steps form a chain: currentCompleted ends true for an active section whose
    // status is IDLE, PAUSED, ERROR or COMPLETED. Once an earlier status has matched, the bits
    // 0x800/0x400 and 0x80/0x40 make the later comparisons unnecessary.
    if ((dirtyFlags & 0x100000L) != 0) {
        if (currentIdle) {
            currentIdleOrPaused = true;
        }
        if (currentIdleOrPaused) {
            dirtyFlags |= 0x800L;
        }
        else {
            dirtyFlags |= 0x400L;
        }
    }
    else {
        currentIdleOrPaused = false;
    }

    // read ... || currentStatus.error
    boolean currentErrored = (dirtyFlags & 0x400L) != 0 && currentStatus == Status.ERROR;
    if ((dirtyFlags & 0x100000L) != 0) {
        if (currentIdleOrPaused) {
            currentErrored = true;
        }
        if (currentErrored) {
            dirtyFlags |= 0x80L;
        }
        else {
            dirtyFlags |= 0x40L;
        }
    }
    else {
        currentErrored = false;
    }

    // read ... || currentStatus.completed
    boolean currentCompleted = (dirtyFlags & 0x40L) != 0 && currentStatus == Status.COMPLETED;
    // Example: an active section with status ERROR gets idleOrPaused false, which sets 0x400.
    // errored is then true, which sets 0x80, so completed becomes true here and play shows.
    // PLAYING leaves all three false, so play is hidden.
    if ((dirtyFlags & 0x100000L) != 0) {
        if (currentErrored) {
            currentCompleted = true;
        }
    }
    else {
        currentCompleted = false;
    }

    // play shows for inactive sections and for an active one that is not playing
    boolean playVisible = (dirtyFlags & 0x2bL) != 0 && (dataIsActiveInverse || currentCompleted);

    // Enabled states follow the inverse of disabled: a disabled row stays visible, but its
    // container and both icons stop taking clicks.
    if ((dirtyFlags & 0x28L) != 0) {
        this.mboundView1.setEnabled(dataDisabledInverse);
        TextViewBindingAdapter.setText(this.mboundView2, dataTitle);
        this.pause.setEnabled(dataDisabledInverse);
        this.play.setEnabled(dataDisabledInverse);
        // setImageTintList exists only from API 21, so older devices keep untinted icons.
        if (ViewDataBinding.getBuildSdkInt() >= 21) {
            this.pause.setImageTintList(Converters.convertColorToColorStateList(pauseTint));
            this.play.setImageTintList(Converters.convertColorToColorStateList(playTint));
        }
    }
    if ((dirtyFlags & 0x20L) != 0) {
        this.mboundView1.setOnClickListener(mCallback3);
    }
    if ((dirtyFlags & 0x2cL) != 0) {
        TextViewBindingAdapter.setText(this.mboundView3, dataSubtitleGet);
        BindingUtilsKt.viewVisibleIf(this.mboundView3, dataSubtitleGetBoolean);
    }
    if ((dirtyFlags & 0x30L) != 0) {
        this.pause.setOnClickListener(handlerOnPause);
    }
    // All three visibilities are written together whenever data, isActive, status or a full
    // invalidate changed, so they all come from one status reading.
    if ((dirtyFlags & 0x2bL) != 0) {
        BindingUtilsKt.viewInvisibleUnless(this.pause, pauseVisible);
        BindingUtilsKt.viewInvisibleUnless(this.play, playVisible);
        BindingUtilsKt.viewInvisibleUnless(this.progressBar, progressBarVisible);
    }
  }

  /**
   * sourceId is not checked, and nothing happens while handler or data is null.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // localize variables for thread safety
    SectionData data = mData;
    SectionBindingHandler handler = mHandler;

    if (handler != null && data != null) {
        // handler::onPlay
        handler.onPlay(callbackArg_0, data.getTtsContent());
    }
  }
  /**
   * Pause listener that holds its target handler. onClick relies on value being non-null; this
   * holds while the listener is attached, because setValue returns null rather than itself for a
   * null handler.
   */
  public static class OnClickListenerImpl implements View.OnClickListener{
    public SectionBindingHandler value;
    @Override
    public void onClick(View arg0) {
        this.value.onPause(arg0);
    }
    public OnClickListenerImpl setValue(SectionBindingHandler value) {
        this.value = value;
        return value == null ? null : this;
    }
}
}
