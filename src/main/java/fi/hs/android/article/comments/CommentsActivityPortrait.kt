/*
 * Subclass of CommentsActivity that createIntent picks for phones without rotation enabled.
 */
package fi.hs.android.article.comments

class CommentsActivityPortrait : CommentsActivity()
