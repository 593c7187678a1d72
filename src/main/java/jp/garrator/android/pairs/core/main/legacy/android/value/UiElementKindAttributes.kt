/*
 * The forms in which EventParameter's tap events read a UiElementKind: X.ui.tag and X.label() give
 * the element's key, and X.<Name>CategoryValue.category gives the category of the element's
 * action (home, verification, close, take_photo, like, setting), sent as the attributes' kind.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

val UiElementKind.ui: UiElementKind
    get() = this

val UiElementKind.tag: String
    get() = key

fun UiElementKind.label(): String = key

class UiElementCategory(val category: String)

val UiElementKind.HomeCategoryValue: UiElementCategory
    get() = UiElementCategory("home")

val UiElementKind.VerificationCategoryValue: UiElementCategory
    get() = UiElementCategory("verification")

val UiElementKind.CloseCategoryValue: UiElementCategory
    get() = UiElementCategory("close")

val UiElementKind.TakePhotoCategoryValue: UiElementCategory
    get() = UiElementCategory("take_photo")

val UiElementKind.LikeCategoryValue: UiElementCategory
    get() = UiElementCategory("like")

val UiElementKind.SettingCategoryValue: UiElementCategory
    get() = UiElementCategory("setting")
