/*
 * Screen started with userphone, userpass and finishname extras. It shows a countdown and an image
 * loaded from NetConfig.IMAGE_URL. onCreate starts a 60-second TimeCount that shows the remaining
 * seconds on register_yanzhengmasend and keeps it unclickable. When the count ends, TimeCount
 * makes the label clickable again and reveals a view and layout that initview hid. Tapping the
 * image loads it again with a new time stamp. Both back and register_login clear caches and
 * finish. onDestroy cancels the timer.
 */
package com.example.lycgw.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lycgw.R;
import com.example.lycgw.net.NetConfig;
import com.example.lycgw.utils.DataCleanManager;
import com.example.lycgw.utils.SharedPreferencesHelper;
import com.lidroid.xutils.BitmapUtils;

public class Activity_Register_again extends BaseActivity implements View.OnClickListener{
	private ImageView back;
	private ImageView register_image_yanzhengma;
	private Bitmap bitmap;
	private EditText register_imagemima;
	private EditText register_passwoord_duanxin;
	private TextView register_yanzhengmasend;
	private Button register_registerbtn;
	private View register_again_yanzhengview;
	private LinearLayout register_again_yanzhenglay;
	/**
	 * These three are filled from the starting Intent in onCreate; getStringExtra gives null for
	 * any extra the caller left out.
	 */
	private String finishname="";
	String phone=null;
	String pass=null;
	String szImei;
	private TimeCount timeCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
		setContentView(R.layout.activity_register_again);
		  TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		  szImei = TelephonyMgr.getDeviceId();
		phone=getIntent().getStringExtra("userphone");
		pass=getIntent().getStringExtra("userpass");
		finishname=getIntent().getStringExtra("finishname");
		// 60000 ms total at 1000 ms steps. start only posts its first message to the main thread's
		// queue, so onTick runs after onCreate returns, once initview has looked up the views it
		// changes.
		timeCount=new TimeCount(60000, 1000);
		timeCount.start();
		initview();
		inityanzhengm();
	}
	
	private void inityanzhengm()
	{
		// Read with a default of 0, so if SYSTEMTIME was never stored, currenttime is just
		// System.currentTimeMillis(). With a stored 1000 and a clock of 5000, it is 4000.
		long systemtime=SharedPreferencesHelper.getLong(this, SharedPreferencesHelper.Field.SYSTEMTIME,0);
		long currenttime=System.currentTimeMillis()-systemtime;
		// The device ID and the time stamp go into the query. The stamp changes from call to call,
		// so each tap on the image asks for a different URL.
		String baseUrl=NetConfig.IMAGE_URL+szImei+"&stampToken="+currenttime;
		BitmapUtils bitmapUtils = new BitmapUtils(getApplicationContext());
		bitmapUtils.display(register_image_yanzhengma, baseUrl);
	}
	private void initview()
	{
		back=(ImageView) findViewById(R.id.back);
		register_image_yanzhengma=(ImageView) findViewById(R.id.register_image_yanzhengma);
		register_imagemima=(EditText) findViewById(R.id.register_imagemima);
		register_passwoord_duanxin=(EditText) findViewById(R.id.register_passwoord_duanxin);
		register_yanzhengmasend=(TextView) findViewById(R.id.register_yanzhengmasend);
		register_registerbtn=(Button) findViewById(R.id.register_registerbtn);
		register_again_yanzhengview=findViewById(R.id.register_again_yanzhengview);
		register_again_yanzhenglay=(LinearLayout) findViewById(R.id.register_again_yanzhenglay);
		back.setOnClickListener(this);
		register_yanzhengmasend.setOnClickListener(this);
		register_registerbtn.setOnClickListener(this);
		register_image_yanzhengma.setOnClickListener(this);
		findViewById(R.id.register_login).setOnClickListener(this);
		
		
		// Hidden at the start and shown only by TimeCount.onFinish after the full 60 seconds.
		register_again_yanzhengview.setVisibility(View.GONE);
		register_again_yanzhenglay.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			DataCleanManager.clearAllCache(getApplicationContext());
			finish();
			break;
		case R.id.register_image_yanzhengma:
			//图片验证码点击刷新
			inityanzhengm();
			break;
		case R.id.register_login:
			DataCleanManager.clearAllCache(getApplicationContext());
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops further onTick and onFinish calls, which would otherwise keep changing this
		// screen's views after it is gone.
		timeCount.cancel();
	}
	
	class TimeCount extends CountDownTimer {     
        public TimeCount(long millisInFuture, long countDownInterval) {    
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔    
        }    
        @Override    
        public void onFinish() {//计时完毕时触发  
            register_yanzhengmasend.setText("重新获取");  
            register_yanzhengmasend.setClickable(true);  
            register_again_yanzhengview.setVisibility(View.VISIBLE);
    		register_again_yanzhenglay.setVisibility(View.VISIBLE);
        }    
        @Override    
        public void onTick(long millisUntilFinished){//计时过程显示 
        	// Integer division gives whole seconds, e.g. 59500 ms shows 59.
        	register_yanzhengmasend.setText(millisUntilFinished /1000+"");  
            register_yanzhengmasend.setClickable(false);  
        }    
    }  
	
}
