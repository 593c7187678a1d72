/*
 * A zero-size container that hands ChildView instances to ViewHolder objects. It reuses released
 * views first and otherwise creates up to five, then reclaims views round-robin from their current
 * holders. viewIndex keeps the holder-to-view binding that both obtainView and recycle rely on.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup

internal class ViewPool(context: Context) : ViewGroup(context) {
    private val poolSize = 5

    private val viewsInUse = mutableListOf<ChildView>()

    private val freeViews = mutableListOf<ChildView>()

    private val viewIndex = ViewRecycler()

    /**
     * Round-robin slot in viewsInUse, cycling 1, 2, 3, 4, 0 and onward; it only advances when no
     * free view exists. It starts at 1 because init already created slot 0 and left it free.
     */
    private var nextIndex = 1



    init {
        clipChildren = false


        ChildView(context).also { newChild ->
            addView(newChild)
            viewsInUse.add(newChild)
            freeViews.add(newChild)
        }

        setTag(ViewTagKeys.markerTag, true)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {


        setMeasuredDimension(0, 0)

    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) = Unit

    override fun requestLayout() {
        // Layout requests are ignored; this container takes no space.
    }

    fun recycle(holder: ViewHolder) {
        holder.onViewReleased()

        // A holder without a bound view is only notified; nothing returns to the free list.
        viewIndex.viewFor(holder)?.let { view ->
             view.reset()
            viewIndex.unbind(holder)
            freeViews.add(view)

        }
    }


    fun obtainView(holder: ViewHolder): ChildView {
        viewIndex.viewFor(holder)?.let { view ->
            return view
        }
        // Example: with five views created and none free, nextIndex has wrapped from 4 to 0, so
        // this call takes viewsInUse[0] from its owner.
        var newView = freeViews.removeFirstOrNull()
        if (newView == null){

            if (nextIndex > viewsInUse.lastIndex){
                newView = ChildView(context = context)
                addView(newView)
                viewsInUse.add(newView)
            }  else {
                // Take the view over from its current owner.
                newView = viewsInUse[nextIndex]
                viewIndex.holderFor(newView)?.let { owner ->

                    owner.onViewReleased()
                    viewIndex.unbind(owner)
                    newView.reset()
                }
            }

            nextIndex = if (nextIndex < (poolSize - 1)) nextIndex+1 else 0
        }


        viewIndex.bind(holder, newView)
        return newView

    }
}
