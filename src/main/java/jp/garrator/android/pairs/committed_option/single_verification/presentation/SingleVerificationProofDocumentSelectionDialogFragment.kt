/*
 * Presents a bottom sheet, built entirely in Compose, that lists the default tabs as
 * proof-document choices and reports the chosen position back to whoever opened it. onCreateView
 * returns a ComposeView whose content wraps ProofDocumentSelectionScreen in PairsTheme. The only
 * state kept is the remembered selection callback, which closes the sheet before sending the
 * position as a result.
 */
package jp.garrator.android.pairs.committed_option.single_verification.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import jp.garrator.android.pairs.proof_document.presentation.screen.ProofDocumentSelectionScreen
import unnamed.Dy
import unnamed.K94
import unnamed.PairsTheme
import unnamed.SG0
import unnamed.pQ0
import unnamed.defaultTabs
import unnamed.mapType

class SingleVerificationProofDocumentSelectionDialogFragment : BottomSheetScreenFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, so
            // the UI follows the fragment's view lifecycle rather than window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                PairsTheme {
                    // Not remembered, so the list is rebuilt from DefaultTabs on every
                    // recomposition of this block.
                    val items = SG0.g(
                        defaultTabs()
                            .map { it.mapType() }
                    )
                    // Keyed on the fragment instance, so the same lambda is reused across
                    // recompositions and the screen gets a stable callback. Both key strings below
                    // are inline literals, so any code reading this result must use the same
                    // spellings.
                    val onSelect = remember(this@SingleVerificationProofDocumentSelectionDialogFragment) {
                        { position: Int ->
                            // ダイアログを閉じる
                            findNavController().navigateUp()

                            // 選択結果を呼び出し元へ返す
                            pQ0.b(
                                this@SingleVerificationProofDocumentSelectionDialogFragment,
                                "proofDocumentSelectionRequestKey",
                                Dy.b(
                                    K94.a("selectionPosition", position)
                                )
                            )
                        }
                    }
                    ProofDocumentSelectionScreen(
                        items = items,
                        onClickItem = onSelect
                    )
                }
            }
        }
    }

    companion object
}
