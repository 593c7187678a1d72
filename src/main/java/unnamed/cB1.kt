/*
 * Holds the measured state of a scrollable item layout along one Orientation: the first visible
 * entry a with its offset b, the visible entries j, and plain values exposed through the bB1
 * accessors. v() can shift the measured entries in place for a small scroll, updating b, d and c.
 * l() tells whether the layout has moved away from its start.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import kotlin.math.min

/**
 * Measure result of a scrollable item layout. Size, alignment lines and placement are
 * delegated to [r].
 */
class cB1(
    private val a: dB1?,
    private var b: Int,
    private var c: Boolean,
    private var d: Float,
    private val r: xV1,
    private val e: Float,
    private val f: Boolean,
    private val g: U90,
    private val h: Bm0,
    private val i: Long,
    private val j: List<dB1>,
    private val k: Int,
    private val l: Int,
    private val m: Int,
    private val n: Boolean,
    private val o: Orientation,
    private val p: Int,
    private val q: Int
) : bB1, xV1 {

    override fun a(): Long = Wp1.a(getWidth(), getHeight())

    override fun b(): Int = p

    override fun c(): Orientation = o

    override fun d(): Int = l

    override fun e(): Int = -f()

    override fun f(): Int = k

    override fun g(): Int = m

    override fun getHeight(): Int = r.getHeight()

    override fun getWidth(): Int = r.getWidth()

    override fun h(): Int = q

    override fun i(): List<dB1> = j

    override fun j() {
        r.j()
    }

    override fun k(): ((of3) -> Unit)? = r.k()

    /**
     * True when the first item is not at index 0 or is scrolled by a non-zero offset.
     */
    fun l(): Boolean {
        val firstItem = this.a
        // A null first entry counts as index 0, so with a null a and b == 0 this returns false.
        return (firstItem?.index ?: 0) != 0 || b != 0
    }

    fun m(): Boolean = c

    fun n(): Long = i

    fun o(): Float = d

    fun p(): U90 = g

    fun q(): Bm0 = h

    fun r(): dB1? = a

    override fun s(): Map<T8, Int> = r.s()

    fun t(): Int = b

    fun u(): Float = e

    /**
     * Tries to apply [delta] to the already measured items without a new measure pass.
     * This only works while the new offset stays inside the first item and neither the first
     * nor the last visible item leaves the viewport bounds. Returns whether it was applied.
     */
    fun v(delta: Int, animate: Boolean): Boolean {
        var applied = false
        if (!f && i().isNotEmpty()) {
            val firstItem = this.a
            if (firstItem != null) {
                val firstItemSize = firstItem.j()
                // With b = 10 and delta = 4, newOffset is 6; it must lie in [0, firstItemSize),
                // otherwise v returns false.
                val newOffset = b - delta
                if (newOffset >= 0 && newOffset < firstItemSize) {
                    val first = i().first()
                    val last = i().last()
                    // Both q() results must be false, and the smaller margin must exceed the
                    // shift: going forward with k = 100, first.f() = 0, l = 500 and last.f() = 480
                    // gives min(100, 20) = 20, so delta 4 passes and delta 25 fails.
                    if (!first.q() && !last.q() && (if (delta < 0) {
                            // scrolling back
                            min(first.f() + first.j() - f(), last.f() + last.j() - d()) > -delta
                        } else {
                            // scrolling forward
                            min(f() - first.f(), d() - last.f()) > delta
                        })
                    ) {
                        b -= delta
                        val items = i()
                        for (index in items.indices) {
                            items[index].b(delta, animate)
                        }
                        d = delta.toFloat()
                        applied = true
                        // c is only ever set to true in this class, so after one forward shift it
                        // stays true.
                        if (!c && delta > 0) {
                            c = true
                        }
                    }
                }
            }
        }
        return applied
    }
}
