/*
 * Orders provinces by their sort letter using plain string comparison, and places every "#" entry
 * after all the others.
 */
package com.example.lycgw.utils;

import com.example.lycgw.entity.ProvinceEntity;

import java.util.Comparator;

/**
 * 按首字母排序，"#" 排在所有字母后面
 */
public class PinyinComparator implements Comparator<ProvinceEntity> {

	@Override
	public int compare(ProvinceEntity o1, ProvinceEntity o2) {
		boolean other1 = o1.getSortLetters().equals("#");
		boolean other2 = o2.getSortLetters().equals("#");
		if (other1 || other2) {
			// Returns 1 when only o1 is "#", -1 when only o2 is, and 0 when both are.
			return (other1 ? 1 : 0) - (other2 ? 1 : 0);
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
