/*
 * Holds per-session crash-report metadata: standard keys, custom keys, a user id and rollout
 * assignments. Each is changed in memory first, and its write to the file store is passed as a
 * task to workers.b.g rather than done inline. The key stores and the user id each use an
 * AtomicMarkableReference whose mark means unsaved changes: setters set the mark and queue a task,
 * and the task clears the mark and writes the data. create reads a session's saved values back
 * from disk.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public class UserMetadata {
    private final MetaDataStore standardKeysStore;
    private final MetaDataStore customKeysStore;
    private final RolloutAssignmentsHolder rolloutsState;
    /**
     * setUserId sets the mark and persistUserId clears it, so a true mark means the id has not
     * been written yet.
     */
    private final AtomicMarkableReference<String> userId;
    private final MetadataPersistence fileStore;

    private final CrashlyticsWorkers workers;
    /**
     * Not final, because setSessionId replaces it; queued key, user id and rollout writes use
     * whatever id is current when they run.
     */
    private String sessionId;

    private class MetaDataStore {
        final AtomicMarkableReference<BoundedKeyMap> storage;
        private final boolean isCustomStore;

        /**
         * Holds the one queued persist task, or null when none is queued, which lets
         * schedulePersist merge a burst of puts into one write.
         */
        private final AtomicReference<Runnable> pendingPersist;

        public MetaDataStore(boolean isCustom) {
            this.pendingPersist = new AtomicReference<>(null);
            this.isCustomStore = isCustom;
            BoundedKeyMap initialMap = new BoundedKeyMap(64, isCustom ? 8192 : 1024);
            this.storage = new AtomicMarkableReference<>(initialMap, false);
        }

        private void clearPending() {
            // The slot is cleared before writing, so a put that arrives during the write schedules
            // a new task instead of being lost.
            pendingPersist.set(null);
            persistIfDirty();
        }

        // Schedules at most one pending write at a time.
        private void schedulePersist() {
            Runnable persistRunnable = new Runnable() {
                @Override
                public void run() {
                    clearPending();
                }
            };
            // Only the caller that fills an empty slot submits a task. If one is already queued,
            // the new put is picked up when that task reads the map.
            if (pendingPersist.compareAndSet(null, persistRunnable)) {
                workers.b.g(persistRunnable);
            }
        }

        private void persistIfDirty() {
            Map<String, String> data = null;
            // Reading the keys and clearing the mark happen under the same lock as putValue, so a
            // put cannot slip between them unmarked. The file write itself runs outside the lock.
            synchronized (this) {
                if (storage.isMarked()) {
                    data = storage.getReference().getKeys();
                    storage.set(storage.getReference(), false);
                }
            }
            if (data != null) {
                fileStore.writeKeys(sessionId, data, isCustomStore);
            }
        }

        public Map<String, String> toMap() {
            return storage.getReference().getKeys();
        }

        public boolean putValue(String key, String value) {
            synchronized (this) {
                if (!storage.getReference().setKey(key, value)) {
                    return false;
                }
                storage.set(storage.getReference(), true);
            }
            schedulePersist();
            return true;
        }
    }

    public UserMetadata(String sessionId, CrashFileManager fileManager, CrashlyticsWorkers worker) {
        this.standardKeysStore = new MetaDataStore(false);
        this.customKeysStore = new MetaDataStore(true);
        this.rolloutsState = new RolloutAssignmentsHolder(128);
        this.userId = new AtomicMarkableReference<>(null, false);
        this.sessionId = sessionId;
        this.fileStore = new MetadataPersistence(fileManager);
        this.workers = worker;
    }

    /**
     * Each part is written only if present, so a null user id, an empty key map or an empty
     * rollout list causes no write.
     */
    private void persistMetadata(String sessionId, Map initialStandardKeys, List initialRolloutsState) {
        if (getUserId() != null) {
            this.fileStore.writeUserId(sessionId, getUserId());
        }
        if (!initialStandardKeys.isEmpty()) {
            this.fileStore.writeStandardKeys(sessionId, initialStandardKeys);
        }
        if (!initialRolloutsState.isEmpty()) {
            this.fileStore.writeRollouts(sessionId, initialRolloutsState);
        }
    }

    private void persistRollouts(List rollouts) {
        this.fileStore.writeRollouts(this.sessionId, rollouts);
    }

    public static UserMetadata create(String sessionId, CrashFileManager fileManager, CrashlyticsWorkers worker) {
        MetadataPersistence fileStore = new MetadataPersistence(fileManager);
        UserMetadata userMetadata = new UserMetadata(sessionId, fileManager, worker);
        // Loaded values go straight into the maps without setting the marks, so they are not
        // written back unless they change.
        userMetadata.standardKeysStore.storage.getReference().setKeys(fileStore.readKeys(sessionId, false));
        userMetadata.customKeysStore.storage.getReference().setKeys(fileStore.readKeys(sessionId, true));
        userMetadata.userId.set(fileStore.readUserId(sessionId), false);
        userMetadata.rolloutsState.setAssignments(fileStore.readRollouts(sessionId));
        return userMetadata;
    }

    public static String loadUserId(String sessionId, CrashFileManager fileManager) {
        return new MetadataPersistence(fileManager).readUserId(sessionId);
    }

    private void persistUserId() {
        boolean needsPersist = false;
        String data = null;
        // Reads the id and clears the mark under the same lock setUserId uses. The write happens
        // afterwards, outside the lock, and only when an unsaved change was found.
        synchronized (this.userId) {
            if (this.userId.isMarked()) {
                data = getUserId();
                this.userId.set(data, false);
                needsPersist = true;
            }
        }
        if (needsPersist) {
            this.fileStore.writeUserId(this.sessionId, data);
        }
    }

    public Map<String, String> getStandardKeys() {
        return this.standardKeysStore.toMap();
    }

    public Map<String, String> getCustomKeys() {
        return this.customKeysStore.toMap();
    }

    public List<CrashReport.Session.Event.RolloutRecord> getRolloutsState() {
        return this.rolloutsState.toCrashlyticsRolloutAssignments();
    }

    public String getUserId() {
        return this.userId.getReference();
    }

    public boolean setCustomKey(String key, String value) {
        return this.customKeysStore.putValue(key, value);
    }

    public void setSessionId(String sessionId) {
        synchronized (this.sessionId) {
            this.sessionId = sessionId;
            // The standard keys and rollouts are captured now and written later under the new id;
            // custom keys are not part of this write.
            Map<String, String> standardKeys = this.standardKeysStore.toMap();
            List rolloutsState = this.rolloutsState.getAssignments();
            this.workers.b.g(() -> this.persistMetadata(sessionId, standardKeys, rolloutsState));
        }
    }

    public void setUserId(String userId) {
        String sanitizedId = BoundedKeyMap.sanitizeString(userId, 1024);
        synchronized (this.userId) {
            if (CommonUtils.y(sanitizedId, this.userId.getReference())) {
                return;
            }
            // Setting the mark before queuing ensures persistUserId finds work to do. Several
            // calls before it runs each queue a task, but only the first task to run writes, using
            // the latest id.
            this.userId.set(sanitizedId, true);
        }
        this.workers.b.g(this::persistUserId);
    }

    public boolean updateRolloutsState(List<RolloutEntry> rolloutsState) {
        synchronized (this.rolloutsState) {
            if (this.rolloutsState.setAssignments(rolloutsState)) {
                List rolloutAssignmentList = this.rolloutsState.getAssignments();
                this.workers.b.g(() -> this.persistRollouts(rolloutAssignmentList));
                return true;
            }
            return false;
        }
    }
}
