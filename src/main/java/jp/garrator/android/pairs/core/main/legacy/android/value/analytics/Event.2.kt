/*
 * Describes analytics events as a sealed tree of values, each holding a ready-made TrackEvent
 * built from an event name and, for some events, a map of parameters. Parameterless events are
 * data objects, so every use shares one instance. Events that carry values are data classes whose
 * TrackEvent is built once, in the property initializer, from the constructor arguments. Callers
 * pick a leaf type and read its eventData; nothing here sends the event.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.analytics

import unnamed.PartnerCountValue
import unnamed.TrackEvent
import unnamed.TrackerFacade

/**
 * Because the tree is sealed, a when over Event or Action can be exhaustive, and any new leaf
 * added here shows up at every such when.
 */
sealed class Event {

	private var tracker: TrackerFacade? = null

	sealed class Action : Event() {

		/**
		 * Onboarding steps, one leaf per screen or choice; the string passed to TrackEvent is the
		 * event name, so changing it changes what is recorded.
		 */
		sealed class OnboardingAction : Action() {

			data object InputEmail :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.verifyEmail")
			}

			data object InputVerificationCode :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.input.verificationCode")
			}

			data object InputLodger :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.input.lodger")
			}

			data object InputResidence :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.input.residence")
			}

			data object InputHoliday :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.input.holiday")
			}

			data object InputJob :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.input.job")
			}

			data object InputNickname :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.input.nickname")
			}

			data object InputReligion :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.input.religion")
			}

			data object InputSmoking :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.input.smoking")
			}

			data object InputSurvey :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.input.survey")
			}

			data object InputPersonality :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.input.personality")
			}

			data object InputWaysToSpendHoliday :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.input.waysToSpendHolidays")
			}

			/**
			 * The parameter map is fixed when the object is created, so InputIntroduction(120)
			 * always reports textLength 120 even if the text later changes.
			 */
			data class InputIntroduction constructor(
				private val length: Int
			) :
				OnboardingAction() {

				override val eventData = TrackEvent(
					"onboarding.edit.introductionText",
					mapOf(
						"textLength" to length
					)
				)
			}

			data class SaveIntroduction constructor(
				private val length: Int
			) :
				OnboardingAction() {

				override val eventData = TrackEvent("onboarding.save.introduction")
			}

			data object EditIntroduction :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.preview.editIntroduction")
			}

			data object Like :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.send.like")
			}

			data object Nope :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.send.nope")
			}

			/**
			 * Both values go into the map under the keys "id" and "textLength". For example,
			 * SelectIntroduction(5L, 80) reports id 5 and textLength 80, and as a data class it
			 * equals any other instance built from the same pair.
			 */
			data class SelectIntroduction constructor(
				private val id: Long,
				private val length: Int
			) :
				OnboardingAction() {

				override val eventData = TrackEvent(
					"onboarding.select.introduction",
					mapOf(
						"id" to id,
						"textLength" to length
					)
				)
			}

			/**
			 * The map key is "categoryID" while the property is categoryId, so readers of the
			 * recorded event must use the key string, not the Kotlin name.
			 */
			data class JoinCommunity constructor(
				private val communityName: String,
				private val categoryId: Long,
				private val isCampaign: Boolean
			) :
				OnboardingAction() {

				override val eventData = TrackEvent(
					"onboarding.join.community",
					mapOf(
						"communityName" to communityName,
						"categoryID" to categoryId,
						"isCampaign" to isCampaign
					)
				)
			}

			data object ShowSampleIntroduction :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.refer.otherProfiles")
			}

			data object ConfirmProfilePreview :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.preview.confirm")
			}

			/**
			 * プロフィールプレビューが自動的に閉じられたことを記録
			 */
			data object CloseProfilePreviewOverlayAutomatically :
				OnboardingAction() {
				override val eventData =
					TrackEvent("onboarding.previewOverlay.autoDismiss")
			}
		}

		/**
		 * Actions outside onboarding sit directly under Action, so a when over OnboardingAction
		 * does not cover them.
		 */
		data object OpenPartnerDetailFromBoostVisitor :
			Action() {
			override val eventData = TrackEvent("boostVisitorList.select.partnerItem")
		}

		/**
		 * isCampaign goes into the event exactly as it was passed.
		 */
		data class OpenPaidLpInChatScreen constructor(
			private val isCampaign: Boolean,
			private val displayedPartnerCount: Int
		) :
			Action() {

			// displayedPartnerCount is reported as a fixed value, not the constructor argument
			override val eventData = TrackEvent(
				"messages.open.PaidLP",
				mapOf(
					"isCampaign" to isCampaign,
					"displayedPartnerCount" to PartnerCountValue
				)
			)
		}
	}
}
