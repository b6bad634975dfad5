/*
 * Keeps the four filter buttons of a LinearLayout in step with a FilterDelegate.Data object
 * through a dirty-flag bitmask. setData and invalidateAll set bits and request a rebind. When one
 * of the seven observables registered in a pass reports a change, onFieldChange routes it by
 * registration id to a handler that sets that observable's bit. executeBindings takes and clears
 * the mask under the object lock, re-reads only the values whose masks hit a set bit, re-registers
 * their observables and updates only the matching button properties.
 */
package fi.hs.android.issues.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenravo.snap.button.SnapButton;

import fi.hs.android.issues.BR;
import fi.hs.android.issues.archive.FilterDelegate;

public class IssuesArchiveFilterBindingImpl extends IssuesArchiveFilterBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public IssuesArchiveFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a five-slot array: slot 0 holds the root LinearLayout and slots 1 to
        // 4 hold the buttons that the other constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public IssuesArchiveFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable registrations, ids 0 to 6, that executeBindings creates
        // and onFieldChange dispatches. Slot 4 becomes the day button, 3 month, 1 paper and 2
        // year; swapping them would give a button another filter's text and listener.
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
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so the binding can be looked up from the inflated
        // view.
        setRootTag(root);
        // Called last, after every view field is set. The all-ones field initializer has already
        // run, and this call replaces it with 0x100 before requesting the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. Bit 8 alone is enough because it is in every mask of
            // executeBindings, for example 0x100 & 0x1a0 = 0x100, so a full pass re-reads every
            // value and sets every button property.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setData, invalidateAll or accepted observable change until the next
            // executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.data is accepted; any other id returns false and changes nothing. A non-null
        // object that is not a FilterDelegate.Data throws ClassCastException at the cast.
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
            // Bit 7 is part of every read mask: 0x181, 0x180 and 0x182 through 0x1c0 all contain
            // 0x80. A new Data object therefore re-reads all seven observables and all four click
            // listeners.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that executeBindings passed to updateRegistration. Ids 0 to 6
        // stand for month text, month enabled, day enabled, year text, year enabled, day text and
        // paper text. A true result makes the base class request a rebind; unknown ids return
        // false.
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
    public final boolean onChangeDataMonthTextContext(androidx.databinding.ObservableField<java.lang.String> DataMonthTextContext, int fieldId) {
        // ObservableField.set notifies with BR._all, so each new month text sets 0x1. 0x1 hits
        // only mask 0x181, so the next pass re-reads and sets only buttonMonth's text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeDataMonthEnabled(androidx.databinding.ObservableBoolean DataMonthEnabled, int fieldId) {
        // Bit 0x2 hits only mask 0x182, so the next pass only re-reads monthEnabled and calls
        // buttonMonth.setEnabled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeDataDayEnabled(androidx.databinding.ObservableBoolean DataDayEnabled, int fieldId) {
        // Bit 0x4 maps to mask 0x184, so only buttonDay's enabled state is refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeDataYearTextContext(androidx.databinding.ObservableField<java.lang.String> DataYearTextContext, int fieldId) {
        // Bit 0x8 maps to mask 0x188, so only the year text is re-read.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeDataYearEnabled(androidx.databinding.ObservableBoolean DataYearEnabled, int fieldId) {
        // Bit 0x10 maps to mask 0x190, so only buttonYear's enabled state is refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeDataDayTextContext(androidx.databinding.ObservableField<java.lang.String> DataDayTextContext, int fieldId) {
        // Bit 0x20 maps to mask 0x1a0, so only the day text is re-read.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeDataPaperTextContext(androidx.databinding.ObservableField<java.lang.String> DataPaperTextContext, int fieldId) {
        // Bit 0x40 maps to mask 0x1c0, so only the paper text is re-read.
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
        // Each local keeps its null or false default when its bits are clear or data is null. Each
        // view setter below uses the same mask as its read, so a default reaches a view only in a
        // pass that re-read that value.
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
            // The mask is copied and zeroed in one locked step. A change that arrives while the
            // pass runs then sets fresh bits and schedules another pass instead of being wiped by
            // this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mData is read once, so every value in this pass comes from the same Data object even if
        // setData runs meanwhile.
        FilterDelegate.Data data = mData;
        if ((dirtyFlags & 0x1ffL) != 0) {


            if ((dirtyFlags & 0x181L) != 0) {
                    // monthText is called with the root view's context on every pass whose mask
                    // hits 0x181. The observable it returns is what gets registered next.
                    if (data != null) {
                        // read data.monthTextContext
                        dataMonthTextContext = data.monthText(getRoot().getContext());
                    }
                    // Registers the month text observable under id 0 so its changes reach
                    // onFieldChange. Passing null when data is null drops the listener from the
                    // observable registered earlier.
                    updateRegistration(0, dataMonthTextContext);
                if (dataMonthTextContext != null) {
                    // read data.monthTextContext.get()
                    dataMonthText = dataMonthTextContext.get();
                }
            }
            // The listeners are plain values with no registration, so only bit 7 (new data) or bit
            // 8 (full pass) re-reads them. With null data all four stay null.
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
                    // Ids 1 to 6 follow the same rule as id 0. Each id must match its case in
                    // onFieldChange, or a change would set another value's bit.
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
        // All reads come before any view update. With null data every enabled value is false, so
        // the pass disables all four buttons.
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

            // With null day text the button shows no text.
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
