/*
 * Pairs a name with an androidx.work.b_2 value, and both are read-only outside this class.
 */
package unnamed

class WorkHolder(
    name: String,
    work: androidx.work.b_2,
) {
    var name: String = name
        private set

    var work: androidx.work.b_2 = work
        private set
}
