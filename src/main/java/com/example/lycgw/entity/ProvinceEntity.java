package com.example.lycgw.entity;

/**
 * 省份，sortLetters 是拼音首字母
 */
public class ProvinceEntity {
	private String id;
	private String name;
	private String sortLetters;

	public ProvinceEntity(String id, String name) {
		super();
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
