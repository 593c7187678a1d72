/*
 * Defines the welcome screen's state changes, each a LocalTransformer that maps one WelcomeState
 * to the next. Apart from Initialize, every transition acts only on a ProcessState and returns any
 * other state, such as InitialState, unchanged. Sending them before Initialize therefore has no
 * effect.
 */
package jp.garrator.android.pairs.account.ui.welcome

import unnamed.LocalTransformer
import unnamed.LoginContainer
import unnamed.ProfileMarker

sealed class WelcomeTransition<ROOT : ProfileMarker> : LocalTransformer<ROOT, WelcomeState> {

    sealed class StateTransition : WelcomeTransition<WelcomeState>() {

        /** 初期化 */
        data object InitializeTransition : StateTransition() {
            override fun transform(state: WelcomeState): WelcomeState {
                // Works from any state, including InitialState, and always lands on Ideal with the
                // initial process.
                return state.reset()
            }
        }

        /** EmailのLoginへ */
        data class FromEmailTransition(
            val loginContainer: LoginContainer
        ) : StateTransition() {
            /**
             * Replaces the process with an email login that holds the given container and shows it
             * as Ideal, whatever phase the state was in.
             */
            override fun transform(state: WelcomeState): WelcomeState {
                return when (state) {
                    is WelcomeState.ProcessState -> state.toIdealWith(
                        WelcomeProcess.LoginProcess.EmailLoginProcess(loginContainer = loginContainer)
                    )

                    else -> state
                }
            }
        }


        /** プロセスのLoadingへ */
        data object ToLoadingTransition : StateTransition() {
            override fun transform(state: WelcomeState): WelcomeState = when (state) {
                is WelcomeState.ProcessState -> state.toLoading()
                else -> state
            }
        }

        /** プロセスのIdealへ */
        data object ToIdealTransition : StateTransition() {

            override fun transform(state: WelcomeState): WelcomeState = when (state) {
                is WelcomeState.ProcessState -> state.toIdeal()
                else -> state
            }
        }

        /** プロセスのErrorへ */
        data object ToErrorTransition : StateTransition() {
            /**
             * The process goes back to InitialProcess, so an email login's container is lost on
             * error.
             */
            override fun transform(state: WelcomeState): WelcomeState = when (state) {
                is WelcomeState.ProcessState -> state.toError()
                else -> state
            }
        }
    }
}
