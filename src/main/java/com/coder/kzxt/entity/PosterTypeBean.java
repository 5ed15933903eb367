/*
 * Holds a category's id, name and icon, readable through getters, plus a selection flag that only
 * has a setter.
 */
package com.coder.kzxt.entity;

/**
 * A poster category of the poster wall.
 */
public class PosterTypeBean {
	private int id;
	private String name;
	private String icon;
	private boolean isSelect;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
