/*
 * What the visitor list's view model asks its screen to do once (VisitorViewModel's event flow, VisitorFragment's
 * observeAction): open a partner's profile, open the paid plan page that shows every visitor (a male user not yet
 * eligible: MaleVisitorEvent), start age verification (a female user not verified: AgeNotVerifiedEvent), tell that the
 * verification is in review (ReviewVisitorEvent, AgeInReviewEvent), or open a banner's deep link (DeeplinkClicked).
 * The click handlers name the profile's event DetailPartnerEvent.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

sealed interface VisitorEvent

/** The partner as the partners' store fetched them (null: none): their profile opens. */
data class OpenPartnerProfile(val partner: Partner.DetailPartner?) : VisitorEvent

data object OpenVisitorList : VisitorEvent

data object LaunchIdentityVerification : VisitorEvent

data object ShowIdentityVerificationDialog : VisitorEvent

data class OpenDeepLink(val deepLink: String) : VisitorEvent

typealias MaleVisitorEvent = OpenVisitorList
typealias AgeNotVerifiedEvent = LaunchIdentityVerification
typealias ReviewVisitorEvent = ShowIdentityVerificationDialog
typealias AgeInReviewEvent = ShowIdentityVerificationDialog
typealias DetailPartnerEvent = OpenPartnerProfile
typealias DeeplinkClicked = OpenDeepLink
