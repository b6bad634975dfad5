/*
 * EditionArticleActivity subclass that adds nothing to its parent.
 */
package fi.hs.android.edition.article

class EditionArticleActivityPortrait : EditionArticleActivity()
