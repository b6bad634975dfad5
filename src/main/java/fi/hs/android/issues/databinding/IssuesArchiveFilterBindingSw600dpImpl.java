/*
 * Keeps the four filter buttons of a ConstraintLayout in step with a FilterDelegate.Data object
 * through a bitmask of nine dirty bits. Bits 0 to 6 belong to the observables that executeBindings
 * registers under ids 0 to 6, bit 7 to the Data object and bit 8 to a full invalidation. setData,
 * invalidateAll and the private change handlers only set bits and request a rebind.
 * executeBindings alone reads Data, re-registers observables and writes to the buttons, and it
 * refreshes only what the set bits select.
 */
package fi.hs.android.issues.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenravo.snap.button.SnapButton;

import fi.hs.android.issues.BR;
import fi.hs.android.issues.archive.FilterDelegate;

public class IssuesArchiveFilterBindingSw600dpImpl extends IssuesArchiveFilterBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public IssuesArchiveFilterBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings builds a five-slot array: slot 0 is the ConstraintLayout root and slots 1 to
        // 4 are the buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public IssuesArchiveFilterBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 reserves registration ids 0 to 6. The casts map slot 4 to day, 3 to month, 1 to
        // paper and 2 to year; these slots decide which button each text, enabled state and
        // listener lands on.
        super(bindingComponent, root, 7
            , (SnapButton) bindings[4]
            , (SnapButton) bindings[3]
            , (SnapButton) bindings[1]
            , (SnapButton) bindings[2]
            );
        this.buttonDay.setTag(null);
        this.buttonMonth.setTag(null);
        this.buttonPaper.setTag(null);
        this.buttonYear.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Lets the binding be looked up later from the root view.
        setRootTag(root);
        // Comes after all view fields are assigned, because the pass it requests writes to every
        // button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x100 replaces whatever was pending; since bit 8 sits in each mask, for example
            // 0x100 & 0x181 = 0x100, this one bit forces a full refresh.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed; executeBindings zeroes the mask when it
            // starts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.data is the only variable. Other ids leave the binding untouched and report false,
        // and a wrong object type for BR.data fails at the cast.
        if (BR.data == variableId) {
            setData((FilterDelegate.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable FilterDelegate.Data Data) {
        this.mData = Data;
        synchronized(this) {
            // 0x80 is in every read mask, so replacing the Data object, or setting null, refreshes
            // all text, enabled state and listeners on the next pass.
            mDirtyFlags |= 0x80L;
        }
        // Notifies property callbacks on this binding first; requestRebind then schedules the pass
        // that applies the new data.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the id that executeBindings registered the observable under, so id 0 is
        // month text, 1 month enabled, 2 day enabled, 3 year text, 4 year enabled, 5 day text and
        // 6 paper text. Returning true marks the binding dirty so a rebind is requested; other ids
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeDataMonthTextContext((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataMonthEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeDataDayEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeDataYearTextContext((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeDataYearEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeDataDayTextContext((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeDataPaperTextContext((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataMonthTextContext(androidx.databinding.ObservableField<java.lang.String> DataMonthTextContext, int fieldId) {
        // These handlers are private and are reached only through onFieldChange. Only a BR._all
        // notification, which ObservableField.set sends, sets bit 0x1; any other field id returns
        // false and sets nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataMonthEnabled(androidx.databinding.ObservableBoolean DataMonthEnabled, int fieldId) {
        // For example, toggling monthEnabled sets 0x2. 0x2 & 0x182 is non-zero while 0x2 & 0x181
        // is 0, so the pass re-reads the enabled value but not the text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataDayEnabled(androidx.databinding.ObservableBoolean DataDayEnabled, int fieldId) {
        // Bit 0x4 selects mask 0x184 and refreshes only buttonDay.setEnabled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataYearTextContext(androidx.databinding.ObservableField<java.lang.String> DataYearTextContext, int fieldId) {
        // Bit 0x8 selects mask 0x188 and refreshes only buttonYear's text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataYearEnabled(androidx.databinding.ObservableBoolean DataYearEnabled, int fieldId) {
        // Bit 0x10 selects mask 0x190 and refreshes only buttonYear.setEnabled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataDayTextContext(androidx.databinding.ObservableField<java.lang.String> DataDayTextContext, int fieldId) {
        // For example, a new day text sets 0x20. Among the masks only 0x1a0 contains it, so the
        // pass calls dayText and setText on buttonDay and nothing else.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataPaperTextContext(androidx.databinding.ObservableField<java.lang.String> DataPaperTextContext, int fieldId) {
        // Bit 0x40 selects mask 0x1c0 and refreshes only buttonPaper's text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Defaults of null and false become the view values when data is null. Otherwise they are
        // never written, because each setter shares its mask with the read that fills its local.
        long dirtyFlags = 0;
        androidx.databinding.ObservableField<java.lang.String> dataMonthTextContext = null;
        androidx.databinding.ObservableBoolean dataMonthEnabled = null;
        java.lang.String dataMonthText = null;
        android.view.View.OnClickListener dataYearOnClickListener = null;
        boolean dataMonthEnabledGet = false;
        androidx.databinding.ObservableBoolean dataDayEnabled = null;
        android.view.View.OnClickListener dataDayOnClickListener = null;
        boolean dataDayEnabledGet = false;
        java.lang.String dataYearText = null;
        android.view.View.OnClickListener dataMonthOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> dataYearTextContext = null;
        androidx.databinding.ObservableBoolean dataYearEnabled = null;
        android.view.View.OnClickListener dataPaperOnClickListener = null;
        java.lang.String dataDayText = null;
        androidx.databinding.ObservableField<java.lang.String> dataDayTextContext = null;
        boolean dataYearEnabledGet = false;
        androidx.databinding.ObservableField<java.lang.String> dataPaperTextContext = null;
        java.lang.String dataPaperText = null;

        synchronized(this) {
            // Taking and clearing the mask together under the lock means bits set during this pass
            // survive it and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A single read of mData keeps the whole pass consistent with one Data object.
        FilterDelegate.Data data = mData;
        // 0x1ff is the union of bits 0 through 8, so an empty mask skips all reads; the view
        // updates below are skipped too, since their masks fall inside it.
        if ((dirtyFlags & 0x1ffL) != 0) {


            if ((dirtyFlags & 0x181L) != 0) {
                    // The text observable is fetched again with the root's context on each
                    // selected pass, so the registration below always tracks the latest one
                    // returned.
                    if (data != null) {
                        // read data.monthTextContext
                        dataMonthTextContext = data.monthText(getRoot().getContext());
                    }
                    // Re-registering under id 0 moves the listener to the current observable. With
                    // null, nothing stays registered for the month text.
                    updateRegistration(0, dataMonthTextContext);
                if (dataMonthTextContext != null) {
                    // read data.monthTextContext.get()
                    dataMonthText = dataMonthTextContext.get();
                }
            }
            // Click listeners are not observed, so only a new Data object (0x80) or a full pass
            // (0x100) replaces them.
            if ((dirtyFlags & 0x180L) != 0) {

                    if (data != null) {
                        // read data.yearOnClickListener
                        dataYearOnClickListener = data.getYearOnClickListener();
                        // read data.dayOnClickListener
                        dataDayOnClickListener = data.getDayOnClickListener();
                        // read data.monthOnClickListener
                        dataMonthOnClickListener = data.getMonthOnClickListener();
                        // read data.paperOnClickListener
                        dataPaperOnClickListener = data.getPaperOnClickListener();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (data != null) {
                        // read data.monthEnabled
                        dataMonthEnabled = data.getMonthEnabled();
                    }
                    updateRegistration(1, dataMonthEnabled);
                if (dataMonthEnabled != null) {
                    // read data.monthEnabled.get()
                    dataMonthEnabledGet = dataMonthEnabled.get();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (data != null) {
                        // read data.dayEnabled
                        dataDayEnabled = data.getDayEnabled();
                    }
                    updateRegistration(2, dataDayEnabled);
                if (dataDayEnabled != null) {
                    // read data.dayEnabled.get()
                    dataDayEnabledGet = dataDayEnabled.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (data != null) {
                        // read data.yearTextContext
                        dataYearTextContext = data.yearText(getRoot().getContext());
                    }
                    // Each registration id here must equal its case in onFieldChange; a mismatch
                    // would mark the wrong bit when this observable changes.
                    updateRegistration(3, dataYearTextContext);
                if (dataYearTextContext != null) {
                    // read data.yearTextContext.get()
                    dataYearText = dataYearTextContext.get();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (data != null) {
                        // read data.yearEnabled
                        dataYearEnabled = data.getYearEnabled();
                    }
                    updateRegistration(4, dataYearEnabled);
                if (dataYearEnabled != null) {
                    // read data.yearEnabled.get()
                    dataYearEnabledGet = dataYearEnabled.get();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (data != null) {
                        // read data.dayTextContext
                        dataDayTextContext = data.dayText(getRoot().getContext());
                    }
                    updateRegistration(5, dataDayTextContext);
                if (dataDayTextContext != null) {
                    // read data.dayTextContext.get()
                    dataDayText = dataDayTextContext.get();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (data != null) {
                        // read data.paperTextContext
                        dataPaperTextContext = data.paperText(getRoot().getContext());
                    }
                    updateRegistration(6, dataPaperTextContext);
                if (dataPaperTextContext != null) {
                    // read data.paperTextContext.get()
                    dataPaperText = dataPaperTextContext.get();
                }
            }
        }
        // Views are written only after every value is read. A null Data gives false for each
        // enabled value, so all buttons end up disabled.
        if ((dirtyFlags & 0x184L) != 0) {

            this.buttonDay.setEnabled(dataDayEnabledGet);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            this.buttonDay.setOnClickListener(dataDayOnClickListener);
            this.buttonMonth.setOnClickListener(dataMonthOnClickListener);
            this.buttonPaper.setOnClickListener(dataPaperOnClickListener);
            this.buttonYear.setOnClickListener(dataYearOnClickListener);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // Null text leaves the button with no text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonDay, dataDayText);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            this.buttonMonth.setEnabled(dataMonthEnabledGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonMonth, dataMonthText);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonPaper, dataPaperText);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.buttonYear.setEnabled(dataYearEnabledGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonYear, dataYearText);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.monthTextContext
        flag 1 (0x2L): data.monthEnabled
        flag 2 (0x4L): data.dayEnabled
        flag 3 (0x8L): data.yearTextContext
        flag 4 (0x10L): data.yearEnabled
        flag 5 (0x20L): data.dayTextContext
        flag 6 (0x40L): data.paperTextContext
        flag 7 (0x80L): data
        flag 8 (0x100L): null
    flag mapping end*/
}
