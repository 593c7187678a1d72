/*
 * Models what a message lets the user do: nothing, open a URI, go to an in-app path, or send a
 * text. DeepLink holds a Path constant rather than raw text. A link string is first turned into a
 * Path with findPath, and a null result from it has to be handled.
 */
package jp.garrator.android.pairs.core.main.legacy.java.value

/**
 * メッセージのアクション
 */
sealed class MessageAction {

    // アクションなし
    object NoAction : MessageAction()

    // URIアクション
    data class Uri(val label: String, val link: String) : MessageAction()

    // アプリ内パスに対するアクション
    data class DeepLink(val label: String, val link: Path) : MessageAction() {

        // アプリ内パスの一覧

        enum class Path(val path: String) {
            // マイページ
            MyPage("app/mypage"),
            // 自己紹介メイン写真
            MainPhoto("app/mypage/main_photo"),
            // 自己紹介サブ写真
            SubPhoto("app/mypage/sub_photo"),
            // 自己紹介文
            Introduction("app/introduction"),
            // コミュニティ
            CommunityTop("app/community"),
        }

        companion object {
            // 完全一致を優先し、見つからなければ部分一致で探す
            fun findPath(link: String): Path? {
                for (path in Path.entries) {
                    if (link == path.path) return path
                }
                // The partial pass checks longer paths first, so a link such as
                // x/app/mypage/main_photo matches MainPhoto rather than MyPage.
                for (path in Path.entries.sortedByDescending { it.path.length }) {
                    if (link.contains(path.path)) return path
                }
                return null
            }
        }
    }

    // テキストアクション
    data class Message(val label: String, val text: String) : MessageAction()
}
