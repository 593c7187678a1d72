/*
 * Groupie's BindableItem under the one-letter names that its subclasses here override: k the layout,
 * A the view binding, x the bind, l the span size (position first), s the same-item and o the
 * same-content check, each handed on to BindableItem's own. Vr1 is Groupie's Item.
 */
package unnamed

import android.view.View
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

abstract class Ct<T : ViewBinding> : BindableItem<T>() {
    abstract fun k(): Int

    abstract fun A(view: View): T

    abstract fun x(binding: T, position: Int)

    open fun l(position: Int, spanCount: Int): Int = super.getSpanSize(spanCount, position)

    open fun s(other: Vr1<*>): Boolean = super.isSameAs(other)

    open fun o(other: Vr1<*>): Boolean = super.hasSameContentAs(other)

    override fun getLayout(): Int = k()

    override fun initializeViewBinding(view: View): T = A(view)

    override fun bind(viewBinding: T, position: Int) = x(viewBinding, position)

    override fun getSpanSize(spanCount: Int, position: Int): Int = l(position, spanCount)

    override fun isSameAs(other: Item<*>): Boolean = s(other)

    override fun hasSameContentAs(other: Item<*>): Boolean = o(other)
}

typealias Vr1<VH> = Item<VH>
