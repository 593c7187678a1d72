/*
 * Holds the outcome reported when a liveness check ends: whether it is still in progress, and a
 * result type. ResultType maps the server's integer ids onto its values and falls back to Unknown
 * for any id it does not recognise.
 */
package jp.garrator.android.pairs.selfieverification.domain.model

/**
 * 本人確認のLiveness検出の終了ステータスに関する情報を保持するクラス。
 *
 * @property inProgress 本人確認が進行中かどうか。
 * @property resultType 本人確認のLiveness検出の結果を表す [ResultType] 列挙型。
 */
data class IdentificationLivenessEnd(
    val inProgress: Boolean,
    val resultType: ResultType,
) {

    /**
     * 本人確認のLiveness検出の結果の種類を表す列挙型。
     *
     * @property id 列挙型の要素に対応するユニークな整数ID。 ID未割り当て である場合 `null`。
     */
    enum class ResultType(val id: Int?) {
        /** 本人確認中。 */
        InProgress(0),
        /** 成功。 */
        Success(1),
        /** 失敗。 */
        Failure(2),
        /** 3回を超える失敗。 */
        FailureOver3Times(3),
        /** 不明。 */
        Unknown(null);

        /**
         * 引数に入る整数IDに対応する列挙値を見つける。対応する列挙データが無ければ [Unknown] を返す。
         *
         * @param id 検索したい列挙値の整数ID。
         * @return 整数IDに対応する列挙値。対応する列挙値が無ければ [Unknown] を返す。
         */
        companion object {
            fun findById(id: Int): ResultType {
                // Unknown's id is null and never equals an Int, so it is reached only through the
                // fallback. For example, findById(3) gives FailureOver3Times, while findById(4) or
                // findById(-1) gives Unknown.
                return entries.find { it.id == id } ?: Unknown
            }
        }
    }
}
