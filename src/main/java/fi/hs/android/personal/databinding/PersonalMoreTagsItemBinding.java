/*
 * Base binding for the more-tags item layout, exposing its label TextView and its plus-mark
 * ImageView. The static inflate methods build the item detached, with no parent view.
 */
package fi.hs.android.personal.databinding;

import android.view.View;

public abstract class PersonalMoreTagsItemBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView personalCheckedItemViewLabel;
    public final android.widget.ImageView plusMark;

    public PersonalMoreTagsItemBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView personalCheckedItemViewLabel, android.widget.ImageView plusMark) {
        super(bindingComponent, root, localFieldCount);
        this.personalCheckedItemViewLabel = personalCheckedItemViewLabel;
        this.plusMark = plusMark;
    }
    /**
     * Picks up the default binding component, then defers to the overload below.
     */
    public static fi.hs.android.personal.databinding.PersonalMoreTagsItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static fi.hs.android.personal.databinding.PersonalMoreTagsItemBinding inflate(android.view.LayoutInflater inflater, java.lang.Object dataBindingComponent) {
        // A null parent with attachToRoot false returns an unattached root, which the caller must
        // add to a container.
        return (fi.hs.android.personal.databinding.PersonalMoreTagsItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, fi.hs.android.personal.R.layout.personal_more_tags_item, null, false, dataBindingComponent);
    }
}
