package fi.hs.android.common.newspage

abstract class NewsElementData : LaneItemHolder {

    open val sendImpression: Boolean = true // default is true

    /**
     * Hash follows laneItem only; a null laneItem hashes to 0.
     */
    override fun hashCode(): Int {
        return laneItem?.hashCode() ?: 0
    }
}
