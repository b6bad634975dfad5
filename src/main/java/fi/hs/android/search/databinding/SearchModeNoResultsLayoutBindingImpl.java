package fi.hs.android.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.search.BR;

/**
 * Shows the root only while viewModel.state is NO_RESULTS.
 */
public class SearchModeNoResultsLayoutBindingImpl extends SearchModeNoResultsLayoutBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The no-results text is found by id in slot 1. Slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(fi.hs.android.search.R.id.searchNoResultsText, 1);
    }

    public SearchModeNoResultsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two binding slots: root and no-results text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public SearchModeNoResultsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, viewModel.state.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.searchModeNoResultsLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit and lies inside mask 0x7.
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

    public void setViewModel(@Nullable fi.hs.android.search.SearchFragment.ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2 makes the next pass read state from the new view model.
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
    private boolean onChangeViewModelState(androidx.databinding.ObservableField<fi.hs.android.search.SearchFragment.SearchMode> ViewModelState, int fieldId) {
        // Only a BR._all change sets the flag. Other field ids are ignored.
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
            // Snapshot and clear under the lock. Later changes wait for the next pass.
            mDirtyFlags = 0;
        }
        boolean viewModelStateIsInRecyclerView = false;
        fi.hs.android.search.SearchFragment.ViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<fi.hs.android.search.SearchFragment.SearchMode> viewModelState = null;
        fi.hs.android.search.SearchFragment.SearchMode viewModelState1 = null;

        // 0x7 = state | viewModel | invalidate-all.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                }
                // Slot 0 follows the current state field, or gets null when viewModel is null.
                updateRegistration(0, viewModelState);


                if (viewModelState != null) {
                    // read viewModel.state.get()
                    viewModelState1 = viewModelState.get();
                }


                // read fi.hs.android.search.SearchFragment.SearchMode.NO_RESULTS
                viewModelStateIsInRecyclerView = (viewModelState1) == (fi.hs.android.search.SearchFragment.SearchMode.NO_RESULTS);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // True only for NO_RESULTS. A null anywhere in the chain gives false.
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.searchModeNoResultsLayout, viewModelStateIsInRecyclerView);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.state
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
