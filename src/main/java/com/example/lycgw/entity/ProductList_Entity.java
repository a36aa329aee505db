/*
 * Carries one finance product offer tied to a car through brandCarInfoId: its id, name, down
 * payment, number of instalments and monthly payment, all as Strings. It is filled either by the
 * six-argument constructor or by the empty one plus setters, and toString lists every field.
 */
package com.example.lycgw.entity;

public class ProductList_Entity {
			  
			    /**
			     * All six fields are Strings, so numeric values such as firstPay or productTerm
			     * are stored as received and must be parsed before any calculation.
			     */
			    private String  id;
			    private String   productName;
			    private String   firstPay;
			    private String    productTerm;
			    private String     monthPay;
			    private String     	brandCarInfoId;
				
				public String getId() {
					return id;
				}
				public void setId(String id) {
					this.id = id;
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
				public String getBrandCarInfoId() {
					return brandCarInfoId;
				}
				public void setBrandCarInfoId(String brandCarInfoId) {
					this.brandCarInfoId = brandCarInfoId;
				}
				/**
				 * Assigns in the order id, productName, firstPay, productTerm, monthPay,
				 * brandCarInfoId. All of them are Strings, so the compiler does not check the
				 * argument order.
				 */
				public ProductList_Entity(String id, String productName,
						String firstPay, String productTerm, String monthPay,
						String brandCarInfoId) {
					super();
					this.id = id;
					this.productName = productName;
					this.firstPay = firstPay;
					this.productTerm = productTerm;
					this.monthPay = monthPay;
					this.brandCarInfoId = brandCarInfoId;
				}
				public ProductList_Entity() {
					super();
				}
				@Override
				public String toString() {
					return "ProductList_Entity [id=" + id + ", productName="
							+ productName + ", firstPay=" + firstPay
							+ ", productTerm=" + productTerm + ", monthPay="
							+ monthPay + ", brandCarInfoId=" + brandCarInfoId
							+ "]";
				}
			    
			    
}
