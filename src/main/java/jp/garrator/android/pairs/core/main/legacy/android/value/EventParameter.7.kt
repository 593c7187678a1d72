/*
 * Describes analytics events for the age-verification flow as serializable values that are turned
 * into Event2 records on demand. Each concrete class fixes a screen tag and records a timestamp
 * when it is constructed. Calling toEvent with the current Me first lets a Base class build a bare
 * Event2 of kind "screen" or "tap" from that tag and timestamp. The concrete class then overwrites
 * parts of its attributes with its own item, content or params. Instances share no state, and
 * repeated toEvent calls always report the construction time, since timestamp is a val.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.filterAttributes

/**
 * イベント基準となるパラメータ
 */
sealed class EventParameter : Serializable {

    /**
     * 画面起動イベントのパラメータ
     */
    sealed class ScreenEventParameter : EventParameter() {

        /** タグ */
        protected abstract val screenTag: String

        /** 計測タイムスタンプ */
        protected abstract val timestamp: Long

        /**
         * Every concrete screen class inherits this from BaseScreenEventParameter, which supplies
         * the "screen" kind, and refines the returned event.
         */
        abstract fun toEvent(me: Me): Event2

        /**
         * Screen event for choosing the ID type. The step is sent as a string param, so step 2
         * becomes the pair ("step", "2").
         */
        data class AgeVerificationIdTypeScreen(
            private val step: Int
        ) : BaseScreenEventParameter() {

            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_ID_TYPE.tag

            /**
             * Set once when the object is constructed, not when toEvent runs, so an event built
             * later still carries the creation time. Because it is declared in the body, it is
             * left out of equals, hashCode and copy, and a copy gets a fresh time.
             */
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                // Calls super first so the base Event2 exists, then replaces attributes with a
                // copy. Fields not named in copy keep the values Event2.create set.
                return super.toEvent(me).apply {
                    attributes = attributes.copy(
                        params = listOf(EventKeyValue("step", step.toString()))
                    )
                }
            }
        }

        /**
         * Capture-screen event for one document type. The item is derived from documentType, and
         * params carries the step.
         */
        data class AgeVerificationDocumentCaptureScreen(
            private val documentType: IdentityVerificationDocumentType,
            private val step: Int
        ) : BaseScreenEventParameter() {

            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_DOCUMENT_CAPTURE.tag

            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    // Any type outside the four listed branches falls to else, and the resulting
                    // null item is written into attributes as is.
                    val item = when (documentType) {
                        IdentityVerificationDocumentType.Driver -> EventAttributeImage.MY_DRIVER_LICENSE.tag
                        IdentityVerificationDocumentType.MyNumber -> EventAttributeImage.MY_DRIVER_LICENSE.tag
                        IdentityVerificationDocumentType.Passport -> EventAttributeImage.MY_DRIVER_LICENSE.tag
                        IdentityVerificationDocumentType.Residence -> EventAttributeImage.MY_DRIVER_LICENSE.tag
                        else -> null
                    }
                    attributes = attributes.copy(
                        item = item,
                        params = listOf(EventKeyValue("step", step.toString()))
                    )
                }
            }
        }

        /**
         * Upload-screen event where the caller passes the image kind directly. Its tag becomes the
         * item without any mapping.
         */
        data class AgeVerificationUploadImageScreen(
            private val step: Int,
            private val imageType: EventAttributeImage
        ) : BaseScreenEventParameter() {

            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_UPLOAD_IMAGE.tag

            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    attributes = attributes.copy(
                        item = imageType.tag,
                        params = listOf(EventKeyValue("step", step.toString()))
                    )
                }
            }
        }

        /**
         * Shared root of the screen classes. It reads screenTag and timestamp only when toEvent is
         * called, after the subclass constructor has initialised them.
         */
        abstract class BaseScreenEventParameter : ScreenEventParameter() {
            override fun toEvent(me: Me): Event2 {
                return Event2.create("screen", timestamp, me, screenTag)
            }
        }
    }

    /**
     * ボタンタップイベントのパラメータ
     */
    sealed class TapEventParameter : EventParameter() {

        /** タグ */
        protected abstract val screenTag: String

        /** 計測タイムスタンプ */
        protected abstract val timestamp: Long

        abstract fun toEvent(me: Me): Event2

        /**
         * Tap on an ID-type button. documentType selects the item and isTakePhoto selects the
         * content.
         */
        data class AgeVerificationIdTypeButton(
            val documentType: IdentityVerificationDocumentType,
            val isTakePhoto: Boolean
        ) : BaseTapEventParameter() {

            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_ID_TYPE.tag

            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    // This when has no else, so it must cover every document type. Adding a type
                    // to IdentityVerificationDocumentType stops compilation here until a key is
                    // mapped.
                    val item: String = when (documentType) {
                        IdentityVerificationDocumentType.Driver -> UiElementKind.DriverLicense.key
                        IdentityVerificationDocumentType.MyNumber -> UiElementKind.MyNumberCard.key
                        IdentityVerificationDocumentType.Passport -> UiElementKind.Passport.key
                        IdentityVerificationDocumentType.Residence -> UiElementKind.ResidenceCard.key
                        IdentityVerificationDocumentType.HealthInsurance -> UiElementKind.HealthInsuranceCard.key
                    }
                    // content is TAKE_PHOTO's tag when isTakePhoto is true and UPLOAD's tag
                    // otherwise. params are left as Event2.create set them.
                    attributes = attributes.copy(
                        item = item,
                        content = if (isTakePhoto) EventAttributeContent.TAKE_PHOTO.tag else EventAttributeContent.UPLOAD.tag
                    )
                }
            }
        }

        /**
         * 本人確認LPを閉じる
         */
        data class AgeVerificationLpClose(private val step: Int) : BaseTapEventParameter() {

            /**
             * Held as a field so the same screen feeds both screenTag and the filterAttributes
             * call, keeping the two consistent.
             */
            val screen: EventAttributeScreen = EventAttributeScreen.IDENTITY_VERIFICATION_LP

            override val screenTag: String = screen.tag

            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    val item: String = UiElementKind.Close.key
                    val params: List<EventKeyValue> = listOf(
                        EventKeyValue("step", step.toString())
                    )
                    // params pass through filterAttributes together with the screen before being
                    // stored. The result-screen taps below store their list unchanged.
                    attributes = attributes.copy(
                        item = item,
                        params = filterAttributes(params, screen)
                    )
                }
            }
        }

        /**
         * 写真撮影に進む
         */
        data class AgeVerificationProceedToTakePhoto(private val step: Int) : BaseTapEventParameter() {

            /**
             * Same screen as the close tap. Only the item key differs: ProceedToTakePhoto instead
             * of Close.
             */
            val screen: EventAttributeScreen = EventAttributeScreen.IDENTITY_VERIFICATION_LP

            override val screenTag: String = screen.tag

            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    val item: String = UiElementKind.ProceedToTakePhoto.key
                    val params: List<EventKeyValue> = listOf(
                        EventKeyValue("step", step.toString())
                    )
                    attributes = attributes.copy(
                        item = item,
                        params = filterAttributes(params, screen)
                    )
                }
            }
        }

        /**
         * 提出不可能と判断された理由：閉じる
         */
        data class AgeVerificationResultNgImpossibleClose(private val step: Int) : BaseTapEventParameter() {

            /**
             * The three ResultNgImpossible taps share this screen tag and a one-entry step param.
             * They differ only in item: Close, TakePhotoAgain or Faq.
             */
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_RESULT_NG_SUBMIT_IMPOSSIBLE.tag

            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    val item: String = UiElementKind.Close.key
                    val params: List<EventKeyValue> = listOf(
                        EventKeyValue("step", step.toString())
                    )
                    attributes = attributes.copy(
                        item = item,
                        params = params
                    )
                }
            }
        }

        /**
         * 提出不可能と判断された理由：やり直す
         */
        data class AgeVerificationResultNgImpossibleTakePhotoAgain(private val step: Int) : BaseTapEventParameter() {

            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_RESULT_NG_SUBMIT_IMPOSSIBLE.tag

            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    val item: String = UiElementKind.TakePhotoAgain.key
                    val params: List<EventKeyValue> = listOf(
                        EventKeyValue("step", step.toString())
                    )
                    attributes = attributes.copy(
                        item = item,
                        params = params
                    )
                }
            }
        }

        /**
         * 提出不可能と判断された理由：よくある質問確認
         */
        data class AgeVerificationResultNgImpossibleFaq(private val step: Int) : BaseTapEventParameter() {

            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_RESULT_NG_SUBMIT_IMPOSSIBLE.tag

            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    val item: String = UiElementKind.Faq.key
                    val params: List<EventKeyValue> = listOf(
                        EventKeyValue("step", step.toString())
                    )
                    attributes = attributes.copy(
                        item = item,
                        params = params
                    )
                }
            }
        }

        /**
         * 提出できると判断された理由：よくある質問確認
         */
        data class AgeVerificationResultNgPossibleFaq(private val step: Int) : BaseTapEventParameter() {

            /**
             * This FAQ tap and the submit tap below share the possible-submit screen tag.
             */
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_RESULT_NG_SUBMIT_POSSIBLE.tag

            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    val item: String = UiElementKind.Faq.key
                    val params: List<EventKeyValue> = listOf(
                        EventKeyValue("step", step.toString())
                    )
                    attributes = attributes.copy(
                        item = item,
                        params = params
                    )
                }
            }
        }

        /**
         * 提出できると判断された理由：提出
         */
        data class AgeVerificationResultNgPossibleSubmit(
            private val step: Int,
            private val edited: Boolean
        ) : BaseTapEventParameter() {

            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_RESULT_NG_SUBMIT_POSSIBLE.tag

            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    // Builds two params in a fixed order, step then edited, with edited turned
                    // into a tag through EventAttributeParamsBooleanValue.of. Step 3 with edited
                    // true yields ("step", "3") followed by ("edited", the tag of of(true)).
                    attributes = attributes.copy(
                        item = UiElementKind.Submit.key,
                        params = listOf(
                            EventKeyValue("step", step.toString()),
                            EventKeyValue("edited", EventAttributeParamsBooleanValue.of(edited).tag)
                        )
                    )
                }
            }
        }

        /**
         * Tap counterpart of BaseScreenEventParameter: it creates the event the same way, with
         * kind "tap".
         */
        abstract class BaseTapEventParameter : TapEventParameter() {
            override fun toEvent(me: Me): Event2 {
                // The arguments go kind, timestamp, me, screenTag. Every tap class starts from
                // this event through super.toEvent and changes only attributes.
                return Event2.create("tap", timestamp, me, screenTag)
            }
        }
    }
}
