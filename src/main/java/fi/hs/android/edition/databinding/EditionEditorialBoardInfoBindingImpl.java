/*
 * Copies the six strings of an EditorialBoardInfo into six TextViews. Changes are tracked in the
 * mDirtyFlags bit mask: setEditorialBoardInfo sets bit 0x1, invalidateAll sets bit 0x2, and both
 * then request a rebind. executeBindings later takes and clears the mask under the object lock,
 * and when either bit is set it writes fresh text into every TextView. No observable fields are
 * watched, so only an explicit setter call or invalidateAll refreshes the views.
 */
package fi.hs.android.edition.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.database.boa.EditorialBoardInfo;
import fi.hs.android.edition.BR;

public class EditionEditorialBoardInfoBindingImpl extends EditionEditorialBoardInfoBinding  {

    /**
     * Both are null because the layout has no included layouts and no views found only by id.
     * mapBindings therefore locates all seven views by their binding tags.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public EditionEditorialBoardInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root hierarchy and fills a 7-slot array, one slot per bound view,
        // with slot 0 holding the LinearLayout root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public EditionEditorialBoardInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots map to views as follows: 0 is the root box, 1 and 2 are the senior
        // editor-in-chief title and names, 3 and 4 are the editor-in-chief title and names, and 5
        // and 6 are the managing editors title and names. The 0 passed up means no observable
        // fields are registered.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the lookup tags that mapBindings relied on, now that each view is held in a
        // field.
        this.editorInChiefNames.setTag(null);
        this.editorInChiefTitle.setTag(null);
        this.managingEditorsNames.setTag(null);
        this.managingEditorsTitle.setTag(null);
        this.sectionEditorBox.setTag(null);
        this.seniorEditorInChiefNames.setTag(null);
        this.seniorEditorInChiefTitle.setTag(null);
        // Links the root view back to this binding so the library can find the binding from the
        // view.
        setRootTag(root);
        // Forces a first bind even if no data is ever set, so every TextView starts out receiving
        // null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. The 0x2 bit alone already triggers the full
                // rebind, because executeBindings tests against 0x3, so a pending 0x1 bit that
                // gets dropped has the same effect.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that the writers use, so a flag set on another thread is
            // seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.editorialBoardInfo is accepted; any other id returns false and leaves the
        // binding unchanged. The cast throws ClassCastException if variable is a non-null object
        // of another type.
        if (BR.editorialBoardInfo == variableId) {
            setEditorialBoardInfo((EditorialBoardInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEditorialBoardInfo(@Nullable EditorialBoardInfo EditorialBoardInfo) {
        // The field is written before the flag is set under the lock, so a rebind that observes
        // bit 0x1 also sees the new value.
        this.mEditorialBoardInfo = EditorialBoardInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding's editorialBoardInfo property, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.editorialBoardInfo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can dirty this binding.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears the mask under the lock. A setter call that arrives
            // while the views are being updated sets a fresh bit and schedules another pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String editorialBoardInfoSeniorEditorInChiefTitle = null;
        java.lang.String editorialBoardInfoSeniorEditorInChiefNames = null;
        java.lang.String editorialBoardInfoManagingEditorsNames = null;
        java.lang.String editorialBoardInfoManagingEditorsTitle = null;
        java.lang.String editorialBoardInfoEditorInChiefTitle = null;
        fi.hs.android.database.boa.EditorialBoardInfo editorialBoardInfo = mEditorialBoardInfo;
        java.lang.String editorialBoardInfoEditorInChiefNames = null;

        // The mask 0x3 covers both the data bit and the invalidate bit. For example, after
        // invalidateAll the mask is 0x2, and 0x2 & 0x3 = 2, so the getters run when data is
        // present and all six views are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {



                // With null data every string stays null, and each TextView receives null text.
                if (editorialBoardInfo != null) {
                    // read editorialBoardInfo.seniorEditorInChiefTitle
                    editorialBoardInfoSeniorEditorInChiefTitle = editorialBoardInfo.getSeniorEditorInChiefTitle();
                    // read editorialBoardInfo.seniorEditorInChiefNames
                    editorialBoardInfoSeniorEditorInChiefNames = editorialBoardInfo.getSeniorEditorInChiefNames();
                    // read editorialBoardInfo.managingEditorsNames
                    editorialBoardInfoManagingEditorsNames = editorialBoardInfo.getManagingEditorsNames();
                    // read editorialBoardInfo.managingEditorsTitle
                    editorialBoardInfoManagingEditorsTitle = editorialBoardInfo.getManagingEditorsTitle();
                    // read editorialBoardInfo.editorInChiefTitle
                    editorialBoardInfoEditorInChiefTitle = editorialBoardInfo.getEditorInChiefTitle();
                    // read editorialBoardInfo.editorInChiefNames
                    editorialBoardInfoEditorInChiefNames = editorialBoardInfo.getEditorInChiefNames();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // sectionEditorBox is never written here; it only holds the other views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editorInChiefNames, editorialBoardInfoEditorInChiefNames);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editorInChiefTitle, editorialBoardInfoEditorInChiefTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.managingEditorsNames, editorialBoardInfoManagingEditorsNames);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.managingEditorsTitle, editorialBoardInfoManagingEditorsTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seniorEditorInChiefNames, editorialBoardInfoSeniorEditorInChiefNames);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seniorEditorInChiefTitle, editorialBoardInfoSeniorEditorInChiefTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): editorialBoardInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
