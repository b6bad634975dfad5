package fi.hs.android.common.databinding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.R;

/**
 * Binding for activity_transparent, the empty content of the layoutless deep link activities.
 * Declares no views or variables; only the root is bound.
 */
public abstract class ActivityTransparentBinding extends ViewDataBinding {
    public ActivityTransparentBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static ActivityTransparentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return new ActivityTransparentBindingImpl(DataBindingUtil.getDefaultComponent(),
                inflater.inflate(R.layout.activity_transparent, root, attachToRoot));
    }
}
