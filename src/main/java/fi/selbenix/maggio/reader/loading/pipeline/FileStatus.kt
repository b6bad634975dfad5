package fi.selbenix.maggio.reader.loading.pipeline

/**
 * What is known of a source file that may still be growing: the size it will have when whole.
 */
class FileStatus {
    @JvmField
    var totalFileSize: Long = 0
}
