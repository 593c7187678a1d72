/*
 * A marker type that only joins the RowColumnScope contract and adds no members of its own.
 */
package unnamed

interface ShowReceiveNotificationsAgreementAction : RowColumnScope
