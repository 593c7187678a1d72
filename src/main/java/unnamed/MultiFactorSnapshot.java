package unnamed;

import androidx.annotation.NonNull;

import com.google.firebase.auth.MultiFactorInfo;

import java.util.List;

public abstract class MultiFactorSnapshot {

  /**
   * Returns the list of enrolled factors.
   */
  @NonNull
  public abstract List<MultiFactorInfo> getEnrolledFactors();
}
