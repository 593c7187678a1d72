/*
 * Enumerates the profile sections that a viewing-order setting refers to.
 */
package jp.garrator.android.pairs.core.main.value

enum class ProfileViewingOrderSetting {
    /** マイタグ */
    MyTag,
    
    /** 自己紹介 */
    SelfIntroduction,
    
    Impression,
    
    /** 大切にしたい価値観 */
    ImportantValue,
    
    /** プロフィール項目 */
    ProfileItems
}
