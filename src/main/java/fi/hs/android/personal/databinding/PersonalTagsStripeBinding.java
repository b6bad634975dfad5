/*
 * Base binding for the tags stripe layout, exposing its top and bottom parts, progress bar, tags
 * RecyclerView and root PersonalTagsView, plus the bound PersonalTagsData variable. Subclasses
 * implement setData, whose value is read during later bind passes.
 */
package fi.hs.android.personal.databinding;

import android.view.View;

public abstract class PersonalTagsStripeBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Stays null until setData is called; the implementation reads it during executeBindings.
     */
    public fi.hs.android.personal.tags.PersonalTagsData mData;
    public final androidx.legacy.widget.Space bottomPart;
    public final fi.hs.android.personal.tags.PersonalTagsView personalTagsView;
    public final android.widget.ProgressBar progressBar;
    public final androidx.recyclerview.widget.RecyclerView tagsRecycler;
    public final android.widget.LinearLayout topPart;

    public PersonalTagsStripeBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.legacy.widget.Space bottomPart, fi.hs.android.personal.tags.PersonalTagsView personalTagsView
        , android.widget.ProgressBar progressBar, androidx.recyclerview.widget.RecyclerView tagsRecycler
        , android.widget.LinearLayout topPart) {
        super(bindingComponent, root, localFieldCount);
        this.bottomPart = bottomPart;
        this.personalTagsView = personalTagsView;
        this.progressBar = progressBar;
        this.tagsRecycler = tagsRecycler;
        this.topPart = topPart;
    }
    /**
     * Implementations store the value and schedule a rebind.
     */
    public abstract void setData(fi.hs.android.personal.tags.PersonalTagsData data);
    /**
     * Inflates under the given parent, attaching only if attachToRoot is true, and casts the
     * result to this binding type.
     */
    @Deprecated
    public static fi.hs.android.personal.databinding.PersonalTagsStripeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, java.lang.Object dataBindingComponent) {
        return (fi.hs.android.personal.databinding.PersonalTagsStripeBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, fi.hs.android.personal.R.layout.personal_tags_stripe, root, attachToRoot, dataBindingComponent);
    }
}
