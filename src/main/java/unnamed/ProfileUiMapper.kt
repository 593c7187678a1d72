package unnamed

object ProfileUiMapper {
    fun toUiModel(res: MasterResponse): MatchingMaster {
        return MatchingMaster(
            profileMaster = ProfileMasterMapper.toProfileMaster(res.profile),
            searchCondition = SearchConditionMapper.convert(res.searchCondition),
            desiredProfileMaster = DesiredProfileConverter.convert(res.desiredProfile),
            partyDateMaster = res.partyDate.toDomain(),
            userRatingMaster = UserRatingMaster(res.userRatingSelections.map { it.toDomain() }),
            availableShotDaysMaster = res.availableShotDays.toDomain(),
            icChipVerificationMaster = res.icChipVerification.toDomain()
        )
    }
}
