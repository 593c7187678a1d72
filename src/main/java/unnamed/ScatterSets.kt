/*
 * Views a ScatterSet as a standard Set, building a new ScatterSetWrapper on every access.
 */
package unnamed

import androidx.collection.ScatterSet
import androidx.compose.runtime.collection.ScatterSetWrapper

inline val <T> ScatterSet<T>.asSet: Set<T> get() = ScatterSetWrapper(this)
