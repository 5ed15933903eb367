/*
 * Holds one class topic as the home page's topic pager reads it: the id, title, time, poster's
 * name, avatar and class name are shown or passed on there. Every field but the image list is a
 * String, kept as received with no parsing, and each stays null until its setter runs.
 */
package com.coder.kzxt.entity;

import java.util.ArrayList;

/**
 * A class topic shown on the home page.
 */
public class Gambit {
	private String gid;
	private String gtitle;
	private String ghitNum;
	private String gpostNum;
	private String gcreatedTime;
	private String guserId;
	private String guserName;
	private String guserFace;
	private String guserGender;
	private String gaudioId;
	private String gaudioDuration;
	private String gaudioUrl;
	private String gclassName;
	/**
	 * The getter and setter hand over this same list object, so a change made through either is
	 * seen by both sides.
	 */
	private ArrayList<String> gimgList;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getGtitle() {
		return gtitle;
	}

	public void setGtitle(String gtitle) {
		this.gtitle = gtitle;
	}

	public String getGhitNum() {
		return ghitNum;
	}

	public void setGhitNum(String ghitNum) {
		this.ghitNum = ghitNum;
	}

	public String getGpostNum() {
		return gpostNum;
	}

	public void setGpostNum(String gpostNum) {
		this.gpostNum = gpostNum;
	}

	public String getGcreatedTime() {
		return gcreatedTime;
	}

	public void setGcreatedTime(String gcreatedTime) {
		this.gcreatedTime = gcreatedTime;
	}

	public String getGuserId() {
		return guserId;
	}

	public void setGuserId(String guserId) {
		this.guserId = guserId;
	}

	public String getGuserName() {
		return guserName;
	}

	public void setGuserName(String guserName) {
		this.guserName = guserName;
	}

	public String getGuserFace() {
		return guserFace;
	}

	public void setGuserFace(String guserFace) {
		this.guserFace = guserFace;
	}

	public String getGuserGender() {
		return guserGender;
	}

	public void setGuserGender(String guserGender) {
		this.guserGender = guserGender;
	}

	public String getGaudioId() {
		return gaudioId;
	}

	public void setGaudioId(String gaudioId) {
		this.gaudioId = gaudioId;
	}

	public String getGaudioDuration() {
		return gaudioDuration;
	}

	public void setGaudioDuration(String gaudioDuration) {
		this.gaudioDuration = gaudioDuration;
	}

	public String getGaudioUrl() {
		return gaudioUrl;
	}

	public void setGaudioUrl(String gaudioUrl) {
		this.gaudioUrl = gaudioUrl;
	}

	public String getGclassName() {
		return gclassName;
	}

	public void setGclassName(String gclassName) {
		this.gclassName = gclassName;
	}

	public ArrayList<String> getGimgList() {
		return gimgList;
	}

	public void setGimgList(ArrayList<String> gimgList) {
		this.gimgList = gimgList;
	}
}
