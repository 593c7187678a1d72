/*
 * Lazily creates the dialog's view model by building a SavedStateViewModelFactory over the
 * fragment's arguments and asking a fragment-scoped ViewModelProvider, so repeat calls return the
 * stored instance.
 */
package jp.garrator.android.pairs.searchgrouping.ui.curateddetail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ViewModelInitializer(
    private val fragment: Fragment,
    private val dialog: SearchGroupingCuratedDetailDialog,
) : () -> SearchGroupingCuratedDetailViewModel {
    override fun invoke(): SearchGroupingCuratedDetailViewModel {
        val factory = SavedStateViewModelFactory(
            owner = fragment,
            defaultArgs = fragment.arguments,
            dialog = dialog,
        )
        return ViewModelProvider(
            fragment,
            factory,
        )[SearchGroupingCuratedDetailViewModel::class.java]
    }
}
