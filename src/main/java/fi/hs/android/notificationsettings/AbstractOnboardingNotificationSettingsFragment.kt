/*
 * Shows one toggle row for each notification tag known to the subclass's NotificationsManager, and
 * keeps the manager's enabled tags in step with the rows. Each row's checked state lives in an
 * observable that is created once per fragment from the manager's current state. Tapping a row
 * flips that state, animates its icon and records the first onboarding interaction time. The
 * states of all rows are joined into the set of checked tags. That set is pushed to the manager
 * and, once it is non-empty, closes the notifications onboarding card. Subscriptions opened while
 * the binding exists are closed when it is destroyed.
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
import com.fenravo.android.time.Timestamp
import fi.hs.android.common.NotificationsManager
import fi.hs.android.common.api.onboarding.OnboardingCardUtils
import fi.hs.android.common.api.providers.CardProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.notificationsettings.databinding.NotificationItemBinding
import fi.hs.android.notificationsettings.databinding.NotificationSettingsLayoutBinding
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.join
import info.ljungqvist.yaol.mutableObservable
import info.ljungqvist.yaol.android.primitive
import org.koin.android.ext.android.inject

abstract class AbstractOnboardingNotificationSettingsFragment :
    BindingFragment<NotificationSettingsLayoutBinding>(
        NotificationSettingsLayoutBinding::inflate
    ) {

    abstract val notificationsManager: NotificationsManager

    private val settings by inject<Settings>()
    private val onboardingCardUtils: OnboardingCardUtils by inject()
    private val notificationsCardProvider: CardProvider.Notifications by inject()

    /**
     * The list is lazy so that the subclass's notificationsManager is first read after
     * construction. Items outlive the view, so rows inflated for a new binding reuse the same
     * observables.
     */
    private val items: List<NotificationItem> by lazy {
        notificationsManager.allTags.map {
            notificationItem(it.titleResId, it.descriptionResId, it.tag, it.iconResId)
        }
    }

    /**
     * Holds the subscriptions that onBindingDestroyed closes. It is cleared there so that a later
     * binding starts with an empty list.
     */
    private val subscriptionsToClose = mutableListOf<Subscription>()

    override fun onBindingCreated(binding: NotificationSettingsLayoutBinding, savedInstanceState: Bundle?) {
        super.onBindingCreated(binding, savedInstanceState)

        binding.notificationsEnabled = mutableObservable(true).primitive()

        layoutInflater?.let { inflater ->
            binding.itemContainer?.let { container ->
                items.forEach { insertNotificationItemView(settings, inflater, container, it) }
                binding.container.requestLayout()
            }
        }

        // Example: with tags a and b where only a is checked, the joined value is {a}. Tapping b's
        // row makes it {a, b}, and that set is passed to updateNotificationManager.
        subscriptionsToClose += items
            .map { item -> item.isChecked.map { if (it) item.tag else null } }
            .join { it.filterNotNull().toSet() }
            .onChange(::updateNotificationManager)
    }

    override fun onBindingDestroyed() {
        // Each call to insertNotificationItemView replaces an item's subscription, so closing them
        // here stops animations aimed at views of the destroyed binding.
        items.mapNotNull { it.subscription }.forEach { it.close() }
        subscriptionsToClose.forEach { it.close() }
        subscriptionsToClose.clear()
        super.onBindingDestroyed()
    }

    private fun notificationItem(@StringRes title: Int, @StringRes description: Int, tag: String, @DrawableRes iconResId: Int) =
        NotificationItem(
            title = getString(title),
            description = getString(description),
            tag = tag,
            iconResId = iconResId,
            isChecked = mutableObservable(notificationsManager.isEnabled(tag))
        )

    private fun insertNotificationItemView(
        settings: Settings,
        inflater: LayoutInflater,
        container: ViewGroup,
        item: NotificationItem,
    ) {
        val itemBinding = NotificationItemBinding.inflate(inflater, container, true)
        itemBinding.enabledIcon.setImageDrawable(context?.let { context ->
            ContextCompat.getDrawable(
                context,
                item.iconResId
            )
        })
        // Sets the starting icon state without animation. Later changes are animated by the
        // subscription below.
        itemBinding.enabledIcon.visibility = if (item.isChecked.value) View.VISIBLE else View.INVISIBLE
        itemBinding.item = item
        itemBinding.itemContainer.setOnClickListener {
            // Only the first tap records the timestamp; later taps leave it unchanged.
            if (settings.notificationsOnboardingTimestamp == null) {
                settings.notificationsOnboardingTimestamp = Timestamp.AbsoluteTime.now()
            }
            item.isChecked.value = !item.isChecked.value
        }

        item.subscription = item.isChecked.onChange { isChecked ->
            itemBinding.enabledIcon.startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    if (isChecked) R.anim.notification_settings_fade_in else R.anim.notification_settings_fade_out,
                )
            )
        }
    }

    private fun updateNotificationManager(activeTags: Set<String>) {
        // The whole set of active tags is passed on each change, not just the tag that changed.
        notificationsManager.update(activeTags)
        if (activeTags.isNotEmpty()) { // At least one notification tag is active
            context?.let {
                onboardingCardUtils.closeCard(it, notificationsCardProvider.create(), null) // Close the notifications onboarding card
            }
        }
    }
}
