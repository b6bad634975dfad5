/*
 * Declares the single call that sends one LogEventType with its parameter maps.
 */
package fi.pridarel.player2.analytics.types

interface TypeSender {
  fun sendLogEvent(type: LogEventType, params: Map<String, String>, extraVariables: Map<String, String>)
}
