package com.coder.kzxt.entity;

import java.util.List;

/**
 * One page of the poster wall: the page count, the poster categories and the page's posters.
 */
public class PostersBeanResult {
	/**
	 * Nothing in this class sets its fields. Both stay at their defaults until something fills
	 * them, so data can be null.
	 */
	private int totalPage;
	private PostersData data;

	public int getTotalPage() {
		return totalPage;
	}

	public PostersData getData() {
		return data;
	}

	/**
	 * Either list stays null until it is filled. Nothing here gives an empty default.
	 */
	public static class PostersData {
		private List<PosterTypeBean> posterType;
		private List<PostersBean> list;

		public List<PosterTypeBean> getPosterType() {
			return posterType;
		}

		public List<PostersBean> getList() {
			return list;
		}
	}
}
