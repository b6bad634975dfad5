/*
 * Sorts the ad slots of an ad context into preroll, midroll and postroll queues and hands them out
 * one at a time. Slot positions are in seconds and are multiplied by 1000 so they can be compared
 * with millisecond content positions and AdBreak values.
 */
package fi.pridarel.player2.players.ad

import fi.pridarel.player2.data.Ad
import tv.freewheel.ad.AdContext
import tv.freewheel.ad.interfaces.IAdContext
import tv.freewheel.ad.interfaces.IConstants
import tv.freewheel.ad.interfaces.ISlot

class AdsForPlayable() {
    var prerolls: MutableList<ISlot> = mutableListOf()
    var midrolls: MutableList<ISlot> = mutableListOf()
    var postrolls: MutableList<ISlot> = mutableListOf()
    var originalBreaks:List<AdBreak>
    init{
        // Init runs before the secondary constructor fills midrolls, so this is empty until that
        // constructor reassigns it.
        originalBreaks = midrolls.map{AdBreak(it.timePosition.toLong()*1000L)}
    }

    constructor(adContext: IAdContext):this(){
        // Only a concrete AdContext with a response fills the queues; otherwise all stay empty.
        if(adContext is AdContext && adContext.adResponse != null) {
            prerolls.addAll( adContext.getSlotsByTimePositionClass(IConstants.TimePositionClass.PREROLL))
            midrolls.addAll( adContext.getSlotsByTimePositionClass(IConstants.TimePositionClass.MIDROLL))
            postrolls.addAll( adContext.getSlotsByTimePositionClass(IConstants.TimePositionClass.POSTROLL))
        }
        // Snapshot of midroll starts before any removal, whereas getAdBreaks reflects the current
        // list.
        originalBreaks = midrolls.map{AdBreak(it.timePosition.toLong()*1000L)}

    }

    /**
     * With removeFromList true the returned slot is consumed; with false it is only peeked.
     */
    fun getNextAd(type: Ad.AdType,
                  midrollTriggerPoint: Long,
                  currentContentPosition: Long,
                  removeFromList: Boolean): ISlot? {
        return when (type) {
            Ad.AdType.preroll -> if(prerolls.isNotEmpty()) if(removeFromList)prerolls.removeAt(0) else prerolls[0]  else null
            Ad.AdType.midroll -> getNextMidrollAd(midrollTriggerPoint, currentContentPosition, removeFromList)
            Ad.AdType.postroll -> if(postrolls.isNotEmpty()) if(removeFromList)postrolls.removeAt(0) else postrolls[0] else null
            else -> null
        }

    }

    fun skipMidrolls(breaks: List<AdBreak>) {
        val midrollsToRemove = mutableListOf<ISlot>()
        midrolls.forEach(){ slot ->
            val startTime = slot.timePosition.toLong() * 1000L
            if(breaks.isEmpty()) return@forEach
            // A slot at 30 s becomes 30000 ms and matches only AdBreak(30000).
            if(breaks.any { it.startTimeMs == startTime }){
                midrollsToRemove.add(slot)
            }
        }
        if(midrollsToRemove.isNotEmpty()) {
            midrolls.removeAll(midrollsToRemove)
        }

    }

    fun getNextMidrollAd(midrollTriggerPoint: Long, currentContentPosition: Long, removeFromList: Boolean): ISlot? {
        if(midrolls.isEmpty()) return null
        // Slots at 10, 20 and 40 s, with trigger 5000 and position 25000, leave 10 s and 20 s; the
        // last one, at 20 s, is returned.
        val r = midrolls
                .filter { it.timePosition * 1000 >= midrollTriggerPoint}
            .filter {it.timePosition * 1000 <= currentContentPosition}
            .lastOrNull()
        if(r!= null && removeFromList) midrolls.remove(r)
        return r
    }

    fun getAdBreaks():List<AdBreak> = midrolls.map{AdBreak(it.timePosition.toLong()*1000L)}

    /**
     * True only once every preroll has been taken with removeFromList true.
     */
    fun preRollsShown(): Boolean = prerolls.isEmpty()

    fun prerollAmount(): Int = prerolls.size
    fun midrollAmount(): Int = midrolls.size
    fun postrollAmount(): Int = postrolls.size

    companion object {
        fun getNoAdsInstance():AdsForPlayable{
            return AdsForPlayable()
        }
    }



}
