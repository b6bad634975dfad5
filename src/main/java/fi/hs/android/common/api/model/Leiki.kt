/*
 * Keyword groups that are passed on to ads through AdMetadata.leiki.
 */
package fi.hs.android.common.api.model

interface Leiki {
    val kwLoc: List<String>
    val kwInd: List<String>
    val kwComp: List<String>
    val kwIab2: List<String>
    val kwCont: List<String>
    val brandsf: List<String>
}
