/*
 * Declares the binding for the checked item view layout, exposing the root
 * PersonalItemImageViewWithCheckMark and a nullable CheckedImageViewData variable. The inflate
 * helpers build it from R.layout.personal_checked_item_view with no parent, and the one-argument
 * form passes the default binding component. The subclass implements setData, which stores the
 * value and schedules a rebind.
 */
package fi.hs.android.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenravo.snap.checkedimageview.CheckedImageViewData;

import fi.hs.android.personal.R;
import fi.hs.android.personal.interest.PersonalItemImageViewWithCheckMark;

public abstract class PersonalCheckedItemViewBinding extends ViewDataBinding {

    /**
     * Last value passed to setData; executeBindings reads it and may be handed null.
     */
    public CheckedImageViewData mData;

    public final PersonalItemImageViewWithCheckMark personalCheckedItemView;

    /**
     * Implementations store the value and mark it dirty, so the next executeBindings pushes it to
     * the views.
     */
    public abstract void setData(@Nullable CheckedImageViewData value);

    public PersonalCheckedItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount, PersonalItemImageViewWithCheckMark personalCheckedItemView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.personalCheckedItemView = personalCheckedItemView;
    }
    @NonNull
    public static PersonalCheckedItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PersonalCheckedItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and attachToRoot false, so the caller must add the returned
        // root to a layout itself.
        return ViewDataBinding.<PersonalCheckedItemViewBinding>inflateInternal(inflater, R.layout.personal_checked_item_view, null, false, component);
    }
}
