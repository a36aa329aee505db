/*
 * One brand record held as strings, all passed at once to the constructor. Only id and brandImg
 * have getters, so the other fields are stored but not readable outside the class.
 */
package com.example.lycgw.entity;

/**
 * 首页品牌
 */
public class Brandcarlist_Entity {
	private String createAt;
	private String createBy;
	private String updateAt;
	private String updateBy;
	private String id;
	private String brandName;
	private String brandImg;
	private String vBrandImg;
	private String activate;
	private String orderNum;
	private String deleteFlag;

	/**
	 * All eleven parameters are Strings, so the compiler cannot catch a swapped argument. Callers
	 * must follow this exact order.
	 */
	public Brandcarlist_Entity(String createAt, String createBy,
			String updateAt, String updateBy, String id, String brandName,
			String brandImg, String vBrandImg, String activate,
			String orderNum, String deleteFlag) {
		super();
		this.createAt = createAt;
		this.createBy = createBy;
		this.updateAt = updateAt;
		this.updateBy = updateBy;
		this.id = id;
		this.brandName = brandName;
		this.brandImg = brandImg;
		this.vBrandImg = vBrandImg;
		this.activate = activate;
		this.orderNum = orderNum;
		this.deleteFlag = deleteFlag;
	}

	public String getId() {
		return id;
	}

	public String getBrandImg() {
		return brandImg;
	}
}
