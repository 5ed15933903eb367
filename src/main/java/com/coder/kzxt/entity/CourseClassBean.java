package com.coder.kzxt.entity;

import java.io.Serializable;

/**
 * A class of a course, as a teacher's course screen hands it to the sign-in management screen.
 * signInNumber is the open sign-in's number, "" when none is open.
 */
public class CourseClassBean implements Serializable {
	/**
	 * Serializable so it can travel to the sign-in screen; this id stays fixed when the fields
	 * change.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String className;
	private String teachersName;
	private String classNum;
	private String status;
	private String signInNumber = "";
	private String courseId;
	private String publicCourse;

	public CourseClassBean(String id, String className, String teachersName, String classNum, String status,
			String signInNumber, String courseId, String publicCourse) {
		this.id = id;
		this.className = className;
		this.teachersName = teachersName;
		this.classNum = classNum;
		this.status = status;
		// A null number becomes "", so "" alone means no open sign-in and callers need no null
		// check.
		this.signInNumber = signInNumber == null ? "" : signInNumber;
		this.courseId = courseId;
		this.publicCourse = publicCourse;
	}

	public String getId() {
		return id;
	}

	public String getClassName() {
		return className;
	}

	public String getTeachersName() {
		return teachersName;
	}

	public String getClassNum() {
		return classNum;
	}

	public String getStatus() {
		return status;
	}

	public String getSignInNumber() {
		return signInNumber;
	}

	public String getCourseId() {
		return courseId;
	}

	public String getPublicCourse() {
		return publicCourse;
	}
}
