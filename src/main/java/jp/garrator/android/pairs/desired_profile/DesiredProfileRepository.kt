/*
 * Wraps the remote data source for adding, deleting and updating desired profiles. Each of these
 * calls saves the returned Me schema through the Me repository and then returns it converted to a
 * Me entity. Comment samples are fetched and mapped without touching stored state.
 */
package jp.garrator.android.pairs.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfile
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeSchema
import unnamed.MeRepository2

class DesiredProfileRepository(
    private val remoteDataSource: DesiredProfileRemoteDataSource,
    private val meRepository: MeRepository2,
) {
    /**
     * Saving happens inside map, so storing the schema is a side effect of reading the mutation's
     * result.
     */
    suspend fun addDesiredProfile(profile: DesiredProfile) = remoteDataSource.addDesiredProfile(profile)
        .map { response ->
            response.toMeSchema().applyMeSchema()
        }

    suspend fun deleteDesiredProfile(id: CoreDesiredProfileType.Id) = remoteDataSource.deleteDesiredProfile(id)
        .map { response ->
            response.toMeSchema().applyMeSchema()
        }

    /**
     * Only maps the response to samples; no schema is saved here.
     */
    suspend fun getCommentSample() = remoteDataSource.getCommentSample().map {
        it.toSamples()
    }

    suspend fun updateDesiredProfile(profile: DesiredProfile) = remoteDataSource.updateDesiredProfile(profile)
        .map { response ->
            response.toMeSchema().applyMeSchema()
        }

    // Stores the updated schema, then converts it to the Me entity.
    private fun MeSchema.applyMeSchema(): Me {
        // Saving comes before conversion, so the stored schema and the returned Me come from the
        // same response.
        meRepository.saveSchema(this)
        return meRepository.toMe3(this)
    }
}
