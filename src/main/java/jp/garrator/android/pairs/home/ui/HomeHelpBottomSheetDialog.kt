/*
 * Shows a bottom sheet with a title and a description taken from its navigation arguments, drawn
 * with Compose inside the app theme. onCreateView builds the ComposeView that holds the content.
 * getTheme chooses the bottom sheet dialog style. onViewCreated expands the sheet once the base
 * class has handled the new view.
 */
package jp.garrator.android.pairs.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.verticalScroll as f
import androidx.compose.foundation.layout.fillMaxWidth as h
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import unnamed.HomeHelpArgs
import unnamed.PairsThemeV3
import unnamed.ThemeResources
import unnamed.TitleDescriptionComposables
import unnamed.expandBottomSheet

class HomeHelpBottomSheetDialog : BottomSheetScreenFragment() {
    /**
     * Read lazily from the navigation arguments on first access, which happens inside the
     * composition.
     */
    private val args: HomeHelpArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        val context = requireContext()
        return ComposeView(context).apply {
            // Keeps the composition alive until the lifecycle of the view tree is destroyed, so it
            // follows the fragment's view and not just window attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsThemeV3.ApplyTheme {
                        // The nested scroll interop connection is attached to the
                        // whole surface, so it receives the scroll deltas of the scrollable
                        // content inside.
                        val modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection())
                        val cornerRadius = 24f
                        // Only the top corners are rounded
                        Surface(
                            modifier = modifier,
                            shape = RoundedCornerShape(topStart = cornerRadius.dp, topEnd = cornerRadius.dp)
                        ) {
                            TitleDescriptionComposables.showTitleDescription(
                                title = args.title,
                                description = args.description,
                                modifier = Modifier.h().f(rememberScrollState())
                            )
                        }

                }
            }
        }
    }

    override fun getTheme(): Int{
        return ThemeResources.bottomSheetDialogTheme
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
            // Called after super so the base class has finished handling the view before the sheet
            // is expanded.
            this.expandBottomSheet()
    }
}
