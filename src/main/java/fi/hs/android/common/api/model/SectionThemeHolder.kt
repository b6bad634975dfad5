/*
 * Optional section theme name for content that has one.
 */
package fi.hs.android.common.api.model

interface SectionThemeHolder {
    val sectionTheme: String?
}
