package fi.selbenix.common

/**
 * A value holder that a callee can write a result into.
 */
class Mutable<T>(var value: T)
