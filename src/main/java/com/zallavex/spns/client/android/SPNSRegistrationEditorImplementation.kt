package com.zallavex.spns.client.android

import android.content.Context

/**
 * An editor used to update registrations and synchronize those changes.
 */

class SPNSRegistrationEditorImplementation internal constructor(private val context: Context, private val preferences: SPNSPreferences) :
    SPNSRegistrationEditor {
    /**
     * A null flag means the stored value is left unchanged on commit.
     */
    private var pushEnabled: Boolean? = null
    private var inAppEnabled: Boolean? = null
    private var tagsToSet: MutableSet<String>? = null
    /**
     * Tags pending addition and removal are kept disjoint, ignoring case, so the last call for a
     * tag wins.
     */
    private val tagsToAdd: MutableSet<String> = HashSet()
    private val tagsToRemove: MutableSet<String> = HashSet()

    /**
     * Enables push notifications.
     */
    override fun enablePush(): SPNSRegistrationEditorImplementation {
        pushEnabled = true
        return this
    }

    /**
     * Adds a tag to the existing set of tags, or marks it as one to be added if the editor is not committed yet.
     * Tag must be no more than 191 characters. If tag is null it indicates no tag changes.
     *
     * @param tag A tag to be added to existing tags.
     */
    override fun addTag(tag: String?): SPNSRegistrationEditorImplementation {
        if (tag != null) {
            validateTag(tag)
            // Adding "News" after removing "news" cancels the pending removal.
            if (containsItemIgnoreCase(tagsToRemove, tag)) {
                tagsToRemove.removeAll { removedTag: String -> removedTag.equals(tag, ignoreCase = true) }
            }
            // validateTag throws before anything is recorded, so an overlong tag leaves the editor
            // unchanged.
            tagsToAdd.add(tag)
        } else {
            warn("The tag is null, not adding")
        }
        return this
    }

    /**
     * Remove a tag to the existing set of tags, or marks the tag as one to be deleted if the editor is not committed yet.
     * If tag is null it indicates no tag changes.
     *
     * @param tag A tag to be removed to existing tags.
     */
    override fun removeTag(tag: String?): SPNSRegistrationEditorImplementation {
        if (tag != null) {
            if (containsItemIgnoreCase(tagsToAdd, tag)) {
                tagsToAdd.removeAll { addedTag: String -> addedTag.equals(tag, ignoreCase = true) }
            }
            tagsToRemove.add(tag)
        } else {
            warn("The tag is null, not removing")
        }
        return this
    }

    /**
     * Commit the changes to the registration editor and synchronize those changes.
     */
    override fun commit() {
        commit(null)
    }

    fun commit(listener: SPNSTaskListener?) {
        // Locking on the preferences stops concurrent commits from interleaving their reads and
        // writes of the stored state.
        synchronized(preferences) {
            // Old values are captured before any write so that the sync task can compare them with
            // the new state.
            val oldPushEnabled = preferences.isPushEnabled
            val oldInAppEnabled = preferences.isInAppEnabled
            val oldTags: Set<String> = preferences.tags
            val quietTimePreference = preferences.quietTime
            val newPushEnabled = pushEnabled
            if (newPushEnabled != null) {
                debug("Persisting change: ", if (newPushEnabled) "enabling push" else "disabling push")
                preferences.isPushEnabled = newPushEnabled
            }
            val newInAppEnabled = inAppEnabled
            if (newInAppEnabled != null) {
                debug("Persisting change: ", if (newInAppEnabled) "enabling in-app" else "disabling in-app")
                preferences.isInAppEnabled = newInAppEnabled
            }
            var newTags: MutableSet<String>
            if (tagsToSet != null) {
                debug("Persisting change: ", "setting tags", tagsToSet)
                newTags = tagsToSet ?: preferences.tags.toMutableSet()
            } else {
                newTags = preferences.tags.toMutableSet()
            }
            if (!tagsToAdd.isEmpty()) {
                debug("Persisting change: ", "adding tags", tagsToAdd)
                newTags.addAll(tagsToAdd)
            }
            if (!tagsToRemove.isEmpty()) {
                debug("Persisting change: ", "removing tags", tagsToRemove)
                // Removal runs after the additions and ignores case. Removing "News" also drops a
                // stored "news".
                newTags.removeAll { tag: String -> containsItemIgnoreCase(tagsToRemove, tag) }
            }
            // Tags are persisted locally at once. The server sync runs later on the executor.
            preferences.tags = newTags
            val executor = SPNSExecutor.getInstance()
            val task = {
                try {
                    SPNSSynchronizationOfChangeTask(
                        context,
                        preferences,
                        oldPushEnabled,
                        oldInAppEnabled,
                        oldTags,
                        quietTimePreference
                    ).call()
                } catch (e: SPNSException) {
                    // Sync errors are swallowed and the task yields null.
                    null
                }
            }
            val readyPredicate = {
                true
            }
            executor.executeTaskConditionallyAfterConfigUpdate(context, preferences, task, readyPredicate, listener)
        }
    }


    /**
     * Perform null-safe, case-insensitive tag presence check.
     *
     * @param tag to check
     * @param tagsSet to test against
     *
     * @return whether `tagsSet` contains tag
     */
    private fun containsItemIgnoreCase(tagsSet: Set<String?>?, tag: String): Boolean {
        var found = false
        if (tagsSet != null) {
            for (current in tagsSet) {
                if (current.equals(tag, ignoreCase = true)) {
                    found = true
                    break
                }
            }
        }
        return found
    }

    companion object {
        @Synchronized
        fun validateTag(tag: String) {
            // The limit counts String.length in UTF-16 units. A tag of 191 units passes; 192
            // throws.
            if (tag.length > 191) {
                throw SPNSTagNameTooLongException(tag, 191)
            }
        }

        private fun warn(message: String?) {
        }

        private fun debug(prefix: String, action: String, items: Collection<String>? = null) {
            if (SPNSLog.LOG_ENABLED) {
                val message = StringBuilder(prefix)
                    .append(action)
                if (items != null && !items.isEmpty()) {
                    val itr: Iterator<*> = items.iterator()
                    message.append(": ").append(itr.next())
                    while (itr.hasNext()) {
                        message.append(", ").append(itr.next())
                    }
                }
            }
        }
    }
}
