/*
 * Binds the tag list screen's layout to three inputs: observable hasTags and loggedIn flags, and a
 * plain Boolean for the suggested-tags case. Setters and observable callbacks only set input bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, reads the inputs and sets the visibility of mboundView2, mboundView3 and recyclerView.
 * Inside executeBindings, bits above 0x8 record which branch each condition took, so later blocks
 * read only the values that branch needs.
 */
package fi.hs.android.tag.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.fenravo.android.ui.RecyclerViewTouchDelegate;

import fi.hs.android.common.databinding.BindingUtilsKt;
import fi.hs.android.tag.BR;
import fi.hs.android.tag.R;

public class TagFragmentBindingImpl extends TagFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only the login button is found by view id, at slot 4 of the bindings array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loginButton, 4);
    }

    // views
    @NonNull
    public final LinearLayout mboundView2;
    /**
     * mboundView2 and mboundView3 are the containers whose visibility executeBindings switches.
     */
    @NonNull
    public final LinearLayout mboundView3;

    public TagFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public TagFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 counts the observed fields: slot 0 for hasTags and slot 1 for loggedIn, the same
        // ids that updateRegistration and onFieldChange use.
        super(bindingComponent, root, 2
            , (RecyclerViewTouchDelegate) bindings[0]
            , (com.fenravo.snap.button.SnapButton) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.frameLayout.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings compute every view before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x8 instead of ORing it in: the bit lies inside the 0xf mask, so the
                // next pass rereads every input anyway.
                mDirtyFlags = 0x8L;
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
        // An unknown id leaves state untouched and returns false; a value of the wrong type for a
        // known id throws ClassCastException at the cast.
        if (BR.hasTags == variableId) {
            setHasTags((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.inSuggestedTagsActivity == variableId) {
            setInSuggestedTagsActivity((java.lang.Boolean) variable);
        }
        else if (BR.loggedIn == variableId) {
            setLoggedIn((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHasTags(@Nullable androidx.databinding.ObservableBoolean HasTags) {
        // Moves the slot 0 listener to the new observable, so later value changes reach
        // onFieldChange without calling this setter again.
        updateRegistration(0, HasTags);
        this.mHasTags = HasTags;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hasTags);
        super.requestRebind();
    }
    @Override
    public void setInSuggestedTagsActivity(@Nullable java.lang.Boolean InSuggestedTagsActivity) {
        // No listener is registered for this plain Boolean, so a change takes effect only through
        // this setter.
        this.mInSuggestedTagsActivity = InSuggestedTagsActivity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.inSuggestedTagsActivity);
        super.requestRebind();
    }
    @Override
    public void setLoggedIn(@Nullable androidx.databinding.ObservableBoolean LoggedIn) {
        updateRegistration(1, LoggedIn);
        this.mLoggedIn = LoggedIn;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.loggedIn);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration; a true result marks that a rebind
        // is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeHasTags((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeLoggedIn((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeHasTags(androidx.databinding.ObservableBoolean HasTags, int fieldId) {
        // Only whole-object notifications (BR._all) count, which is how an ObservableBoolean
        // reports a new value.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoggedIn(androidx.databinding.ObservableBoolean LoggedIn, int fieldId) {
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
        // Taking and clearing the flags under the lock means a change during this pass sets fresh
        // bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean hasTags = mHasTags;
        java.lang.Boolean inSuggestedTagsActivity = mInSuggestedTagsActivity;
        ObservableBoolean loggedIn = mLoggedIn;
        boolean loggedInGet = false;
        boolean hasTagsGet = false;
        boolean notHasTags = false;
        boolean loggedInAndNotHasTags = false;
        boolean inSuggestedTagsActivityUnboxed = false;
        boolean hasTagsOrInSuggestedTagsActivity = false;
        boolean mboundView3Visible = false;
        boolean recyclerViewVisible = false;

        // A null loggedIn reads as false; 0xa0 marks the logged-in branch and 0x50 the logged-out
        // one.
        if ((dirtyFlags & 0xfL) != 0) {
            if (loggedIn != null) {
                // read loggedIn.get()
                loggedInGet = loggedIn.get();
            }
            if (loggedInGet) {
                dirtyFlags |= 0xa0L;
            } else {
                dirtyFlags |= 0x50L;
            }
        }
        // hasTags is read only when logged in, and a null hasTags counts as false.
        if ((dirtyFlags & 0xa0L) != 0) {
            if (hasTags != null) {
                // read hasTags.get()
                hasTagsGet = hasTags.get();
            }
            if ((dirtyFlags & 0x80L) != 0) {
                dirtyFlags |= hasTagsGet ? 0x800L : 0x400L;
            }
            if ((dirtyFlags & 0x20L) != 0) {
                // read !hasTags
                notHasTags = !hasTagsGet;
            }
        }
        // 0x200 means logged in without tags, the only case where mboundView3 can show.
        if ((dirtyFlags & 0xfL) != 0) {
            // read loggedIn ? !hasTags : false
            loggedInAndNotHasTags = loggedInGet ? notHasTags : false;
            if (loggedInAndNotHasTags) {
                dirtyFlags |= 0x200L;
            } else {
                dirtyFlags |= 0x100L;
            }
        }
        // safeUnbox turns a null Boolean into false.
        if ((dirtyFlags & 0x600L) != 0) {
            inSuggestedTagsActivityUnboxed = ViewDataBinding.safeUnbox(inSuggestedTagsActivity);
            if ((dirtyFlags & 0x200L) != 0) {
                // Example: logged in, hasTags false and suggested null give 0x200 and an unboxed
                // false, so mboundView3 shows.
                mboundView3Visible = !inSuggestedTagsActivityUnboxed;
            }
        }
        if ((dirtyFlags & 0xfL) == 0 || !loggedInAndNotHasTags) {
            mboundView3Visible = false;
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // read hasTags ? true : inSuggestedTagsActivity
            hasTagsOrInSuggestedTagsActivity = hasTagsGet ? true : inSuggestedTagsActivityUnboxed;
        }
        // Logged out leaves the list hidden; in the example above, hasTags and suggested both
        // false hide it too.
        if ((dirtyFlags & 0xfL) != 0 && loggedInGet) {
            recyclerViewVisible = hasTagsOrInSuggestedTagsActivity;
        }
        // mboundView2 depends only on loggedIn, so a change to hasTags or to the suggested flag
        // alone skips it.
        if ((dirtyFlags & 0xaL) != 0) {
            BindingUtilsKt.viewVisibleUnless(this.mboundView2, loggedInGet);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            BindingUtilsKt.viewVisibleIf(this.mboundView3, mboundView3Visible);
            BindingUtilsKt.viewVisibleIf(this.recyclerView, recyclerViewVisible);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hasTags
        flag 1 (0x2L): loggedIn
        flag 2 (0x4L): inSuggestedTagsActivity
        flag 3 (0x8L): null
    flag mapping end*/
}
