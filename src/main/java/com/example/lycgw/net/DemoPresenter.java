/*
 * Declares one request method that takes a URL, a parameter string, a code and a Handler.
 */
package com.example.lycgw.net;

import android.os.Handler;

public interface DemoPresenter {
	public void doCreditRequest(String url ,String params,String  CODE,Handler mHandler); // 请求credit数据

}
