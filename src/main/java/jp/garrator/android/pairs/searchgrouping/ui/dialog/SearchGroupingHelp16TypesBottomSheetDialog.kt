/*
 * Shows a bottom sheet built entirely in Compose from navigation arguments. It always shows a
 * title and description, plus an optional subtitled type list. onCreateView returns a ComposeView
 * themed with PairsThemeV3. onViewCreated then expands the sheet after the view exists.
 */
package jp.garrator.android.pairs.searchgrouping.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.navigation.fragment.navArgs
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import unnamed.PairsThemeV3
import unnamed.SearchGroupingHelp16TypesBottomSheetDialogArgs
import unnamed.SubtitledTypeList
import unnamed.ThemeResources
import unnamed.TitleDescriptionWithSubContent
import unnamed.expandBottomSheet

internal class SearchGroupingHelp16TypesBottomSheetDialog : BottomSheetScreenFragment() {
    private val args by navArgs<SearchGroupingHelp16TypesBottomSheetDialogArgs>()

    override fun getTheme(): Int = ThemeResources.bottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view detaches, so it matches the view's lifetime.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsThemeV3 {
                    // The nested-scroll interop connection lets the inner vertical scroll
                    // cooperate with the sheet's own dragging. Only the top corners are rounded,
                    // since the sheet rises from the bottom edge.
                    Surface(
                        modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
                        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
                    ) {
                        // The whole content scrolls vertically, so a long description stays
                        // reachable within the sheet's height.
                        TitleDescriptionWithSubContent(
                            title = args.title,
                            description = args.description,
                            modifier = Modifier
                                .fillMaxWidth()
                                .verticalScroll(rememberScrollState())
                        ) {
                            // Copying the arguments into locals lets the checks below smart-cast
                            // them to non-null values.
                            val subtitle = args.subtitle
                            val types = args.types
                            // The list appears only when subtitle and types are both non-null and
                            // non-empty. If either is missing or empty, only the title and
                            // description show.
                            if (!subtitle.isNullOrEmpty() && !types.isNullOrEmpty()) {
                                SubtitledTypeList(
                                    subtitle = subtitle,
                                    types = types
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after super, so the sheet opens fully expanded rather than at its default height.
        expandBottomSheet()
    }
}
