/*
 * Tablet-named EditionArticleActivity subclass with no overrides of its own.
 */
package fi.hs.android.edition.article

class EditionArticleActivityTablet : EditionArticleActivity()
