package com.coder.kzxt.entity;

/**
 * The answer to opening a sign-in: its number.
 */
public class SignBean {
	/**
	 * Kept as text, not as a number. It is null until filled.
	 */
	private String signInNumber;

	public String getsignInNumber() {
		return signInNumber;
	}
}
