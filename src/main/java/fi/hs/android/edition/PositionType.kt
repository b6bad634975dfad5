package fi.hs.android.edition

/**
 * Kind of a stored position marker; bundles hold its ordinal.
 */
enum class PositionType { SECTION, AD }
