/*
 * Holds one process-wide set of insertion-ordered maps keyed by string: selected transfer tasks,
 * copied transfer tasks and argument arrays. The getters return the live maps, so every caller of
 * getInstance reads and writes the same shared state, and clearAll resets all three at once.
 */
package com.galnovik.android.simiyun.j.upload;

import com.galnovik.android.simiyun.model.TransferTask;

import java.util.LinkedHashMap;

public final class SelectionCache {

    /**
     * The public constructor still allows separate instances that share nothing with this one.
     */
    static SelectionCache instance = new SelectionCache();

    private LinkedHashMap<String, TransferTask> selectedFiles;

    private LinkedHashMap<String, TransferTask> copiedFiles;

    private LinkedHashMap<String, Object[]> taskArgs;

    public SelectionCache() {
        selectedFiles = new LinkedHashMap<String, TransferTask>();
        copiedFiles = new LinkedHashMap<String, TransferTask>();
        taskArgs = new LinkedHashMap<String, Object[]>();
    }
    
    public static SelectionCache getInstance() {
        return instance;
    }

    public final LinkedHashMap<String, TransferTask> getSelectedFiles() {
        return selectedFiles;
    }

    public final LinkedHashMap<String, TransferTask> getCopiedFiles() {
        return copiedFiles;
    }

    public final LinkedHashMap<String, Object[]> getTaskArgs() {
        return taskArgs;
    }

    public final void removeSelected(String key) {
        selectedFiles.remove(key);
    }

    public final void clearAll() {
        selectedFiles.clear();
        copiedFiles.clear();
        taskArgs.clear();
    }
}
