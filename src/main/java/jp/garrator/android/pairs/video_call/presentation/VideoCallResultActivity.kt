/*
 * Shows the screen that follows a video or voice call, built from a CallFeatureResult and a
 * CallFeatureType passed as intent extras. createIntent writes both extras under keys taken from
 * class names, and onCreate reads them back under the same keys, failing at start if either is
 * missing. When the recipient is a Partner, the screen sets a title for the call type, loads the
 * partner's image twice (a small photo and a darkened, transformed background) and shows a button
 * that opens a violation report dialog through appRouter.
 */
package jp.garrator.android.pairs.video_call.presentation

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View

import androidx.activity.enableEdgeToEdge as setupEdgeToEdge
import androidx.core.content.IntentCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding

import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.CallFeatureRecipient
import jp.garrator.android.pairs.core.main.legacy.domain.video_call.CallFeatureType
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import jp.garrator.android.pairs.core.main.ui.ImagePlaceholder

import kotlin.LazyThreadSafetyMode

import unnamed.ActivityVideoCallResultBinding
import unnamed.E80
import unnamed.R
import unnamed.ScreenIntentRouter
import unnamed.BlurTransformation
import unnamed.Logger5

class VideoCallResultActivity : BaseActivity() {

    /**
     * Inflated on first use with no locking, so it must only be touched from the main thread;
     * setContentView is its first real use.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityVideoCallResultBinding.inflate(layoutInflater) }

    /**
     * Must be assigned before the violation button is tapped, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appRouter: ScreenIntentRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        setupEdgeToEdge()
        super.onCreate(savedInstanceState)

        // If the extra is absent or cannot be read, the error goes to Logger5.error and the value
        // becomes null, so requireNotNull throws IllegalArgumentException and the activity stops
        // during creation.
        val result: CallFeatureResult = requireNotNull(
            if (intent.hasExtra(resultKey)) {
                runCatching { IntentCompat.getParcelableExtra(intent, resultKey, CallFeatureResult::class.java) }
                    .onFailure { Logger5.error(it) }
                    .getOrNull()
            } else {
                Logger5.error(IllegalArgumentException("No $resultKey Parcelable value found!"))
                null
            }
        ) { "$resultKey key is required in intent extras" }
        // Read as a Serializable, matching the putSerializable call in createIntent; it fails the
        // same way as the result.
        val callType: CallFeatureType = requireNotNull(
            if (intent.hasExtra(callTypeKey)) {
                runCatching { IntentCompat.getSerializableExtra(intent, callTypeKey, CallFeatureType::class.java) }
                    .onFailure { Logger5.error(it) }
                    .getOrNull()
            } else {
                Logger5.error(IllegalArgumentException("No $callTypeKey Serializable value found!"))
                null
            }
        ) { "$callTypeKey key is required in intent extras" }
        val recipient: CallFeatureRecipient = result.recipient

        // Lay the content out behind the system bars
        findViewById<View>(android.R.id.content)!!.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setContentView(binding.root)
        applyWindowInsets()

        with(binding) {
            // An Unknown call type sets the title to null, so the title shows no text.
            titleView.text = when (recipient) {
                is CallFeatureRecipient.Partner -> when (callType) {
                    CallFeatureType.VideoCall -> getString(R.string.call_end_title_video)
                    CallFeatureType.AudioCall -> getString(R.string.call_end_title_voice)
                    CallFeatureType.Unknown -> null
                }
            }
            messageView.text = result.getDisplayText(this@VideoCallResultActivity)
            // The method reference fits View.OnClickListener because closeScreen takes the clicked
            // View.
            closeButton.setOnClickListener(::closeScreen)

            when (recipient) {
                is CallFeatureRecipient.Partner -> {
                    violationButton.isVisible = true
                    // The violation button is shown and wired only here, so it has a handler only
                    // for a Partner recipient.
                    violationButton.setOnClickListener { showPartnerDialog(recipient, it) }
                    PicassoHelper.loadWithDefaults(
                        recipient.imageUrl,
                        recipientImage,
                        PicassoHelper.Param.MEDIUM_SQUARE
                    )

                    // Uses the same URL as the small photo at a larger size, with no placeholder,
                    // and applies the blur transformation built with 64.
                    PicassoHelper.loadWithTransformation(
                        recipient.imageUrl,
                        backgroundImage,
                        PicassoHelper.Param.LARGE_SQUARE,
                        ImagePlaceholder.Nothings,
                        null,
                        BlurTransformation(this@VideoCallResultActivity, 25f, 64 / 25f)
                    )
                    // SRC_ATOP draws the half-black color only over the image's own pixels, which
                    // darkens the background image.
                    backgroundImage.setColorFilter(
                        E80.getColor(this@VideoCallResultActivity, R.color.black_50),
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
            }
        }
    }

    private fun applyWindowInsets() {
        // Pad the violation button by the window insets and consume them
        val paddingLeft = binding.violationButton.paddingLeft
        val paddingRight = binding.violationButton.paddingRight
        val paddingBottom = binding.violationButton.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.violationButton) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
            // Adds the left, right and bottom insets to the layout's own padding and leaves the top
            // padding unchanged.
            view.updatePadding(
                left = paddingLeft + insets.left,
                right = paddingRight + insets.right,
                bottom = paddingBottom + insets.bottom
            )
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun closeScreen(view: View) = finish()

    private fun showPartnerDialog(recipient: CallFeatureRecipient, view: View) {
        // The cast succeeds because this method is called only from the Partner branch of
        // onCreate.
        appRouter
            .buildUserDialog((recipient as CallFeatureRecipient.Partner).id)
            .show(supportFragmentManager, appRouter.userDialogTag())
    }

    companion object {

        /**
         * Fully qualified class names serve as keys, so createIntent and onCreate always agree on
         * them.
         */
        private val resultKey = CallFeatureResult::class.java.name
        private val callTypeKey = CallFeatureType::class.java.name

        fun createIntent(
            context: Context,
            result: CallFeatureResult,
            callType: CallFeatureType
        ) = Intent(context, VideoCallResultActivity::class.java).also {
            val bundle = Bundle().apply {
                putParcelable(resultKey, result)
                putSerializable(callTypeKey, callType)
            }
            it.putExtras(bundle)
        }
    }
}
