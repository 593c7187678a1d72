package unnamed

/**
 * パーティションの設定情報を保持するデータクラス
 *
 * @property id パーティションのID
 * @property regions リージョン別の設定を保持するマップ。キーはリージョン名、値はPartitionConfig
 * @property regionRegex リージョン名の正規表現
 *
 * @property baseConfig 基本となる設定
 */
internal data class Partition(
    val id: String,
    val regions: Map<String, PartitionConfig>,
    val regionRegex: Regex,
    val baseConfig: PartitionConfig
)
