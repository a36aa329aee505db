/*
 * Immutable id and name pair, set only in the constructor, and the base of ProvinceEntity.
 */
package com.example.lycgw.entity;

/**
 * id 和名称（排序方式、品牌）
 */
public class BaseEntity {
	private String id;
	private String name;

	public BaseEntity(String id, String name) {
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
}
