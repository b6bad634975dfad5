/*
 * Concrete fragment binding. A FrameLayout root in slot 0 includes the item container in slot 1
 * and the buttons in slot 2. Both children are registered as contained bindings and handled as
 * local fields, with buttons as 0 and the item container as 1. A whole-object change notice from a
 * child sets bit 0x1 or 0x2, and invalidateAll sets 0x4. executeBindings does not check which bit
 * is set: it clears them all and flushes both children.
 */
package fi.hs.android.personal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import fi.hs.android.personal.BR;
import fi.hs.android.personal.R;

public class PersonalInterestsFragmentBindingImpl extends PersonalInterestsFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root (0) plus the two includes placed directly inside it.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"personal_interests_item_container", "personal_interests_buttons"},
            new int[] {1, 2},
            new int[] {R.layout.personal_interests_item_container,
                R.layout.personal_interests_buttons});
        sViewsWithIds = null;
    }

    /**
     * Bit 0x1 means the buttons changed, 0x2 means the item container changed and 0x4 means full
     * invalidation; -1 sets every bit.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public PersonalInterestsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public PersonalInterestsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 reserves the field ids used for the two children. Buttons come from
        // slot 2 and the item container from slot 1.
        super(bindingComponent, root, 2, (PersonalInterestsButtonsBinding) bindings[2], (PersonalInterestsItemContainerBinding) bindings[1]);
        // Links each child to this binding as its container.
        setContainedBinding(buttons);
        setContainedBinding(itemContainer);

        mboundView0 = (android.widget.FrameLayout) bindings[0];
        mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // Children are invalidated too, so a full refresh reaches their views as well.
        itemContainer.invalidateAll();
        buttons.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending when this binding or either child has work, so a caller waiting on it sees the
        // whole tree.
        if (itemContainer.hasPendingBindings()) {
            return true;
        }
        if (buttons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        itemContainer.setLifecycleOwner(lifecycleOwner);
        buttons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 are the two children. Any other id returns false, which means no rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeButtons((PersonalInterestsButtonsBinding) object, fieldId);
            case 1 :
                return onChangeItemContainer((PersonalInterestsItemContainerBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeButtons(PersonalInterestsButtonsBinding Buttons, int fieldId) {
        // Only a whole-object change (BR._all) marks the binding dirty; any other property id is
        // ignored and returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeItemContainer(PersonalInterestsItemContainerBinding ItemContainer, int fieldId) {
        // Same rule as onChangeButtons, using bit 0x2.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // All bits are cleared at once, since this binding has no values of its own to apply.
            mDirtyFlags = 0;
        }
        // Flushes the item container first, then the buttons.
        executeBindingsOn(itemContainer);
        executeBindingsOn(buttons);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and stores nothing.
        return true;
    }
}
