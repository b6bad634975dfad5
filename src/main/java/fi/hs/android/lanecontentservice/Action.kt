package fi.hs.android.lanecontentservice

/**
 * What a start of [DownloadService] asks for; carried in the intent as its ordinal.
 */
enum class Action {
    START_DOWNLOAD,
    OPEN_ISSUE,
    OPEN_ISSUE_BY_PATH,
    CANCEL_AND_DELETE,
    CANCEL,
    CANCEL_AND_DELETE_ALL,
}
