/*
 * Items of SAd data still missing for an account, each holding its string code in value.
 */
package fi.pridarel.core.authentication.data

enum class MissingSAdData(val value: String) {
    Gender("GENDER"),
    BirthYear("BIRTH_YEAR"),
    ZipCode("ZIP_CODE"),
    Phone("PHONE_NUMBER");

    companion object
}
