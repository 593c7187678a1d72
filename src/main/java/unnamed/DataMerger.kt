/*
 * Defines how several WorkManager input Data objects are combined into one.
 */
package unnamed

import androidx.work.Data

abstract class DataMerger {

    abstract fun merge(inputs: List<Data>): Data
}
