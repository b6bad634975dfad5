package fi.hs.android.notificationsettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.notificationsettings.NotificationItem;
import fi.hs.android.notificationsettings.R;

/**
 * Binding for notification_item: one topic row with its title, description and the icon that
 * shows while the topic is on.
 */
public abstract class NotificationItemBinding extends ViewDataBinding {
    public final ImageView enabledIcon;
    public final View itemContainer;
    public final TextView title;
    public final TextView description;

    protected NotificationItem mItem;

    protected NotificationItemBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView enabledIcon, View itemContainer, TextView title, TextView description) {
        super(bindingComponent, root, localFieldCount);
        this.enabledIcon = enabledIcon;
        this.itemContainer = itemContainer;
        this.title = title;
        this.description = description;
    }

    public abstract void setItem(NotificationItem item);

    public NotificationItem getItem() {
        return mItem;
    }

    public static NotificationItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.notification_item, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return new NotificationItemBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
