/*
 * A spinner that also reports programmatic selections to a separately stored listener. Whenever
 * setSelection(int) runs, it calls that listener with the new position.
 */
package jp.garrator.android.pairs.community.ui.create

import android.content.Context
import android.util.AttributeSet
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner

class CommunityCategoryCreateSpinner(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatSpinner(context, attributeSet, defStyleAttr) {

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    private var itemSelectedListener: AdapterView.OnItemSelectedListener? = null

    fun setOnItemSelectedItemListener(listener: AdapterView.OnItemSelectedListener) {
        itemSelectedListener = listener
    }

    override fun setSelection(position: Int) {
        super.setSelection(position)
        // This fires on every setSelection(int) call, even when the position is unchanged. It
        // passes null views and id 0, so the listener can rely only on position.
        itemSelectedListener?.onItemSelected(null, null, position, 0L)
    }
}
