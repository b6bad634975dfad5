package fi.hs.android.notificationsettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.notificationsettings.R;

/**
 * Binding for notification_settings_layout: the topic list ({@code itemContainer} inside
 * {@code container}), shown while notifications are enabled, and {@code disabledLayout}, shown
 * while they are not.
 */
public abstract class NotificationSettingsLayoutBinding extends ViewDataBinding {
    public final View container;
    public final LinearLayout disabledLayout;
    public final LinearLayout itemContainer;

    protected ObservableBoolean mNotificationsEnabled;

    protected NotificationSettingsLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            View container, LinearLayout disabledLayout, LinearLayout itemContainer) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.disabledLayout = disabledLayout;
        this.itemContainer = itemContainer;
    }

    public abstract void setNotificationsEnabled(ObservableBoolean notificationsEnabled);

    public ObservableBoolean getNotificationsEnabled() {
        return mNotificationsEnabled;
    }

    public static NotificationSettingsLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object component) {
        View view = inflater.inflate(R.layout.notification_settings_layout, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return new NotificationSettingsLayoutBindingImpl(
                component != null ? (DataBindingComponent) component : DataBindingUtil.getDefaultComponent(), view);
    }
}
