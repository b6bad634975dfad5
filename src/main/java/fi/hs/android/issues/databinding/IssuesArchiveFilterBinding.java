/*
 * Declares the typed binding for the archive filter layout. It exposes the day, month, paper and
 * year SnapButtons and holds the current FilterDelegate.Data. Subclasses implement setData and
 * turn that object into button text, enabled state and click listeners.
 */
package fi.hs.android.issues.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenravo.snap.button.SnapButton;

import fi.hs.android.issues.archive.FilterDelegate;

import fi.hs.android.issues.R;

public abstract class IssuesArchiveFilterBinding extends ViewDataBinding {
    @NonNull
    public final SnapButton buttonDay;
    @NonNull
    public final SnapButton buttonMonth;
    @NonNull
    public final SnapButton buttonPaper;
    @NonNull
    public final SnapButton buttonYear;

    /**
     * Subclasses write this in setData and read it once at the start of each binding pass. Null is
     * accepted; the pass then disables the buttons and clears their text and listeners.
     */
    public FilterDelegate.Data mData;

    public IssuesArchiveFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, SnapButton buttonDay, SnapButton buttonMonth,
            SnapButton buttonPaper, SnapButton buttonYear) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonDay = buttonDay;
        this.buttonMonth = buttonMonth;
        this.buttonPaper = buttonPaper;
        this.buttonYear = buttonYear;
    }

    public abstract void setData(@Nullable FilterDelegate.Data data);

    @Deprecated
    @NonNull
    public static IssuesArchiveFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only if inflateInternal builds a subclass of this type for the
        // issues_archive_filter layout.
        return ((IssuesArchiveFilterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.issues_archive_filter, root, attachToRoot, component));
    }
}
