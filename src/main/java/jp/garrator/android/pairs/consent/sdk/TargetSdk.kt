/*
 * Lists the libraries governed by consent, each with the id OneTrust uses to report its status; a
 * new entry needs its own branch in SdkConsentHandler.updateSdkConsentStatus.
 */
package jp.garrator.android.pairs.consent.sdk

enum class TargetSdk(val id: String) {
    AppsFlyer("d0332c96-13d6-4f16-aad3-be8eb5704be5"),
    Mixpanel("2493d25e-2f96-4175-87de-30921c0cf807"),
    FirebaseAnalytics("16e00211-b403-4c02-a8ce-7df3943fbe9c"),
    FirebaseCrashlytics("e2ab802c-6d9f-4f5c-9074-41704109e045"),
    FirebasePerformanceMonitoring("1fccc910-c7c9-436d-b987-85e84f51a14f")
}
