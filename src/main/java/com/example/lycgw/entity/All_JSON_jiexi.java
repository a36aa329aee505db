/*
 * Turns JSON array text into lists of entity objects for brands, car models, recommended cars,
 * brand listings, finance products, provinces, stores and applications, plus one fixed list of
 * sort options. Each parser follows the same path: start a fresh list, add any fixed leading
 * entry, parse the string as a JSONArray, read each element's keys with optString, and pass them
 * positionally to the entity's constructor. A null or empty string, or text that is not a JSON
 * array, yields a list holding only its fixed entries; parse errors are printed, not thrown. The
 * parsers share no state, so they can be called in any order.
 */
package com.example.lycgw.entity;

import com.example.lycgw.utils.CharacterParser;
import com.example.lycgw.utils.PinyinComparator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取所有的json数据，并进行解析
 * 
 *
 */
public class All_JSON_jiexi {
	/**
	 * 获取品牌的json数据
	 * 
	 * @param jsonobject
	 * @return
	 */
	public List<BaseEntity> json_brand(String jsonobject) {
		List<BaseEntity> list = new ArrayList<BaseEntity>();
		list.clear();
		// Index 0 always holds the "all brands" entry with an empty id, so brand i of the array
		// lands at index i+1; an array of 2 brands gives a list of 3.
		list.add(new BaseEntity("", "全部品牌"));
		try {
			// A null or "" argument skips parsing and returns the list with just the leading
			// entry.
			if (jsonobject != null && !jsonobject.equals("")) {

				// Only this constructor can throw JSONException here, because the opt* reads below
				// return defaults instead of throwing; on malformed text the catch leaves the list
				// with only the leading entry.
				JSONArray array = new JSONArray(jsonobject);
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					// A missing key yields an empty string rather than null, so absent values
					// reach the entity as "".
					String id = obj.optString("id");
					String brandName = obj.optString("brandName");
					BaseEntity bean = new BaseEntity(id, brandName);
					list.add(bean);
				}
				return list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 获取车型的默认排序
	 * 
	 * @return
	 */
	public List<BaseEntity> json_default_paixu() {
		List<BaseEntity> list = new ArrayList<BaseEntity>();
		list.clear();
		// Fixed sort choices with ids "0", "1" and "2"; no JSON is read, and each call returns a
		// new list.
		list.add(new BaseEntity("0", "默认排序"));
		list.add(new BaseEntity("1", "车价升序"));
		list.add(new BaseEntity("2", "车价降序"));
		return list;
	}

	/**
	 * 获取车型的json数据
	 * 
	 * @param jsonobject
	 * @return
	 */
	public List<Chexing_Entity> json_chexing(String jsonobject) {
		List<Chexing_Entity> list = new ArrayList<Chexing_Entity>();
		list.clear();
		try {
			// Unlike the brand and product parsers, nothing is added up front, so null, "" or
			// malformed input gives an empty list.
			if (jsonobject != null && !jsonobject.equals("")) {
				JSONArray array = new JSONArray(jsonobject);
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);

					String createAt = obj.optString("createAt");
					String createBy = obj.optString("createBy");
					String updateAt = obj.optString("updateAt");
					String updateBy = obj.optString("updateBy");
					String id = obj.optString("id");
					String purchaseType = obj.optString("purchaseType");
					String brandId = obj.optString("brandId");
					String carName = obj.optString("carName");
					String carPrice = obj.optString("carPrice");
					String salePhrase = obj.optString("salePhrase");
					String carImg = obj.optString("carImg");
					String vCarImg = obj.optString("vCarImg");

					String carDatialImgPc = obj.optString("carDatialImgPc");
					String vCarDatialImgPc = obj.optString("vCarDatialImgPc");

					String carDatialImgMove = obj.optString("carDatialImgMove");
					String vCarDatialImgMove = obj
							.optString("vCarDatialImgMove");

					String activate = obj.optString("activate");
					String orderNum = obj.optString("orderNum");
					String deleteFlag = obj.optString("deleteFlag");

					// Arguments are positional and all strings, so each value lands in whichever
					// field holds that place in the Chexing_Entity constructor; reordering either
					// side still compiles but swaps fields.
					Chexing_Entity bean = new Chexing_Entity(createAt,
							createBy, updateAt, updateBy, id, purchaseType,
							brandId, carName, carPrice, salePhrase, carImg,
							vCarImg, carDatialImgPc, vCarDatialImgPc,
							carDatialImgMove, vCarDatialImgMove, activate,
							orderNum, deleteFlag);
		 
					list.add(bean);

				}

				return list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 获取车型的json数据
	 * 
	 * @param jsonobject
	 * @return
	 */
	public List<Car_Jingxuan_Entity> json_chexing_jingxuan(String jsonobject) {
		List<Car_Jingxuan_Entity> list = new ArrayList<Car_Jingxuan_Entity>();
		list.clear();
		try {
			if (jsonobject != null && !jsonobject.equals("")) {
				JSONArray array = new JSONArray(jsonobject);
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);

					 
					String id = obj.optString("id");
					String purchaseType = obj.optString("purchaseType");
					String brandId = obj.optString("brandId");
					String carName = obj.optString("carName");
					String carPrice = obj.optString("carPrice");
					String salePhrase = obj.optString("salePhrase");
					String carImg = obj.optString("carImg");
					
					// These two values go into the constructor's carDatialImgPc and
					// carDatialImgMove slots, so the entity's detail-image fields hold the
					// "vCarDatialImgPc" and "vCarDatialImgMove" values.
					String vCarDatialImgPc = obj.optString("vCarDatialImgPc");
					String vCarDatialImgMove = obj.optString("vCarDatialImgMove");
					String productName = obj.optString("productName");
					String firstPay = obj.optString("firstPay");
					String productTerm = obj.optString("productTerm");
					String monthPay = obj.optString("monthPay");
					String activate = obj.optString("activate");
					String orderNum = obj.optString("orderNum");
					 
					String deleteFlag = obj.optString("deleteFlag");

					// The product fields productName, firstPay, productTerm and monthPay are read
					// from the same array element as the car fields, so each entry carries both.
					Car_Jingxuan_Entity entity = new Car_Jingxuan_Entity(id, purchaseType, brandId,
							carName, carPrice, salePhrase,carImg, vCarDatialImgPc,
							vCarDatialImgMove, productName, firstPay, productTerm,
							monthPay, activate, orderNum, deleteFlag);
		 
					list.add(entity);

				}

				return list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 获取品牌列表的json数据
	 * 
	 * @param jsonobject
	 * @return
	 */
	public List<Brandcarlist_Entity> json_brandcarlist(String jsonobject) {
		List<Brandcarlist_Entity> list = new ArrayList<Brandcarlist_Entity>();
		list.clear();
		try {
			if (jsonobject != null && !jsonobject.equals("")) {
				JSONArray array = new JSONArray(jsonobject);
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);

					String createAt = obj.optString("createAt");
					String createBy = obj.optString("createBy");
					String updateAt = obj.optString("updateAt");
					String updateBy = obj.optString("updateBy");
					String id = obj.optString("id");
					String brandName = obj.optString("brandName");
					String brandImg = obj.optString("brandImg");
					String vBrandImg = obj.optString("vBrandImg");
					String activate = obj.optString("activate");
					String orderNum = obj.optString("orderNum");
					String deleteFlag = obj.optString("deleteFlag");

					// Entries keep the array's order; nothing here filters on activate or
					// deleteFlag, so flagged elements are returned too.
					Brandcarlist_Entity bean = new Brandcarlist_Entity(
							createAt, createBy, updateAt, updateBy, id,
							brandName, brandImg, vBrandImg, activate, orderNum,
							deleteFlag);
		 
					list.add(bean);

				}

				return list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 获取产品列表的json数据
	 * 
	 * @param jsonobject
	 * @return
	 */
	public List<ProductList_Entity> json_productlist(String jsonobject) {
		List<ProductList_Entity> list = new ArrayList<ProductList_Entity>();
		list.clear();
		// Index 0 is a header row whose firstPay, productTerm and monthPay slots hold column
		// captions and whose id and brandCarInfoId are empty, so real products start at index 1.
		list.add(new ProductList_Entity("", "", "首付", "尾款或展期", "月供", ""));

		try {
			if (jsonobject != null && !jsonobject.equals("")) {
				JSONArray array = new JSONArray(jsonobject);
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);

					String id = obj.optString("id");
					String productName = obj.optString("productName");
					String firstPay = obj.optString("firstPay");
					String productTerm = obj.optString("productTerm");
					String monthPay = obj.optString("monthPay");
					String brandCarInfoId = obj.optString("brandCarInfoId");

					ProductList_Entity bean = new ProductList_Entity(id,
							productName, firstPay, productTerm, monthPay,
							brandCarInfoId);
					list.add(bean);

				}

				return list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 获取省的json数据
	 * 
	 * @param jsonobject
	 * @return
	 */
	public List<ProvinceEntity> json_provincelist(String jsonobject) {
		List<ProvinceEntity> list = new ArrayList<ProvinceEntity>();
		list.clear();
		
		// The parser converts each province name to pinyin so an index letter can be derived from
		// it.
		CharacterParser characterParser = CharacterParser.getInstance();
		PinyinComparator pinyinComparator = new PinyinComparator();
		
		try {
			if (jsonobject != null && !jsonobject.equals("")) {
				JSONArray array = new JSONArray(jsonobject);
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					String id = obj.optString("id");
					String name = obj.optString("name");

					ProvinceEntity bean = new ProvinceEntity(id, name);
					// Takes the first character of the name's pinyin and uppercases it; a name
					// whose pinyin begins with "b" gives "B".
					String pinyin = characterParser.getSelling(
							bean.getName()).substring(0, 1).toUpperCase();
					// 正则表达式，判断首字母是否是英文字母
					if (pinyin.matches("[A-Z]")) {
						bean.setSortLetters(pinyin.toUpperCase());
					} else {
						// Anything other than a single letter A to Z, such as a digit, is grouped
						// under "#".
						bean.setSortLetters("#");
					}
					// Entries stay in array order; only the sort letter is attached here.
					list.add(bean);
				}
				return list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 获取门店的json数据
	 * 
	 * @param jsonobject
	 * @return
	 */
	public List<Storelist_Entity> json_storelist(String jsonobject) {
		List<Storelist_Entity> list = new ArrayList<Storelist_Entity>();
		list.clear();
		try {
			if (jsonobject != null && !jsonobject.equals("")) {
				JSONArray array = new JSONArray(jsonobject);
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					String id = obj.optString("id");
					String storeName = obj.optString("storeName");
					String storeNameAlias = obj.optString("storeNameAlias");
					String provinceId = obj.optString("provinceId");
					String province = obj.optString("province");
					String saleStoreId = obj.optString("saleStoreId");
					String address = obj.optString("address");
					String activate = obj.optString("activate");
					String deleteFlag = obj.optString("deleteFlag");

					String createAt = obj.optString("createAt");
					String createBy = obj.optString("createBy");
					String updateAt = obj.optString("updateAt");
					String updateBy = obj.optString("updateBy");

					Storelist_Entity bean = new Storelist_Entity(id, storeName,
							storeNameAlias, provinceId, province, saleStoreId,
							address, activate, deleteFlag, createAt, createBy,
							updateAt, updateBy);
					list.add(bean);
				}
				return list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 获取申请列表的json数据
	 * 
	 * @param jsonobject
	 * @return
	 */
	public List<MyShenQing_entity> json_shenqinglist(String jsonobject) {
		List<MyShenQing_entity> list = new ArrayList<MyShenQing_entity>();
		list.clear();
		try {
			if (jsonobject != null && !jsonobject.equals("")) {
				JSONArray array = new JSONArray(jsonobject);
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					String createAt = obj.optString("createAt");
					String userId = obj.optString("userId");
					String carinfoId = obj.optString("carinfoId");
					String storeinfoId = obj.optString("storeinfoId");
					String purchaseId = obj.optString("purchaseId");
					String brandName = obj.optString("brandName");
					String carName = obj.optString("carName");
					String carPrice = obj.optString("carPrice");
					String carImg = obj.optString("carImg");
					String productName = obj.optString("productName");
					String firstPay = obj.optString("firstPay");
					String productTerm = obj.optString("productTerm");
					String monthPay = obj.optString("monthPay");
					String storeNameAlias = obj.optString("storeNameAlias");
					String applyStatus = obj.optString("applyStatus");
					// The raw code is kept in a second variable before applyStatus is replaced by
					// a label, so the entity gets both.
					String applyStatus_int =obj.optString("applyStatus");

					// Codes "1" to "5" map to stage labels; for "3", applyStatus becomes the
					// matching label while applyStatus_int stays "3". Any other value, including
					// "", passes through unchanged.
					if (applyStatus.equals("5")) {
						applyStatus = "还款中";
					} else if (applyStatus.equals("4")) {
						applyStatus = "交车办理中";
					} else if (applyStatus.equals("3")) {
						applyStatus = "配车确认中";
					} else if (applyStatus.equals("2")) {
						applyStatus = "资质审核中";
					} else if (applyStatus.equals("1")) {
						applyStatus = "提交成功";
					}
 
					MyShenQing_entity bean = new MyShenQing_entity(createAt,
							userId, carinfoId, storeinfoId, purchaseId,
							brandName, carName, carPrice, carImg, productName,
							firstPay, productTerm, monthPay, storeNameAlias,
							applyStatus,applyStatus_int);
					list.add(bean);
				}
				return list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

 
}
