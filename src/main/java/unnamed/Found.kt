package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType

/**
 * パートナーが見つかった場合に返される.
 *
 * @param partnerId パートナーのユーザーIDクラス
 */
data class Found(val partnerId: CoreUserType.ID) : SearchResult
