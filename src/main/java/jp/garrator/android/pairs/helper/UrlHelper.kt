/*
 * Builds URLs for in-app WebView pages on the API server of the current session, and adds a
 * log-source parameter to existing URLs. Each public getter passes a fixed path to buildUrl.
 * buildUrl joins the session's base URL, the V3 versioned path and a common query naming the
 * device and version, plus the API branch and region when the environment has an endpoint path.
 * appendSourceParam works on any URL on its own: it reads the existing query into a map, sets
 * source, and rebuilds the URL from its scheme, authority and path. Everything sits in the
 * companion object, so callers need no instance.
 */
package jp.garrator.android.pairs.helper

import android.content.Context
import android.net.Uri
import android.text.TextUtils

import jp.garrator.android.pairs.application.Pairs
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.java.value.PairsStoreSpecificUrlType

import unnamed.Environment2

/**
 * WebView関連URL取得ヘルパークラス
 */
class UrlHelper {

    /**
     * WebViewのバージョンを表すenum
     */
    private enum class WebViewVersion(val path: String) {
        /**
         * buildVersionedPath puts this before the page path, so "boost_add" becomes
         * "webview/v3/boost_add".
         */
        V3("webview/v3")
    }

    companion object {

        /**
         * クエリパラメータを付加したURLを作成する
         *
         * @param sourceUrl 変換対象URL
         * @param queryParams クエリパラメータ
         * @return URL
         */
        private fun rebuildUrl(sourceUrl: String, queryParams: Map<String, String>): String {
            // Only the scheme, authority and path are kept from the source. Its query is replaced
            // entirely by queryParams, and Uri.Builder encodes each appended key and value.
            val uri = Uri.parse(sourceUrl)
            val builder = Uri.Builder()
            builder.scheme(uri.scheme)
            builder.authority(uri.authority)
            builder.path(uri.path)

            // Parameters are appended in the map's iteration order. For the HashMap from
            // parseQuery, that order need not match the original query.
            for (key in queryParams.keys) {
                builder.appendQueryParameter(key, queryParams[key])
            }

            return builder.toString()
        }

        /**
         * クエリを除いたURLを取得
         *
         * @param url 対象のURL
         * @return クエリを除いたURL
         */
        private fun stripQuery(url: String): String {
            // Cuts at the first '?', so "a/b?x=1" gives "a/b". A URL with no '?' comes back
            // unchanged.
            val n0 = url.indexOf("?")
            return if (n0 >= 0) url.substring(0, n0) else url
        }

        /**
         * APIサーバの設定を取得する
         *
         * @param context コンテキスト
         * @return サーバーの設定
         */
        private fun serverConfig(context: Context): Environment2 {
            // The application context must be the Pairs application, or this cast throws
            // ClassCastException.
            return (context.applicationContext as Pairs).session.currentEnvironment
        }

        /**
         * APIサーバのベースURLを取得する
         *
         * @param context コンテキスト
         * @return ベースURL
         */
        private fun getBaseUrl(context: Context): String {
            return serverConfig(context).endpoint.webView
        }

        /**
         * URLのクエリーをキー-値のMapにして取得する
         *
         * @param url ベースURL
         * @return クエリーのマップ
         */
        private fun parseQuery(url: String): MutableMap<String, String> {
            val query = url.substring(url.indexOf("?") + 1, url.length)
            val queries = query.split("&".toRegex()).dropLastWhile({ it.isEmpty() })
            val map = HashMap<String, String>()
            for (q in queries) {
                // A pair with no '=' or an empty value is dropped: dropLastWhile removes the
                // trailing empty part, so the size is not above 1. For example, "a=1&b=&c" keeps
                // only a→1. A repeated key keeps its last value.
                val kVs = q.split("=".toRegex(), 2).dropLastWhile({ it.isEmpty() })
                if (kVs.size > 1) {
                    map[Uri.decode(kVs[0])] = Uri.decode(kVs[1])
                }
            }

            return map
        }

        /**
         * Webview用のクエリーを取得する
         *
         * @param context context
         * @return クエリー
         */
        private fun buildCommonQuery(context: Context): String {
            val config = serverConfig(context)
            val queryBuilder = StringBuilder()
            // Begins with '?' because callers join it directly after the base URL or the versioned
            // path.
            queryBuilder.append("?")
            queryBuilder.append("device=android")
            queryBuilder.append("&")
            queryBuilder.append("version=244.0.0")
            // Branch and region are added only when the environment reports an endpoint path;
            // otherwise the query holds just device and version.
            if (config.hasEndpointPath()) {
                queryBuilder.append("&")
                queryBuilder.append("apiBranch=").append(config.endpoint.branch)
                queryBuilder.append("&")
                queryBuilder.append("apiRegion=").append(config.region.code)
            }

            return queryBuilder.toString()
        }

        /**
         * バージョニングされたPathを取得する
         *
         * @param path パス
         * @param version バージョン
         * @return バージョニングされたPath
         */
        private fun buildVersionedPath(path: String, version: WebViewVersion): String {
            // Adds a leading slash when it is missing, so "static/privacy" and "/static/privacy"
            // both become "webview/v3/static/privacy".
            val builtPath = if (!path.startsWith("/")) "/$path" else path
            return version.path + builtPath
        }

        /**
         * URLを取得する
         *
         * @param context context
         * @param path パス
         * @param version バージョン
         * @return URL
         */
        private fun buildUrl(context: Context, path: String, version: WebViewVersion): String {
            val baseUrl = getBaseUrl(context)
            // An empty path skips the versioned segment and gives the base URL plus the common
            // query; the fixed-path getters always pass a non-empty path.
            return if (TextUtils.isEmpty(path)) {
                baseUrl + buildCommonQuery(context)
            } else baseUrl + buildVersionedPath(path, version) + buildCommonQuery(context)
        }

        /**
         * ブーストのURLを取得する
         *
         * @param context コンテキスト
         * @return ブーストの URL
         */
        fun getBoostAddUrl(context: Context): String {
            return buildUrl(context, "boost_add", WebViewVersion.V3)
        }

        /**
         * プライバシーのURLを取得する
         *
         * @param context コンテキスト
         * @return プライバシーの URL
         */
        fun getPrivacyUrl(context: Context): String {
            return buildUrl(context, "static/privacy", WebViewVersion.V3)
        }

        /**
         * プライベートモード（保護設定）の説明のURLを取得する
         *
         * @param context コンテキスト
         * @return プライベートモードの説明URL
         */
        fun getAboutPrivateModeUrl(context: Context): String {
            return buildUrl(context, "membership/about_private_mode", WebViewVersion.V3)
        }

        /**
         * 安全のURLを取得する
         *
         * @param context コンテキスト
         * @return 安全のURL
         */
        fun getSafetyUrl(context: Context): String {
            return buildUrl(context, "static/safety", WebViewVersion.V3)
        }

        /**
         * ストアのURLを取得する
         *
         * @param context コンテキスト
         * @param urlType ストアのURLのタイプ
         * @return ストアのURL
         */
        fun getStoreUrl(context: Context, urlType: PairsStoreSpecificUrlType): String {
            return buildUrl(context, urlType.storePath, WebViewVersion.V3)
        }

        /**
         * 在庫のURLを取得する
         *
         * @param context コンテキスト
         * @return 在庫のURL
         */
        fun getStockUrl(context: Context): String {
            return buildUrl(context, "pairs_store/stock", WebViewVersion.V3)
        }

        /**
         * インフォーメーションのURLを取得する
         *
         * @param context コンテキスト
         * @return インフォーメーションのURL
         */
        fun getInformationUrl(context: Context): String {
            return buildUrl(context, "information", WebViewVersion.V3)
        }

        /**
         * 利用規約のURLを取得する
         *
         * @param context コンテキスト
         * @return 利用規約のURL
         */
        fun getTermsOfServiceUrl(context: Context): String {
            return buildUrl(context, "static/termsofservice", WebViewVersion.V3)
        }

        /**
         * about_boostのURLを取得する
         *
         * @param context コンテキスト
         * @return ブーストの URL
         */
        fun getAboutBoostUrl(context: Context): String {
            return buildUrl(context, "membership/about_boost", WebViewVersion.V3)
        }

        /**
         * GroupTalkガイドのURLを取得する
         *
         * @return ガイドのURL
         */
        val groupTalkGuideUrl: String
            get() = "https://guide.app.example/group-talk/android"

        /**
         * 会員ステータスのURLを取得する
         *
         * @param context コンテキスト
         * @return 会員ステータスのURL
         */
        fun getMembershipStatusUrl(context: Context): String {
            return buildUrl(context, "membership/status", WebViewVersion.V3)
        }

        /**
         * ログソースパラメータをURLに付加する
         *
         * @param url    ベースとなるURL
         * @param source ログソースキー
         * @return 付加後のURL
         */
        fun appendSourceParam(url: String, source: PageViewLogSourceKey?): String {
            // A local copy lets a null argument be treated as NOTHING before the comparison below.
            var source = source

            if (source == null) {
                // nullの場合はNOTHING扱いとします
                source = PageViewLogSourceKey.NOTHING
            }

            // NOTHING returns the URL as given. Any other key adds or overwrites the source
            // parameter, so a query "a=1" comes back holding both a=1 and source set to the key.
            if (source != PageViewLogSourceKey.NOTHING) {
                val query = parseQuery(url)
                query["source"] = source.key
                // The query is parsed from the full URL, but the rebuild starts from the stripped
                // one, so the old parameters are written only once, from the map.
                return rebuildUrl(stripQuery(url), query)
            } else {
                return url
            }
        }
    }
}
