package com.zallavex.spns.client.android

import android.content.Context

/**
 * Synchronization API call task to handle synchronization due to changes to preferences.
 */
internal class SPNSSynchronizationOfChangeTask(context: Context, preferences: SPNSPreferences, oldPushEnabled: Boolean, oldInAppEnabled: Boolean, oldTags: Set<String>, oldQuietTime: SPNSQuietTime?) :
    SPNSSynchronizationTask(context, preferences)
{
    /**
     * addedTags and removedTags are computed once, when the task is built, from the old values
     * passed in and the current preferences.
     */
    override val name = "Synchronization due to data changes"

    val addedTags: Set<String>
        get() = field
    val removedTags: Set<String>
        get() = field
    private val changesRequireFullSync: Boolean

    init
    {
        val pushEnabled = preferences.isPushEnabled
        val inAppEnabled = preferences.isInAppEnabled
        val tags = preferences.tags
        val quietTime = preferences.quietTime
        addedTags = difference(tags, oldTags)
        removedTags = difference(oldTags, tags)
        // Toggling push or in-app, adding, removing or changing quiet time, or changing more than
        // one tag in total forces full sync. One added tag alone gives 1 and stays incremental;
        // one added plus one removed gives 2 and forces full sync.
        changesRequireFullSync = pushEnabled != oldPushEnabled || inAppEnabled != oldInAppEnabled || (quietTime == null) xor (oldQuietTime == null) || quietTime != null && quietTime != oldQuietTime || addedTags.size + removedTags.size > 1
    }

    override fun shouldPerformSynchronization(preferences: SPNSPreferences): Boolean
    {
        // Always check for full synchronization.
        if (super.shouldPerformSynchronization(preferences))
        {
            return true
        }

        // If there are changes that require full sync, always perform.
        if (changesRequireFullSync)
        {
            return true
        }

        // Synchronization is not needed if there are no tag changes or changes that require full sync.
        return addedTags.isNotEmpty() || removedTags.isNotEmpty()
    }

    override fun getNoActionApiCall(context: Context, preferences: SPNSPreferences): SPNSApiCall<*>?
    {
        // No ping here: an unchanged preference set does nothing.
        return null
    }

    companion object
    {
        /**
         * Returns a set of elements which are in set1 but not in set2.
         *
         * @param T Type of set elements.
         * @param set1 Set 1.
         * @param set2 Set 2.
         * @return Difference of sets 1 and 2.
         */
        fun <T> difference(set1: Set<T>, set2: Set<T>): Set<T>
        {
            // The copy keeps set1 unmodified; the result is always a new mutable set.
            val result = HashSet<T>(set1)
            result.removeAll(set2)
            return result
        }
    }
}
