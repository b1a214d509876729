/*
 * Identifies a player session by its content id and main-window flag. It has value equality so
 * that instances can serve as map keys or set members.
 */
package com.zenbezo.yestvsdk.network.response.models;

import android.text.TextUtils;

import java.util.Objects;

public class PlayerSessionInfo {

	private String contentId;

	private boolean mIsMainWindow;

	public PlayerSessionInfo(String contentId, boolean isMainWindow) {
		this.contentId = contentId;
		mIsMainWindow = isMainWindow;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public void setMainWindow(boolean mainWindow) {
		mIsMainWindow = mainWindow;
	}

	public String getContentId() {
		return contentId;
	}

	public boolean isMainWindow() {
		return mIsMainWindow;
	}

	/**
	 * The no-argument form leaves contentId null and the flag false.
	 */
	public PlayerSessionInfo() {
	}

	@Override
	public boolean equals(Object o) {
		if(this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		PlayerSessionInfo that = (PlayerSessionInfo) o;

		// TextUtils.equals treats two null ids as equal, so two default-built instances are equal.
		return (mIsMainWindow == that.mIsMainWindow && TextUtils.equals(contentId, that.contentId));
	}

	@Override
	public int hashCode() {
		// This uses the same two fields as equals, so equal instances hash alike. Changing either
		// field through the setters while the instance sits in a HashMap or HashSet leaves it
		// stored under its old hash.
		return Objects.hash(contentId, mIsMainWindow);
	}
}
