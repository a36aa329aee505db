/*
 * Holds one work-order (application) record for display: purchase, car, store and user ids, brand
 * and car names, price and instalment figures, and the status both as text and as a number. Every
 * field is a String, so amounts and the term count are kept as given, and any arithmetic needs the
 * caller to parse them. Objects are filled either through one of the two field-by-field
 * constructors or through the no-argument constructor followed by setters. Nothing is validated or
 * derived inside the class.
 */
package com.example.lycgw.entity;

/**
 * 我的工单Entity
 * 
 *
 */
public class MyShenQing_entity {

	/**
	 * 订单时间
	 */
	private String createAt;
	/**
	 * userid
	 */
	private String userId;
	/**
	 * carinfoid
	 */
	private String carinfoId;
	/**
	 * 商店id
	 */
	private String storeinfoId;
	/**
	 * 申请表id
	 */
	private String purchaseId;
	/**
	 * 品牌
	 */
	private String brandName;
	/**
	 * 车系
	 */
	private String carName;
	/**
	 * 总金额
	 */
	private String carPrice;
	/**
	 * 车品牌图片
	 */
	private String carImg;
	/**
	 * 名字
	 */
	private String productName;
	/**
	 * 首付
	 */
	private String firstPay;
	/**
	 * 分期数
	 */
	private String productTerm;
	/**
	 * 月还
	 */
	private String monthPay;
	/**
	 * 店名
	 */
	private String storeNameAlias;
	/**
	 * 我的工单状态
	 */
	private String applyStatus;
	
	
	
	
	/**
	 * Returns the numeric form of the status exactly as stored; it stays null unless the
	 * sixteen-argument constructor or setApplyStatus_int set it.
	 */
	public String getApplyStatus_int() {
		return applyStatus_int;
	}
	/**
	 * This value is kept apart from applyStatus and setting one does not update the other, so code
	 * that changes the status must set both to keep them in step.
	 */
	public void setApplyStatus_int(String applyStatus_int) {
		this.applyStatus_int = applyStatus_int;
	}
	/**
	 * 工单状态的数字形式
	 */
	private String applyStatus_int;
	
	
	
	
	public String getCreateAt() {
		return createAt;
	}
	public void setCreateAt(String createAt) {
		this.createAt = createAt;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getCarinfoId() {
		return carinfoId;
	}
	public void setCarinfoId(String carinfoId) {
		this.carinfoId = carinfoId;
	}
	public String getStoreinfoId() {
		return storeinfoId;
	}
	public void setStoreinfoId(String storeinfoId) {
		this.storeinfoId = storeinfoId;
	}
	public String getPurchaseId() {
		return purchaseId;
	}
	public void setPurchaseId(String purchaseId) {
		this.purchaseId = purchaseId;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public String getCarName() {
		return carName;
	}
	public void setCarName(String carName) {
		this.carName = carName;
	}
	public String getCarPrice() {
		return carPrice;
	}
	public void setCarPrice(String carPrice) {
		this.carPrice = carPrice;
	}
	public String getCarImg() {
		return carImg;
	}
	public void setCarImg(String carImg) {
		this.carImg = carImg;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getFirstPay() {
		return firstPay;
	}
	public void setFirstPay(String firstPay) {
		this.firstPay = firstPay;
	}
	public String getProductTerm() {
		return productTerm;
	}
	public void setProductTerm(String productTerm) {
		this.productTerm = productTerm;
	}
	public String getMonthPay() {
		return monthPay;
	}
	public void setMonthPay(String monthPay) {
		this.monthPay = monthPay;
	}
	public String getStoreNameAlias() {
		return storeNameAlias;
	}
	public void setStoreNameAlias(String storeNameAlias) {
		this.storeNameAlias = storeNameAlias;
	}
	public String getApplyStatus() {
		return applyStatus;
	}
	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}
	/**
	 * Assigns each field in parameter order and leaves applyStatus_int null. The parameters all
	 * share one type, so swapping two arguments still compiles, for example passing monthPay where
	 * firstPay belongs.
	 */
	public MyShenQing_entity(String createAt, String userId, String carinfoId,
			String storeinfoId, String purchaseId, String brandName,
			String carName, String carPrice, String carImg, String productName,
			String firstPay, String productTerm, String monthPay,
			String storeNameAlias, String applyStatus) {
		super();
		this.createAt = createAt;
		this.userId = userId;
		this.carinfoId = carinfoId;
		this.storeinfoId = storeinfoId;
		this.purchaseId = purchaseId;
		this.brandName = brandName;
		this.carName = carName;
		this.carPrice = carPrice;
		this.carImg = carImg;
		this.productName = productName;
		this.firstPay = firstPay;
		this.productTerm = productTerm;
		this.monthPay = monthPay;
		this.storeNameAlias = storeNameAlias;
		this.applyStatus = applyStatus;
	}

	/**
	 * Does the same as the fifteen-argument constructor, with applyStatus_int added as the last
	 * parameter for callers that hold both the text and the numeric status.
	 */
	public MyShenQing_entity(String createAt, String userId, String carinfoId,
			String storeinfoId, String purchaseId, String brandName,
			String carName, String carPrice, String carImg, String productName,
			String firstPay, String productTerm, String monthPay,
			String storeNameAlias, String applyStatus,String applyStatus_int) {
		super();
		this.createAt = createAt;
		this.userId = userId;
		this.carinfoId = carinfoId;
		this.storeinfoId = storeinfoId;
		this.purchaseId = purchaseId;
		this.brandName = brandName;
		this.carName = carName;
		this.carPrice = carPrice;
		this.carImg = carImg;
		this.productName = productName;
		this.firstPay = firstPay;
		this.productTerm = productTerm;
		this.monthPay = monthPay;
		this.storeNameAlias = storeNameAlias;
		this.applyStatus = applyStatus;
		this.applyStatus_int = applyStatus_int;
	}

	
	/**
	 * Leaves every field null until setters run.
	 */
	public MyShenQing_entity() {
		super();
	}
	@Override
	public String toString() {
		// Builds a bracketed name=value list of the fifteen fields taken by the shorter
		// constructor; a null field prints as the text null.
		return "MyShenQing_entity [createAt=" + createAt + ", userId=" + userId
				+ ", carinfoId=" + carinfoId + ", storeinfoId=" + storeinfoId
				+ ", purchaseId=" + purchaseId + ", brandName=" + brandName
				+ ", carName=" + carName + ", carPrice=" + carPrice
				+ ", carImg=" + carImg + ", productName=" + productName
				+ ", firstPay=" + firstPay + ", productTerm=" + productTerm
				+ ", monthPay=" + monthPay + ", storeNameAlias="
				+ storeNameAlias + ", applyStatus=" + applyStatus + "]";
	}

	
}
