package com.coder.kzxt.entity;

import java.io.Serializable;

/**
 * A poster of the poster wall: a picture of the given size, or (pType "text") a text on a
 * background colour.
 */
public class PostersBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String picture;
	/**
	 * Kept as text; the waterfall parses both sizes and shows a square picture when either fails
	 * or the width is 0.
	 */
	private String picWidth;
	private String picHeight;
	private String type;
	private String desc;
	/**
	 * Only the exact value "text" makes a text poster; any other, null included, is a picture
	 * poster.
	 */
	private String pType;
	private String bgColorId;
	private String bgColor;

	public String getId() {
		return id;
	}

	public String getPicture() {
		return picture;
	}

	public String getPicWidth() {
		return picWidth;
	}

	public String getPicHeight() {
		return picHeight;
	}

	public String getDesc() {
		return desc;
	}

	public String getpType() {
		return pType;
	}

	public String getBgColor() {
		return bgColor;
	}
}
