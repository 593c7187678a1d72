/*
 * The kind of document image an age-verification screen shows or uploads, by its attribute tag.
 * EventAttributeUiInfo is UiElementKind under the name the banner tap events use.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

enum class EventAttributeImage(val tag: String) {
    MY_DRIVER_LICENSE("driver_license"),
}

typealias EventAttributeUiInfo = UiElementKind
