/*
 * Callback that receives a c and an a together.
 */
package unnamed

interface ConstraintsListener {
    fun onConstraintsChanged(agency: androidx.work.impl.model.c, list: androidx.work.impl.constraints.a)
}
