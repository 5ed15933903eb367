package com.coder.kzxt.entity;

import java.util.List;

/**
 * Who of a class has signed in to a sign-in, and who has not.
 */
public class SignManageData {
	/**
	 * The counts are kept apart from the lists. Nothing here checks that they match the lists'
	 * sizes.
	 */
	private int signInNum;
	private int unSignInNum;
	private List<SignStudentBean> signInList;
	private List<SignStudentBean> unSignInList;

	public int getSignInNum() {
		return signInNum;
	}

	public int getUnSignInNum() {
		return unSignInNum;
	}

	public List<SignStudentBean> getSignInList() {
		return signInList;
	}

	public List<SignStudentBean> getUnSignInList() {
		return unSignInList;
	}
}
