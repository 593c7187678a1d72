/*
 * Wraps a Boolean tracker in a WorkManager constraint controller whose b returns the fixed id 9.
 */
package unnamed

import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.model.WorkSpec

class InvertedConstraintController(tracker: ConstraintTracker<Boolean>) :
    ConstraintController<Boolean>(tracker) {
    override val b: Int get() = id

    private val id = 9

    override fun c(workSpec: WorkSpec): Boolean {
        return workSpec.j.i()
    }

    /**
     * Inverts the tracked value, so true from the tracker yields false.
     */
    override fun e(value: Boolean): Boolean {
        return !value
    }
}
