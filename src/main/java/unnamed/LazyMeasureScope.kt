/*
 * Wraps a layout measure scope so that a lazy layout can measure items by index. For each index,
 * the item provider supplies the key and content type and the content factory supplies the
 * content. That content is subcomposed under the key and measured with the given constraints.
 * Results are cached per index for the life of this object, so a repeat request returns the first
 * measurement even if the constraints differ. Every other member is forwarded unchanged to the
 * wrapped measure scope.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.ui.layout.i
import androidx.compose.ui.layout.r
import androidx.compose.ui.unit.LayoutDirection

internal class LazyMeasureScope(
    private val itemContentFactory: LazyLayoutItemContentFactory,
    private val measureScope: LayoutMeasureScope
) : LazyItemMeasureScope, i {
    /**
     * The provider is invoked once at construction and cast to IndexedList; any other type makes
     * the cast throw ClassCastException.
     */
    private val itemProvider = itemContentFactory.d().invoke() as IndexedList
    /**
     * Nothing here removes entries, so an index keeps its first measurement.
     */
    private val measuredItemsCache = HashMap<Int, List<r>>()

    override val layoutDirection: LayoutDirection get() = measureScope.layoutDirection

    override val density: Float get() = measureScope.density

    /**
     * From here through L, each member simply forwards to measureScope.
     */
    override fun w1(): Float = measureScope.w1()

    override fun o0(): Boolean = measureScope.o0()

    override fun x(sp: Float): Long = measureScope.x(sp)

    override fun r(size: Long): Long = measureScope.r(size)

    override fun B1(dp: Float): Float = measureScope.B1(dp)

    override fun K(px: Int): Float = measureScope.K(px)

    override fun p(value: Float): Long = measureScope.p(value)

    override fun t(size: Long): Float = measureScope.t(size)

    override fun T1(size: Long): Long = measureScope.T1(size)

    override fun H1(size: Long): Int = measureScope.H1(size)

    override fun K0(size: Long): Float = measureScope.K0(size)

    override fun C0(sp: Float): Int = measureScope.C0(sp)

    override fun L(px: Float): Float = measureScope.L(px)
    override fun measureItem(index: Int, constraints: Long): List<r> {
        // Items are measured once per index and then served from the cache
        var placeables: List<r>? = measuredItemsCache[index]
        if (placeables == null) {
            val key = itemProvider.getKey(index)
            val contentType = itemProvider.getContentType(index)
            val content = itemContentFactory.b(index, key, contentType)
            // Subcomposition is keyed by the item key, not by the index.
            val measurables = measureScope.subcompose(
                key,
                content
            )
            val size = measurables.size
            val list = ArrayList<r>(size)
            for (i in 0 until size) {
                val measurable = measurables[i]
                val placeable = measurable.measure(constraints)
                list.add(placeable)
            }
            placeables = list
            measuredItemsCache[index] = placeables
        }
        return placeables
    }

    override fun d1(width: Int, height: Int, alignmentLines: Map<AlignmentLine, Int>, placementBlock: r.a.() -> Unit): MeasureResult = measureScope.d1(width, height, alignmentLines, placementBlock)
    override fun J1(width: Int, height: Int, alignmentLines: Map<AlignmentLine, Int>, rulers: (RulerScope.() -> Unit)?, placementBlock: r.a.() -> Unit): MeasureResult = measureScope.J1(width, height, alignmentLines, rulers, placementBlock)
}
