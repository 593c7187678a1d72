/*
 * Bundles every profile option master list into one object that can travel through an Android
 * Parcel, and adds lookups that turn an id into a name, a state name or a distance in meters.
 * writeToParcel writes each list as a count followed by that many Serializable elements, in the
 * fixed order of the constructor. ProfileMasterCreator reads the same blocks back in the same
 * order, so the two methods must change together. CREATOR publishes the creator where Android's
 * Parcel machinery expects to find it. The lookup helpers read only the list passed to them, never
 * this instance's own fields.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import android.os.Parcel
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

/**
 * Thirty-one lists, one per profile attribute; as a data class, equality and hashCode compare all
 * of them element by element. The order of the constructor parameters is also the order of the
 * blocks in the parcel.
 */
data class ProfileMaster(
  val annualIncome: List<ProfileAnnualIncomeMaster>,
  val bloodType: List<ProfileBloodTypeMaster>,
  val bodyBuild: List<ProfileBodyBuildMaster>,
  val child: List<ProfileChildMaster>,
  val costOfDate: List<ProfileCostOfDateMaster>,
  val country: List<ProfileCountryMaster>,
  val distance: List<ProfileDistanceMaster>,
  val drinking: List<ProfileDrinkingMaster>,
  val education: List<ProfileEducationMaster>,
  val femaleJob: List<ProfileFemaleJobMaster>,
  val femaleNthChild: List<ProfileFemaleNthChildMaster>,
  val height: List<ProfileHeightMaster>,
  val holiday: List<ProfileHolidayMaster>,
  val homeState: List<ProfileHomeStateMaster>,
  val housework: List<ProfileHouseworkMaster>,
  val howToMeet: List<ProfileHowToMeetMaster>,
  val language: List<ProfileLanguageMaster>,
  val lastLogin: List<ProfileLastLoginMaster>,
  val lodger: List<ProfileLodgerMaster>,
  val maleJob: List<ProfileMaleJobMaster>,
  val maleNthChild: List<ProfileMaleNthChildMaster>,
  val maritalStatus: List<ProfileMaritalStatusMaster>,
  val personality: List<ProfilePersonalityMaster>,
  val pet: List<ProfilePetMaster>,
  val religion: List<ProfileReligionMaster>,
  val residenceState: List<ProfileResidenceStateMaster>,
  val sixteenPersonalityType: List<ProfileSixteenPersonalityTypeMaster>,
  val smoking: List<ProfileSmokingMaster>,
  val sociability: List<ProfileSociabilityMaster>,
  val wantChild: List<ProfileWantChildMaster>,
  val whenMarry: List<ProfileWhenMarryMaster>
): Parcelable {

  // Meters of the normal distance master with the given id, or the default when none matches.
  fun findDistanceMeters(
    id: Long,
    masters: List<ProfileDistanceMaster>,
    defaultMeters: Int
  ): Int {
    // Non-Normal entries are dropped before the id match, so only Normal entries can match, and
    // the first one in list order wins when ids repeat. For example, with [id 1 Normal 1000 m, id
    // 2 non-Normal 5000 m], id 2 gives defaultMeters and id 1 gives 1000. An empty list also gives
    // the default.
    return masters
      .filter { it.type == MasterValueType.Normal }
      .firstOrNull { it.id == id }
      ?.meters ?: defaultMeters
  }

  // Name of the normal master with the given id, or the default when none matches or its name is null.
  fun findTypeName(
    id: Long,
    masters: List<ProfileMasterType>,
    defaultName: String
  ): String {
    // Because the type filter runs first, a non-Normal entry with the requested id cannot hide a
    // later Normal entry with the same id. The first Normal entry in list order is returned. Any
    // list whose elements are ProfileMasterType can be passed, so one helper serves many
    // attributes.
    return masters
      .filter { it.type == MasterValueType.Normal }
      .firstOrNull { it.id == id }
      ?.name ?: defaultName
  }

  // Name of the normal state master in the given country with the given id, or the default.
  fun findStateName(
    countryId: Long,
    stateId: Long,
    masters: List<ProfileStateMasterType>,
    defaultName: String
  ): String {
    // Country and state id must both match. For example, a state with id 13 under country 1 is not
    // found when countryId is 2, and the default name is returned. The type filter again runs
    // first, so only Normal entries in that country are considered.
    return masters
      .filter { it.type == MasterValueType.Normal }
      .filter { it.countryId == countryId }
      .firstOrNull { it.id == stateId }
      ?.name ?: defaultName
  }

  // Returning 0 declares that the parcel holds no file descriptors.
  override fun describeContents(): Int = 0

  // The layout is 31 blocks, each an Int count followed by that many objects written with Java
  // serialization through writeSerializable. This needs every element type to be Serializable. The
  // flags argument is not used.
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The first block. Each block's position must match the read order in createFromParcel
    // exactly. Swapping two blocks here alone would make the reader cast the wrong elements or
    // misread the counts.
    dest.writeInt(annualIncome.size)
    annualIncome.forEach { dest.writeSerializable(it) }
    dest.writeInt(bloodType.size)
    bloodType.forEach { dest.writeSerializable(it) }
    dest.writeInt(bodyBuild.size)
    bodyBuild.forEach { dest.writeSerializable(it) }
    dest.writeInt(child.size)
    child.forEach { dest.writeSerializable(it) }
    dest.writeInt(costOfDate.size)
    costOfDate.forEach { dest.writeSerializable(it) }
    dest.writeInt(country.size)
    country.forEach { dest.writeSerializable(it) }
    dest.writeInt(distance.size)
    distance.forEach { dest.writeSerializable(it) }
    dest.writeInt(drinking.size)
    drinking.forEach { dest.writeSerializable(it) }
    dest.writeInt(education.size)
    education.forEach { dest.writeSerializable(it) }
    dest.writeInt(femaleJob.size)
    femaleJob.forEach { dest.writeSerializable(it) }
    dest.writeInt(femaleNthChild.size)
    femaleNthChild.forEach { dest.writeSerializable(it) }
    dest.writeInt(height.size)
    height.forEach { dest.writeSerializable(it) }
    dest.writeInt(holiday.size)
    holiday.forEach { dest.writeSerializable(it) }
    dest.writeInt(homeState.size)
    homeState.forEach { dest.writeSerializable(it) }
    dest.writeInt(housework.size)
    housework.forEach { dest.writeSerializable(it) }
    dest.writeInt(howToMeet.size)
    howToMeet.forEach { dest.writeSerializable(it) }
    dest.writeInt(language.size)
    language.forEach { dest.writeSerializable(it) }
    dest.writeInt(lastLogin.size)
    lastLogin.forEach { dest.writeSerializable(it) }
    dest.writeInt(lodger.size)
    lodger.forEach { dest.writeSerializable(it) }
    dest.writeInt(maleJob.size)
    maleJob.forEach { dest.writeSerializable(it) }
    dest.writeInt(maleNthChild.size)
    maleNthChild.forEach { dest.writeSerializable(it) }
    dest.writeInt(maritalStatus.size)
    maritalStatus.forEach { dest.writeSerializable(it) }
    dest.writeInt(personality.size)
    personality.forEach { dest.writeSerializable(it) }
    dest.writeInt(pet.size)
    pet.forEach { dest.writeSerializable(it) }
    dest.writeInt(religion.size)
    religion.forEach { dest.writeSerializable(it) }
    dest.writeInt(residenceState.size)
    residenceState.forEach { dest.writeSerializable(it) }
    dest.writeInt(sixteenPersonalityType.size)
    sixteenPersonalityType.forEach { dest.writeSerializable(it) }
    dest.writeInt(smoking.size)
    smoking.forEach { dest.writeSerializable(it) }
    dest.writeInt(sociability.size)
    sociability.forEach { dest.writeSerializable(it) }
    dest.writeInt(wantChild.size)
    wantChild.forEach { dest.writeSerializable(it) }
    // The last block. A new field must be added at the same position here, in createFromParcel and
    // in the constructor call.
    dest.writeInt(whenMarry.size)
    whenMarry.forEach { dest.writeSerializable(it) }
  }

  // Rebuilds a ProfileMaster by reading the blocks in the exact order writeToParcel wrote them. It
  // assumes the parcel was produced by that method.
  class ProfileMasterCreator: Parcelable.Creator<ProfileMaster>  {
    override fun createFromParcel(parcel: Parcel): ProfileMaster {
      // Each list is built as a mutable list and then handed to the constructor, where it is typed
      // as a read-only List.
      val annualIncome = mutableListOf<ProfileAnnualIncomeMaster>()
      // Inside run, this is the count just read. repeat runs zero times for a count of 0, which
      // gives an empty list, and also for a negative count. Each element read moves the parcel
      // position forward, so the next readInt lands on the next block's count.
      parcel.readInt().run {
        repeat(this) {
          // readSerializable deserializes one element, and the cast checks it against the declared
          // type. A null or an object of another class makes the cast throw, which ends the whole
          // read.
          annualIncome.add(parcel.readSerializable() as ProfileAnnualIncomeMaster)
        }
      }
      val bloodType = mutableListOf<ProfileBloodTypeMaster>()
      parcel.readInt().run {
        repeat(this) {
          bloodType.add(parcel.readSerializable() as ProfileBloodTypeMaster)
        }
      }
      val bodyBuild = mutableListOf<ProfileBodyBuildMaster>()
      parcel.readInt().run {
        repeat(this) {
          bodyBuild.add(parcel.readSerializable() as ProfileBodyBuildMaster)
        }
      }
      val child = mutableListOf<ProfileChildMaster>()
      parcel.readInt().run {
        repeat(this) {
          child.add(parcel.readSerializable() as ProfileChildMaster)
        }
      }
      val costOfDate = mutableListOf<ProfileCostOfDateMaster>()
      parcel.readInt().run {
        repeat(this) {
          costOfDate.add(parcel.readSerializable() as ProfileCostOfDateMaster)
        }
      }
      val country = mutableListOf<ProfileCountryMaster>()
      parcel.readInt().run {
        repeat(this) {
          country.add(parcel.readSerializable() as ProfileCountryMaster)
        }
      }
      val distance = mutableListOf<ProfileDistanceMaster>()
      parcel.readInt().run {
        repeat(this) {
          distance.add(parcel.readSerializable() as ProfileDistanceMaster)
        }
      }
      val drinking = mutableListOf<ProfileDrinkingMaster>()
      parcel.readInt().run {
        repeat(this) {
          drinking.add(parcel.readSerializable() as ProfileDrinkingMaster)
        }
      }
      val education = mutableListOf<ProfileEducationMaster>()
      parcel.readInt().run {
        repeat(this) {
          education.add(parcel.readSerializable() as ProfileEducationMaster)
        }
      }
      val femaleJob = mutableListOf<ProfileFemaleJobMaster>()
      parcel.readInt().run {
        repeat(this) {
          femaleJob.add(parcel.readSerializable() as ProfileFemaleJobMaster)
        }
      }
      val femaleNthChild = mutableListOf<ProfileFemaleNthChildMaster>()
      parcel.readInt().run {
        repeat(this) {
          femaleNthChild.add(parcel.readSerializable() as ProfileFemaleNthChildMaster)
        }
      }
      val height = mutableListOf<ProfileHeightMaster>()
      parcel.readInt().run {
        repeat(this) {
          height.add(parcel.readSerializable() as ProfileHeightMaster)
        }
      }
      val holiday = mutableListOf<ProfileHolidayMaster>()
      parcel.readInt().run {
        repeat(this) {
          holiday.add(parcel.readSerializable() as ProfileHolidayMaster)
        }
      }
      val homeState = mutableListOf<ProfileHomeStateMaster>()
      parcel.readInt().run {
        repeat(this) {
          homeState.add(parcel.readSerializable() as ProfileHomeStateMaster)
        }
      }
      val housework = mutableListOf<ProfileHouseworkMaster>()
      parcel.readInt().run {
        repeat(this) {
          housework.add(parcel.readSerializable() as ProfileHouseworkMaster)
        }
      }
      val howToMeet = mutableListOf<ProfileHowToMeetMaster>()
      parcel.readInt().run {
        repeat(this) {
          howToMeet.add(parcel.readSerializable() as ProfileHowToMeetMaster)
        }
      }
      val language = mutableListOf<ProfileLanguageMaster>()
      parcel.readInt().run {
        repeat(this) {
          language.add(parcel.readSerializable() as ProfileLanguageMaster)
        }
      }
      val lastLogin = mutableListOf<ProfileLastLoginMaster>()
      parcel.readInt().run {
        repeat(this) {
          lastLogin.add(parcel.readSerializable() as ProfileLastLoginMaster)
        }
      }
      val lodger = mutableListOf<ProfileLodgerMaster>()
      parcel.readInt().run {
        repeat(this) {
          lodger.add(parcel.readSerializable() as ProfileLodgerMaster)
        }
      }
      val maleJob = mutableListOf<ProfileMaleJobMaster>()
      parcel.readInt().run {
        repeat(this) {
          maleJob.add(parcel.readSerializable() as ProfileMaleJobMaster)
        }
      }
      val maleNthChild = mutableListOf<ProfileMaleNthChildMaster>()
      parcel.readInt().run {
        repeat(this) {
          maleNthChild.add(parcel.readSerializable() as ProfileMaleNthChildMaster)
        }
      }
      val maritalStatus = mutableListOf<ProfileMaritalStatusMaster>()
      parcel.readInt().run {
        repeat(this) {
          maritalStatus.add(parcel.readSerializable() as ProfileMaritalStatusMaster)
        }
      }
      val personality = mutableListOf<ProfilePersonalityMaster>()
      parcel.readInt().run {
        repeat(this) {
          personality.add(parcel.readSerializable() as ProfilePersonalityMaster)
        }
      }
      val pet = mutableListOf<ProfilePetMaster>()
      parcel.readInt().run {
        repeat(this) {
          pet.add(parcel.readSerializable() as ProfilePetMaster)
        }
      }
      val religion = mutableListOf<ProfileReligionMaster>()
      parcel.readInt().run {
        repeat(this) {
          religion.add(parcel.readSerializable() as ProfileReligionMaster)
        }
      }
      val residenceState = mutableListOf<ProfileResidenceStateMaster>()
      parcel.readInt().run {
        repeat(this) {
          residenceState.add(parcel.readSerializable() as ProfileResidenceStateMaster)
        }
      }
      // A long element type name changes nothing; reading still follows the same
      // count-then-elements pattern and must stay at this position between residenceState and
      // smoking.
      val sixteenPersonalityType = mutableListOf<ProfileSixteenPersonalityTypeMaster>()
      parcel.readInt().run {
        repeat(this) {
          sixteenPersonalityType.add(parcel.readSerializable() as ProfileSixteenPersonalityTypeMaster)
        }
      }
      val smoking = mutableListOf<ProfileSmokingMaster>()
      parcel.readInt().run {
        repeat(this) {
          smoking.add(parcel.readSerializable() as ProfileSmokingMaster)
        }
      }
      val sociability = mutableListOf<ProfileSociabilityMaster>()
      parcel.readInt().run {
        repeat(this) {
          sociability.add(parcel.readSerializable() as ProfileSociabilityMaster)
        }
      }
      val wantChild = mutableListOf<ProfileWantChildMaster>()
      parcel.readInt().run {
        repeat(this) {
          wantChild.add(parcel.readSerializable() as ProfileWantChildMaster)
        }
      }
      // The final block read must match the final block written, whenMarry. Any mismatch earlier
      // shifts every later block.
      val whenMarry = mutableListOf<ProfileWhenMarryMaster>()
      parcel.readInt().run {
        repeat(this) {
          whenMarry.add(parcel.readSerializable() as ProfileWhenMarryMaster)
        }
      }
      // Arguments are positional and follow the constructor's parameter order. Every list has the
      // same element type, so a swapped pair would still compile but put each attribute's entries
      // under the wrong field.
      return ProfileMaster(
        annualIncome,
        bloodType,
        bodyBuild,
        child,
        costOfDate,
        country,
        distance,
        drinking,
        education,
        femaleJob,
        femaleNthChild,
        height,
        holiday,
        homeState,
        housework,
        howToMeet,
        language,
        lastLogin,
        lodger,
        maleJob,
        maleNthChild,
        maritalStatus,
        personality,
        pet,
        religion,
        residenceState,
        sixteenPersonalityType,
        smoking,
        sociability,
        wantChild,
        whenMarry
      )
    }

    /**
     * Android uses this to size arrays of ProfileMaster. Every slot starts as null.
     */
    override fun newArray(size: Int): Array<ProfileMaster?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ProfileMaster> = ProfileMasterCreator()
  }
}
