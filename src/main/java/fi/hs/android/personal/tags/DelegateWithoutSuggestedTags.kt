/*
 * A singleton stripe delegate that shows only the tags, with no "more" item.
 */
package fi.hs.android.personal.tags

object DelegateWithoutSuggestedTags : PersonalTagsDelegate(suggestedTags = false)
