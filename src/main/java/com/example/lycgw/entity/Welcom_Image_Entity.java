/*
 * Describes one advert picture: an id, a title, a link, an image reference for Android and an
 * order value. All are kept as Strings and set either by the five-argument constructor or by
 * setters.
 */
package com.example.lycgw.entity;

public class Welcom_Image_Entity {
	private String id;
	private String advertTitle;
	private String advertUrl;
	private String androidImg;
	/**
	 * orderNum is a String, so sorting on it compares text unless the caller parses it; for
	 * example "10" sorts before "9" as text.
	 */
	private String orderNum;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAdvertTitle() {
		return advertTitle;
	}
	public void setAdvertTitle(String advertTitle) {
		this.advertTitle = advertTitle;
	}
	public String getAdvertUrl() {
		return advertUrl;
	}
	public void setAdvertUrl(String advertUrl) {
		this.advertUrl = advertUrl;
	}
	public String getAndroidImg() {
		return androidImg;
	}
	public void setAndroidImg(String androidImg) {
		this.androidImg = androidImg;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public Welcom_Image_Entity(String id, String advertTitle, String advertUrl,
			String androidImg, String orderNum) {
		super();
		this.id = id;
		this.advertTitle = advertTitle;
		this.advertUrl = advertUrl;
		this.androidImg = androidImg;
		this.orderNum = orderNum;
	}
	public Welcom_Image_Entity() {
		super();
	}
	@Override
	public String toString() {
		return "Welcom_Image_Entity [id=" + id + ", advertTitle=" + advertTitle
				+ ", advertUrl=" + advertUrl + ", androidImg=" + androidImg
				+ ", orderNum=" + orderNum + "]";
	}
	
}
