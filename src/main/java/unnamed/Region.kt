/*
 * Gives each Region fixed numbers: a base version of 18 or 19, and a check that passes from 20 for
 * jp and from 19 for kr.
 */
package unnamed

import jp.garrator.pairs_mobile.features.Region

val Region.baseVersion: Int
    get() = when (this) {
        Region.jp -> 18
        Region.kr -> 19
    }

/**
 * リージョンごとの最低バージョン以上かを判定する関数
 */
fun Region.isVersionAtLeast(version: Int): Boolean {
    return when (this) {
        Region.jp -> version >= 18 + 2
        Region.kr -> version >= 18 + 1
    }
}
