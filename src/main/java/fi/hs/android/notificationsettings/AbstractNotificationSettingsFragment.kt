/*
 * Builds a notification settings screen with one toggleable row for each tag that
 * notificationsManager reports, and sends the set of checked tags back to the manager whenever any
 * row changes. Each row's isChecked observable drives two things: a joined subscription that
 * updates the manager, and that row's icon fade. Subscriptions are created in onBindingCreated and
 * closed in onBindingDestroyed, so they last only as long as the binding. onResume rereads whether
 * system notifications are allowed, and the layout shows this through the binding.
 */
package fi.hs.android.notificationsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.fenravo.android.BindingFragment
import com.fenravo.android.extensions.isTrue
import com.fenravo.android.extensions.notificationManagerCompat
import com.fenravo.android.time.Timestamp
import fi.hs.android.common.NotificationsManager
import fi.hs.android.common.api.onboarding.OnboardingCardUtils
import fi.hs.android.common.api.providers.CardProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.notificationsettings.databinding.NotificationItemBinding
import fi.hs.android.notificationsettings.databinding.NotificationSettingsLayoutBinding
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.android.primitive
import info.ljungqvist.yaol.join
import info.ljungqvist.yaol.mutableObservable
import org.koin.android.ext.android.inject

abstract class AbstractNotificationSettingsFragment :
    BindingFragment<NotificationSettingsLayoutBinding>(NotificationSettingsLayoutBinding::inflate) {
    private val settings: Settings by inject()

    val onboardingCardUtils: OnboardingCardUtils by inject()
    val notificationsCardProvider: CardProvider.Notifications by inject()

    abstract val notificationsManager: NotificationsManager

    /**
     * Lazy, so it is built once per fragment instance and survives binding recreation. Each row's
     * initial checked state comes from notificationsManager.isEnabled when the list is first read.
     */
    val items: List<NotificationItem> by lazy {
        notificationsManager.allTags.map {
            notificationItem(
                titleResId = it.titleResId,
                descriptionResId = it.descriptionResId,
                tag = it.tag,
                iconResId = it.iconResId
            )
        }
    }

    private val notificationsEnabled = mutableObservable(false)

    private val notificationsHelper = NotificationsHelper

    private val subscriptionsToClose = mutableListOf<Subscription>()

    override fun onBindingCreated(binding: NotificationSettingsLayoutBinding, savedInstanceState: Bundle?) {
        super.onBindingCreated(binding, savedInstanceState)
        // Opens the system notification settings; when the user returns, onResume refreshes the
        // enabled state.
        binding.disabledLayout.setOnClickListener {
            startActivity(notificationsHelper.getAndroidNotificationSettingIntent(it.context))
        }
        binding.notificationsEnabled = notificationsEnabled.primitive()

        val inflater = layoutInflater
        val container = binding.itemContainer

        // Rows are inflated only when both are non-null, but the tag subscription below is set up
        // either way.
        if (inflater != null && container != null) {
            items.forEach {
                insertNotificationItemView(settings, inflater, container, it)
            }
            binding.container.requestLayout()
        }

        // Maps each item to its tag while checked and to null otherwise, then joins the items into
        // a set. For example, with a checked and b unchecked the set is {a}, and any toggle passes
        // the new set to updateNotificationManager.
        subscriptionsToClose += items.map { n -> n.isChecked.map { if (it) n.tag else null } }.join { list ->
            list.filterNotNull().toSet()
        }.onChange(::updateNotificationManager)
    }

    override fun onBindingDestroyed() {
        // Closes the per-row icon subscriptions, which are stored on the items themselves because
        // the items outlive the binding.
        items.mapNotNull { n -> n.subscription }.forEach {
            it.close()
        }
        subscriptionsToClose.forEach {
            it.close()
        }
        subscriptionsToClose.clear()
        super.onBindingDestroyed()
    }

    override fun onResume() {
        super.onResume()
        updateEnabledDisabled()
    }

    fun updateNotificationManager(activeTags: Set<String>) {
        notificationsManager.update(activeTags)
        // The onboarding card is closed only once at least one tag is active; an empty set just
        // updates the manager.
        if (activeTags.isNotEmpty()) context?.let {
            onboardingCardUtils.closeCard(it, notificationsCardProvider.create(), null)
        }
    }

    fun updateEnabledDisabled() {
        // A missing context or notification manager counts as disabled through isTrue.
        notificationsEnabled.value = context?.notificationManagerCompat?.areNotificationsEnabled().isTrue()
    }

    fun notificationItem(
        @StringRes titleResId: Int,
        @StringRes descriptionResId: Int,
        tag: String,
        @DrawableRes iconResId: Int
    ) = NotificationItem(
        title = getString(titleResId),
        description = getString(descriptionResId),
        tag = tag,
        isChecked = mutableObservable(notificationsManager.isEnabled(tag)),
        iconResId = iconResId
    )

    fun insertNotificationItemView(
        settings: Settings,
        inflater: LayoutInflater,
        container: ViewGroup,
        item: NotificationItem
    ) {
        // Inflates with attachToParent set to true, so rows are appended to the container in the
        // order of items.
        val binding = NotificationItemBinding.inflate(inflater, container, true).apply {
            enabledIcon.setImageDrawable(context?.let { ContextCompat.getDrawable(it, item.iconResId) })
            // Sets the starting visibility directly, because the fade subscription below reacts
            // only to later changes.
            enabledIcon.visibility = if (item.isChecked.value) View.VISIBLE else View.INVISIBLE
            this.item = item
            itemContainer.setOnClickListener {
                // User has interacted with the notification settings. Save the current timestamp in settings to
                // track onboarding if not already done
                if (settings.notificationsOnboardingTimestamp == null) {
                    settings.notificationsOnboardingTimestamp = Timestamp.AbsoluteTime.now()
                }

                // Flipping the value fires both the icon animation and the joined tag-set update.
                item.isChecked.value = !item.isChecked.value
            }
        }


        // Fade the icon in or out whenever the item is toggled
        item.subscription = item.isChecked.onChange {
            // The animation is loaded on every toggle; fade in when the item becomes checked, fade
            // out when it is unchecked.
            binding.enabledIcon.startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    if (it) R.anim.notification_settings_fade_in else R.anim.notification_settings_fade_out
                )
            )
        }
    }
}
