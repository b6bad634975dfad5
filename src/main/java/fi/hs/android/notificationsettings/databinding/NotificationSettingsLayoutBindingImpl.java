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

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setNotificationsEnabled(ObservableBoolean notificationsEnabled) {
        updateRegistration(0, notificationsEnabled);
        mNotificationsEnabled = notificationsEnabled;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return localFieldId == 0;
    }

    @Override
    protected void executeBindings() {
        boolean enabled = mNotificationsEnabled != null && mNotificationsEnabled.get();
        container.setVisibility(enabled ? View.VISIBLE : View.GONE);
        disabledLayout.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }
}
