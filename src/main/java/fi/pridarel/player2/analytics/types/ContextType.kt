package fi.pridarel.player2.analytics.types

/**
 * Has exactly one constant, PRIDAREL; no other contexts are defined.
 */
enum class ContextType {
  PRIDAREL;
}
