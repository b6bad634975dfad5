/*
 * Holds the one label TextView of the checked-item label layout for data binding; the concrete
 * subclass supplies the view and decides what a rebind does.
 */
package fi.hs.android.personal.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PersonalCheckedItemLabelBinding extends ViewDataBinding {

    /**
     * Label view, set once in the constructor and never replaced.
     */
    public final TextView personalCheckedItemViewLabel;

    public PersonalCheckedItemLabelBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView personalCheckedItemViewLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.personalCheckedItemViewLabel = personalCheckedItemViewLabel;
    }
}
