/*
 * Binds a PaperData lane into a horizontal RecyclerView whose adapter comes from the lane's
 * segment. When a lane binding is created, its list gets a horizontal linear layout, padding
 * decoration and a view pool shared per Activity. onBind then sets the data and swaps in the
 * lane's adapter.
 */
package fi.hs.android.issues

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import com.fenravo.android.throwIfDebug
import com.fenravo.android.extensions.activity
import fi.hs.android.issues.databinding.PapersLaneLayoutBinding
import fi.hs.android.recyclerviewsegment.BindingDelegate
import java.util.WeakHashMap

object PaperLaneDelegate : BindingDelegate<PaperData, PapersLaneLayoutBinding>(PapersLaneLayoutBinding::inflate) {
    /**
     * Lanes in the same Activity share one pool, so issue views recycle across lanes. A pool
     * is dropped when its Activity is destroyed.
     */
    private val viewPools = WeakHashMap<Activity, RecycledViewPool>()

    fun View.viewPoolFor(): RecycledViewPool {
        return activity?.let { activity ->
            viewPools.getOrPut(activity) {
                // The destroy observer is registered only once, when this Activity's pool is first
                // created.
                activity.clearPoolOnDestroy()
                RecycledViewPool()
            }
        } ?: throwIfDebug("RecycledViewPool requested for view without Activity") {
            RecycledViewPool()
        }
    }

    private fun Activity.clearPoolOnDestroy() {
        (this as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                viewPools.remove(this@clearPoolOnDestroy)?.clear()
            }
        })
    }

    override fun initBinding(root: ViewGroup, binding: PapersLaneLayoutBinding) {
        super.initBinding(root, binding)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(root.context, RecyclerView.HORIZONTAL, false)
            setRecycledViewPool(root.viewPoolFor())

            addItemDecoration(fi.hs.android.issues.PaddingDecoration)
        }
    }

    override fun onBind(binding: PapersLaneLayoutBinding, value: PaperData) {
        binding.data = value
        binding.recyclerView.adapter = value.adapter
    }
}
