/*
 * Pairs each constant with a fixed Android application package name, read through packageName.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

enum class AppPackage(val packageName: String) {
    GooglePlay("com.android.vending"),
    WebView("com.google.android.webview"),
    Pairs("jp.garrator.android.pairs"),
    Chrome("com.android.chrome");
}
