/*
 * Contract for syncing notification tags and listing the available and onboarding tags.
 */
package fi.hs.android.common

interface NotificationsManager {
    fun update()
    fun update(userTags: Set<String>)
    fun appStart()
    fun isEnabled(key: String?): Boolean
    val allTags: List<NotificationItem>
    val onboardingTags: Set<String>
}
