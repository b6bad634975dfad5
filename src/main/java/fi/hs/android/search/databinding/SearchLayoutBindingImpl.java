/*
 * Binds a search screen's root RelativeLayout and four included mode layouts to one
 * SearchFragment.ViewModel. setViewModel and the field-change callbacks set bits in mDirtyFlags
 * and request a rebind, always under this object's lock. executeBindings takes and clears those
 * bits, then reads viewModel.state, keeps observing it, and passes the root layout and whether the
 * state equals RESULTS to viewVisibleUnless. It then hands the same view model to each included
 * binding and runs their pending bindings in the same pass.
 */
package fi.hs.android.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.search.BR;

public class SearchLayoutBindingImpl extends SearchLayoutBinding  {

    /**
     * Describes the layouts included under binding slot 0, the root: four mode layouts placed in
     * slots 1 to 4, so the binding array has five entries in all.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // Slot numbers follow the array order: default is 1, no results is 2, history and tags is
        // 3, in progress is 4. The constructor below relies on these indexes when it casts.
        sIncludes.setIncludes(0, 
            new String[] {"search_mode_default_layout", "search_mode_no_results_layout", "search_mode_history_tags_layout", "search_mode_in_progress_layout"},
            new int[] {1, 2, 3, 4},
            new int[] {fi.hs.android.search.R.layout.search_mode_default_layout, fi.hs.android.search.R.layout.search_mode_no_results_layout,
                fi.hs.android.search.R.layout.search_mode_history_tags_layout, fi.hs.android.search.R.layout.search_mode_in_progress_layout});
        // No view is looked up by id; every bound view is either the root or an included layout.
        sViewsWithIds = null;
    }

    public SearchLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a five-entry array by slot, which the next
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public SearchLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent constructor takes the included bindings in its own parameter order, which is
        // not slot order: history tags comes from slot 3, then in progress from slot 4 and no
        // results from slot 2. The 5 is the count of local field ids that onFieldChange handles.
        super(bindingComponent, root, 5
            , (android.widget.RelativeLayout) bindings[0]
            , (fi.hs.android.search.databinding.SearchModeDefaultLayoutBinding) bindings[1]
            , (fi.hs.android.search.databinding.SearchModeHistoryTagsLayoutBinding) bindings[3]
            , (fi.hs.android.search.databinding.SearchModeInProgressLayoutBinding) bindings[4]
            , (fi.hs.android.search.databinding.SearchModeNoResultsLayoutBinding) bindings[2]
            );
        // Clears the tag left on the root layout now that it has been mapped.
        this.searchLayout.setTag(null);
        // Marks each included binding as contained in this one, so their rebind requests go
        // through this binding.
        setContainedBinding(this.searchModeDefaultLayout);
        setContainedBinding(this.searchModeHistoryTagsLayout);
        setContainedBinding(this.searchModeInProgressLayout);
        setContainedBinding(this.searchModeNoResultsLayout);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // Schedules the first full bind.
        invalidateAll();
    }

    /**
     * Replaces the dirty bits with 0x40, the invalidate-all bit. It lies inside both masks used in
     * executeBindings (0x64 and 0x60), so the next pass recomputes visibility and pushes the view
     * model again. Each included binding is invalidated too before a single rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        searchModeDefaultLayout.invalidateAll();
        searchModeNoResultsLayout.invalidateAll();
        searchModeHistoryTagsLayout.invalidateAll();
        searchModeInProgressLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding has dirty bits or any of the four included bindings reports
     * pending work. The lock is held only while reading this object's own flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (searchModeDefaultLayout.hasPendingBindings()) {
            return true;
        }
        if (searchModeNoResultsLayout.hasPendingBindings()) {
            return true;
        }
        if (searchModeHistoryTagsLayout.hasPendingBindings()) {
            return true;
        }
        if (searchModeInProgressLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel and returns false for any other id without storing anything. A
     * value of the wrong type fails the cast.
     */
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
     * Sets bit 0x20 and requests a rebind. The view model is read later in executeBindings, so a
     * null view model is allowed and leads to a null state there.
     */
    public void setViewModel(@Nullable fi.hs.android.search.SearchFragment.ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Passes the same lifecycle owner to every included binding, so they observe with the same
     * owner as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        searchModeDefaultLayout.setLifecycleOwner(lifecycleOwner);
        searchModeNoResultsLayout.setLifecycleOwner(lifecycleOwner);
        searchModeHistoryTagsLayout.setLifecycleOwner(lifecycleOwner);
        searchModeInProgressLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change by local field id: 0 no results, 1 default, 2 viewModel.state, 3 in
     * progress, 4 history and tags. A true result marks the change as needing a rebind; unknown
     * ids return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchModeNoResultsLayout((fi.hs.android.search.databinding.SearchModeNoResultsLayoutBinding) object, fieldId);
            case 1 :
                return onChangeSearchModeDefaultLayout((fi.hs.android.search.databinding.SearchModeDefaultLayoutBinding) object, fieldId);
            case 2 :
                return onChangeViewModelState((androidx.databinding.ObservableField<fi.hs.android.search.SearchFragment.SearchMode>) object, fieldId);
            case 3 :
                return onChangeSearchModeInProgressLayout((fi.hs.android.search.databinding.SearchModeInProgressLayoutBinding) object, fieldId);
            case 4 :
                return onChangeSearchModeHistoryTagsLayout((fi.hs.android.search.databinding.SearchModeHistoryTagsLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Like the other onChange methods below, it sets its own dirty bit only when the whole object
     * changed (BR._all). A change to a single property id returns false and triggers no rebind.
     */
    public final boolean onChangeSearchModeNoResultsLayout(fi.hs.android.search.databinding.SearchModeNoResultsLayoutBinding SearchModeNoResultsLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSearchModeDefaultLayout(fi.hs.android.search.databinding.SearchModeDefaultLayoutBinding SearchModeDefaultLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is one of the bits in the 0x64 mask. A new state value therefore recomputes this
     * layout's visibility, but it does not push the view model to the children again.
     */
    public final boolean onChangeViewModelState(androidx.databinding.ObservableField<fi.hs.android.search.SearchFragment.SearchMode> ViewModelState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSearchModeInProgressLayout(fi.hs.android.search.databinding.SearchModeInProgressLayoutBinding SearchModeInProgressLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSearchModeHistoryTagsLayout(fi.hs.android.search.databinding.SearchModeHistoryTagsLayoutBinding SearchModeHistoryTagsLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the dirty bits under the lock, then works on the copy. A change that
     * arrives while binding sets fresh bits for the next pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelStateIsInRecyclerView = false;
        fi.hs.android.search.SearchFragment.ViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<fi.hs.android.search.SearchFragment.SearchMode> viewModelState = null;
        fi.hs.android.search.SearchFragment.SearchMode viewModelState1 = null;

        // 0x64 joins bit 2 (viewModel.state), bit 5 (viewModel) and bit 6 (invalidate all). For
        // example, after setViewModel the flags are 0x20, and 0x20 & 0x64 is nonzero, so state is
        // read. A change in an included layout alone gives 0x1, which masks to 0 and skips this
        // block.
        if ((dirtyFlags & 0x64L) != 0) {



                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                }
                // Moves the observer for local field 2 to the current state field, so later
                // changes to it reach onFieldChange. With a null field, any earlier registration
                // is dropped.
                updateRegistration(2, viewModelState);


                // With no view model or no state, viewModelState1 stays null and the RESULTS
                // comparison yields false.
                if (viewModelState != null) {
                    // read viewModel.state.get()
                    viewModelState1 = viewModelState.get();
                }


                // read fi.hs.android.search.SearchFragment.SearchMode.RESULTS
                viewModelStateIsInRecyclerView = (viewModelState1) == (fi.hs.android.search.SearchFragment.SearchMode.RESULTS);
        }
        // batch finished
        if ((dirtyFlags & 0x64L) != 0) {

            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleUnless(this.searchLayout, viewModelStateIsInRecyclerView);
        }
        // 0x60 holds only the view model and invalidate-all bits. A state change alone keeps the
        // same view model, and each child watches state through its own registration.
        if ((dirtyFlags & 0x60L) != 0) {

            this.searchModeDefaultLayout.setViewModel(viewModel);
            this.searchModeHistoryTagsLayout.setViewModel(viewModel);
            this.searchModeInProgressLayout.setViewModel(viewModel);
            this.searchModeNoResultsLayout.setViewModel(viewModel);
        }
        // Runs each included binding's pending work after the view model was handed to it above,
        // so the children bind in the same pass with current data.
        executeBindingsOn(searchModeDefaultLayout);
        executeBindingsOn(searchModeNoResultsLayout);
        executeBindingsOn(searchModeHistoryTagsLayout);
        executeBindingsOn(searchModeInProgressLayout);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchModeNoResultsLayout
        flag 1 (0x2L): searchModeDefaultLayout
        flag 2 (0x4L): viewModel.state
        flag 3 (0x8L): searchModeInProgressLayout
        flag 4 (0x10L): searchModeHistoryTagsLayout
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
