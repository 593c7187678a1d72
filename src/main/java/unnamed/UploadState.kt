/*
 * Models a profile's image upload as a sealed hierarchy. There is an empty state, and there are
 * image states (Loading, Ideal, Error), each carrying an image list and a nested AdHocState of
 * Waiting, Idle, Uploading or Completed. Every transition builds a new immutable state and copies
 * the current images and ad hoc state unless the method replaces one of them. Images taken from Me
 * always come from imagesWithoutCommittedOptionType.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.ImageType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

public sealed class UploadState : ProfileMarker {
    public object EmptyState : UploadState()

    public companion object {
        public fun getEmptyState(): UploadState = EmptyState
    }

    public sealed class ImageState : UploadState() {

        public sealed class AdHocState : ProfileMarker {
            public object Waiting : AdHocState()
            public object Idle : AdHocState()
            public object Uploading : AdHocState()
            public object Completed : AdHocState()

            /**
             * Returns Idle whatever the current ad hoc state is.
             */
            public fun getIdleState(): AdHocState = Idle
        }

        public abstract fun getImages(): List<ImageType>
        public abstract fun getAdHocState(): AdHocState

        /**
         * Takes the given images but keeps the current ad hoc state.
         */
        public fun toIdeal(images: List<ImageType>): UploadState =
            Ideal(
                images = images,
                adHocState = getAdHocState()
            )

        public fun toError(): UploadState =
            Error(
                images = getImages(),
                adHocState = getAdHocState()
            )

        /**
         * Keeps the images and moves the ad hoc state back to Idle, and the result is always
         * Ideal, even when starting from Loading or Error.
         */
        public fun resetAdHocState(): UploadState =
            Ideal(
                images = getImages(),
                adHocState = getAdHocState().getIdleState()
            )

        public fun toWaiting(): UploadState =
            Ideal(
                images = getImages(),
                adHocState = AdHocState.Waiting
            )

        /**
         * Replaces the current images with those from Me rather than keeping the list held now.
         */
        public fun toUploading(me: Me): UploadState =
            Ideal(
                images = me.imagesWithoutCommittedOptionType,
                adHocState = AdHocState.Uploading
            )

        public fun toCompleted(): UploadState =
            Ideal(
                images = getImages(),
                adHocState = AdHocState.Completed
            )

        /**
         * Keeps both images and ad hoc state; only the outer state changes to Loading.
         */
        public fun toLoading(): UploadState =
            Loading(
                images = getImages(),
                adHocState = getAdHocState()
            )

        public fun toLoadingWithImages(images: List<ImageType>): UploadState =
            Loading(
                images = images,
                adHocState = getAdHocState()
            )

        /**
         * Loading, Ideal and Error hold the same fields; as data classes, two of them are equal
         * only when type, images and ad hoc state all match.
         */
        public data class Loading(
            private val images: List<ImageType>,
            private val adHocState: AdHocState
        ) : ImageState() {
            override fun getImages(): List<ImageType> = images

            override fun getAdHocState(): AdHocState = adHocState
        }

        public data class Ideal(
            private val images: List<ImageType>,
            private val adHocState: AdHocState
        ) : ImageState() {
            override fun getImages(): List<ImageType> = images

            override fun getAdHocState(): AdHocState = adHocState
        }

        public data class Error(
            private val images: List<ImageType>,
            private val adHocState: AdHocState
        ) : ImageState() {
            override fun getImages(): List<ImageType> = images

            override fun getAdHocState(): AdHocState = adHocState
        }
    }

    /**
     * Declared on every UploadState, including EmptyState, so any state can jump straight to Ideal
     * with Me's images and an Idle ad hoc state.
     */
    public fun toIdealFromMe(me: Me): UploadState =
        ImageState.Ideal(
            images = me.imagesWithoutCommittedOptionType,
            adHocState = ImageState.AdHocState.Idle
        )
}
