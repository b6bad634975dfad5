package fi.pridarel.core.authentication.data

/**
 * A token value with its type; FenravoToken and GatlingToken build on it.
 */
open class Token(val value: String, val type: TokenType)
