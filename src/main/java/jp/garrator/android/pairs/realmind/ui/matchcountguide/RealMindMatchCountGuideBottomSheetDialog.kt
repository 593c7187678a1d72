/*
 * Shows a bottom sheet with a fixed title and description, both read from string resources and
 * drawn with Compose inside a ComposeView. The text sits in a Surface with rounded top corners and
 * scrolls vertically. The Surface also carries a nested-scroll connection from
 * rememberNestedScrollInterop. The sheet is expanded once its view exists.
 */
package jp.garrator.android.pairs.realmind.ui.matchcountguide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import unnamed.PairsThemeV3
import unnamed.StringResources2
import unnamed.ThemeResources
import unnamed.TitleDescriptionComposables
import unnamed.expandBottomSheet

internal class RealMindMatchCountGuideBottomSheetDialog : BottomSheetScreenFragment() {

    override fun getTheme(): Int = ThemeResources.bottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed. It
            // therefore follows the fragment's view, not the fragment, so a recreated view starts
            // a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsThemeV3.ApplyTheme {
                    val nestedScrollInterop = rememberNestedScrollInteropConnection()
                    Surface(
                        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
                        modifier = Modifier.nestedScroll(nestedScrollInterop)
                    ) {
                        // These are the fragment's getString calls, so the fragment must still be
                        // attached whenever this block composes.
                        val title = getString(StringResources2.matchCountGuideTitle)
                        val description = getString(StringResources2.matchCountGuideDescription)
                        TitleDescriptionComposables.showTitleDescription(
                            title = title,
                            description = description,
                            modifier = Modifier
                                .fillMaxSize()
                                .verticalScroll(
                                    state = rememberScrollState()
                                )
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated so the base class finishes its view setup first.
        expandBottomSheet()
    }

    companion object {
        /**
         * Takes no arguments, so every instance shows the same content.
         */
        fun newInstance(): RealMindMatchCountGuideBottomSheetDialog {
            return RealMindMatchCountGuideBottomSheetDialog()
        }
    }
}
