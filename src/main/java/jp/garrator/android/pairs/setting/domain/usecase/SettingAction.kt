/*
 * Cancellable actions dispatched once an email challenge token is issued, carrying address and
 * token.
 */
package jp.garrator.android.pairs.setting.domain.usecase

import unnamed.Cancellable

sealed class SettingAction : Cancellable {

    class EmailChallengeAction(
        val email: String,
        val token: String
    ) : SettingAction()

}
