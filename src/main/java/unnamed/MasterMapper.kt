/*
 * Turns the master payload (GET master) into the app's MatchingMaster: each section goes through
 * its own mapper (profile, search condition, desired profile) or its response's own conversion.
 */
package unnamed

object MasterMapper {
    fun fromResponse(response: MasterResponse): MatchingMaster = MatchingMaster(
        profile = ProfileMasterMapper.toProfileMaster(response.profile),
        searchCondition = SearchConditionMapper.convert(response.searchCondition),
        desireProfile = DesiredProfileConverter.convert(response.desiredProfile),
        groupTalk = response.videoGroupTalk.toModel(),
        userRating = UserRatingMaster(response.userRatingItems.map { it.toDomain() }),
        shotDate = response.shotDate.toDomain(),
        icChipVerificationMaster = response.icChipVerification.toRequest(),
    )
}
