/*
 * Declares the view handles and data slot for the archive tab bar layout: three SnapButtons, two
 * divider views and a TabBarData held in mData. Subclasses implement setData so that storing new
 * data also schedules a rebind, while getData only reads the field back.
 */
package fi.hs.android.issues.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenravo.snap.button.SnapButton;

import fi.hs.android.issues.R;
import fi.hs.android.issues.archive.TabBarData;

public abstract class IssuesArchiveTabBarBinding extends ViewDataBinding {
    public IssuesArchiveTabBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SnapButton buttonAll, SnapButton buttonFilter, SnapButton buttonLoaded, View divider1,
        View divider2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonAll = buttonAll;
        this.buttonFiltered = buttonFilter;
        this.buttonLoaded = buttonLoaded;
        this.divider1 = divider1;
        this.divider2 = divider2;
    }

    public final SnapButton buttonAll;

    public final SnapButton buttonFiltered;

    public final SnapButton buttonLoaded;

    public final View divider1;

    public final View divider2;

    /**
     * Holds the bound tab state. It is written through setData and may be null.
     */
    public TabBarData mData;

    public abstract void setData(@Nullable TabBarData data);


    public TabBarData getData() {

        return mData;

    }

    /**
     * Inflates the issues_archive_tab_bar layout and returns its binding. The component is passed
     * on as the binding component, and attachToRoot decides whether the inflated view is added to
     * root.
     */
    @Deprecated
    public static IssuesArchiveTabBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<IssuesArchiveTabBarBinding>inflateInternal(inflater, R.layout.issues_archive_tab_bar, root, attachToRoot, component);
    }

}
