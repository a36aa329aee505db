/*
 * Car model record with nineteen String fields, all assigned in the constructor. The class has no
 * accessor methods, so the fields are only written. Price is kept as a String like everything
 * else, so any numeric use needs parsing.
 */
package com.example.lycgw.entity;

/**
 * 车型
 */
public class Chexing_Entity {
	private String createAt;
	private String createBy;
	private String updateAt;
	private String updateBy;
	private String id;
	private String purchaseType;
	private String brandId;
	private String carName;
	private String carPrice;
	private String salePhrase;
	private String carImg;
	private String vCarImg;
	private String carDatialImgPc;
	private String vCarDatialImgPc;
	private String carDatialImgMove;
	private String vCarDatialImgMove;
	private String activate;
	private String orderNum;
	private String deleteFlag;

	/**
	 * The parameters are positional Strings in field order, e.g. carName is the eighth argument
	 * and carPrice the ninth. A swap compiles silently.
	 */
	public Chexing_Entity(String createAt, String createBy, String updateAt,
			String updateBy, String id, String purchaseType, String brandId,
			String carName, String carPrice, String salePhrase, String carImg,
			String vCarImg, String carDatialImgPc, String vCarDatialImgPc,
			String carDatialImgMove, String vCarDatialImgMove,
			String activate, String orderNum, String deleteFlag) {
		super();
		this.createAt = createAt;
		this.createBy = createBy;
		this.updateAt = updateAt;
		this.updateBy = updateBy;
		this.id = id;
		this.purchaseType = purchaseType;
		this.brandId = brandId;
		this.carName = carName;
		this.carPrice = carPrice;
		this.salePhrase = salePhrase;
		this.carImg = carImg;
		this.vCarImg = vCarImg;
		this.carDatialImgPc = carDatialImgPc;
		this.vCarDatialImgPc = vCarDatialImgPc;
		this.carDatialImgMove = carDatialImgMove;
		this.vCarDatialImgMove = vCarDatialImgMove;
		this.activate = activate;
		this.orderNum = orderNum;
		this.deleteFlag = deleteFlag;
	}
}
