package com.coder.kzxt.entity;

/**
 * A student of a sign-in's member list; signInTime is empty while the student has not signed in.
 */
public class SignStudentBean {
	private String userName;
	private String userFace;
	/**
	 * Kept as text. Nothing here parses it as a time.
	 */
	private String signInTime;

	public String getUserName() {
		return userName;
	}

	public String getUserFace() {
		return userFace;
	}

	public String getSignInTime() {
		return signInTime;
	}
}
