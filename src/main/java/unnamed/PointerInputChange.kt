/*
 * Holds one pointer's state at one event time next to its previous state, plus a consumption
 * record that copies share. The public constructor leaves the history empty and originalPosition
 * at its default; the internal constructor runs it first and then fills both. copy builds a new
 * change with new values but keeps the same originalPosition and the same consumption object, so
 * calling consume() on any copy makes isConsumed true on all of them.
 */
package unnamed

class PointerInputChange(
    val pointerId: Long,
    val uptimeMillis: Long,
    val position: Long,
    val pressed: Boolean,
    val pressure: Float,
    previousUptimeMillis: Long,
    previousPosition: Long,
    previousPressed: Boolean,
    isInitiallyConsumed: Boolean,
    val type: Int = dF2.a.d(),
    val scrollDelta: Long = lf2.b.c()
) {

    internal constructor(
        id: Long,
        uptimeMillis: Long,
        position: Long,
        pressed: Boolean,
        pressure: Float,
        previousUptimeMillis: Long,
        previousPosition: Long,
        previousPressed: Boolean,
        isInitiallyConsumed: Boolean,
        type: Int,
        historical: List<Tc1>,
        scrollDelta: Long,
        originalPosition: Long
    ) :this(
        id,
        uptimeMillis,
        position,
        pressed,
        pressure,
        previousUptimeMillis,
        previousPosition,
        previousPressed,
        isInitiallyConsumed,
        type,
        scrollDelta
    ) {
        // This body runs after every property initializer, so these assignments replace the null
        // history and the default originalPosition set further down.
        historicalChanges = historical
        this.originalPosition = originalPosition
    }

    /**
     * Kept private; toString reports it as previousUptimeMillis, and copy uses it as the default
     * previous time.
     */
    private val previousTime = previousUptimeMillis
    val previousPosition = previousPosition
    val previousPressed = previousPressed

    // Carried over unchanged into every copy of this change.
    var originalPosition: Long = lf2.b.c()
        private set

    /**
     * Both slots start from isInitiallyConsumed; isConsumed is true if either a() or b() returns
     * true, and consume() passes true to both c and d.
     */
    private var consumption = L70(isInitiallyConsumed, isInitiallyConsumed)
    private var historicalChanges: List<Tc1>? = null

    val isConsumed: Boolean get() = consumption.a() || consumption.b()
    /**
     * Null until the internal constructor assigns it, so a change built by the public constructor
     * reports an empty list.
     */
    val historical: List<Tc1>
        get() = historicalChanges ?: emptyList()


    fun consume() {
        consumption.c(true)
        consumption.d(true)
    }


    /**
     * Only historical lacks a default, and pressure always comes from this change because this
     * overload takes no pressure parameter.
     */
    fun copy(
        id: Long = this.pointerId,
        uptimeMillis: Long = this.uptimeMillis,
        position: Long = this.position,
        pressed: Boolean = this.pressed,
        previousTime: Long = this.previousTime,
        previousPosition: Long = this.previousPosition,
        previousPressed: Boolean = this.previousPressed,
        type: Int = this.type,
        historical: List<Tc1>,
        scrollDelta: Long = this.scrollDelta
    ) = copy(
        id,
        uptimeMillis,
        position,
        pressed,
        pressure,
        previousTime,
        previousPosition,
        previousPressed,
        type,
        historical,
        scrollDelta
    )

    // The copy starts unconsumed but then shares this change's consumption state.
    fun copy(
        id: Long,
        uptimeMillis: Long,
        position: Long,
        pressed: Boolean,
        pressure: Float,
        previousTime: Long,
        previousPosition: Long,
        previousPressed: Boolean,
        type: Int,
        historical: List<Tc1>,
        scrollDelta: Long
    ): PointerInputChange {
        val change = PointerInputChange(
            id,
            uptimeMillis,
            position,
            pressed,
            pressure,
            previousTime,
            previousPosition,
            previousPressed,
            false,
            type,
            historical,
            scrollDelta,
            this.originalPosition
        )
        // This assigns the same instance rather than a copy, so a later consume() on either change
        // shows in both changes' isConsumed.
        change.consumption = consumption
        return change
    }

    override fun toString(): String {
        return "PointerInputChange(id=" + OE2.f(this.pointerId) + ", uptimeMillis=" + this.uptimeMillis + ", position=" + lf2.t(this.position) + ", pressed=" + this.pressed + ", pressure=" + this.pressure + ", previousUptimeMillis=" + this.previousTime + ", previousPosition=" + lf2.t(this.previousPosition) + ", previousPressed=" + this.previousPressed + ", isConsumed=" + this.isConsumed + ", type=" + dF2.i(this.type) + ", historical=" + this.historical + ",scrollDelta=" + lf2.t(this.scrollDelta) + ")"
    }
}
