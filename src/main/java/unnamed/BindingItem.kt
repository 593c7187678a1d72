/*
 * The list row that the files here bind through view binding: Groupie's BindableItem under the names
 * its subclasses override. The binding, layout and diff members hand on to BindableItem's own
 * (initializeViewBinding, getLayout, isSameAs, hasSameContentAs), so GroupAdapter calls whichever
 * name a row overrides.
 */
package unnamed

import android.view.View
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

abstract class BindingItem<T : ViewBinding> : BindableItem<T> {
    constructor() : super()
    constructor(id: Long) : super(id)

    override fun initializeViewBinding(view: View): T = createBinding(view)

    open fun createBinding(view: View): T = createViewBinding(view)

    open fun createViewBinding(view: View): T =
        throw UnsupportedOperationException("${javaClass.name} makes no view binding")

    override fun getLayout(): Int = getLayoutId()

    open fun getLayoutId(): Int = getLayoutRes()

    open fun getLayoutRes(): Int = throw UnsupportedOperationException("${javaClass.name} names no layout")

    override fun isSameAs(other: Item<*>): Boolean = isItemSame(other)

    open fun isItemSame(other: Item<*>): Boolean = isSameItem(other)

    open fun isSameItem(other: Item<*>): Boolean = areItemsTheSame(other)

    open fun areItemsTheSame(other: Item<*>): Boolean = isItemTheSame(other)

    open fun isItemTheSame(other: Item<*>): Boolean = super.isSameAs(other)

    override fun hasSameContentAs(other: Item<*>): Boolean = isContentSame(other)

    open fun isContentSame(other: Item<*>): Boolean = areContentsTheSame(other)

    open fun areContentsTheSame(other: Item<*>): Boolean = isContentTheSame(other)

    open fun isContentTheSame(other: Item<*>): Boolean = super.hasSameContentAs(other)
}
