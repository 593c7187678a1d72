package jp.garrator.android.pairs.system.value

/**
 * A/Bテストコード
 */
enum class AbTestCode(val code: String) {

    /**
     * 登録フローアンケート設問内容変更A/Bテスト
     */
    RegSurvey(code = "ab20180628_jp_reg_survey"),

    /**
     * プレミアム1週間無料ステップ購入促進A/Bテスト
     */
    PremiumWeekly(code = "PE-6"),

    /**
     * プレミアムLP改善A/Bテスト
     */
    PremiumLpImprovement(code = "PE-16"),

    /**
     * 自撮り認証インプレッション促進施策A/Bテスト
     */
    SelfieVerificationP3(code = "TNS-2394"),

    /**
     * プレミアムボタンの表示変更 と、訪問者フットプリント表示の検証
     */
    PremiumVisitorFootprint(code = "PE-30"),
}
