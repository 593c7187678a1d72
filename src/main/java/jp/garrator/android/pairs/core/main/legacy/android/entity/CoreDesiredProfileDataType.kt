/*
 * Empty serializable marker that the list-shaped and range-shaped data types both extend.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity

import java.io.Serializable

interface CoreDesiredProfileDataType : Serializable {

}
