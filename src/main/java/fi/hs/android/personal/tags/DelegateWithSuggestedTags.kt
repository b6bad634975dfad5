/*
 * A singleton stripe delegate whose tag list ends with a "more" item.
 */
package fi.hs.android.personal.tags

object DelegateWithSuggestedTags : PersonalTagsDelegate(suggestedTags = true)
