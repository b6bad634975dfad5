package fi.selbenix.common.urldownload

/**
 * Media types that the SDK sends and accepts.
 */
enum class ContentType(private val typeName: String) {
    JSON("application/json"),
    FORM_URLENCODED("application/x-www-form-urlencoded"),
    OCTET_STREAM("application/octet-stream");

    fun getTypeName(): String = typeName
}
