/*
 * Shows a bottom sheet with a male or female illustration and two buttons, add now or limited
 * release. Each button posts a result under a fixed key and then closes the sheet. newInstance
 * stores the Type in the arguments under "type", and dialogType reads it back on every use, so the
 * choice is still there when the fragment is re-created. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import unnamed.CommittedOptionOnlyBottomSheetBinding
import unnamed.DrawableRes
import unnamed.Dy
import unnamed.K94
import unnamed.ThemeResources
import unnamed.pQ0

internal class CommittedOptionOnlyBottomSheetDialog : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(
            type: Type
        ): CommittedOptionOnlyBottomSheetDialog {
            val fragment = CommittedOptionOnlyBottomSheetDialog()
            fragment.arguments = Dy.b(
                K94.a("type", type),
            )
            return fragment
        }
    }

    internal enum class Type {
        Male,
        Female
    }

    /**
     * The cast has no null check, so a fragment built without newInstance, or without a "type"
     * argument, fails on the first read.
     */
    private val dialogType: Type get() = requireArguments().getSerializable("type") as Type

    private var _binding: CommittedOptionOnlyBottomSheetBinding? = null
    /**
     * Reading this before onCreateView or after onDestroyView throws, because _binding is null
     * then.
     */
    private val binding get() = _binding!!

    override fun getTheme(): Int {
        return ThemeResources.CommittedOptionOnly
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = CommittedOptionOnlyBottomSheetBinding.inflate(inflater)
        // Any type that is not Male, which here can only mean Female, gets the female
        // illustration.
        if (dialogType == Type.Male) {
            binding.image.setImageResource(DrawableRes.maleIllustration)
        } else {
            binding.image.setImageResource(DrawableRes.femaleIllustration)
        }
        binding.addImmediateButton.setOnClickListener { v -> onAddImmediateConfirmClick(v) }
        binding.limitedReleaseButton.setOnClickListener { v -> onLimitedReleaseConfirmClick(v) }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart because the sheet's parent container is attached only once the
        // dialog is shown. BottomSheetBehavior.from throws if that parent has no
        // BottomSheetBehavior.
        val dialog = requireView().parent as View
        val bottomSheetBehavior = BottomSheetBehavior.from(dialog)
        bottomSheetBehavior.setState(3)
    }

    private fun onLimitedReleaseConfirmClick(view: View) {
        val result = Dy.b(
            K94.a("isFemaleKey", dialogType == Type.Female),
        )
        pQ0.b(this, "ResultLimitedReleasePhotoConfirm", result)
        dismiss()
    }

    private fun onAddImmediateConfirmClick(view: View) {
        pQ0.b(this, "ResultAddImmediateConfirm", Dy.a())
        dismiss()
    }
}
