/*
 * Shows a bottom sheet that asks the user to confirm a video date with a partner. It reads the
 * partner and the availability from the arguments that newInstance writes, then fills in the
 * nickname line, the minutes-limit text and the partner photo. On confirm it reports the checkbox
 * state to a callback and dismisses. onCreateDialog resolves the callback and inflates the binding
 * before any bind helper runs, because those helpers read binding, which throws while null. The
 * sheet is also dismissed whenever the fragment pauses.
 */
package jp.garrator.android.pairs.video_dating.presentation

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View

import androidx.window.layout.WindowMetricsCalculator

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.VideoDateAvailability
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper

import unnamed.StringResources
import unnamed.VideoConfirmBinding

class VideoDatingConfirmDialog : BottomSheetDialogFragment() {

    /**
     * Stays null until onCreateDialog inflates it; the binding getter asserts it is non-null.
     */
    private var _binding: VideoConfirmBinding? = null
    private lateinit var callback: VideoConfirmSheetCallback

    /**
     * Re-read from the arguments on every access under a class-name key, so the fragment must be
     * created through newInstance or this getter throws.
     */
    private val partner: Partner.DetailPartner
        get() = requireArguments().getParcelable<Parcelable>(partnerClassName) as Partner.DetailPartner

    private val availability: VideoDateAvailability.Available.Dating
        get() = requireArguments().getParcelable<Parcelable>(availabilityClassName) as VideoDateAvailability.Available.Dating

    private val binding: VideoConfirmBinding
        get() = _binding!!

    /**
     * The parent fragment is checked before the activity; if neither implements the interface,
     * error throws IllegalStateException.
     */
    private fun getCallback(): VideoConfirmSheetCallback = when {
        parentFragment is VideoConfirmSheetCallback -> parentFragment as VideoConfirmSheetCallback
        activity is VideoConfirmSheetCallback -> activity as VideoConfirmSheetCallback
        else -> error("Must implement VideoConfirmSheetCallback in calling Activity or Fragment")
    }

    private fun bindListeners() {
        // A checked box reports Enable and an unchecked one reports Disable, and the sheet is
        // dismissed after the callback returns.
        binding.confirmButton.setOnClickListener {
            callback.onStatusSelected(
                if (binding.defaultCheckbox.isChecked) {
                    DefaultVideoStatus.Enable
                } else DefaultVideoStatus.Disable
            )

            dismiss()
        }
    }

    private fun bindAvailabilityText() {
        // The minutes limit is inserted as plain text, so a limit of 30 appears as "30".
        binding.availabilityText.text = getString(
            StringResources.orange_confirm_call_body2,
            availability.minutesLimit.toString(),
        )
    }

    private fun loadPartnerPhoto() {
        PicassoHelper.loadUrl(partner.committedOptionWithoutBlurOrMainImage.url,
            binding.partnerPhoto,
            PicassoHelper.Param.SMALL_SQUARE)
    }

    private fun bindNickname() {
        val nickname = partner.nickname
        // A nickname counts as short only if it has 1 to 3 characters: "ABC" qualifies, while an
        // empty or five-letter name does not.
        val isShortNickname = nickname.isNotEmpty() && nickname.length <= 3

        // Short nicknames get an extra formatted line containing the nickname placed before the
        // base text; every other nickname gets the base text alone.
        binding.nicknameText.text = requireContext().getString(StringResources.orange_confirm_call_body1).let {
            when {
                isShortNickname -> requireContext().getString(StringResources.orange_confirm_call_body1_long2,
                    nickname) + it
                else -> it
            }
        }
    }

    /**
     * Dismissing here means the sheet never stays open once the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        dismiss()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.setState(3)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        callback = getCallback()
        // Inflation has to come before the bind calls below, since each of them reads binding.
        _binding = VideoConfirmBinding.inflate(LayoutInflater.from(context))

        bindNickname()
        bindAvailabilityText()
        bindListeners()
        loadPartnerPhoto()

        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setContentView(binding.root)
        dialog.behavior.setPeekHeight(
            WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(requireActivity()).bounds.height())
        return dialog
    }

    interface VideoConfirmSheetCallback {
        fun onStatusSelected(status: DefaultVideoStatus)
    }

    enum class DefaultVideoStatus {
        Enable,
        Disable,
    }

    companion object {
        private val partnerClassName = Partner.DetailPartner::class.java.name
        /**
         * Both the put and the get use this key, so storing the Dating subtype under the
         * VideoDateAvailability class name stays consistent.
         */
        private val availabilityClassName = VideoDateAvailability::class.java.name

        fun newInstance(
            partner: Partner.DetailPartner,
            availability: VideoDateAvailability.Available.Dating,
        ): VideoDatingConfirmDialog = VideoDatingConfirmDialog().apply {
            arguments = Bundle().apply {
                putParcelable(partnerClassName, partner)
                putParcelable(availabilityClassName, availability)
            }
        }
    }
}
