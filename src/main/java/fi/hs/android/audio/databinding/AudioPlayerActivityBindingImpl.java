/*
 * Binds the audio player activity layout: it maps the inflated view tree into an array, attaches
 * the included subscribe widget and toolbar item bindings as children, and tracks pending work in
 * a bitmask of dirty flags. Setters and child change callbacks set bits while holding a lock on
 * this object, then request a rebind. executeBindings later takes and clears the whole mask in one
 * step and pushes only the affected values to views. Only subscribe button data reaches a view;
 * status is stored but marks nothing dirty. Invalidation, pending checks and lifecycle owners are
 * forwarded to both children.
 */
package fi.hs.android.audio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.databinding.ArticleToolbarItemsBinding;
import fi.hs.android.audio.BR;
import fi.hs.android.audio.R;
import fi.hs.android.common.api.audio.AudioServiceStatus;
import fi.hs.android.fronttopcenterwidget.FrontTopCenterWidgetData;
import fi.hs.android.fronttopcenterwidget.databinding.FrontTopCenterWidgetBinding;

public class AudioPlayerActivityBindingImpl extends AudioPlayerActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots in all: the root, the container at index 1, the two includes at 2 and 3, and
        // three views with ids at 4 to 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The two layouts included inside the view at index 1 take binding slots 2 and 3, which
        // matches the casts in the constructor.
        sIncludes.setIncludes(1, 
            new String[] {"front_top_center_widget", "article_toolbar_items"},
            new int[] {2, 3},
            new int[] { fi.hs.android.fronttopcenterwidget.R.layout.front_top_center_widget,
                fi.hs.android.article.R.layout.article_toolbar_items});
        // Views that have an id but no binding expression get slots 4 to 6, so the constructor can
        // hand them to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.backButton, 5);
        sViewsWithIds.put(R.id.fragment, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;

    public AudioPlayerActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a seven-element array, indexed as set up in the
        // static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public AudioPlayerActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives one observed slot to each child binding handled in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (fi.hs.android.fronttopcenterwidget.databinding.FrontTopCenterWidgetBinding) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (fi.hs.android.article.databinding.ArticleToolbarItemsBinding) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Makes each child part of this binding, so the child's updates run from this binding's
        // executeBindings.
        setContainedBinding(this.subscribeButtonLayout);
        setContainedBinding(this.toolbarItemLayout);
        setRootTag(root);
        // Forces a first full bind once every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. Bit 0x10 is the full-refresh bit, and it falls inside
                // the 0x18 mask that executeBindings checks.
                mDirtyFlags = 0x10L;
        }
        // Children are invalidated too, so their views refresh in the same pass.
        subscribeButtonLayout.invalidateAll();
        toolbarItemLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child also counts, because their bindings run from this one.
        if (subscribeButtonLayout.hasPendingBindings()) {
            return true;
        }
        if (toolbarItemLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so callers can tell the variable
        // was ignored.
        boolean variableSet = true;
        if (BR.status == variableId) {
            setStatus((fi.hs.android.common.api.audio.AudioServiceStatus) variable);
        }
        else if (BR.subscribeButtonData == variableId) {
            setSubscribeButtonData((fi.hs.android.fronttopcenterwidget.FrontTopCenterWidgetData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubscribeButtonData(@Nullable FrontTopCenterWidgetData SubscribeButtonData) {
        this.mSubscribeButtonData = SubscribeButtonData;
        synchronized(this) {
            // Bit 3 marks subscribeButtonData as changed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.subscribeButtonData);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        subscribeButtonLayout.setLifecycleOwner(lifecycleOwner);
        toolbarItemLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the subscribe child and 1 is the toolbar child; any other id is ignored
        // and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSubscribeButtonLayout((fi.hs.android.fronttopcenterwidget.databinding.FrontTopCenterWidgetBinding) object, fieldId);
            case 1 :
                return onChangeToolbarItemLayout((fi.hs.android.article.databinding.ArticleToolbarItemsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSubscribeButtonLayout(FrontTopCenterWidgetBinding SubscribeButtonLayout, int fieldId) {
        // Only a whole-object change (BR._all) sets a bit; a change to one property returns false
        // and leaves the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarItemLayout(ArticleToolbarItemsBinding ToolbarItemLayout, int fieldId) {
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
        // Copies and clears the flags under the lock. A setter that runs during binding then sets
        // bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.hs.android.fronttopcenterwidget.FrontTopCenterWidgetData subscribeButtonData = mSubscribeButtonData;

        // 0x18 is bit 3 (data) or bit 4 (full refresh). After invalidateAll the mask is 0x10, and
        // 0x10 & 0x18 is nonzero, so the data is pushed even when null. Bits 0 and 1 alone skip
        // this call.
        if ((dirtyFlags & 0x18L) != 0) {
            this.subscribeButtonLayout.setData(subscribeButtonData);
        }
        // Both children are run on every pass; each one checks its own dirty state.
        executeBindingsOn(subscribeButtonLayout);
        executeBindingsOn(toolbarItemLayout);
    }

    @Override
    public void setStatus(@Nullable AudioServiceStatus Status) {
        // Only stores the value: it sets no flag and requests no rebind, so the layout does not
        // react to a new status.
        this.mStatus = Status;
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): subscribeButtonLayout
        flag 1 (0x2L): toolbarItemLayout
        flag 3 (0x8L): subscribeButtonData
        flag 4 (0x10L): null
    flag mapping end*/
}
