package com.example.lycgw;

import static com.example.lycgw.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import com.android.volley.NetworkDispatcher;
import com.example.lycgw.net.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.json.JSONObject;
import org.junit.*;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

/** Picture upload and NetRequest's rules: parameter encoding, null removal, no network. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
	@Rule
	public final TestRule host = Host.rule();

	static final Path RUN = Paths.get(System.getProperty("server.log")).getParent();

	@Test
	public void uploadPicture() throws Exception {
		ShadowBitmapFactory.setAllowInvalidImageData(false); // undecodable data gives null, as on a device
		login(MOBILE, PASSWORD);
		String list = ask(l -> RequestService.applyCarList(app(), "MKAPI", IMEI, "1", "10", l));
		String id = new JSONObject(list).getJSONArray("list").getJSONObject(0).getString("purchaseId");
		File picture = new File(app().getFilesDir(), "car.jpg");
		Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		try (OutputStream out = new FileOutputStream(picture)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		JSONObject answer = new JSONObject(ask(l -> RequestService.uploadfile(app(), "MKAPI", IMEI, id, picture.getPath(), l)));
		assertEquals("successful", answer.getString("status"));
		Path stored = RUN.resolve("uploads/" + id + "_" + answer.getInt("imageCount") + ".jpg");
		assertEquals(64, BitmapFactory.decodeFile(stored.toString()).getWidth());
		Files.write(picture.toPath(), "no picture".getBytes());
		assertEquals("105", ask(l -> RequestService.uploadfile(app(), "MKAPI", IMEI, id, picture.getPath(), l)));
	}

	@Test
	public void parametersEncodedWithoutNulls() {
		Map<String, String> p = new LinkedHashMap<>();
		p.put("a", null);
		p.put("b", "null");
		p.put("c", "");
		p.put("d", "x y&z");
		p.put("e", "车");
		assertEquals("https://api.carhire.example/v1/api/brandCarInfo/list?d=x+y%26z&e=%E8%BD%A6&",
				new NetRequest(app()).Strings3(p, NetConfig.RequestField.CARLIST));
		assertEquals("[c, d, e]", p.keySet().toString());
	}

	/** All requests share one queue: a second call starts no more network threads. */
	@Test
	public void requestsShareOneQueue() throws Exception {
		ask(l -> RequestService.getservertime(app(), l));
		long threads = dispatchers();
		ask(l -> RequestService.getservertime(app(), l));
		assertEquals(threads, dispatchers());
	}

	static long dispatchers() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
	}

	@Test
	public void noNetworkFailsAtOnce() throws Exception {
		offline();
		String m = newMobile(), r[] = { null };
		int mark = mark();
		RequestService.getDuanxin(app(), "MKAPI", IMEI, m, "Register", new NetRequest.RequestListener2() {
			public void onSuccess(String s) { r[0] = s; }
			public void onFailed(Exception e, String s) { r[0] = s; }
		});
		assertEquals("无网络连接", r[0]);
		Thread.sleep(1000);
		assertFalse(String.join("\n", since(mark)).contains(m));
	}
}
