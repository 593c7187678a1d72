/*
 * Maps a registered flag to New or Registered, telling the welcome flow whether the account
 * already exists.
 */
package jp.garrator.android.pairs.account.ui.welcome

/**
 * Welcomeプロセスの振る舞い
 */
internal enum class WelcomeProcessBehavior {
    /**
     * 新規
     */
    New,

    /**
     * 登録済み
     */
    Registered,
    ;

    companion object {
        fun from(isRegistered: Boolean): WelcomeProcessBehavior =
            if (isRegistered) Registered else New
    }
}
