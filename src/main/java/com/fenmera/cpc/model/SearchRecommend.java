/*
 * A search recommendation: word, count and tags.
 */
package com.fenmera.cpc.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchRecommend implements Serializable {
	public String word;
	public int count;
	public List<String> tags;

	/**
	 * Returns at most the first three tags, or a new empty list when tags is null. The result
	 * otherwise is tags itself or a subList view of it, so changes write through to tags.
	 */
	public List<String> getTagList() {
		List<String> list = new ArrayList<>();
		if (tags != null) {
			if (tags.size() > 3) {
				list = tags.subList(0, 3);
			} else {
				list = tags;
			}
		}
		return list;
	}

}
