/*
 * Holds the microphone-on live streaming drawable resource id as a constant, and the ids of the drawables that the
 * screens read under these names.
 */
package unnamed;

public final class DrawableIds {
  public static final int drawableId = R.drawable.ic_live_streaming_mic_on;
  public static final int checkMark = R.drawable.check_mark;
  public static final int disabledIndicator = R.drawable.disabled_indicator;
  public static final int divider = R.drawable.divider;
  public static final int genderFemale = R.drawable.gender_female;
  public static final int genderMale = R.drawable.gender_male;
  public static final int googleIcon = R.drawable.google_icon;
  public static final int holidayRoutineImage = R.drawable.holiday_routine_image;
  public static final int hostFlag = R.drawable.host_flag;
  public static final int ic_committed_option = R.drawable.ic_committed_option;
  public static final int iconBad = R.drawable.icon_bad;
  public static final int iconGood = R.drawable.icon_good;
  public static final int iconNotGood = R.drawable.icon_not_good;
  public static final int infoIcon = R.drawable.info_icon;
  public static final int lastTimeConditionIcon = R.drawable.last_time_condition_icon;
  public static final int mosaicMessageImage = R.drawable.mosaic_message_image;
  public static final int navigationIcon = R.drawable.navigation_icon;
  public static final int officialMessageIcon = R.drawable.official_message_icon;
  public static final int onboardingCoverCommunity = R.drawable.onboarding_cover_community;
  public static final int profileMissionIcon = R.drawable.profile_mission_icon;
  public static final int sampleImage = R.drawable.sample_image;
  public static final int shotDateAreaSelect = R.drawable.shot_date_area_select;
}
