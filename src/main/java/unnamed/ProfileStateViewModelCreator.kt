/*
 * What ProfileStateViewModelFactory hands a saved-state handle to for the home/residence state screen's view
 * model: MyPageGraph gives one that builds ProfileStateViewModel from the graph's repositories.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.mypage.ui.selection.ProfileStateViewModel

fun interface ProfileStateViewModelCreator {
    fun create(savedStateHandle: SavedStateHandle): ProfileStateViewModel
}
