/*
 * What DesiredProfileDispatcher carries: the desired-profile editor's actions (DesiredProfileAction,
 * declared as a Cancellable), which DesiredPartnerProfileViewModel dispatches and folds through
 * DesiredProfileReducer.
 */
package unnamed

typealias DesiredProfileEvent = Cancellable
