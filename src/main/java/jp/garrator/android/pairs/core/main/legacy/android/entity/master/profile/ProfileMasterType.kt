/*
 * Common contract for profile master entries, joining MasterType and MasterSelectionType and
 * adding a type property beside the type() method. Implementations are data classes constructed by
 * reflection through findConstructor, so they share one constructor shape.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import java.lang.reflect.Constructor

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.MasterSelectionType
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

interface ProfileMasterType : MasterType, MasterSelectionType {
    override val id: Long

    override val name: String

    override val sort: Long

    val type: MasterValueType

    override fun master(): MasterType

    override fun type(): MasterValueType

    /**
     * findConstructor asks getConstructor for a public (long, String, long, MasterValueType)
     * constructor in that order; a class whose constructor differs, for example with a nullable
     * Long, makes it throw NoSuchMethodException.
     */
    companion object {
        /**
         * コンストラクターを get する
         */
        @Throws(NoSuchMethodException::class)
        fun <T : ProfileMasterType> findConstructor(clazz: Class<T>): Constructor<T> =
                clazz.getConstructor(java.lang.Long.TYPE, String::class.java, java.lang.Long.TYPE, MasterValueType::class.java)
    }
}
