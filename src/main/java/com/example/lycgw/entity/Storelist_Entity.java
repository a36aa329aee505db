/*
 * Store record with thirteen String fields set in the constructor. Getters exist only for
 * storeName, saleStoreId and address, and Store_Adapter displays the name and address.
 */
package com.example.lycgw.entity;

/**
 * 门店
 */
public class Storelist_Entity {
	private String id;
	private String storeName;
	private String storeNameAlias;
	private String provinceId;
	private String province;
	private String saleStoreId;
	private String address;
	private String activate;
	private String deleteFlag;
	private String createAt;
	private String createBy;
	private String updateAt;
	private String updateBy;

	/**
	 * Unlike the brand and car entities, id and storeName come first and the four create/update
	 * fields come last. All parameters are Strings, so order mistakes compile.
	 */
	public Storelist_Entity(String id, String storeName,
			String storeNameAlias, String provinceId, String province,
			String saleStoreId, String address, String activate,
			String deleteFlag, String createAt, String createBy,
			String updateAt, String updateBy) {
		super();
		this.id = id;
		this.storeName = storeName;
		this.storeNameAlias = storeNameAlias;
		this.provinceId = provinceId;
		this.province = province;
		this.saleStoreId = saleStoreId;
		this.address = address;
		this.activate = activate;
		this.deleteFlag = deleteFlag;
		this.createAt = createAt;
		this.createBy = createBy;
		this.updateAt = updateAt;
		this.updateBy = updateBy;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getSaleStoreId() {
		return saleStoreId;
	}

	public String getAddress() {
		return address;
	}
}
