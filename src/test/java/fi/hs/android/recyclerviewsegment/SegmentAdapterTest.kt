package fi.hs.android.recyclerviewsegment

import android.app.Application
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import info.ljungqvist.yaol.mutableObservable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A row that shows one text, written the way the generated bindings are. */
class TextRowBinding(root: TextView) : ViewDataBinding(null, root, 0) {
    private var dirty = true
    var text: String? = null
        set(value) {
            field = value
            dirty = true
            requestRebind()
        }

    override fun setVariable(variableId: Int, value: Any?) = false
    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }
    override fun hasPendingBindings() = dirty
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun executeBindings() {
        dirty = false
        (root as TextView).text = text
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean, component: DataBindingComponent?) =
            TextRowBinding(TextView(inflater.context))
    }
}

@RunWith(RobolectricTestRunner::class)
class SegmentAdapterTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val rowDelegate = BindingDelegate.create(TextRowBinding::inflate) { binding, value: String -> binding.text = value }

    @Before
    fun component() = DataBindingUtil.setDefaultComponent(object : DataBindingComponent {})

    private fun RecyclerView.rows(): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 500, 2000)
        return (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }
    }

    private fun recyclerView(segment: Segment<*>) = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        itemAnimator = null
        adapter = segment.adapter()
    }

    @Test
    fun listSegmentBindsItsItemsToRowsAndFollowsChanges() {
        val items = mutableObservable(listOf("first", "second"))
        val segment = ListSegment(items, rowDelegate)
        val recyclerView = recyclerView(segment)
        assertEquals(listOf("first", "second"), recyclerView.rows())

        items.value = listOf("third")
        assertEquals(listOf("third"), recyclerView.rows())

        segment.detach()
        assertEquals(emptyList<String>(), recyclerView.rows())
    }

    @Test
    fun subSegmentItemsStayBetweenTheItemsAroundThem() {
        val middle = mutableObservable(listOf("a", "b"))
        val segment = constantSegment {
            add(rowDelegate, "top")
            addSegment(ListSegment(middle, rowDelegate))
            add(rowDelegate, "end")
        }
        val recyclerView = recyclerView(segment)
        assertEquals(listOf("top", "a", "b", "end"), recyclerView.rows())

        middle.value = listOf("c")
        assertEquals(listOf("top", "c", "end"), recyclerView.rows())
    }

    @Test
    fun infiniteAdapterWrapsPositionsAndEmptyContentHasNoItems() {
        val items = mutableObservable(listOf("x", "y"))
        val adapter = ListSegment(items, rowDelegate).adapter(infinite = true)
        assertEquals(Int.MAX_VALUE, adapter.itemCount)
        assertEquals("y", adapter.dataAt(5))
        assertEquals(adapter.getItemId(1), adapter.getItemId(3))

        items.value = emptyList()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, adapter.itemCount)
        assertNull(adapter.dataAt(5))
    }
}
