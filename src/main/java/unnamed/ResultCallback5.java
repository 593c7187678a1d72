package unnamed;

/** Callback used when success or failure will be returned. */
public interface ResultCallback5 {

  /** Called when task is completed successfully. */
  void onSuccess();

  /** Called when task is failed. */
  void onFailure(Exception e);
}
