/*
 * Exposes a nullable observable detail item alongside a non-null read-write item property.
 */
package unnamed

internal interface ItemHolder {
    /** 詳細の状態 */
    val itemState: FlowSource<DesiredProfileMaster?>

    /** 詳細の状態の値の更新や取得 */
    var item: DesiredProfileMaster
}
