/*
 * Drives two nested visibilities in the history and tags search-mode layout from the view model's
 * state. The outer LinearLayout is given whether the state is HISTORY or TAGS, and the inner
 * mboundView1 whether it is HISTORY alone. setViewModel and changes to the observed state field
 * set bits in mDirtyFlags. executeBindings takes and clears them, reads and registers the state,
 * and uses two extra bits in its local copy to decide whether the TAGS comparison is needed.
 */
package fi.hs.android.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.search.BR;

public class SearchModeHistoryTagsLayoutBindingImpl extends SearchModeHistoryTagsLayoutBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The clear-history button and the recycler view are looked up by id into slots 2 and 3.
        // Slots 0 and 1 are the root and the inner layout, which have no id entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(fi.hs.android.search.R.id.searchClearHistoryButton, 2);
        sViewsWithIds.put(fi.hs.android.search.R.id.historyTagsRecyclerView, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView1;

    public SearchModeHistoryTagsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root, inner layout, button and recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public SearchModeHistoryTagsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed local field, viewModel.state. The array entries are cast to
        // the parent's view parameters.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Only this class keeps the inner layout, since the parent has no field for it. Its tag is
        // cleared along with the root's after mapping.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.searchModeHistoryTagsLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Invalidate-all bit 0x4 falls within the 0x7 mask used in executeBindings.
                mDirtyFlags = 0x4L;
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
        if (BR.viewModel == variableId) {
            setViewModel((fi.hs.android.search.SearchFragment.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2 and requests a rebind. A null view model leaves the state null at the next
     * bind, so both layouts get false.
     */
    public void setViewModel(@Nullable fi.hs.android.search.SearchFragment.ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((androidx.databinding.ObservableField<fi.hs.android.search.SearchFragment.SearchMode>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) sets bit 0x1; other property ids return false.
     */
    private boolean onChangeViewModelState(androidx.databinding.ObservableField<fi.hs.android.search.SearchFragment.SearchMode> ViewModelState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        boolean searchModeHistoryTagsLayoutViewModelStateTAGS = false;
        boolean viewModelStateIsHistoryViewModelStateIsTagsViewModelStateIsHistoryInRecyclerViewInRecyclerView = false;
        fi.hs.android.search.SearchFragment.ViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<fi.hs.android.search.SearchFragment.SearchMode> viewModelState = null;
        boolean viewModelStateIsHistory = false;
        fi.hs.android.search.SearchFragment.SearchMode viewModelState1 = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                }
                // Registers the current state field as local field 0, replacing any earlier one.
                updateRegistration(0, viewModelState);


                if (viewModelState != null) {
                    // read viewModel.state.get()
                    viewModelState1 = viewModelState.get();
                }


                // read fi.hs.android.search.SearchFragment.SearchMode.HISTORY
                viewModelStateIsHistory = (viewModelState1) == (fi.hs.android.search.SearchFragment.SearchMode.HISTORY);
            // Bits 0x10 and 0x8 are set only in the local copy, never in mDirtyFlags. They record
            // which side of the HISTORY test was taken.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelStateIsHistory) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

                // read fi.hs.android.search.SearchFragment.SearchMode.TAGS
                searchModeHistoryTagsLayoutViewModelStateTAGS = (viewModelState1) == (fi.hs.android.search.SearchFragment.SearchMode.TAGS);
        }

        // The combined flag is true for HISTORY or TAGS; TAGS was compared only when the state was
        // not HISTORY. For example, state TAGS gives isHistory false, bit 0x8, TAGS true and
        // combined true, so the outer layout gets true and mboundView1 gets false. State HISTORY
        // gives true for both without the TAGS check.
        if ((dirtyFlags & 0x7L) != 0) {

                // read viewModel.state.get() == HISTORY ? true : viewModel.state.get() == TAGS
                viewModelStateIsHistoryViewModelStateIsTagsViewModelStateIsHistoryInRecyclerViewInRecyclerView = (viewModelStateIsHistory) ? (true) : (searchModeHistoryTagsLayoutViewModelStateTAGS);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Both calls use viewVisibleIf. With a null state, both flags are false.
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView1, viewModelStateIsHistory);
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.searchModeHistoryTagsLayout, viewModelStateIsHistoryViewModelStateIsTagsViewModelStateIsHistoryInRecyclerViewInRecyclerView);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.state
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.state.get() != HISTORY
        flag 4 (0x10L): viewModel.state.get() == HISTORY
    flag mapping end*/
}
