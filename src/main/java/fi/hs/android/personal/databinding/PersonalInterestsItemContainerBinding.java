/*
 * Base binding for the interests container layout, exposing its RecyclerView; the implementation
 * supplies it from the mapped view slots.
 */
package fi.hs.android.personal.databinding;

import android.view.View;

public abstract class PersonalInterestsItemContainerBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public PersonalInterestsItemContainerBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
