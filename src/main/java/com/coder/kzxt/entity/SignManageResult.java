package com.coder.kzxt.entity;

/**
 * The answer to a sign-in's member list.
 */
public class SignManageResult {
	/**
	 * Null until filled. getData hands it out unchecked.
	 */
	private SignManageData data;

	public SignManageData getData() {
		return data;
	}
}
