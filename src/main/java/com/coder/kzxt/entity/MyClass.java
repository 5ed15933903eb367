/*
 * Holds one class's id, name, logo, creator name, member count and status as Strings, each null
 * until set; being Serializable, it can travel in an Intent extra or a Bundle.
 */
package com.coder.kzxt.entity;

import java.io.Serializable;

/**
 * A class that the user belongs to.
 */
public class MyClass implements Serializable {
	/**
	 * A fixed version number keeps a serialized instance readable after the class is recompiled.
	 */
	private static final long serialVersionUID = 1L;
	private String classId;
	private String className;
	private String classLogo;
	private String createName;
	private String memberNum;
	private String classStatus;

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getClassLogo() {
		return classLogo;
	}

	public void setClassLogo(String classLogo) {
		this.classLogo = classLogo;
	}

	public String getCreateName() {
		return createName;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

	public String getMemberNum() {
		return memberNum;
	}

	public void setMemberNum(String memberNum) {
		this.memberNum = memberNum;
	}

	public String getClassStatus() {
		return classStatus;
	}

	public void setClassStatus(String classStatus) {
		this.classStatus = classStatus;
	}
}
