/*
 * Base binding for the interests row layout, exposing the LinearLayout with id items. The static
 * inflate methods build the row with no parent, so it is not attached to any container.
 */
package fi.hs.android.personal.databinding;

import android.view.View;

public abstract class PersonalInterestsItemRowBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.LinearLayout items;

    public PersonalInterestsItemRowBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout items) {
        super(bindingComponent, root, localFieldCount);
        this.items = items;
    }
    /**
     * Uses the default binding component, then defers to the overload below.
     */
    public static fi.hs.android.personal.databinding.PersonalInterestsItemRowBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static fi.hs.android.personal.databinding.PersonalInterestsItemRowBinding inflate(android.view.LayoutInflater inflater, java.lang.Object dataBindingComponent) {
        // A null parent with attachToRoot false returns a detached root; the cast relies on this
        // layout mapping to this binding type.
        return (fi.hs.android.personal.databinding.PersonalInterestsItemRowBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, fi.hs.android.personal.R.layout.personal_interests_item_row, null, false, dataBindingComponent);
    }
}
