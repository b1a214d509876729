/*
 * Mutable holder that pairs a content id with an update flag and a main-window flag.
 */
package com.zenbezo.yestvsdk.network.response.models;

public class DeleteSessionInfo {

	private String contentId;

	private boolean mShouldUpdate;

	private boolean mIsMainWindow;

	/**
	 * The constructor sets only the update flag and the id. mIsMainWindow starts false until
	 * setMainWindow is called.
	 */
	public DeleteSessionInfo(boolean shouldUpdate, String contentId) {
		mShouldUpdate = shouldUpdate;
		this.contentId = contentId;
	}

	public boolean isShouldUpdate() {
		return mShouldUpdate;
	}

	/**
	 * Every field has a setter, so one instance can be reused for another content id.
	 */
	public void setShouldUpdate(boolean shouldUpdate) {
		this.mShouldUpdate = shouldUpdate;
	}

	public boolean isMainWindow() {
		return mIsMainWindow;
	}

	public void setMainWindow(boolean mainWindow) {
		mIsMainWindow = mainWindow;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

}
