/*
 * Pairs a View with a suspending bind that never returns normally.
 */
package unnamed

import android.view.View

interface ViewBinder {
    fun getView(): View
    suspend fun bindAsync(viewModel: ParameterListViewModel): Nothing
}
