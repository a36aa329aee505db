/*
 * Holds an image's id, path and forward URL as strings with plain accessors.
 */
package com.example.lycgw.entity;

/**
 * 图片实体类
 * 
 *
 */
public class ImageEntity {
	private String id ;
	private String path ;
	private String ForwardUrl ;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getForwardUrl() {
		return ForwardUrl;
	}
	public void setForwardUrl(String forwardUrl) {
		// The field name starts with a capital letter, so it differs from the parameter forwardUrl
		// and the assignment needs no this.
		ForwardUrl = forwardUrl;
	}
	public ImageEntity(String id, String path, String forwardUrl) {
		super();
		this.id = id;
		this.path = path;
		ForwardUrl = forwardUrl;
	}
	public ImageEntity() {
		super();
	}
	@Override
	public String toString() {
		return "ImageEntity [id=" + id + ", path=" + path + ", ForwardUrl="
				+ ForwardUrl + "]";
	}
	 
	 
	
	
}
