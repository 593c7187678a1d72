/*
 * Shows a bottom sheet whose whole UI is the composable held in
 * WhatIsSingleVerificationComposables.previewContent, hosted in a ComposeView with no arguments,
 * state or callbacks.
 */
package jp.garrator.android.pairs.committed_option.single_verification.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import unnamed.WhatIsSingleVerificationComposables

class WhatIsSingleVerificationDialogFragment : BottomSheetScreenFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            // The value is handed straight to setContent with no PairsTheme wrapper added here, so
            // whatever it renders is the entire sheet.
            setContent(WhatIsSingleVerificationComposables.previewContent)
        }
    }
}
