/*
 * Holds an attachment's name and local path, and keeps the download state last passed to
 * setDownloadState so getState can return it.
 */
package de.obvitix.mobile.android.base.util.download;

import java.io.File;

public class SimpleDownloadableAttachment implements IDownloadableAttachment {
	private String localPath;
	private String name;
	/**
	 * Null until setDownloadState is first called.
	 */
	private HttpDownloadState state;

	public SimpleDownloadableAttachment(String name, String localPath) {
		super();
		this.name = name;
		this.localPath = localPath;
	}

	public SimpleDownloadableAttachment() {
		super();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setDownloadState(HttpDownloadState state) {
		this.state = state;
	}

	@Override
	public File getLocalFile(String basePath) {
		// Built from localPath alone; after the no-argument constructor localPath is null, so this
		// throws NullPointerException.
		return new File(localPath);
	}

	public HttpDownloadState getState() {
		return state;
	}

	@Override
	public String getLocalPath() {
		return localPath;
	}
}
