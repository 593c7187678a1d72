/*
 * Defines a closed set of ready-made confirmation dialogs, each supplying the title, optional
 * message and button label as TextResource values built from string resource IDs. Every case is a
 * stateless singleton marked for kotlinx.parcelize. That lets a chosen dialog kind travel through
 * a Bundle or Intent and still be matched by identity or in an exhaustive when. Texts are resolved
 * lazily through getters, so the resource IDs are only turned into TextResource objects when a
 * dialog actually reads them.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import android.os.Parcelable
import jp.garrator.android.pairs.core.resource.TextResource
import kotlinx.parcelize.Parcelize
import unnamed.StringRes

/**
 * Being sealed, every implementation must live in this module, so a when over ConfirmDialogType
 * can be exhaustive without an else branch; adding a new case forces every such when to handle it.
 */
sealed interface ConfirmDialogType : Parcelable {
    /**
     * Nullable because some dialogs show only a title. The cases that assign null here keep it as
     * a stored value, while the others compute a non-null value, so callers must treat null as
     * "hide the message area".
     */
    val message: TextResource?
    val title: TextResource
    /**
     * Unlike message, title and buttonText are non-null in every case, so a dialog built from any
     * case always has both a heading and a dismiss button.
     */
    val buttonText: TextResource

    @Parcelize
    object BeginnerPackagePurchaseCompleted : ConfirmDialogType {
        /**
         * A custom getter with no backing field, so TextResource.create runs on every read of
         * message rather than once. Overriding with the non-null type is allowed because it
         * narrows the interface's nullable type.
         */
        override val message: TextResource
            get() = TextResource.create(StringRes.beginnerPackagePurchaseCompletedMessage)
        override val title: TextResource
            get() = TextResource.create(StringRes.beginnerPackagePurchaseCompletedTitle)
        override val buttonText: TextResource
            get() = TextResource.create(StringRes.dialogButton)
    }

    @Parcelize
    object BoostErrorNotInJapan : ConfirmDialogType {
        override val message: TextResource
            get() = TextResource.create(StringRes.boostErrorNotInJapanMessage)
        override val title: TextResource
            get() = TextResource.create(StringRes.boostErrorNotInJapanTitle)
        /**
         * These boost errors take their button label from the platform resource
         * android.R.string.ok, whereas most other cases use StringRes.dialogButton.
         */
        override val buttonText: TextResource
            get() = TextResource.create(android.R.string.ok)
    }

    @Parcelize
    object BoostErrorProfileImageInReview : ConfirmDialogType {
        override val message: TextResource
            get() = TextResource.create(StringRes.boostErrorProfileImageInReviewMessage)
        override val title: TextResource
            get() = TextResource.create(StringRes.boostErrorProfileImageInReviewTitle)
        override val buttonText: TextResource
            get() = TextResource.create(android.R.string.ok)
    }

    @Parcelize
    object CameraError : ConfirmDialogType {
        override val message: TextResource
            get() = TextResource.create(StringRes.cameraErrorMessage)
        override val title: TextResource
            get() = TextResource.create(StringRes.cameraErrorTitle)
        override val buttonText: TextResource
            get() = TextResource.create(StringRes.dialogButton)
    }

    @Parcelize
    object DoNotLeftEmptyContent : ConfirmDialogType {
        /**
         * An initialized property, unlike the getters elsewhere, so this null is held in a field
         * of the singleton; the declared type stays nullable to match the interface.
         */
        override val message: TextResource? = null
        override val title: TextResource
            get() = TextResource.create(StringRes.doNotLeftEmptyContentTitle)
        override val buttonText: TextResource
            get() = TextResource.create(StringRes.dialogButton)
    }

    @Parcelize
    object GroupTalkPermissionsError : ConfirmDialogType {
        override val message: TextResource? = null
        override val title: TextResource
            get() = TextResource.create(StringRes.groupTalkPermissionsErrorTitle)
        override val buttonText: TextResource
            get() = TextResource.create(StringRes.groupTalkPermissionsErrorButton)
    }

    @Parcelize
    object IdentityVerificationInReview : ConfirmDialogType {
        override val message: TextResource
            get() = TextResource.create(StringRes.identityVerificationInReviewMessage)
        override val title: TextResource
            get() = TextResource.create(StringRes.identityVerificationInReviewTitle)
        override val buttonText: TextResource
            get() = TextResource.create(StringRes.dialogButton)
    }

    @Parcelize
    object NowAgeProofProcessing : ConfirmDialogType {
        override val message: TextResource
            get() = TextResource.create(StringRes.nowAgeProofProcessingMessage)
        override val title: TextResource
            get() = TextResource.create(StringRes.nowAgeProofProcessingTitle)
        override val buttonText: TextResource
            get() = TextResource.create(StringRes.dialogButton)
    }

    @Parcelize
    object PartnerLookedLimit : ConfirmDialogType {
        override val message: TextResource
            get() = TextResource.create(StringRes.partnerLookedLimitMessage)
        override val title: TextResource
            get() = TextResource.create(StringRes.partnerLookedLimitTitle)
        override val buttonText: TextResource
            get() = TextResource.create(StringRes.dialogButton)
    }

    @Parcelize
    object ReviewingDesiredProfile : ConfirmDialogType {
        /**
         * StringRes.reviewingMessage is shared by ReviewingDesiredProfile, ReviewingIntroduction
         * and ReviewingProfileItem, so changing that one string changes all three dialogs, which
         * differ only by title.
         */
        override val message: TextResource
            get() = TextResource.create(StringRes.reviewingMessage)
        override val title: TextResource
            get() = TextResource.create(StringRes.reviewingDesiredProfileTitle)
        override val buttonText: TextResource
            get() = TextResource.create(StringRes.dialogButton)
    }

    @Parcelize
    object ReviewingIntroduction : ConfirmDialogType {
        override val message: TextResource
            get() = TextResource.create(StringRes.reviewingMessage)
        override val title: TextResource
            get() = TextResource.create(StringRes.reviewingIntroductionTitle)
        override val buttonText: TextResource
            get() = TextResource.create(StringRes.dialogButton)
    }

    @Parcelize
    object ReviewingLikeLook : ConfirmDialogType {
        /**
         * ReviewingLikeLook has its own message and button strings rather than reusing
         * reviewingMessage and dialogButton like the other reviewing cases.
         */
        override val message: TextResource
            get() = TextResource.create(StringRes.reviewingLikeLookMessage)
        override val title: TextResource
            get() = TextResource.create(StringRes.reviewingLikeLookTitle)
        override val buttonText: TextResource
            get() = TextResource.create(StringRes.reviewingLikeLookButton)
    }

    @Parcelize
    object ReviewingProfileItem : ConfirmDialogType {
        override val message: TextResource
            get() = TextResource.create(StringRes.reviewingMessage)
        override val title: TextResource
            get() = TextResource.create(StringRes.reviewingProfileItemTitle)
        override val buttonText: TextResource
            get() = TextResource.create(StringRes.dialogButton)
    }

    @Parcelize
    object AcceptedCreatingCommunity : ConfirmDialogType {
        override val message: TextResource
            get() = TextResource.create(StringRes.acceptedCreatingCommunityMessage)
        override val title: TextResource
            get() = TextResource.create(StringRes.acceptedCreatingCommunityTitle)
        override val buttonText: TextResource
            get() = TextResource.create(StringRes.dialogButton)
    }

    @Parcelize
    object SelfIntroductionTextLengthValidation : ConfirmDialogType {
        /**
         * Title-only dialog: the validation notice is carried by the title alone, and message
         * stays null.
         */
        override val message: TextResource? = null
        override val title: TextResource
            get() = TextResource.create(StringRes.selfIntroductionTextLengthValidationTitle)
        override val buttonText: TextResource
            get() = TextResource.create(StringRes.dialogButton)
    }

    @Parcelize
    object ConnectionErrorInSettlement : ConfirmDialogType {
        override val message: TextResource
            get() = TextResource.create(StringRes.connectionErrorInSettlementMessage)
        override val title: TextResource
            get() = TextResource.create(StringRes.connectionErrorInSettlementTitle)
        /**
         * ConnectionErrorInSettlement is one of the few cases with a custom button string,
         * alongside GroupTalkPermissionsError and ReviewingLikeLook.
         */
        override val buttonText: TextResource
            get() = TextResource.create(StringRes.connectionErrorInSettlementButton)
    }

    @Parcelize
    object SentMessageReviewing : ConfirmDialogType {
        override val message: TextResource
            get() = TextResource.create(StringRes.sentMessageReviewingMessage)
        override val title: TextResource
            get() = TextResource.create(StringRes.sentMessageReviewingTitle)
        override val buttonText: TextResource
            get() = TextResource.create(StringRes.dialogButton)
    }

    @Parcelize
    object UnableContactBlockingUser : ConfirmDialogType {
        /**
         * UnableContactBlockingUser and UnableContactHidingUser have the same shape, with a null
         * message and the shared dialogButton, and differ only in their title resource.
         */
        override val message: TextResource? = null
        override val title: TextResource
            get() = TextResource.create(StringRes.unableContactBlockingUserTitle)
        override val buttonText: TextResource
            get() = TextResource.create(StringRes.dialogButton)
    }

    @Parcelize
    object UnableContactHidingUser : ConfirmDialogType {
        override val message: TextResource? = null
        override val title: TextResource
            get() = TextResource.create(StringRes.unableContactHidingUserTitle)
        override val buttonText: TextResource
            get() = TextResource.create(StringRes.dialogButton)
    }
}
