package fi.hs.android.notificationsettings.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import fi.hs.android.notificationsettings.R;

public class NotificationSettingsLayoutBindingImpl extends NotificationSettingsLayoutBinding {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.disabledLayout, 2);
        sViewsWithIds.put(R.id.itemContainer, 3);
    }

    public NotificationSettingsLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private NotificationSettingsLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (View) bindings[1], (LinearLayout) bindings[2], (LinearLayout) bindings[3]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** Set by each change, cleared by the rebind that shows it. */
    private boolean mDirty;

    @Override
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setNotificationsEnabled(ObservableBoolean notificationsEnabled) {
        updateRegistration(0, notificationsEnabled);
        mNotificationsEnabled = notificationsEnabled;
        mDirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        mDirty |= localFieldId == 0;
        return localFieldId == 0;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        boolean enabled = mNotificationsEnabled != null && mNotificationsEnabled.get();
        container.setVisibility(enabled ? View.VISIBLE : View.GONE);
        disabledLayout.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }
}
