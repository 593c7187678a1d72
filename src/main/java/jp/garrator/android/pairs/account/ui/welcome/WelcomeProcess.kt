/*
 * Models which step of the welcome flow is active: the initial step, or a login step that carries
 * the LoginContainer it needs. Email is the only login step defined.
 */
package jp.garrator.android.pairs.account.ui.welcome

import unnamed.LoginContainer

/**
 * コンテンツと状態を持つプロセス
 */
sealed class WelcomeProcess {

    /**
     * 初期プロセス
     */
    data object InitialProcess : WelcomeProcess() { override fun toString(): String = "Initial" }

    /**
     * ログインプロセス
     */
    sealed class LoginProcess : WelcomeProcess() {

        abstract val loginContainer: LoginContainer

        /**
         * メールアドレスを使用したログインフロー
         */
        data class EmailLoginProcess(
            override val loginContainer: LoginContainer
        ) : LoginProcess()
    }

}
