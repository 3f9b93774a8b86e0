package com.galnovik.android.simiyun.common;

import com.galnovik.android.simiyun.model.TransferTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that keeps the current browsing state.
 */
public final class BrowseState {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static BrowseState instance = new BrowseState();

	private BrowseState() {
	}

	public static synchronized BrowseState getInstance() {
		return instance;
	}

	/**
	 * The getters hand out these live lists. Callers change the shared state directly, and nothing
	 * here synchronizes access to them.
	 */
	private List<TransferTask> files = new ArrayList<TransferTask>();

	private TransferTask currentFile;

	private List<TransferTask> selectedFiles = new ArrayList<TransferTask>();

	/**
	 * Like files and selectedFiles, this list is never replaced, only changed through the
	 * reference its getter returns.
	 */
	private List<TransferTask> pendingFiles = new ArrayList<TransferTask>();

	/** Current path that we are in. */
	private String currentPath = null;

	/**
	 * @return current path.
	 */
	public String getCurrentPath() {
		return currentPath;
	}

	/**
	 * Set current path.
	 * 
	 * @param path new current path.
	 */
	public void setCurrentPath(final String path) {
		this.currentPath = path;
	}

	public List<TransferTask> getFiles() {
		return files;
	}

	/**
	 * @return The current file, may be null.
	 */
	public TransferTask getCurrentFile() {
		return currentFile;
	}

	/**
	 * set current file to be operated on.
	 * 
	 * @param detail current file. It may be null.
	 */
	public void setCurrentFile(final TransferTask detail) {
		this.currentFile = detail;
	}

	public List<TransferTask> getSelectedFiles() {
		return selectedFiles;
	}

	public List<TransferTask> getPendingFiles() {
		return pendingFiles;
	}
}
