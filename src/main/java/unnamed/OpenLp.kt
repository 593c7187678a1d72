package unnamed

/**
 * 指定したURLのWEBページを開く
 *
 * @param url WEBページのURL
 */
data class OpenLp(val url: String): ShotDateThemeListNavigationCommand
