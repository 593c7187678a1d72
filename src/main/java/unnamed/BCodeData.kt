package unnamed

/**
 * B CODE データクラス
 **/
data class BCodeData(
    /* 生年月日 */
    val dob: String = "",
    /* マイナンバーカードの有効期限 */
    val myNumberCardExpiryYear: String = "",
    /* セキュリティコード */
    val securityCode: String = "",
)
