/*
 * The sealed outcome of registration: a new user's information, an already registered Me, or a
 * security-question token, so a when over it needs no else.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.NewUserInformation

sealed class RegistrationState {

    data class NewUserState(val newUserInformation: NewUserInformation) : RegistrationState()
    data class RegisteredState(val me: Me) : RegistrationState()
    data class SecurityQuestionState(val token: String) : RegistrationState()

}
