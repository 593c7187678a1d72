package unnamed

/**
 * ID リストプロバイダーです
 */
internal interface IdListProvider {
    /**
     * データ一覧の ID 一覧を取得します
     *
     * @param anyId 任意の ID
     *
     * @return データ一覧の ID 一覧
     */
    fun listTaskIds(anyId: Long): pN0<List<String>>
}
