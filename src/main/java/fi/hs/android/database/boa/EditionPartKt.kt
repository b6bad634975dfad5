/*
 * Publishes DEFAULT_SECTION_COLOR as a compile-time constant under the JVM class EditionPartKt.
 */
@file:JvmName("EditionPartKt")

package fi.hs.android.database.boa

const val DEFAULT_SECTION_COLOR = 0
