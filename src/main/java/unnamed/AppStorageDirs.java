package unnamed;

import java.io.File;

public interface AppStorageDirs {

  File getFilesDir();

  File getCacheDir();

  File getNoBackupDir();

  File getTempDir();

  File getExternalDir();

  File getBackupDir();

  StorageSettings.Config getStorageConfig();
}
