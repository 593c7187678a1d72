/*
 * Renders the committed-option photo card from a ProfilePhotoStatus and forwards its two clicks to
 * the caller. bind first wires the submit button and question title, then sets visibility, texts
 * and the enabled flag for the given status. Views that a branch leaves untouched keep whatever an
 * earlier bind set, so the order in which statuses arrive affects what a branch shows.
 */
package jp.garrator.android.pairs.mypage.ui.photo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import jp.garrator.android.pairs.core.main.ui.ImagePlaceholder
import unnamed.MyPageAddCommittedOptionPhotoBinding
import unnamed.StringResources2

class MyPageAddCommittedOptionPhoto @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = MyPageAddCommittedOptionPhotoBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(uiState: ProfilePhotoStatus, onClickSubmitPhoto: () -> Unit, onClickCommittedOptionPhotoQuestionTitle: () -> Unit) {

        // Listeners are replaced on every bind, so only the lambdas from the latest call fire.
        binding.submitButton.setOnClickListener {
            onClickSubmitPhoto.invoke()
        }
        binding.questionTitle.setOnClickListener{
            onClickCommittedOptionPhotoQuestionTitle.invoke()
        }
        binding.questionTitle.setText(StringResources2.committedOptionPhotoQuestionTitle)

        // The registered statuses share one shape: notRegisteredGroup hidden, photoStatusGroup
        // shown and the button offering a change. They differ in which of photo, frame and label
        // appear.
        when (uiState) {
            is ProfilePhotoStatus.Registered.Reviewed.InReview -> {
                binding.notRegisteredGroup.isVisible = false
                binding.photoStatusGroup.isVisible = true
                binding.statusText.setText(context.getText(StringResources2.committedOptionPhotoRegistered))
                binding.submitButton.setText(context.getText(StringResources2.committedOptionPhotoChange))
                binding.submitButton.isEnabled = true
                PicassoHelper.loadWithDefaults(uiState.image.url, binding.photo, PicassoHelper.Param.LARGE_FLEX, ImagePlaceholder.NoPlaceholder)

                binding.photoLabel.setText(StringResources2.committedOptionPhotoInReview)
                binding.photoFrame.isVisible = true
                binding.photo.isVisible = true
                binding.photoLabel.isVisible = true
            }
            // Only the two groups, the status text and the button change here; photo, frame and
            // label keep their earlier visibility.
            ProfilePhotoStatus.Registered.PhotoNotRegistered -> {
                binding.notRegisteredGroup.isVisible = true
                binding.photoStatusGroup.isVisible = false
                binding.statusText.setText(StringResources2.committedOptionPhotoNotRegistered)
                binding.submitButton.setText(context.getText(StringResources2.committedOptionPhotoSubmit))
                binding.submitButton.isEnabled = true
            }
            is ProfilePhotoStatus.Registered.Reviewed.ReviewApproved -> {

                // An approved photo is shown bare, without frame or label.
                binding.notRegisteredGroup.isVisible = false
                binding.photoStatusGroup.isVisible = true
                binding.statusText.setText(context.getText(StringResources2.committedOptionPhotoRegistered))
                binding.submitButton.setText(context.getText(StringResources2.committedOptionPhotoChange))
                binding.submitButton.isEnabled = true

                PicassoHelper.loadWithDefaults(
                    uiState.image.url, binding.photo, PicassoHelper.Param.LARGE_FLEX,
                    ImagePlaceholder.NoPlaceholder
                )

                binding.photo.isVisible = true
                binding.photoFrame.isVisible = false
                binding.photoLabel.isVisible = false
            }
            is ProfilePhotoStatus.Registered.Reviewed.ReviewRefused -> {

                // A refused photo is not loaded at all, and every photo view is hidden while the
                // button still allows a change.
                binding.notRegisteredGroup.isVisible = false
                binding.photoStatusGroup.isVisible = true
                binding.statusText.setText(context.getText(StringResources2.committedOptionPhotoRegistered))
                binding.submitButton.setText(context.getText(StringResources2.committedOptionPhotoChange))
                binding.submitButton.isEnabled = true

                binding.photoFrame.isVisible = false
                binding.photo.isVisible = false
                binding.photoLabel.isVisible = false
            }
            // While uploading, the frame and label show the uploading text with no image, and the
            // button is disabled so a second submit cannot start. The button text is not set here
            // and stays as the previous bind left it.
            ProfilePhotoStatus.Registered.UploadingPhoto -> {
                binding.photoLabel.setText(StringResources2.committedOptionPhotoUploading)
                binding.statusText.setText(StringResources2.committedOptionPhotoRegistered)
                binding.photoFrame.isVisible = true
                binding.photo.isVisible = false
                binding.photoLabel.isVisible = true

                binding.notRegisteredGroup.isVisible = false
                binding.photoStatusGroup.isVisible = true
                binding.submitButton.isEnabled = false
            }
            // Hidden changes nothing, leaving the card as the last bind drew it.
            ProfilePhotoStatus.Hidden -> {}
        }
    }

}
