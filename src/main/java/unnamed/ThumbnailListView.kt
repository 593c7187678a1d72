/*
 * The image detail screen's thumbnail strip: a horizontal RecyclerView whose items report taps to an
 * AdapterView-style item click listener (position and item id), and which calls a listener once,
 * the first time a layout has filled it with items (to scroll to a start position then).
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ThumbnailListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    private var itemClickListener: AdapterView.OnItemClickListener? = null
    private var firstFillListener: (() -> Unit)? = null

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) {
        itemClickListener = listener
    }

    fun setOnFirstCalledFillListListener(listener: () -> Unit) {
        firstFillListener = listener
    }

    override fun onChildAttachedToWindow(child: View) {
        super.onChildAttachedToWindow(child)
        child.setOnClickListener { view ->
            val position = getChildAdapterPosition(view)
            if (position != NO_POSITION) itemClickListener?.onItemClick(null, view, position, getChildItemId(view))
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (childCount > 0) {
            firstFillListener?.invoke()
            firstFillListener = null
        }
    }
}
