/*
 * Shows a plain bottom sheet that inflates its layout under the CommittedOption theme, adds no
 * listeners and sends no results.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import unnamed.CommittedOptionDialogBinding
import unnamed.ThemeResources

internal class CommittedOptionDialog : BottomSheetDialogFragment() {

    companion object DialogFactory {
        fun create(): CommittedOptionDialog = CommittedOptionDialog()
    }

    private var _binding: CommittedOptionDialogBinding? = null
    /**
     * This is non-null only between onCreateView and onDestroyView, which clears it so the
     * fragment keeps no reference to the destroyed views.
     */
    private val binding get() = _binding!!

    override fun getTheme(): Int {
        return ThemeResources.CommittedOption
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = CommittedOptionDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
