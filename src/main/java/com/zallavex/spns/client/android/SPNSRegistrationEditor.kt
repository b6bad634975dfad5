package com.zallavex.spns.client.android

/**
 * An editor used to update registrations and synchronize those changes.
 */
interface SPNSRegistrationEditor {
    /**
     * Enables push notifications.
     */
    fun enablePush(): SPNSRegistrationEditor

    /**
     * Adds a tag to the existing set of tags, or marks it as one to be added if the editor is not committed yet.
     * Tag must be no more than 191 characters. If tag is null it indicates no tag changes.
     *
     * @param tag A tag to be added to existing tags.
     */
    fun addTag(tag: String?): SPNSRegistrationEditor

    /**
     * Remove a tag to the existing set of tags, or marks the tag as one to be deleted if the editor is not committed yet.
     * If tag is null it indicates no tag changes.
     *
     * @param tag A tag to be removed to existing tags.
     */
    fun removeTag(tag: String?): SPNSRegistrationEditor

    /**
     * Commit the changes to the registration editor and synchronize those changes.
     */
    fun commit()
}
