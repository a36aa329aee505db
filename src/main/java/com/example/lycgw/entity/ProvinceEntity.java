/*
 * Adds a sortLetters string to the BaseEntity id and name. The constructor leaves it null, so
 * setSortLetters must run before Province_Adapter reads its first character.
 */
package com.example.lycgw.entity;

/**
 * 省份，sortLetters 是拼音首字母
 */
public class ProvinceEntity extends BaseEntity {
	private String sortLetters;

	public ProvinceEntity(String id, String name) {
		super(id, name);
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
