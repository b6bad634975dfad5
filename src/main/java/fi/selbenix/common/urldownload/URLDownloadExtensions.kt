/*
 * Extension helpers that set a URLDownload's content type, Accept header and If-None-Match header
 * from typed values.
 */
package fi.selbenix.common.urldownload

fun URLDownload.setContentType(contentType: ContentType) {
    setContentType(contentType.getTypeName())
}

fun URLDownload.setAccept(contentType: ContentType) {
    setRequestHeader("Accept", contentType.getTypeName())
}

fun URLDownload.setIfNoneMatch(etag: String?) {
    setRequestHeader("If-None-Match", etag)
}
