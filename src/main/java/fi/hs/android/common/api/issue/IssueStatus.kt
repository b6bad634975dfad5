/*
 * Models an issue's load state; Loaded groups Readable and Completed so one check matches both.
 */
package fi.hs.android.common.api.issue

sealed class IssueStatus {
    object NotLoaded : IssueStatus()
    object Opening : IssueStatus()
    data class Loading(val progress: Float) : IssueStatus()
    sealed class Loaded : IssueStatus() {
        object Readable : Loaded()
        object Completed : Loaded()
    }
}
