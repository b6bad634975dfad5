/*
 * Pairs each client kind with the string value held in clientValue.
 */
package fi.pridarel.core.player.analytics

enum class SchemaOverrideClient(val clientValue: String) {
    AndroidRuutu("ruutu_android"),
    AndroidSupla("supla_android"),
    Other("_")
}
