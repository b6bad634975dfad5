/*
 * Sealed base type with no members; its subclasses must share its package and module.
 */
package fi.hs.android.database.boa

sealed class EditionPart
