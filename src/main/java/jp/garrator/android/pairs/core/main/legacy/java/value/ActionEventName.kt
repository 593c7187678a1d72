package jp.garrator.android.pairs.core.main.legacy.java.value

// 取得したアクションをリクエストする際に使用するキーの種類
enum class ActionEventName(val key: String) {
    // いいねを表明する
    LIKE("like"),
    // いいねに対して「気持ちを伝える」と答える
    LIKE_THANKS("like_thanks"),
    // メッセージ付きでいいねを表明する
    LIKE_WITH_MESSAGE("like_with_message"),
    // メイン写真を登録する
    PROFILE_MAIN_IMAGE_REGISTER("profile_main_image_register"),
    // サブ写真を登録する
    PROFILE_SUB_IMAGE_REGISTER("profile_sub_image_register"),
    // 有料会員になった場合
    FIRST_TIME_SUBSCRIBE_MALE("first_time_subscribe_male"),
    // 課金で追加の購入があった場合
    PURCHASE_MALE("purchase_male"),
    // 年齢身分証登録完了した場合
    AGE_PROOF_VERIFIED_FEMALE("age_proof_verified_female"),
}
