/*
 * Holds partner-screen state as an immutable value that is either logged in or logged out, and
 * both carry the same environment. The logged-in state splits its data in two. A domain stores
 * partner models, reaction info and stamp packages. A presentation stores per-screen id lists,
 * upload state and loading stores. Every with-method returns a copy with one half replaced, and
 * the screen getters join the halves on read by turning each presentation id into domain content.
 * Login and logout swap between the two subclasses, keeping the environment while replacing domain
 * and presentation.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.PartnerScreenType
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkReactionInfo

/**
 * Every transition below passes environment along, so switching login state never loses it.
 */
sealed class PartnerState {
    abstract val environment: Environment2

    data class LoggedInState(
        override val environment: Environment2,
        val domain: PartnerDomain.LoggedInDomain,
        val presentation: PartnerPresentation
    ) : PartnerState() {
        /**
         * Drops all partner data and screen lists; only the environment survives into the
         * logged-out state.
         */
        override fun toLoggedOutState(): PartnerState.LoggedOutState {
            return PartnerState.LoggedOutState(
                environment = environment,
                domain = PartnerDomain.LoggedOutDomain
            )
        }

        fun withState(state: UploadState): PartnerState.LoggedInState {
            return copy(presentation = presentation.withUploadState(state))
        }

        /**
         * Converts raw partners to PartnerModel before handing them to the domain, so the domain
         * receives models, not Partner values, from this path.
         */
        fun withPartners(partners: List<Partner>): PartnerState.LoggedInState {
            val models = partners.map { PartnerModel.from(it) }
            return copy(domain = domain.withPartners(models))
        }

        /**
         * Updates only the id list for one screen; the ids are resolved against the domain when a
         * screen getter is read, not here.
         */
        fun withPartnerList(screenType: PartnerScreenType, partner: List<String>): PartnerState.LoggedInState {
            return copy(presentation = presentation.withPartnerList(screenType, partner))
        }

        /**
         * Result order follows the presentation's id list for the screen, and each entry comes
         * from the domain of this state instance; the other screen list getters below work the
         * same way.
         */
        val likeFavoriteContents: List<PartnerContent>
            get() {
                val ids = presentation.idsFor(PartnerScreenType.LikeFavoriteScreen)
                return ids.map { domain.contentOf(it) }
            }

        val messagingPartners: List<PartnerContent>
            get() {
                val ids = presentation.idsFor(PartnerScreenType.MessagingPartners)
                return ids.map { domain.contentOf(it) }
            }

        val boostVisitorPartners: List<PartnerContent>
            get() {
                val ids = presentation.idsFor(PartnerScreenType.BoostVisitor)
                return ids.map { domain.contentOf(it) }
            }

        val likeFromMePartners: List<PartnerContent>
            get() {
                val ids = presentation.idsFor(PartnerScreenType.LikeFromMeScreen)
                return ids.map { domain.contentOf(it) }
            }

        /**
         * Single-partner variant of withPartners that wraps the converted model in a one-element
         * list.
         */
        fun withPartner(partner: Partner): PartnerState.LoggedInState {
            return copy(domain = domain.withPartners(listOf(PartnerModel.from(partner))))
        }

        fun withReactionInfo(reactionInfo: GroupTalkReactionInfo): PartnerState.LoggedInState {
            return copy(domain = domain.withReactionInfo(reactionInfo))
        }

        fun withStampPackage(stampPackage: StampPackage): PartnerState.LoggedInState {
            return copy(domain = domain.withStampPackage(stampPackage))
        }

        fun withStampPackages(stampPackages: List<StampPackage>): PartnerState.LoggedInState {
            return copy(domain = domain.withStampPackages(stampPackages))
        }

        /**
         * Maps the like-from-partner store's UI state case by case into SettingsInfo. In the Ideal
         * case each store model supplies the id to look up in the domain plus its own balloon
         * animation value. Loading and Failed carry nothing, and Empty passes its emptyState
         * through.
         */
        val connectionStatus: SettingsInfo
            get() {
                val state = presentation.likeFromPartnerStore.uiState
                return when (state) {
                    is LikeFromPartnerStoreState.UiState.Ideal -> SettingsInfo(
                        SettingsInfo.UiState.Ideal(
                            partners = state.partners.map { model ->
                                SettingsInfo.Item(
                                    content = domain.contentOf(model.id),
                                    messageBalloonAnimation = model.messageBalloonAnimation
                                )
                            }
                        )
                    )

                    is LikeFromPartnerStoreState.UiState.Loading -> SettingsInfo(SettingsInfo.UiState.Loading)
                    is LikeFromPartnerStoreState.UiState.Failed -> SettingsInfo(SettingsInfo.UiState.Failed)
                    is LikeFromPartnerStoreState.UiState.Empty -> SettingsInfo(SettingsInfo.UiState.Empty(state.emptyState))
                }
            }

        /**
         * Passes the presentation's coaching state straight through without reading the domain.
         */
        val settingsState: PartnerCoachingState
            get() = presentation.coachingState

        val photoRequestPartners: List<PartnerContent>
            get() {
                val ids = presentation.idsFor(PartnerScreenType.PhotoRequestScreen)
                return ids.map { domain.contentOf(it) }
            }

        /**
         * When the detailed load is loaded normally, each item id is resolved against the domain,
         * then converted to a detail partner; the Empty case carries no partners.
         */
        val detailedPartners: SampleProfileViewState
            get() {
                val status = presentation.detailedLoad.state
                return when (status) {
                    is DetailedLoad.State.Loaded.Normal -> SampleProfileViewState(
                        uiState = SampleProfileViewState.UiState.Loaded.Normal(
                            partners = status.items.map { model ->
                                val content = domain.contentOf(model.id)
                                content.partner.toDetailPartner()
                            }
                        )
                    )

                    DetailedLoad.State.Empty -> SampleProfileViewState(SampleProfileViewState.UiState.Empty)
                }
            }

        val skippedRecommendPartners: List<PartnerContent>
            get() {
                val ids = presentation.idsFor(PartnerScreenType.SkippedRecommendScreen)
                return ids.map { domain.contentOf(it) }
            }

        val skippedPartners: List<PartnerContent>
            get() {
                val ids = presentation.idsFor(PartnerScreenType.SkippedScreen)
                return ids.map { domain.contentOf(it) }
            }
    }

    data class LoggedOutState(
        override val environment: Environment2,
        val domain: PartnerDomain.LoggedOutDomain
    ) : PartnerState() {
        /**
         * Already logged out, so this only resets the domain to LoggedOutDomain and keeps the
         * environment.
         */
        override fun toLoggedOutState(): PartnerState.LoggedOutState {
            return copy(domain = PartnerDomain.LoggedOutDomain)
        }

        /**
         * Builds a new LoggedInDomain and PartnerPresentation.empty(), so only the environment
         * carries over from the logged-out state.
         */
        fun toLoggedIn(): PartnerState.LoggedInState {
            return PartnerState.LoggedInState(
                environment = environment,
                domain = PartnerDomain.LoggedInDomain(),
                presentation = PartnerPresentation.empty()
            )
        }
    }

    abstract fun toLoggedOutState(): PartnerState.LoggedOutState

    companion object {
        /**
         * Gives the same result toLoggedOutState produces from a logged-in state with this
         * environment.
         */
        fun createLoggedOut(environment: Environment2): PartnerState.LoggedOutState {
            return PartnerState.LoggedOutState(
                environment = environment,
                domain = PartnerDomain.LoggedOutDomain
            )
        }
    }
}
