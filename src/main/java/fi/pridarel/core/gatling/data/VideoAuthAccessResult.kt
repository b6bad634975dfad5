/*
 * Result of a video access check: success, failure, or error code.
 */
package fi.pridarel.core.gatling.data

sealed class VideoAuthAccessResult {
  object Success : VideoAuthAccessResult()
  object Failed : VideoAuthAccessResult()
  class Error(val errorCode: String) : VideoAuthAccessResult()
}
