/*
 * Room DAO of the MeSchema table: keeps the signed-in user's latest schema. MeRepository saves
 * every schema that it publishes; MeDaoImpl implements it.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.japan.data.MeSchema

interface MeDao {
    fun save(me: MeSchema)
}
