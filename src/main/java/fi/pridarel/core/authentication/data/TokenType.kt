/*
 * Kinds of token, each mapped to its query parameter name.
 */
package fi.pridarel.core.authentication.data

enum class TokenType(val queryParameter: String) {

    FENRAVO("fenravo_token"),
    GATLING("gatling_token")
}
