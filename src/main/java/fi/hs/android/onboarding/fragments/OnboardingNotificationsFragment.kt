/*
 * Shows the onboarding notifications step and, on accept, copies the tag choices staged in a child
 * OnboardingNotificationSettingsFragment into the injected NotificationsManager. onAttachFragment
 * must capture that child first, because updateNotificationSubscriptions reads its tags through
 * the fragment field. Accepting may first go through the Android 13 notification permission
 * request. Saving completes the step, closes the notifications card and sends one analytics event
 * per known tag.
 */
package fi.hs.android.onboarding.fragments

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import fi.hs.android.common.NotificationsManager
import fi.hs.android.common.PermissionProvider
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.EventType
import fi.hs.android.common.api.onboarding.OnboardingCardUtils
import fi.hs.android.common.api.providers.CardProvider
import fi.hs.android.common.ui.addScrollPossibleIndicators
import fi.hs.android.onboarding.OnboardingFragment
import fi.hs.android.onboarding.databinding.OnboardingNotificationsBinding
import org.koin.android.ext.android.inject

class OnboardingNotificationsFragment :
    OnboardingFragment<OnboardingNotificationsBinding>(OnboardingNotificationsStep, OnboardingNotificationsBinding::inflate) {

    private val analytics: Analytics by inject()
    private val notificationsCardProvider: CardProvider.Notifications by inject()
    private val notificationsManager: NotificationsManager by inject()
    private val onboardingCardUtils: OnboardingCardUtils by inject()
    val permissionProvider: PermissionProvider by inject()

    /**
     * Set only in onAttachFragment; while it is null, updateNotificationSubscriptions does
     * nothing, so accepting neither saves tags nor completes the step.
     */
    private var fragment: OnboardingNotificationSettingsFragment? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.let {
            analytics.sendSectionView(it, "Ilmoitukset-fue", EventType.Appear)
        }
    }

    override fun onBindingCreated(binding: OnboardingNotificationsBinding, savedInstanceState: Bundle?) {
        super.onBindingCreated(binding, savedInstanceState)
        with(binding) {
            scrollView.addScrollPossibleIndicators(topShadow, bottomShadow)
            // The bypass path completes onboarding without writing the child's staged tags to
            // notificationsManager.
            setComplete {
                complete()
                analytics.sendEvent("notification-settings-fue", "bypass", "ok")
            }

            // On API 33+ without notification permission, tags are saved only if the user grants
            // the request in its callback, and a denial leaves the step uncompleted. Below API 33,
            // or with permission already granted, saving happens at once.
            setAccept {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    permissionProvider.createNotificationPermission(activity).isGranted().not()
                ) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        permissionProvider.createNotificationPermission(activity).request { granted, _ ->
                            if (granted) {
                                updateNotificationSubscriptions(it)
                            }
                        }
                    }
                } else {
                    updateNotificationSubscriptions(it)
                }
            }
        }
    }

    fun updateNotificationSubscriptions(view: View) {
        fragment?.notificationsManager?.userTags?.let {
            // This is the only point where the onboarding choices reach the injected manager.
            notificationsManager.update(it)
            complete()

            onboardingCardUtils.closeCard(view.context, notificationsCardProvider.create(), null)
            // Each tag in allTags yields one event: "enable" if the staged set holds its name,
            // otherwise "disable".
            notificationsManager.allTags.forEach { tag ->
                analytics.sendEvent(
                    "notification-settings-fue",
                    if (it.contains(tag.tag)) "enable" else "disable",
                    tag.tag
                )
            }
        }
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        (childFragment as? OnboardingNotificationSettingsFragment)?.let {
            fragment = it
        }
    }
}
