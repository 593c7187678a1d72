/*
 * Defines a closed set of analytics events. Each event carries at most a Firebase payload and a
 * Mixpanel payload for whatever code dispatches it. Every concrete event here overrides only
 * mixpanel, building a MixpanelEvent from a fixed dot-separated name and, for events about a
 * single community, a property map. Events without arguments are data objects. Events with
 * arguments are data classes whose payload is built once, when the instance is created. Callers
 * can match exhaustively on the hierarchy or just read both properties and skip whichever is null.
 *
 * Merged in from Event.2.kt:
 * Describes analytics events as a sealed tree of values, each holding a ready-made TrackEvent
 * built from an event name and, for some events, a map of parameters. Parameterless events are
 * data objects, so every use shares one instance. Events that carry values are data classes whose
 * TrackEvent is built once, in the property initializer, from the constructor arguments. Callers
 * pick a leaf type and read its eventData; nothing here sends the event.
 *
 * Merged in from Event.3.kt:
 * Models user actions as a sealed tree of analytics events, where each concrete action carries the
 * MixpanelEvent that describes it. Callers pick a leaf object or class and read its event
 * property. Leaves that do not override event fall back to the base getter and yield null. Actions
 * without parameters are data objects with one fixed event name. Actions that need context are
 * data classes that build the event's property map from their constructor values.
 *
 * Merged in from Event.4.kt:
 * Models the app's analytics events as a sealed hierarchy, so a `when` over Event can cover every
 * case. Each leaf fixes a Mixpanel event name in its event. Leaves that carry data turn
 * their constructor values into a string parameter map when the instance is built. Callers create
 * a leaf and read event; nothing here sends the event.
 *
 * Merged in from Event.5.kt:
 * Defines a closed hierarchy of analytics actions, each of which converts itself into a
 * MixpanelEvent made of a dotted event name and an optional map of parameters. Callers pick a
 * case, for example one of the Action2 banner, partner or search cases, and call b() to get the
 * event to record. Most cases build a fresh event on every call from a fixed name plus their
 * constructor fields. UpdateSearchCondition is the exception: it reads a whole SearchCondition
 * once, at construction, and flattens it into master ids, flags and id lists.
 *
 * Merged in from Event.6.kt:
 * Defines the app's analytics events as a closed hierarchy, so callers can only send the kinds
 * listed here. Each Action2 case carries a MixpanelEvent with a dotted key, and StartAuth also
 * carries a property map. The settings cases and the two standalone cases are singletons whose
 * event is built once. Every event also has a tracker that starts as FirebaseEvent.Invalid and can
 * be reassigned by whoever holds the event. Conversion declares no subtypes.
 *
 * Merged in from Event.7.kt:
 * Models analytics events as a closed class tree, where each case can carry a MixpanelEvent built
 * from its constructor arguments. Conversion groups the events, and Approach and PartnerProfile
 * nest under it, so a `when` on any level must cover every subclass below it. Each override is a
 * property with an initializer, not a getter. Its MixpanelEvent is therefore built once, when the
 * event instance is created, and is read back unchanged after that.
 *
 * Merged in from Event.8.kt:
 * Defines analytics events as a sealed hierarchy, each subtype holding the data to report for one
 * user action. Most Conversion subtypes build a MixpanelEvent once, at construction, from their
 * constructor values, and return that same instance from getEventData. Subtypes that do not
 * override getEventData report null. bigQueryEventName is derived from firebaseEventName, and only
 * ViewedCuratedCard resolves that name, through the curated card name map. The map is built lazily
 * for each instance, and it is the only state the class keeps beyond constructor values.
 *
 * Merged in from Event.9.kt:
 * Defines the app's analytics events as a sealed tree split into conversion events and feature
 * events, so a `when` over Event can cover every case. Subclasses that carry a MixpanelEvent build
 * it once when the instance is created and return that same object from getEventData on every
 * call. PaidDialog instead supplies a FirebaseEvent name through getEventName. The remaining
 * subclasses carry only their constructor fields.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.analytics

import unnamed.FirebaseEvent
import unnamed.MixpanelEvent
import unnamed.TrackEvent
import unnamed.TrackerFacade
import android.os.Bundle
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTargetType
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.MasterSelectionType
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.core.main.legacy.java.value.LoginMethod
import unnamed.pairOf
import java.security.MessageDigest
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTarget
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource

/**
 * Being sealed, its subclasses are known at compile time, so a when over Event can be exhaustive
 * without an else branch.
 * Because the tree is sealed, a when over Event or Action can be exhaustive, and any new leaf
 * added here shows up at every such when.
 * Sealed, so a when over Event or over any nested sealed group can list every case without an else
 * branch.
 * Because the class is sealed, a `when` over Event or its nested sealed groups can be exhaustive,
 * so adding a case forces every such `when` to handle it.
 * Because the class is sealed, subclasses can only be declared in this package and module. Callers
 * that branch on an Event can therefore be exhaustive without an else branch.
 */
sealed class Event {

    // Both stay null unless a subclass overrides them.
    open val tracker: FirebaseEvent? = null

    /**
     * A null means the event has no Mixpanel payload. The overrides below are initialized vals, so
     * each payload is computed once per instance rather than on every read.
     */
    open val mixpanel: MixpanelEvent? = null

    /**
     * Adds no members of its own; it only narrows the type for matching on screen interactions.
     */
    sealed class ScreenEvent : Event() {

        /**
         * A single shared instance whose payload never varies; as a data object, its toString
         * prints its name.
         */
        data object OpenPartnerDetailFromBoostVisitor : ScreenEvent() {

            override val mixpanel = MixpanelEvent("boostVisitorList.select.partnerItem")
        }

        data object PurchaseBeginnerPackage : ScreenEvent() {

            override val mixpanel = MixpanelEvent("beginnerPackage.tap.popupPurchaseButton")
        }

        /**
         * Community events share one payload shape: an event name, plus communityName and
         * categoryID properties when the event concerns one community.
         */
        sealed class CommunityEvent : ScreenEvent() {


            data object OpenJoinedCommunitySection : CommunityEvent() {

                override val mixpanel = MixpanelEvent("participatingCommunitySection.tap.showAll")
            }

            /**
             * The mixpanel value is declared in the body, not the constructor, so equals, hashCode
             * and copy consider only communityName and categoryId; a copy builds a fresh payload
             * from its own values.
             */
            data class OpenJoinedCommunityDetail(
                    val communityName: String,
                    val categoryId: Long
            ) : CommunityEvent() {

                /**
                 * The map key is spelled categoryID while the parameter is categoryId, and only
                 * the key is reported. For example, OpenJoinedCommunityDetail("Cafe", 12) yields
                 * the name participatingCommunitySection.open.detail with communityName=Cafe and
                 * categoryID=12.
                 */
                override val mixpanel = MixpanelEvent(
                        "participatingCommunitySection.open.detail",
                        mapOf(
                            "communityName" to communityName,
                            "categoryID" to categoryId
                        )
                )
            }


            /**
             * The reported name begins with officialCommunitySection even though the class name
             * says Pickup; only the string decides how the event is recorded.
             */
            data class OpenPickupCommunity(
                    val communityName: String,
                    val categoryId: Long
            ) : CommunityEvent() {

                override val mixpanel = MixpanelEvent(
                        "officialCommunitySection.open.detail",
                        mapOf(
                            "communityName" to communityName,
                            "categoryID" to categoryId
                        )
                )
            }

            /**
             * Shares OpenPickupCommunity's prefix and properties; only the trailing join.community
             * segments tell the two apart.
             */
            data class JoinPickupCommunity(
                    val communityName: String,
                    val categoryId: Long
            ) : CommunityEvent() {

                override val mixpanel = MixpanelEvent(
                        "officialCommunitySection.join.community",
                        mapOf(
                            "communityName" to communityName,
                            "categoryID" to categoryId
                        )
                )
            }


            /**
             * Section-level showAll taps carry no properties, which is why this is a data object
             * rather than a data class.
             */
            data object OpenPopularCommunitySection : CommunityEvent() {

                override val mixpanel = MixpanelEvent("popularCommunitySection.tap.showAll")
            }

            data class OpenPopularCommunityDetail(
                    val communityName: String,
                    val categoryId: Long
            ) : CommunityEvent() {

                override val mixpanel = MixpanelEvent(
                        "popularCommunitySection.open.detail",
                        mapOf(
                            "communityName" to communityName,
                            "categoryID" to categoryId
                        )
                )
            }

            data class JoinPopularCommunity(
                    val communityName: String,
                    val categoryId: Long
            ) : CommunityEvent() {

                override val mixpanel = MixpanelEvent(
                        "popularCommunitySection.join.community",
                        mapOf(
                            "communityName" to communityName,
                            "categoryID" to categoryId
                        )
                )
            }


            /**
             * The reported name, todaysCommunitySection.show.participants, differs from the class
             * name in both prefix and action, so keep the string as is if existing reports must
             * keep matching.
             */
            data class OpenDailyCommunity(
                    val communityName: String,
                    val categoryId: Long
            ) : CommunityEvent() {

                override val mixpanel = MixpanelEvent(
                        "todaysCommunitySection.show.participants",
                        mapOf(
                            "communityName" to communityName,
                            "categoryID" to categoryId
                        )
                )
            }


            /**
             * The trend, popular and recommend sections each follow the same trio: tap.showAll,
             * open.detail and join.community, differing only in the prefix.
             */
            data object OpenTrendCommunitySection : CommunityEvent() {

                override val mixpanel = MixpanelEvent("trendCommunitySection.tap.showAll")
            }

            data class OpenTrendCommunityDetail(
                    val communityName: String,
                    val categoryId: Long
            ) : CommunityEvent() {

                override val mixpanel = MixpanelEvent(
                        "trendCommunitySection.open.detail",
                        mapOf(
                            "communityName" to communityName,
                            "categoryID" to categoryId
                        )
                )
            }

            data class JoinTrendCommunity(
                    val communityName: String,
                    val categoryId: Long
            ) : CommunityEvent() {

                override val mixpanel = MixpanelEvent(
                        "trendCommunitySection.join.community",
                        mapOf(
                            "communityName" to communityName,
                            "categoryID" to categoryId
                        )
                )
            }


            data object OpenRecommendCommunitySection : CommunityEvent() {

                override val mixpanel = MixpanelEvent("recommendCommunitySection.tap.showAll")
            }

            data class OpenRecommendCommunityDetail(
                    val communityName: String,
                    val categoryId: Long
            ) : CommunityEvent() {

                override val mixpanel = MixpanelEvent(
                        "recommendCommunitySection.open.detail",
                        mapOf(
                            "communityName" to communityName,
                            "categoryID" to categoryId
                        )
                )
            }

            data class JoinRecommendCommunity(
                    val communityName: String,
                    val categoryId: Long
            ) : CommunityEvent() {

                override val mixpanel = MixpanelEvent(
                        "recommendCommunitySection.join.community",
                        mapOf(
                            "communityName" to communityName,
                            "categoryID" to categoryId
                        )
                )
            }


            /**
             * Takes only a category id, so its property map has a single categoryID entry and no
             * communityName.
             */
            data class OpenCommunityCategory(val categoryId: Long) : CommunityEvent() {

                override val mixpanel = MixpanelEvent(
                        "communityTop.select.category",
                        mapOf("categoryID" to categoryId)
                )
            }

            /**
             * Neither partner-detail event here carries community or partner data; only the event
             * name shows where the tap came from.
             */
            data object OpenPartnerDetailFromCommunityDetail : CommunityEvent() {

                override val mixpanel = MixpanelEvent("communityDetail.select.partnerItem")
            }

            data object OpenPartnerDetailFromCommunityPhoto : CommunityEvent() {

                override val mixpanel = MixpanelEvent("communityPhoto.open.partnerDetail")
            }
        }
    }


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

				override val eventData = TrackEvent(
					"onboarding.save.introduction",
					mapOf(
						"textLength" to length
					)
				)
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

			// The onboarding steps that the view model reports and that had no leaf (event names follow the others').
			data object CloseProfilePreviewOverlayManually :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.previewOverlay.dismiss")
			}

			data object AcceptTermsOfService :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.accept.termsOfService")
			}

			data object InputGender :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.input.gender")
			}

			data object InputBirthday :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.input.birthday")
			}

			data object InputHeight :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.input.height")
			}

			data object InputBody :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.input.bodyBuild")
			}

			data object InputDrinking :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.input.drinking")
			}

			data object InputEducation :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.input.education")
			}

			data object InputAnnualIncome :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.input.annualIncome")
			}

			data object AddProfileImage :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.add.profileImage")
			}

			data object InputEmailSetting :
				OnboardingAction() {
				override val eventData = TrackEvent("onboarding.input.emailSetting")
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

			override val eventData = TrackEvent(
				"messages.open.PaidLP",
				mapOf(
					"isCampaign" to isCampaign,
					"displayedPartnerCount" to displayedPartnerCount
				)
			)
		}
	}


    // Analytics event of this action; actions without their own event keep this default
    open val event: MixpanelEvent?
        get() = null

    /**
     * Top-level group of actions; the nested sealed classes sort leaves by the screen their event
     * names begin with.
     * Groups the tap and selection events; being sealed, its direct subtypes are only the ones
     * declared here.
     */
    sealed class Action2 : Event() {
        /** Taps that go on to the next step of the IC chip verification's inputs. */
        sealed class MyNumberAction : Action2() {
            data object PasswordInput : MyNumberAction() { override val event = MixpanelEvent("mynumber.tap.password") }
            data object DobInput : MyNumberAction() { override val event = MixpanelEvent("mynumber.tap.dob") }
            data object ExpirationYear : MyNumberAction() { override val event = MixpanelEvent("mynumber.tap.expirationYear") }
            data object SecurityCode : MyNumberAction() { override val event = MixpanelEvent("mynumber.tap.securityCode") }
        }

        /**
         * Taps on the other-menu screen; every leaf here overrides event with a name under
         * "other.tap.".
         */
        sealed class OtherTap : Action2() {
            data object Visitors : OtherTap() {
                override val event = MixpanelEvent("other.tap.visitorList")
            }

            data object SentLikes : OtherTap() {
                override val event = MixpanelEvent("other.tap.likesFromYou")
            }

            data object MeProfile : OtherTap() {
                override val event = MixpanelEvent("other.tap.meProfile")
            }

            data object PairsStore : OtherTap() {
                override val event = MixpanelEvent("other.tap.pairsStore")
            }

            data object Settings : OtherTap() {
                override val event = MixpanelEvent("other.tap.settings")
            }

            data object Feedback : OtherTap() {
                override val event = MixpanelEvent("other.tap.feedback")
            }

            data object Help : OtherTap() {
                override val event = MixpanelEvent("other.tap.help")
            }

            data object SafetyCenter : OtherTap() {
                override val event = MixpanelEvent("other.tap.safetyCenter")
            }

            data object Notifications : OtherTap() {
                override val event = MixpanelEvent("other.tap.notification")
            }

            data object Favorites : OtherTap() {
                override val event = MixpanelEvent("other.tap.favorite")
            }

            data object PrivateMode : OtherTap() {
                override val event = MixpanelEvent("other.tap.privateMode")
            }

            data object MembershipStatus : OtherTap() {
                override val event = MixpanelEvent("other.tap.userStatus")
            }

            /**
             * The description becomes the event's only property, under the key "description".
             */
            data class MembershipStatusBanner(private val description: String) : OtherTap() {
                override val event: MixpanelEvent =
                    MixpanelEvent("other.tap.userStatusBanner", mapOf("description" to description))
            }

            data object BoostBalance : OtherTap() {
                override val event = MixpanelEvent("other.tap.boostBalance")
            }

            data object PointBalance : OtherTap() {
                override val event = MixpanelEvent("other.tap.pointBalance")
            }

            data object LikeBalance : OtherTap() {
                override val event = MixpanelEvent("other.tap.likeBalance")
            }

            data object PairsColumn : OtherTap() {
                override val event = MixpanelEvent("other.tap.column")
            }

            /**
             * Both values go into the property map, so Banner("b1", "c9") yields the properties
             * BannerCode=b1 and campaignID=c9.
             */
            data class Banner(private val bannerCode: String, private val campaignID: String) :
                OtherTap() {
                override val event =
                    MixpanelEvent("other.tap.banner", mapOf("BannerCode" to bannerCode, "campaignID" to campaignID))
            }
        }

        /**
         * Actions taken on a partner's profile view, each named under "personalView.".
         */
        sealed class PersonalView : Action2() {
            data object AddFavorite : PersonalView() {
                override val event = MixpanelEvent("personalView.add.favorite")
            }

            data object SendPhotoRequest : PersonalView() {
                override val event = MixpanelEvent("personalView.send.photoRequest")
            }

            data object SimilarPartner : PersonalView() {
                override val event = MixpanelEvent("personalView.tap.similarPartner")
            }
        }

        /**
         * Does not override event, so reading event on it returns null from the base getter. Only
         * target is public; value is private to this class.
         */
        data class Paid(val target: PurchaseTargetType, private val value: Bundle?) : Action2()

        /**
         * A direct leaf of Action2, not part of either screen group above.
         * As data objects, these singletons get name-based toString and equality, and carry no
         * per-instance data.
         * This sits directly under Action2 rather than in a screen group. Its key names the
         * beginner package popup instead of a settings path.
         */
        data object PurchaseBeginnerPackage : Action2() {
            override val event = MixpanelEvent("beginnerPackage.tap.popupPurchaseButton")

            override fun b(): MixpanelEvent {
                return MixpanelEvent("beginnerPackage.tap.popupPurchaseButton")
            }
        }

        /**
         * A data object is a singleton, so every use shares one instance, and its MixpanelEvent is
         * built once when the object is first initialized.
         */
        data object OpenPartnerDetailFromBoostVisitor : Action2() {
            override val event = MixpanelEvent("boostVisitorList.select.partnerItem")

            override fun b(): MixpanelEvent {
                return MixpanelEvent("boostVisitorList.select.partnerItem")
            }
        }


        /**
         * As a data class, equality and hashCode cover both target and the private Bundle value.
         */
        data class Point(val target: PurchaseTargetType,
                         private val value: Bundle?) : Action2()

        data class Premium(val target: PurchaseTargetType,
                           private val value: Bundle?) : Action2()

        /**
         * The like filter page's purchase start, sent as Paid, Point and Premium are: no event of its own.
         */
        sealed class LikeFilterAction : Action2() {
            data class Purchase2(val target: PurchaseTargetType) : LikeFilterAction()

            /** The received likes' taps on the like filter (the event names are a guess). */
            data object TapLikeFilterSetting : LikeFilterAction() {
                override val event = MixpanelEvent("incoming.tap.likeFilterSetting")
            }

            data object TapLikeFilterSettingOnEmptyOutsideCondition : LikeFilterAction() {
                override val event = MixpanelEvent("incoming.tap.likeFilterSettingOnEmptyOutsideCondition")
            }

            /** The like filter sheet's purchase-LP button: no event of its own either. */
            sealed class Lp : LikeFilterAction() {
                data object OpenLikeFilterLp : Lp()
            }
        }

        /**
         * Groups the private mode settings screen events under one sealed type so handlers can
         * match them together.
         */
        sealed class PrivateModeSetting : Action2() {
            /**
             * isOn takes part in equality, but on and off share one event name and no parameter
             * carries the state.
             */
            data class SettingToggle(private val isOn: Boolean) : PrivateModeSetting() {
                override val event: MixpanelEvent =
                        MixpanelEvent("privateModeSetting.toggle")
            }

            data object HelpButton : PrivateModeSetting() {
                override val event: MixpanelEvent =
                        MixpanelEvent("privateModeSetting.tap.about")
            }

            data object MembershipStatusButton : PrivateModeSetting() {
                override val event: MixpanelEvent =
                        MixpanelEvent("privateModeSetting.tap.membershipStatus")
            }
        }

        /**
         * Every prompt event built from a theme sends its themeId as a string under questionID, so
         * themeId 42 becomes "42".
         */
        sealed class PromptEvent : Action2() {

            // The feelingType parameter is only sent when a feeling type is given.
            data class Theme(private val themeId: Long, private val feelingType: String?) :
                    PromptEvent() {
                /**
                 * listOfNotNull drops the null pair before toMap, so Theme(42, null) yields
                 * {questionID=42} and Theme(42, "x") yields {questionID=42, feelingType=x}; an
                 * empty string is not null and is still sent.
                 */
                override val event: MixpanelEvent =
                        MixpanelEvent(
                            "prompt.questionList.tap.question",
                            listOfNotNull(
                                "questionID" to themeId.toString(),
                                feelingType?.let { "feelingType" to it }
                            ).toMap()
                        )
            }

            /**
             * Follows the same parameter rule as Theme: only a null feelingType is left out of the
             * map.
             */
            data class Answer(private val themeId: Long, private val feelingType: String?) :
                    PromptEvent() {
                override val event: MixpanelEvent =
                        MixpanelEvent(
                            "prompt.answerList.tap.answerButton",
                            listOfNotNull(
                                "questionID" to themeId.toString(),
                                feelingType?.let { "feelingType" to it }
                            ).toMap()
                        )
            }

            /**
             * The map is built eagerly in the constructor, so it reflects the values given at
             * creation.
             */
            data class AnswerReminder(private val themeId: Long, private val feelingType: String?) :
                    PromptEvent() {
                override val event: MixpanelEvent =
                        MixpanelEvent(
                            "prompt.answerList.tap.answerReminderAnswerButton",
                            listOfNotNull(
                                "questionID" to themeId.toString(),
                                feelingType?.let { "feelingType" to it }
                            ).toMap()
                        )
            }

            /**
             * Sends the same question and feeling type parameters as Theme, under the unanswered
             * question list event name.
             */
            data class NotAnswer(private val themeId: Long, private val feelingType: String?) :
                    PromptEvent() {
                override val event: MixpanelEvent =
                        MixpanelEvent(
                            "prompt.unansweredQuestionList.tap.question",
                            listOfNotNull(
                                "questionID" to themeId.toString(),
                                feelingType?.let { "feelingType" to it }
                            ).toMap()
                        )
            }

            data class Save(private val themeId: Long, private val feelingType: String?) :
                    PromptEvent() {
                override val event: MixpanelEvent =
                        MixpanelEvent(
                            "prompt.answerInput.tap.saveButton",
                            listOfNotNull(
                                "questionID" to themeId.toString(),
                                feelingType?.let { "feelingType" to it }
                            ).toMap()
                        )
            }

            data class Delete(private val themeId: Long) :
                    PromptEvent() {
                /**
                 * Takes no feeling type, so the map always holds exactly one questionID entry.
                 */
                override val event: MixpanelEvent =
                        MixpanelEvent(
                            "prompt.answeredQurestionList.delete.answer",
                            listOfNotNull("questionID" to themeId.toString()).toMap()
                        )
            }

            /**
             * Passes no parameters, unlike the theme-based prompt events.
             */
            data object Pairgram : PromptEvent() {
                override val event: MixpanelEvent =
                        MixpanelEvent("prompt.questionList.tap.pairgramTestButton")
            }

            // An empty feeling type sends no parameters at all.
            data class FeelingType(private val feelingType: String?) :
                    PromptEvent() {
                /**
                 * isNullOrEmpty smart-casts feelingType to String, so the pair's value is
                 * non-null; FeelingType("") and FeelingType(null) both give an empty map, while
                 * FeelingType("a") gives {feelingType=a}.
                 */
                override val event: MixpanelEvent =
                        MixpanelEvent(
                            "prompt.questionList.tap.feelingTypeToggleSwitch",
                            listOfNotNull(
                                if (!feelingType.isNullOrEmpty()) "feelingType" to feelingType else null
                            ).toMap()
                        )
            }

            /**
             * Sends the same parameters as Theme when a partner detail opens from the answer list.
             */
            data class PartnerDetailFromAnswer(private val themeId: Long, private val feelingType: String?) :
                    PromptEvent() {
                override val event: MixpanelEvent =
                        MixpanelEvent(
                            "prompt.answerList.open.partnerDetail",
                            listOfNotNull(
                                "questionID" to themeId.toString(),
                                feelingType?.let { "feelingType" to it }
                            ).toMap()
                        )
            }

            /**
             * A parameterless singleton for the help button on the question list.
             */
            data object Help : PromptEvent() {
                override val event: MixpanelEvent =
                        MixpanelEvent("prompt.questionList.tap.helpButton")
            }
        }


        /**
         * The grouping affects only type checks; event names are fixed literals and do not have to
         * match the nesting.
         */
        sealed class SearchGroupBlock : Action2() {
            /**
             * The banner code is passed through unchanged under the "banner_code" key, so an empty
             * code still produces the key.
             */
            data class BannerBlock(val bannerCode: String) : SearchGroupBlock() {
                override fun b(): MixpanelEvent {
                    return MixpanelEvent("searchGroupBlock.tap.bannerBlock", mapOf("banner_code" to bannerCode))
                }
            }

            /**
             * Both values are always sent; key spelling differs between parameters ("banner_code"
             * vs "blockID") and each literal stands as written.
             */
            data class CuratedBlockBanner(val bannerCode: String, val blockId: String) : SearchGroupBlock() {
                override fun b(): MixpanelEvent {
                    return MixpanelEvent(
                        "searchGroupBlock.tap.curatedBlockBanner",
                        mapOf("banner_code" to bannerCode, "blockID" to blockId)
                    )
                }
            }

            sealed class SearchGroupBlockCard : SearchGroupBlock() {
                data class Detail(val blockId: String) : SearchGroupBlockCard() {
                    override fun b(): MixpanelEvent {
                        return MixpanelEvent("searchGroupBlockCard.tap.card", mapOf("blockID" to blockId))
                    }
                }
            }

            data object Hint : SearchGroupBlock() {
                override fun b(): MixpanelEvent {
                    return MixpanelEvent("searchGroupBlock.tap.hintButton")
                }
            }

            data class Partner(val blockId: String) : SearchGroupBlock() {
                override fun b(): MixpanelEvent {
                    return MixpanelEvent("searchGroupBlock.select.partnerItem", mapOf("blockID" to blockId))
                }
            }

            data object AddFavorite : SearchGroupBlock() {
                override fun b(): MixpanelEvent {
                    return MixpanelEvent("searchGroupBlock.add.favoritePartner")
                }
            }
        }

        sealed class SearchNormal : Action2() {
            data object Partner : SearchNormal() {
                override fun b(): MixpanelEvent {
                    return MixpanelEvent("searchNormal.select.partnerItem")
                }
            }

            /**
             * This case sits under SearchNormal but uses the "search." prefix, so dashboards see
             * it apart from the "searchNormal." events.
             */
            data class TopBanner(val id: String, val code: String) : SearchNormal() {
                override fun b(): MixpanelEvent {
                    return MixpanelEvent("search.tap.headerBanner", mapOf("id" to id, "code" to code))
                }
            }
            data object GridBanner : SearchNormal() {
                override fun b(): MixpanelEvent {
                    return MixpanelEvent("search.tap.gridBanner")
                }
            }

            /**
             * The Long is stored as the map value with no conversion, so the parameter keeps its
             * numeric type.
             */
            data class UpdateSortOrder(val sortId: Long) : SearchNormal() {
                override fun b(): MixpanelEvent {
                    return MixpanelEvent("searchNormal.update.sortByParameter", mapOf("sortID" to sortId))
                }
            }

            data object Refresh : SearchNormal() {
                override fun b(): MixpanelEvent {
                    return MixpanelEvent("searchNormal.reload.items")
                }
            }

            /** A search condition saved as a preset (the preset save sheet's save button); the event's name a guess. */
            data object SearchConditionPreset : SearchNormal() {
                override fun b(): MixpanelEvent {
                    return MixpanelEvent("searchNormal.save.searchConditionPreset")
                }
            }

            /**
             * Equality and hashCode come from searchCondition alone, since the precomputed event
             * is not a constructor property.
             */
            data class UpdateSearchCondition(
                val searchCondition: SearchCondition,
            ) : SearchNormal() {
                // Parameters are taken from the search condition once, when the event is created.
                override val event: MixpanelEvent

                /**
                 * Any exception thrown by a SearchCondition accessor or master() surfaces when the
                 * event is constructed, not when b() is called.
                 */
                init {
                    // buildMap keeps insertion order, so parameters appear in the order written
                    // below.
                    val m = buildMap<String, Any> {
                        // Single-value fields are optional keys: when the selection or its master
                        // is null, toMasterId gives null and the key is left out entirely.
                        searchCondition.ageLower.toMasterId()?.let { put("minAge", it) }
                        searchCondition.ageHigher.toMasterId()?.let { put("maxAge", it) }
                        searchCondition.heightLower.toMasterId()?.let { put("minHeight", it) }
                        searchCondition.heightHigher.toMasterId()?.let { put("maxHeight", it) }
                        searchCondition.lastLogin?.toMasterId()?.let { put("lastLoginID", it) }
                        searchCondition.annualIncomeLower?.toMasterId()?.let { put("minAnnualIncomeID", it) }
                        searchCondition.annualIncomeHigher?.toMasterId()?.let { put("maxAnnualIncomeID", it) }
                        searchCondition.distanceId?.toMasterId()?.let { put("distanceID", it) }
                        searchCondition.gotLikeLower?.toMasterId()?.let { put("minReceiveMessageCount", it) }
                        searchCondition.gotLikeHigher?.toMasterId()?.let { put("maxReceiveMessageCount", it) }
                        searchCondition.commonCommunity?.toMasterId()?.let { put("minCommonCommunity", it) }
                        searchCondition.sort?.toMasterId()?.let { put("sortedBy", it) }

                        // Boolean flags are always present, whether true or false.
                        put("hasIntroduction", searchCondition.introductionStatus)
                        put("hasSubImages", searchCondition.subPhotoStatus)
                        put("registeredRecent", searchCondition.newUserStatus)
                        put("increasinglyPopular", searchCondition.growingRapidlyStatus)
                        put("likeMessage", searchCondition.responsiveStatus)
                        put("hasIdentification", searchCondition.identityProofStatus)
                        put("hasCommittedOption", searchCondition.committedOptionStatus)

                        // Only whether freeWord is non-empty is recorded; its contents never enter the
                        // event.
                        put("isFreeText", searchCondition.freeWord.isNotEmpty())
                        put("realMind", searchCondition.realMindMatchStatus)

                        // List fields are always present. With selections whose master ids are 3
                        // and 7, "job" becomes [3, 7]; with no selections it is an empty list
                        // rather than a missing key.
                        put("residenceState", searchCondition.residenceState.toMasterIds())
                        put("job", searchCondition.job.toMasterIds())
                        put("education", searchCondition.education.toMasterIds())
                        put("lodger", searchCondition.lodger.toMasterIds())
                        put("drinking", searchCondition.drinking.toMasterIds())
                        put("smoking", searchCondition.smoking.toMasterIds())
                        put("bodyBuild", searchCondition.bodyBuild.toMasterIds())
                        put("homeState", searchCondition.homeState.toMasterIds())
                        put("holiday", searchCondition.holiday.toMasterIds())
                        put("whenMarry", searchCondition.whenMarry.toMasterIds())
                        put("howToMeet", searchCondition.howToMeet.toMasterIds())
                        put("maritalStatus", searchCondition.maritalStatus.toMasterIds())
                        put("child", searchCondition.child.toMasterIds())
                        put("language", searchCondition.language.toMasterIds())
                        put("sixteenPersonalityType", searchCondition.sixteenPersonalityType.toMasterIds())
                        put("personality", searchCondition.personality.toMasterIds())
                        put("sociability", searchCondition.sociability.toMasterIds())
                        put("wantsChild", searchCondition.wantsChild.toMasterIds())
                        put("housework", searchCondition.housework.toMasterIds())
                        put("costOfDate", searchCondition.costOfDate.toMasterIds())
                        put("pet", searchCondition.pet.toMasterIds())
                        put("religion", searchCondition.religion.toMasterIds())
                    }

                    event = MixpanelEvent(
                        "searchCondition.update.condition",
                        m
                    )
                }

                /**
                 * Returns the same instance built in init on every call, unlike the other cases,
                 * which construct a new event each time.
                 */
                override fun b(): MixpanelEvent {
                    return event
                }

                /**
                 * Null-safe on both the selection and its master, so either being null gives null.
                 */
                private fun MasterSelectionType?.toMasterId(): Long? = this?.master()?.id

                /**
                 * Maps every element with no filtering, so the result has the same size and order
                 * as the source list.
                 */
                private fun List<MasterSelectionType>.toMasterIds(): List<Long> {
                    return this.map { it.master().id }
                }
            }

            data object AddFavorite : SearchNormal() {
                override fun b(): MixpanelEvent {
                    return MixpanelEvent("searchNormal.add.favorite")
                }
            }

            /**
             * The event name uses the "searchCondition." prefix shared with UpdateSearchCondition
             * rather than "searchNormal.".
             */
            data object SaveSearchConditionAsPreset : SearchNormal() {
                override fun b(): MixpanelEvent {
                    return MixpanelEvent("searchCondition.make.preset")
                }
            }
        }

        /**
         * Subtypes supply this, or b(); the key string is what tells the tracked actions apart.
         */
        override val event: MixpanelEvent?
            get() = b()

        sealed class WelcomeEvent : Action2() {

            data class StartAuth(private val method: LoginMethod) : WelcomeEvent() {
                /**
                 * This has no initializer, so the init block below must assign it exactly once
                 * before construction finishes.
                 */
                override val event: MixpanelEvent

                // The tracked value is fixed when the event is created
                init {
                    // The when is used as a value and has no else branch, so it must cover every
                    // LoginMethod. A newly added login method stops compilation here until it is
                    // given a name. For example, Google produces the property method = "google".
                    // The casing differs between methods and is sent exactly as written.
                    val methodName = when (method) {
                        LoginMethod.Line -> "LINE"
                        LoginMethod.Google -> "google"
                        LoginMethod.Email -> "mail"
                        LoginMethod.Sms -> "sms"
                        LoginMethod.Facebook -> "facebook"
                    }

                    event = MixpanelEvent(
                        name = "welcome.startAuth",
                        properties = mapOf(pairOf("method", methodName))
                    )
                }
            }
        }

        /**
         * 設定画面
         */
        sealed class SettingsEvent : Action2() {
            /**
             * As a data object this is a single instance, so its MixpanelEvent is created once and
             * shared by every tap.
             */
            data object OfflineMode : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.tap.offlineMode")
            }

            data object OfflineModeConfirmPremium : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.tap.offlineMode.confirm.premium")
            }

            data object Logout : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.perform.loggingOut")
            }

            data object MessageTemplate : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.tap.messageTemplate")
            }

            data object BlockedPartners : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.tap.blockedPartners")
            }

            data object HiddenChatPartners : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.tap.hiddenChatPartners")
            }

            data object HiddenPartners : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.tap.hiddenPartners")
            }

            data object PointsHistory : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.tap.pointsHistory")
            }

            data object Notifications : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.tap.notification")
            }

            data object Visitors : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.tap.visitors")
            }

            data object ProfileOrder : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.tap.profileOrder")
            }

            data object PrivateMode : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.tap.privateMode")
            }

            data object DataSharing : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.tap.dataSharing")
            }

            data object Privacy : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.tap.privacy")
            }
        }
    }


    private var eventHandler: FirebaseEvent? = null

    /**
     * Each case supplies its own event name and parameters; callers do not need to know which case
     * they hold.
     */
    open fun b(): MixpanelEvent? = null


    /**
     * コンバージョンに関するイベント
     * コンバージョン用Event
     */
    // Conversion
    // コンバージョン
    sealed class Conversion : Event() {

        // アプリ起動
        data object Launched : Conversion() {
            /**
             * As a data object, Launched has one shared instance, so this single MixpanelEvent is
             * reused for every launch.
             */
            override val eventData =
                MixpanelEvent(name = "app.launch.process")


            /**
             * Built once when the object is initialized, so every call returns the same instance.
             */
            override val event = MixpanelEvent("app.launch.process")

            override fun eventData(): MixpanelEvent {
                return event
            }
        }

        // beginner package
        /**
         * Sends the Int price under productPrice, where the other purchase events send a
         * productName string.
         */
        data class BeginnerPackage(private val price: Int) : Conversion() {
            /**
             * The price is passed through unchanged as an Int: BeginnerPackage(980) yields
             * properties {"productPrice": 980}. Being a private constructor val, it still takes
             * part in the data class equals, so two purchases at the same price compare equal.
             */
            override val eventData = MixpanelEvent(
                name = "beginnerPackage.purchase.package",
                properties = mapOf("productPrice" to price)
            )

            override val event =
                MixpanelEvent("beginnerPackage.purchase.package",
                    mapOf(pairOf("productPrice", price)),
                    )
            override fun eventData(): MixpanelEvent {
                return event
            }
        }

        // プロフィール項目のオンボーディングを完了
        /**
         * プロフィール作成完了イベント
         */
        data object CompletedProfileOnboarding : Conversion() {
            override val eventData =
                MixpanelEvent(name = "onboarding.complete.profileItems")


            override val event = MixpanelEvent("onboarding.complete.profileItems")

            override fun eventData(): MixpanelEvent {
                return event
            }
        }

        // オンボーディング完了
        data object CompletedOnboarding : Conversion()

        /**
         * CompletedOnboarding, this object and SentLikeViaPickup have no override, so they report
         * nothing. Approach.SentLikeFromPickup is the case that emits "pickup.send.like".
         */
        data object OpenedBoostCompletionLocalPush : Conversion()

        // ピックアップから異性にイイね
        data object SentLikeViaPickup : Conversion()

        // アプローチ
        sealed class Approach : Conversion() {
            // prompt から異性にイイね
            data class SentLikeFromPrompt(private val themeId: Long) : Approach() {
                /**
                 * The Long themeId is reported under the key "questionID": SentLikeFromPrompt(12)
                 * yields {"questionID": 12}.
                 */
                override val eventData = MixpanelEvent(
                    name = "prompt.send.like",
                    properties = mapOf("questionID" to themeId)
                )
            }

            // 訪問者リストから異性にイイね
            data class SentLikeFromVisitor(private val hasMessage: Boolean) : Approach() {
                /**
                 * The visitor-list, favorite, pickup, boost-visitor and group-talk likes share
                 * this shape: a single "hasMessage" Boolean, with only the event name telling them
                 * apart.
                 */
                override val eventData = MixpanelEvent(
                    name = "premiumTriggerVisitorList.send.like",
                    properties = mapOf("hasMessage" to hasMessage)
                )
            }

            // お気に入りリストから異性にイイね
            data class SentLikeFromFavorite(private val hasMessage: Boolean) : Approach() {
                override val eventData = MixpanelEvent(
                    name = "favoriteList.send.like",
                    properties = mapOf("hasMessage" to hasMessage)
                )
            }

            // コミュニティ写真から異性にイイね
            data object SentLikeFromCommunityHopping : Approach() {
                /**
                 * Only a name is passed here, so properties takes whatever default MixpanelEvent
                 * declares.
                 */
                override val eventData = MixpanelEvent(
                    name = "communityPhoto.send.like",
                )
            }

            // Pickupから異性にイイね
            data class SentLikeFromPickup(private val hasMessage: Boolean) : Approach() {
                override val eventData = MixpanelEvent(
                    name = "pickup.send.like",
                    properties = mapOf("hasMessage" to hasMessage)
                )
            }

            // ブーストの訪問ユーザーリストから異性にイイね
            data class SentLikeFromBoostVisitor(private val hasMessage: Boolean) : Approach() {
                override val eventData = MixpanelEvent(
                    name = "boostVisitorList.send.like",
                    properties = mapOf("hasMessage" to hasMessage)
                )
            }

            // グループトークから異性にイイね
            data class SentLikeFromGroupTalk(private val hasMessage: Boolean) : Approach() {
                override val eventData = MixpanelEvent(
                    name = "groupTalk.send.like",
                    properties = mapOf("hasMessage" to hasMessage)
                )
            }

            // Incomingからありがとうを送信
            data object SentLikeFromIncoming : Approach() {
                /**
                 * The class name says Like, but the reported event name is "incoming.send.thanks".
                 * Anyone searching the data must use the emitted string.
                 */
                override val eventData = MixpanelEvent(
                    name = "incoming.send.thanks",
                )
            }

            // スキップ済みのIncomingからありがとうを送信
            data object SentLikeFromSkipped : Approach() {
                override val eventData = MixpanelEvent(
                    name = "incomingSkipped.send.thanks",
                )
            }

            // 検索グループから異性にイイね
            data class SentLikeFromSearchGroup(
                private val blockId: String,
                private val hasMessage: Boolean
            ) : Approach() {
                /**
                 * Both values go into one map: SentLikeFromSearchGroup("b1", true) yields
                 * {"blockID": "b1", "hasMessage": true}.
                 */
                override val eventData = MixpanelEvent(
                    name = "searchGroupBlockCard.send.like",
                    properties = mapOf(
                        "blockID" to blockId,
                        "hasMessage" to hasMessage
                    )
                )
            }

            // 個プロフからのアプローチ
            sealed class PartnerProfile : Approach() {

                // 個プロでlookを送った時
                data class LookSent(private val hasMessage: Boolean) : PartnerProfile() {
                    override val eventData = MixpanelEvent(
                        name = "personalView.send.look",
                        properties = mapOf("hasMessage" to hasMessage)
                    )
                }

                // 個プロでスキップを送った時
                data object SkipSent : PartnerProfile() {
                    override val eventData = MixpanelEvent(
                        name = "personalView.send.skip",
                    )
                }

                // 個プロでありがとうを送った時
                data object ThanksSent : PartnerProfile() {
                    override val eventData = MixpanelEvent(
                        name = "personalView.send.thanks",
                    )
                }

                // 個プロでイイね送った時
                data class LikeSent(
                    private val hasMessage: Boolean,
                    private val component: Component
                ) : PartnerProfile() {
                    /**
                     * The enum's value string is sent, not its constant name, and the key
                     * "Component" is capitalized. LikeSent(false, Component.Bottom) yields
                     * {"hasMessage": false, "Component": "Floating Button"}.
                     */
                    override val eventData = MixpanelEvent(
                        name = "personalView.send.like",
                        properties = mapOf(
                            "hasMessage" to hasMessage,
                            "Component" to component.value
                        )
                    )

                    /**
                     * Keeping the reported text in value means a constant can be renamed without
                     * changing what analytics receives. Changing a value string does change the
                     * reported data.
                     */
                    enum class Component(val value: String) {
                        Bottom("Floating Button"), Community("Community"), PinnedCommunity("Pinned Community")
                    }
                }
            }

            // Incomingからnopeを送った時
            data object SentNopeFromIncoming : Approach() {
                /**
                 * This object and the two that follow report nope actions with a name only,
                 * following the same source-dot-send-dot-action naming as the likes.
                 */
                override val eventData = MixpanelEvent(
                    name = "incoming.send.nope",
                )
            }

            // 検索グループからnopeを送った時
            data object SentNopeFromSearchGroup : Approach() {
                override val eventData = MixpanelEvent(
                    name = "searchGroupBlockCard.send.nope",
                )
            }

            // Pickupからnopeを送った時
            data object SentNopeFromPickup : Approach() {
                override val eventData = MixpanelEvent(
                    name = "pickup.send.nope",
                )
            }
        }


        /**
         * As a data class, equality and hashCode use only the two ids, because event is a body
         * property. Event is derived from those ids, so equal instances still carry equal
         * payloads.
         */
        data class SentMessageInMatchingScreen(
            private val meId: String,
            private val partnerId: String,
        ) : Conversion() {

            /**
             * Opt-in is needed because ByteArray.toHexString is marked experimental in the
             * standard library.
             */
            @OptIn(ExperimentalStdlibApi::class)
            override val event =
                run {
                    // RoomID is the SHA-256 of meId directly followed by partnerId, written as 64
                    // lowercase hex characters. Swapping the two ids therefore gives a different
                    // hash. Each instance gets a fresh MessageDigest, so no digest state is
                    // shared.
                    val hashedRoomID =
                        with(MessageDigest.getInstance("SHA-256")) {
                            digest("${meId}${partnerId}".toByteArray()).toHexString()
                        }

                    MixpanelEvent(
                        "matchingOverlay.send.message",
                        mapOf<String, Any>(
                            pairOf("RoomID", hashedRoomID),
                        ),
                    )
                }

            override fun eventData(): MixpanelEvent {
                return event
            }
        }

        data class SentMessageInChatScreen(
            private val meId: String,
            private val partnerId: String,
            private val isFirstMyMessage: Boolean,
            private val isFirstReplyMessage: Boolean,
        ) : Conversion() {

            @OptIn(ExperimentalStdlibApi::class)
            override val event =
                run {
                    // Hashed the same way as in the matching screen event, so one pair of ids
                    // gives the same RoomID in both events.
                    val hashedRoomID =
                        with(MessageDigest.getInstance("SHA-256")) {
                            digest("${meId}${partnerId}".toByteArray()).toHexString()
                        }

                    // The two flags are sent as Boolean values under is_first_message and
                    // is_reply_message, next to the hashed room id.
                    MixpanelEvent(
                        "messages.send.message",
                        mapOf<String, Any>(
                            pairOf("RoomID", hashedRoomID),
                            pairOf("is_first_message", isFirstMyMessage),
                            pairOf("is_reply_message", isFirstReplyMessage),
                        ),
                    )
                }

            override fun eventData(): MixpanelEvent {
                return event
            }
        }

        /**
         * The five landing-page purchase events that follow differ only in event name. Each one
         * reads productName from target once, at construction.
         */
        data class Ladies(val target: PurchaseTargetType) : Conversion() {

            override val event =
                MixpanelEvent(
                    "landingPageLadies.subscribe.membership",
                    mapOf(
                        pairOf("productName", target.productName),
                    ),
                )

            override fun eventData(): MixpanelEvent {
                return event
            }
        }

        data class Paid(val target: PurchaseTargetType) : Conversion() {

            override val event =
                MixpanelEvent(
                    "landingPagePaid.subscribe.membership",
                    mapOf(
                        pairOf("productName", target.productName),
                    ),
                )

            override fun eventData(): MixpanelEvent {
                return event
            }
        }

        data class Premium(val target: PurchaseTargetType) : Conversion() {

            override val event =
                MixpanelEvent(
                    "landingPagePremium.subscribe.membership",
                    mapOf(
                        pairOf("productName", target.productName),
                    ),
                )

            override fun eventData(): MixpanelEvent {
                return event
            }
        }

        data class PrivateMode(val target: PurchaseTargetType) : Conversion() {

            override val event =
                MixpanelEvent(
                    "landingPagePrivateMode.subscribe.membership",
                    mapOf(
                        pairOf("productName", target.productName),
                    ),
                )

            override fun eventData(): MixpanelEvent {
                return event
            }
        }

        data class Point(val target: PurchaseTargetType) : Conversion() {

            override val event =
                MixpanelEvent(
                    "landingPagePoint.purchase.point",
                    mapOf(
                        pairOf("productName", target.productName),
                    ),
                )

            override fun eventData(): MixpanelEvent {
                return event
            }
        }

        /**
         * Groups the like filter events so callers can match on LikeFilter as a whole.
         */
        sealed class LikeFilter : Conversion() {

            data class Purchase(private val target: PurchaseTargetType) : LikeFilter() {

                override val event =
                    MixpanelEvent(
                        "landingPageLikeFilter.purchase.membership",
                        mapOf(
                            pairOf("productName", target.productName),
                        ),
                    )

                override fun eventData(): MixpanelEvent {
                    return event
                }
            }

            data class ChangedLikeFilterSetting(
                private val isApplied: Boolean,
                private val ageHigher: String?,
                private val ageLower: String?,
            ) : LikeFilter() {

                /**
                 * Null ages are sent as empty strings, so both keys are always present. Note that
                 * minAge takes ageLower and maxAge takes ageHigher.
                 */
                override val event =
                    MixpanelEvent(
                        "incoming.likeFilter.edit",
                        mapOf(
                            pairOf("is_toggle_on", isApplied),
                            pairOf("minAge", ageLower ?: ""),
                            pairOf("maxAge", ageHigher ?: ""),
                        ),
                    )

                override fun eventData(): MixpanelEvent {
                    return event
                }
            }
        }

        /**
         * ブースト使用(CV)
         */
        data object UseBoost : Conversion() {

            override val event = MixpanelEvent("boostVisitorList.use.boostTicket")

            override fun eventData(): MixpanelEvent {
                return event
            }
        }

        /**
         * Shares the landingPagePaid prefix with Paid but uses the commit action in place of
         * subscribe.
         */
        data class CommitMembership(private val target: PurchaseTargetType) : Conversion() {

            override val event =
                MixpanelEvent(
                    "landingPagePaid.commit.membership",
                    mapOf(
                        pairOf("productName", target.productName)
                    )
                )

            override fun eventData(): MixpanelEvent {
                return event
            }
        }


        /**
         * 登録完了イベント(CV)
         */
        data class SignedUp(val me: Me, val loginMethod: LoginMethod) : Conversion() {
            /**
             * The event name is fixed and does not include me or loginMethod. Because `event` is
             * declared in the body, the generated equals and hashCode compare only me and
             * loginMethod.
             */
            override val event = MixpanelEvent("user.complete.signup")
            override fun eventData(): MixpanelEvent = event
        }

        /**
         * ログイン完了イベント(CV)
         */
        data object SignedIn: Conversion() {
            /**
             * As a data object there is a single instance, so this MixpanelEvent is created once
             * and shared by every caller.
             */
            override val event = MixpanelEvent("user.complete.signin")
            override fun eventData(): MixpanelEvent = event
        }

        /**
         * ピックアップ経由のNope送信(CV)
         */
        data class SentNopeViaPickup(val partnerId: String, val actionSource: ActionSource): Conversion()

        /**
         * プロフィール閲覧(CV)
         */
        data object VisitedProfile: Conversion()

        /**
         * コミットメンバー 写真提出(CV)
         */
        data object SubmittedCommitMembershipPhoto: Conversion() {
            override val event = MixpanelEvent("meProfile.submit.imageForCommitMembership")
            override fun eventData(): MixpanelEvent = event
        }

        data object SetBoostCompletionLocalPush: Conversion()

    }

    // Events without analytics data keep the default of null
    open val eventData: MixpanelEvent?
        get() = null


    /**
     * Built on first access for each instance, with 20 entries for the numbers 0 through 19. For
     * example, key curated_card_image_7 maps to Curated card view 7, and keys outside that range
     * have no entry.
     */
    private val curatedEventNameMap: MutableMap<String, String> by lazy {
        mutableMapOf<String, String>().also { map ->
            for (number in 0..19) {
                map["curated_card_image_$number"] = "Curated card view $number"
            }
        }
    }

    /**
     * Defaults to null, so subtypes without an override, such as CompletedOnboarding, give no
     * Mixpanel payload and callers must handle null.
     */
    open fun eventData(): MixpanelEvent? {
        return null
    }

    // Firebase name of the Feature events that have one (PaidDialog)
    open fun getEventName(): FirebaseEvent? = null

    // The Mixpanel payload, whichever form this event's part declares it in; null when none
    fun mixpanelEvent(): MixpanelEvent? = mixpanel ?: event ?: eventData ?: eventData() ?: b()

    // The Firebase payload: the tracker, or the Feature event's name
    fun firebaseEvent(): FirebaseEvent? = tracker ?: eventHandler ?: getEventName()

    /**
     * Only ViewedCuratedCard resolves a name, by looking up tracker's firebaseEventName in
     * curatedEventNameMap. A key missing from the map, and every other subtype, gives null.
     */
    private val firebaseEventName: String?
        get() {
            return when (this) {
                is ViewedCuratedCard -> {
                    curatedEventNameMap[tracker.firebaseEventName] ?: null
                }

                else -> {
                    null
                }
            }
        }

    val bigQueryEventName: String?
        get() {
            // Null here means no Firebase name resolved, so no BigQuery name exists either.
            val firebaseEventName = firebaseEventName ?: return null

            // Names that did not come from the curated map pass through unchanged.
            if (!firebaseEventName.startsWith("Curated card view")) {
                return firebaseEventName
            }

            // Curated names become snake case, so Curated card view 12 becomes
            // curated_card_view_12.
            return firebaseEventName.replace(" ", "_").lowercase()
        }


    /**
     * 機能系イベント
     */
    sealed class Feature : Event() {

        /**
         * This class is abstract and not sealed, so its subclasses can be declared outside this
         * file. A `when` over Feature must therefore handle FeatureBase as a whole.
         */
        abstract class FeatureBase protected constructor() : Feature()

        data object Welcome : Feature() {
            override val event = MixpanelEvent("app.open.welcome")
            override fun eventData(): MixpanelEvent = event
        }

        data object Match : Feature() {
            override val event = MixpanelEvent("user.got.match")
            override fun eventData(): MixpanelEvent = event
        }

        /**
         * Bundle does not override equals, so two Point instances holding different Bundles with
         * the same contents compare unequal.
         */
        data class Point(val optional: Bundle? = null) : Feature()
        data class Paid(val optional: Bundle? = null) : Feature()
        data class Premium(val optional: Bundle? = null) : Feature()

        data object PaidDialog : Feature() {
            /**
             * Supplies only a Firebase event name, with no Mixpanel data.
             */
            private val name = FirebaseEvent("dialog_paid_apeal")
            override fun getEventName(): FirebaseEvent = name
        }

        data class PurchaseDialog(val target: PurchaseTarget) : Feature() {
            /**
             * The map is built once at construction. For example, a target with productName "Plan"
             * and price 980 yields {productName=Plan, productPrice=980}.
             */
            override val event = MixpanelEvent(
                "landingPage.view.confirmModal",
                mapOf(
                    "productName" to target.productName,
                    "productPrice" to target.price
                ))
            override fun eventData(): MixpanelEvent = event
        }

        /**
         * Groups the two outcomes, so a handler can match Success and Error exhaustively.
         */
        sealed class MyNumberResult: Feature() {

            data object Success : MyNumberResult() {
                override val event = MixpanelEvent("mynumber.success")
                override fun eventData(): MixpanelEvent = event
            }

            data class Error(val reason: String) : MyNumberResult() {
                /**
                 * For example, Error("timeout") produces "mynumber.error" with {reason=timeout}.
                 */
                override val event = MixpanelEvent("mynumber.error", mapOf("reason" to reason))
                override fun eventData(): MixpanelEvent = event
            }
        }

    }
}
