/*
 * Runs the age verification flow inside a navigation host. When launched from selfie verification
 * with a document type, it jumps to the document capture destination with that type. createIntent
 * writes the type's enum name and a flag as extras, and onCreate reads them back and converts the
 * type between the two DocumentType models. Back presses go through handleBackPressed, which
 * finishes the activity when the controller returns false.
 */
package jp.garrator.android.pairs.selfieverification.ui.age

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController

import jp.garrator.android.pairs.core.main.legacy.android.value.IdentityVerificationDocumentType
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.selfieverification.value.DocumentType

import unnamed.ActivityAgeVerificationBinding
import unnamed.AgeVerificationNavGraph
import unnamed.ScreenIntentRouter
import unnamed.findNavController
import unnamed.setSystemBarStyle

class AgeVerificationActivity : BaseActivity() {
    lateinit var viewModelFactory: ScreenIntentRouter

    /**
     * Lazy, so inflation waits until onCreate first reads it, when layoutInflater is usable.
     */
    private val binding: ActivityAgeVerificationBinding by lazy {
        ActivityAgeVerificationBinding.inflate(layoutInflater)
    }

    private fun handleBackPressed(
        controller: NavController,
        activity: AgeVerificationActivity,
        callback: OnBackPressedCallback,
    ) {
        // The activity is finished only when navigateUp returns false; otherwise it stays open.
        val navigateToParent = controller.navigateUp()
        if (!navigateToParent) {
            activity.finish()
        }
    }

    /**
     * Exhaustive when over the enum, so a new IdentityVerificationDocumentType constant will not
     * compile until it gets a DocumentType here.
     */
    private fun mapDocumentType(type: IdentityVerificationDocumentType) =
        when (type) {
            IdentityVerificationDocumentType.Driver -> DocumentType.Driver
            IdentityVerificationDocumentType.MyNumber -> DocumentType.MyNumber
            IdentityVerificationDocumentType.HealthInsurance -> DocumentType.HealthInsurance
            IdentityVerificationDocumentType.Passport -> DocumentType.Passport
            IdentityVerificationDocumentType.Residence -> DocumentType.Residence
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        setSystemBarStyle()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // A missing extra reads as false, so launches without the flag skip the jump below.
        val isFromSelfieVerify = intent.getBooleanExtra(EXTRA_IS_SELFIE_VERIFY, false)
        val documentType =
            intent
                .getStringExtra(EXTRA_IDENTITY_VERIFICATION_DOCUMENT_TYPE)
                ?.let {
                    // valueOf throws IllegalArgumentException for a string that is not a constant
                    // name. createIntent stores name, so its intents round-trip, and a missing
                    // extra leaves documentType null.
                    IdentityVerificationDocumentType.valueOf(it)
                }?.let {
                    mapDocumentType(it)
                }

        val navHostFragment: FragmentContainerView = binding.navHostFragment
        val navController = findNavController(navHostFragment)

        // When started from selfie verification with a document type, go straight to
        // the destination that takes that document type
        if (isFromSelfieVerify && documentType != null) {
            navController
                .setGraph(
                    AgeVerificationNavGraph.documentCapture,
                    Bundle().apply {
                        putParcelable("documentType", documentType)
                    },
                )
        }

        onBackPressedDispatcher.addCallback {
            // Uses the same controller found above, so back handling follows the graph state set
            // up in onCreate.
            handleBackPressed(navController, this@AgeVerificationActivity, this)
        }
    }

    companion object IntentFactory {
        private const val EXTRA_IDENTITY_VERIFICATION_DOCUMENT_TYPE =
            "IDENTITY_VERIFICATION_DOCUMENT"
        private const val EXTRA_IS_SELFIE_VERIFY = "IS_ SELFIE_P3"

        fun createIntent(
            context: Context,
            documentType: IdentityVerificationDocumentType?,
            isFromSelfieVerification: Boolean?,
        ) = Intent(context, AgeVerificationActivity::class.java).apply {
            putExtra(
                EXTRA_IDENTITY_VERIFICATION_DOCUMENT_TYPE,
                documentType?.name,
            )
            putExtra(EXTRA_IS_SELFIE_VERIFY, isFromSelfieVerification)
        }
    }
}
