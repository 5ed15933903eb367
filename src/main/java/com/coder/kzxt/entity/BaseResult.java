package com.coder.kzxt.entity;

/**
 * A decoded server answer: its code, its msg, the JSON text of its "data" and the whole JSON text.
 */
public class BaseResult {
	private final int code;
	private final String msg;
	private final String data;
	private final String allMsg;

	/**
	 * All fields are final; a different answer needs a new instance.
	 */
	public BaseResult(int code, String msg, String data, String allMsg) {
		this.code = code;
		this.msg = msg;
		this.data = data;
		this.allMsg = allMsg;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getData() {
		return data;
	}

	public String getAllMsg() {
		return allMsg;
	}
}
