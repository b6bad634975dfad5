/*
 * Shows a fixed catalogue of interest tiles as a three-column grid and keeps the ids of the
 * checked tiles in one observable set. The segment seeds that set from the constructor tags and
 * then adds a single row handled by Delegate. Delegate's onBind builds each row, gives every tile
 * a click listener that adds or removes its id in the shared set, and ends the grid with a spacer.
 * Code holding the segment reads or observes subscribedTags to get the current selection.
 */
package fi.hs.android.personal.interest.segments

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import com.fenravo.android.MeasureSpecBuilder
import com.fenravo.android.extensions.context
import fi.hs.android.personal.R
import fi.hs.android.personal.databinding.PersonalInterestsContainerBinding
import fi.hs.android.personal.databinding.PersonalInterestsItemBinding
import fi.hs.android.personal.databinding.PersonalInterestsItemRowBinding
import fi.hs.android.personal.interest.PersonalInterestsItemView
import fi.hs.android.recyclerviewsegment.BindingDelegate
import fi.hs.android.recyclerviewsegment.ConstantSegment
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.mutableObservable

class PersonalInterestsSelectionSegment(personalInterestsTags: Set<String>) : ConstantSegment() {

    /**
     * Starts empty and is overwritten in init; the same observable goes to every tile through
     * Data, so tile clicks change it and its observers see each new set.
     */
    val subscribedTags = mutableObservable(emptySet<String>())

    /**
     * The set is assigned before the row is added, so tiles bound later take their initial checked
     * state from the constructor tags.
     */
    override val init: Segment.SegmentTransaction.() -> Unit = {
        subscribedTags.value = personalInterestsTags
        add(Delegate, Data(subscribedTags))
    }

    /**
     * Holds the observable itself rather than a copy of its set, so binding and click handling
     * work on the live value.
     */
    data class Data(val subscribedTags: MutableObservable<Set<String>>)

    object Delegate : BindingDelegate<Data, PersonalInterestsContainerBinding>(
        PersonalInterestsContainerBinding::inflate
    ) {
        override fun onBind(binding: PersonalInterestsContainerBinding, value: Data) = with(binding) {
            val itemSpacing = context.resources.getDimensionPixelSize(R.dimen.personal_interest_item_spacing)
            val itemsPerRow = 3
            // Index 0 always passes the modulo test, so this is assigned before the first tile is
            // added to it.
            lateinit var rowBinding: PersonalInterestsItemRowBinding

            // A new row starts at every index divisible by three: with the 30 entries below,
            // indexes 0, 3, 6 … 27 each open a row, giving ten full rows, and item 3 (Parisuhde)
            // opens the second.
            items.forEachIndexed { idx, item ->
                if (idx % itemsPerRow == 0) {
                    // The row is attached to the container at once, and later tiles go into
                    // whichever row was created last.
                    rowBinding = createHorizontalLayout(context).also {
                        interestViewContainer.addView(it.root)
                    }
                }

                rowBinding.apply {
                    items.addView(
                        createInterestItemView(
                            context,
                            value.subscribedTags,
                            item,
                            margin = itemSpacing
                        )
                    )
                }
            }

            interestViewContainer.addView(createBottomSpacer(context))
        }

        /**
         * Inflates personal_interests_buttons only to measure it, then returns an empty Space of
         * that measured height; the inflated view is not kept.
         */
        fun createBottomSpacer(context: Context) = Space(context, null).apply layoutParams@{
            val view = LayoutInflater.from(context).inflate(R.layout.personal_interests_buttons, null, false)
            val measureSpecBuilder = MeasureSpecBuilder
            // Unspecified specs in both directions let the layout take its own natural size, with
            // no parent limits.
            view.measure(measureSpecBuilder.unspecified, measureSpecBuilder.unspecified)
            val height = view.measuredHeight
            val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height)
            // The label points to the Space, because the local layoutParams hides the property of
            // the same name.
            this@layoutParams.layoutParams = layoutParams
        }

        /**
         * Inflated without a parent, so the caller must add the row root to the container itself.
         */
        fun createHorizontalLayout(context: Context) = PersonalInterestsItemRowBinding.inflate(
            LayoutInflater.from(
                context
            )
        )

        fun createInterestItemView(
            context: Context,
            subscribedTags: MutableObservable<Set<String>>,
            item: Item,
            margin: Int
        ) = PersonalInterestsItemBinding.inflate(LayoutInflater.from(context), null, false)
            .personalInterestsItemView.apply itemView@{
                text = item.title
                // The id is kept as a string tag, for example 2000001955988 becomes
                // "2000001955988"; the click handler and the isChecked check both use this same
                // string form.
                tag = item.id.toString()
                imageUrl = item.imageUrl
                listener = object : PersonalInterestsItemView.Listener {
                    override fun onInterestItemClick(view: PersonalInterestsItemView) {
                        val tag = view.tag as String
                        // Builds a new set with the tag added when the view reports checked, and
                        // with it removed otherwise; assigning the new set updates the observable,
                        // and set semantics make a repeated add or the removal of a missing tag
                        // change nothing.
                        subscribedTags.apply {
                            value = if (view.isChecked) {
                                value + tag
                            } else {
                                value - tag
                            }
                        }
                    }
                }

                // The initial checked state comes from the set's value at bind time.
                isChecked = subscribedTags.value.contains(item.id.toString())

                // Width 0 with weight 1 splits the row's width equally among its tiles; a row with
                // fewer than three tiles would stretch them to fill it.
                val layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1.0f
                ).apply {
                    topMargin = margin
                    bottomMargin = margin
                }

                this@itemView.layoutParams = layoutParams
            }
    }
}

/**
 * The catalogue of tiles as title, numeric id and image URL; list order sets each tile's row and
 * column.
 */
private val items = listOf(
    Item("Hyvinvointi", 2000001956815, "https://images.example/img/square/320/512e6021d5644de6afb301a8ef348703.jpg"),
    Item("Ruoka", 2000001955988, "https://images.example/img/square/320/28e022ddf72f403fb647d458977d94af.jpg"),
    Item("Työelämä", 2000001956116, "https://images.example/img/square/320/b000d3c65b63472ea8914bb21a226998.jpg"),
    Item("Parisuhde", 2000001956143, "https://images.example/img/square/320/534f0abff5b243efa1b53b66b58abc00.jpg"),
    Item("Liikunta", 2000001955342, "https://images.example/img/square/320/f7019722a6b8421791dfb937eb94c7af.jpg"),
    Item("Matkailu", 2000001955406, "https://images.example/img/square/320/0157a06d1e83434ea149257a12a31faf.jpg"),
    Item("Tiede", 2000001955235, "https://images.example/img/square/320/1a86094f12d54ef1a8b52ff7b0e034aa.jpg"),
    Item("Teknologia", 2000001955267, "https://images.example/img/square/320/a5a0fa87c6b248bcb31a7df6e755db74.jpg"),
    Item("Lääketiede", 2000001955283, "https://images.example/img/square/320/e123b97818c6420cb0b0fad78f27096f.jpg"),
    Item("Ilmastonmuutos", 2000001955340, "https://images.example/img/square/320/097f2dbf66c7490e877561e52d63f85c.jpg"),
    Item("Avaruus", 2000001955272, "https://images.example/img/square/320/3b2decc9e074434591d0089920503803.jpg"),
    Item("Aivot", 2000001958373, "https://images.example/img/square/320/987822cf7a6d4d4fa334fb1f24ea28df.jpg"),
    Item("Kulttuuri", 2000001960230, "https://images.example/img/square/320/c95dd4bf4ac44b7e83851f170a2bb520.jpg"),
    Item("Kirjallisuus", 2000001955631, "https://images.example/img/square/320/556563075f50451da9bb46599719d707.jpg"),
    Item("Elokuvat", 2000001955237, "https://images.example/img/square/320/0337d49f0c1f4dd5b274755bc1c1855a.jpg"),
    Item("Musiikki", 2000001955646, "https://images.example/img/square/320/f9b8690cedb647eab61d1e62ac4f8a41.jpg"),
    Item("Kuvataide", 2000001955538, "https://images.example/img/square/320/f2769421436641f2b5b4e3a6249a1214.jpg"),
    Item("Valokuvaus", 2000001956014, "https://images.example/img/square/320/c3af8de31eb54533955fcd0cd343f98e.jpg"),
    Item("Politiikka", 2000001960146, "https://images.example/img/square/320/b0b7f2ebe5b948f38d7b2c738231a7e2.jpg"),
    Item("Helsinki", 2000001955588, "https://images.example/img/square/320/9e57567357cf4733bc0e971291ca89b8.jpg"),
    Item("Yhdysvallat", 2000001955335, "https://images.example/img/square/320/9ed237abcf5f438a93adfb9836ad9e4f.jpg"),
    Item("Venäjä", 2000001955208, "https://images.example/img/square/320/e13b62d0609a45aebd80b14bbfa96e9b.jpg"),
    Item("Mielipide", 2000001960244, "https://images.example/img/square/320/4624732ef5594c508ec50044de2b1fb2.jpg"),
    Item("Pääkirjoitukset", 2000001955132, "https://images.example/img/square/320/496290d7eb084f8da1403dacfc5187b6.jpg"),
    Item("Talous", 2000001960382, "https://images.example/img/square/320/4818598750cf4e6ab5bee102d1aeaf37.jpg"),
    Item("Sijoittaminen", 2000001957976, "https://images.example/img/square/320/bcfc91e16f554b1d9abc47ba9766ccee.jpg"),
    Item("Rakentaminen", 2000001955674, "https://images.example/img/square/320/cd170c22a2ac49a7b35b118fac989729.jpg"),
    Item("Urheilu", 2000001959218, "https://images.example/img/square/320/66b396f1ea1649508ea410b0e00b2e41.jpg"),
    Item("Jalkapallo", 2000001955084, "https://images.example/img/square/320/d665fb7fe79e4792a0c8dc07214961cd.jpg"),
    Item("Jääkiekko", 2000001955086, "https://images.example/img/square/320/e6529bb7ad8e4dc985fba5b4eec06fbb.jpg")
)
