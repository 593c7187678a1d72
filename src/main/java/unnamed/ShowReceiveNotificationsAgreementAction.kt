/*
 * A marker type that only joins the RowScope contract and adds no members of its own.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope

interface ShowReceiveNotificationsAgreementAction : RowScope
