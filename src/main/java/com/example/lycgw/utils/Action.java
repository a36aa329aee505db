/*
 * Groups fixed string constants in one class so other code can refer to the same values by name.
 */
package com.example.lycgw.utils;

public class Action {
	public static final String DUIHUANQUAN = "duihuanquan";
	public static final String ACTION_LOGIN = "action_login";
	public static final String ACTION_LOGOUT = "action_logout";

	public static final String REFRESH = "refresh";

}
