/*
 * Holds one recommended car model together with one finance product's terms as plain strings, with
 * a getter and setter for each field. All_JSON_jiexi.json_chexing_jingxuan builds instances
 * through the 16-argument constructor, while the no-argument constructor leaves every field null
 * until setters run. Prices, terms and flags stay as text, so any arithmetic or comparison needs
 * the caller to parse them first.
 */
package com.example.lycgw.entity;

/**
 * 车型推荐实体类
 *
 */
public class Car_Jingxuan_Entity {
	
	private String id;//车型编号
	private String purchaseType;//购买类型
	private String brandId;//品牌编号
	private String carName;//车名
	private String carPrice;//价格
	private String salePhrase;//销售短语
	private String carImg;//车型图
	/**
	 * The parser fills this from the JSON key "vCarDatialImgPc", not "carDatialImgPc".
	 */
	private String carDatialImgPc;//車型詳情圖(電腦)
	/**
	 * The parser fills this from the JSON key "vCarDatialImgMove", not "carDatialImgMove".
	 */
	private String carDatialImgMove;//車型詳情圖(手機)
	private String productName;//产品名称
	/**
	 * Kept as text like the other amounts; no numeric check is made on assignment.
	 */
	private String firstPay;//首付
	private String productTerm;//产品期数
	private String monthPay;//月供
	private String activate;//启用否
	private String orderNum;//数据排序号
	private String deleteFlag;//删除标志
	
	
	 
	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public String getPurchaseType() {
		return purchaseType;
	}


	public void setPurchaseType(String purchaseType) {
		this.purchaseType = purchaseType;
	}


	public String getBrandId() {
		return brandId;
	}


	public void setBrandId(String brandId) {
		this.brandId = brandId;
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


	public String getSalePhrase() {
		return salePhrase;
	}


	public void setSalePhrase(String salePhrase) {
		this.salePhrase = salePhrase;
	}


	public String getCarImg() {
		return carImg;
	}


	public void setCarImg(String carImg) {
		this.carImg = carImg;
	}


	public String getCarDatialImgPc() {
		return carDatialImgPc;
	}


	public void setCarDatialImgPc(String carDatialImgPc) {
		this.carDatialImgPc = carDatialImgPc;
	}


	public String getCarDatialImgMove() {
		return carDatialImgMove;
	}


	public void setCarDatialImgMove(String carDatialImgMove) {
		this.carDatialImgMove = carDatialImgMove;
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


	public String getActivate() {
		return activate;
	}


	public void setActivate(String activate) {
		this.activate = activate;
	}


	public String getOrderNum() {
		return orderNum;
	}


	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}


	public String getDeleteFlag() {
		return deleteFlag;
	}


	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}


	/**
	 * Parameters are positional and all strings, so a caller passing them in another order still
	 * compiles but stores values in the wrong fields; json_chexing_jingxuan relies on exactly this
	 * order.
	 */
	public Car_Jingxuan_Entity(String id, String purchaseType, String brandId,
			String carName, String carPrice, String salePhrase,
			 String carImg,String  carDatialImgPc, String carDatialImgMove, String productName,
			String firstPay, String productTerm, String monthPay,
			String activate, String orderNum, String deleteFlag) {
		super();
		this.id = id;
		this.purchaseType = purchaseType;
		this.brandId = brandId;
		this.carName = carName;
		this.carPrice = carPrice;
		this.salePhrase = salePhrase;
		this.carImg = carImg;
		this.carDatialImgPc = carDatialImgPc;
		this.carDatialImgMove = carDatialImgMove;
		this.productName = productName;
		this.firstPay = firstPay;
		this.productTerm = productTerm;
		this.monthPay = monthPay;
		this.activate = activate;
		this.orderNum = orderNum;
		this.deleteFlag = deleteFlag;
	}


	/**
	 * Leaves every field null; getters return null until the matching setter is called.
	 */
	public Car_Jingxuan_Entity() {
		super();
	}


	/**
	 * Lists every field by name for logging; a null field prints as "null".
	 */
	@Override
	public String toString() {
		return "Car_Jingxuan__Entity [id=" + id + ", purchaseType="
				+ purchaseType + ", brandId=" + brandId + ", carName="
				+ carName + ", carPrice=" + carPrice + ", salePhrase="
				+ salePhrase + ", carImg=" + carImg + ", carDatialImgPc="
				+ carDatialImgPc + ", carDatialImgMove=" + carDatialImgMove
				+ ", productName=" + productName + ", firstPay=" + firstPay
				+ ", productTerm=" + productTerm + ", monthPay=" + monthPay
				+ ", activate=" + activate + ", orderNum=" + orderNum
				+ ", deleteFlag=" + deleteFlag + "]";
	}


	 
}
