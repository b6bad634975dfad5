/*
 * Binds a TabBarData to the three tab buttons. Each button's click listener comes from the data,
 * and its selected state follows one ObservableBoolean. Changes arrive in two ways: setData
 * replaces the whole object, or an observed boolean reports through onFieldChange. Both set bits
 * in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock and re-reads only what they mask, so one toggled boolean updates one button. Bit 0x10 marks
 * a full refresh; invalidateAll sets it, including once at the end of the constructor.
 */
package fi.hs.android.issues.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenravo.snap.button.SnapButton;

import fi.hs.android.issues.BR;
import fi.hs.android.issues.R;

public class IssuesArchiveTabBarBindingImpl extends IssuesArchiveTabBarBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the two divider views, which have ids but no bound expressions, slots 4 and 5 in
        // the six-slot bindings array so the constructor can pick them out.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider1, 4);
        sViewsWithIds.put(R.id.divider2, 5);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public IssuesArchiveTabBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into six slots: 0 is the root frame, 1 the all
        // button, 2 the loaded button, 3 the filter button, and 4 and 5 the dividers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public IssuesArchiveTabBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three local fields are the three observed booleans. Slot 3 feeds the filter
        // parameter and slot 2 the loaded one, so the argument order differs from the slot order.
        super(bindingComponent, root, 3
            , (SnapButton) bindings[1]
            , (SnapButton) bindings[3]
            , (SnapButton) bindings[2]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            );
        this.buttonAll.setTag(null);
        this.buttonFiltered.setTag(null);
        this.buttonLoaded.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with bit 0x10. That bit is in every
        // mask, so the first executeBindings sets every listener and selection.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Only BR.data is accepted; any other id returns false without touching state. A value
        // that is not a TabBarData makes the cast throw ClassCastException.
        if (BR.data == variableId) {
            setData((fi.hs.android.issues.archive.TabBarData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable fi.hs.android.issues.archive.TabBarData Data) {
        // The field is written before the flag so the next executeBindings reads the new object.
        // Bit 0x8 lies in every mask there, so listeners, selections and observer registrations
        // are all redone.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0
        // loadedSelected, 1 filterSelected, 2 allSelected. Returning true makes the library
        // request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDataLoadedSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeDataFilterSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeDataAllSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeDataLoadedSelected(androidx.databinding.ObservableBoolean Data, int fieldId) {
        // Only BR._all, the id an ObservableBoolean reports when set, marks the loaded bit. Any
        // other id returns false and schedules nothing; the two handlers below do the same on bits
        // 0x2 and 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeDataFilterSelected(androidx.databinding.ObservableBoolean Data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeDataAllSelected(androidx.databinding.ObservableBoolean Data, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed in one locked step. A change that lands during binding
            // therefore sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dataLoadedSelectedBoolean = false;
        androidx.databinding.ObservableBoolean dataLoadedSelected = null;
        android.view.View.OnClickListener dataOnFilterClick = null;
        boolean dataFilterSelectedBoolean = false;
        android.view.View.OnClickListener dataOnLoadedClick = null;
        boolean dataAllSelectedBoolean = false;
        android.view.View.OnClickListener dataOnAllClick = null;
        fi.hs.android.issues.archive.TabBarData data = mData;
        androidx.databinding.ObservableBoolean dataFilterSelected = null;
        androidx.databinding.ObservableBoolean dataAllSelected = null;

        // Mask 0x19 is loadedSelected's bit plus new data (0x8) and full refresh (0x10). Example:
        // if only loadedSelected changed, the flags are 0x1. Then 0x1 & 0x19 is nonzero, while
        // 0x18, 0x1a and 0x1c all give zero, so only buttonLoaded is updated.
        if ((dirtyFlags & 0x19L) != 0) {

                if (data != null) {
                    // read data.loadedSelected
                    dataLoadedSelected = data.getLoadedSelected();
                }
                // Registration runs before the value is read and also when the observable is null.
                // Slot 0 thus follows whichever loadedSelected the current data holds, and its
                // changes come back through onFieldChange.
                updateRegistration(0, dataLoadedSelected);


                if (dataLoadedSelected != null) {
                    // read data.loadedSelected.get()
                    dataLoadedSelectedBoolean = dataLoadedSelected.get();
                }
        }
        // Listeners are not observed, so they are re-read only when data is replaced or on a full
        // refresh.
        if ((dirtyFlags & 0x18L) != 0) {

                if (data != null) {
                    // read data.onAllClick
                    dataOnAllClick = data.getOnAllClick();
                    // read data.onLoadedClick
                    dataOnLoadedClick = data.getOnLoadedClick();
                    // read data.onFilterClick
                    dataOnFilterClick = data.getOnFilterClick();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                if (data != null) {
                    // read data.filterSelected
                    dataFilterSelected = data.getFilterSelected();
                }
                updateRegistration(1, dataFilterSelected);


                if (dataFilterSelected != null) {
                    // read data.filterSelected.get()
                    dataFilterSelectedBoolean = dataFilterSelected.get();
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                if (data != null) {
                    // read data.allSelected
                    dataAllSelected = data.getAllSelected();
                }
                updateRegistration(2, dataAllSelected);


                if (dataAllSelected != null) {
                    // read data.allSelected.get()
                    dataAllSelectedBoolean = dataAllSelected.get();
                }
        }
        // With null data, the listeners passed here are null and every selection below is false.
        if ((dirtyFlags & 0x18L) != 0) {
            this.buttonAll.setOnClickListener(dataOnAllClick);
            this.buttonFiltered.setOnClickListener(dataOnFilterClick);
            this.buttonLoaded.setOnClickListener(dataOnLoadedClick);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.buttonAll.setSelected(dataAllSelectedBoolean);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.buttonFiltered.setSelected(dataFilterSelectedBoolean);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.buttonLoaded.setSelected(dataLoadedSelectedBoolean);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.loadedSelected
        flag 1 (0x2L): data.filterSelected
        flag 2 (0x4L): data.allSelected
        flag 3 (0x8L): data
        flag 4 (0x10L): null
    flag mapping end*/
}
