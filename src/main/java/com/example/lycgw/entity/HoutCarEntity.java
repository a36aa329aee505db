/*
 * Holds one car model listing as plain strings, covering name, image, instalment terms, stock,
 * corner tag and guide price, with a getter and setter per field. It can be built in one step with
 * the 12-argument constructor or created empty and filled through setters; no value is validated
 * on the way in.
 */
package com.example.lycgw.entity;

/**
 * 车型实体类
 * 
 * 
 */
public class HoutCarEntity {

	private String id;  //车型推荐主键id
	private String carName; //车名
	private String carImg; //车图片
	private String payId;//支付编号
	/**
	 * Kept as text like stock and the payment amounts, so a caller must parse it before counting
	 * or comparing.
	 */
	private String periods; //分期数
	private String monthPayment ; //月供
	private String datailId ; //车型id
	private String tagUrl ; //车辆标签URL
	private String stock ; // 剩余库存
	private String tagId ; // 角标标签id
	private String firstPay ; //首付
	private String guidePrice ;//新车指导价
	 

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCarName() {
		return carName;
	}
	public void setCarName(String carName) {
		this.carName = carName;
	}
	public String getCarImg() {
		return carImg;
	}
	public void setCarImg(String carImg) {
		this.carImg = carImg;
	}
	public String getPayId() {
		return payId;
	}
	public void setPayId(String payId) {
		this.payId = payId;
	}
	public String getPeriods() {
		return periods;
	}
	public void setPeriods(String periods) {
		this.periods = periods;
	}
	public String getMonthPayment() {
		return monthPayment;
	}
	public void setMonthPayment(String monthPayment) {
		this.monthPayment = monthPayment;
	}
	public String getDatailId() {
		return datailId;
	}
	public void setDatailId(String datailId) {
		this.datailId = datailId;
	}
	public String getTagUrl() {
		return tagUrl;
	}
	public void setTagUrl(String tagUrl) {
		this.tagUrl = tagUrl;
	}
	public String getStock() {
		return stock;
	}
	public void setStock(String stock) {
		this.stock = stock;
	}
	public String getTagId() {
		return tagId;
	}
	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
	public String getFirstPay() {
		return firstPay;
	}
	public void setFirstPay(String firstPay) {
		this.firstPay = firstPay;
	}
	public String getGuidePrice() {
		return guidePrice;
	}
	public void setGuidePrice(String guidePrice) {
		this.guidePrice = guidePrice;
	}
	/**
	 * All 12 parameters are strings, so swapping two arguments compiles and silently stores values
	 * in the wrong fields.
	 */
	public HoutCarEntity(String id, String carName, String carImg, String payId,
			String periods, String monthPayment, String datailId,
			String tagUrl, String stock, String tagId, String firstPay,
			String guidePrice) {
		super();
		this.id = id;
		this.carName = carName;
		this.carImg = carImg;
		this.payId = payId;
		this.periods = periods;
		this.monthPayment = monthPayment;
		this.datailId = datailId;
		this.tagUrl = tagUrl;
		this.stock = stock;
		this.tagId = tagId;
		this.firstPay = firstPay;
		this.guidePrice = guidePrice;
	}
	/**
	 * Leaves every field null until setters run.
	 */
	public HoutCarEntity() {
		super();
	}
	/**
	 * Lists every field by name for logging; a null field prints as "null".
	 */
	@Override
	public String toString() {
		return "HoutCarEntity [id=" + id + ", carName=" + carName
				+ ", carImg=" + carImg + ", payId=" + payId + ", periods="
				+ periods + ", monthPayment=" + monthPayment + ", datailId="
				+ datailId + ", tagUrl=" + tagUrl + ", stock=" + stock
				+ ", tagId=" + tagId + ", firstPay=" + firstPay
				+ ", guidePrice=" + guidePrice + "]";
	}

 


 

}
