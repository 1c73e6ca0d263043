/*
 * Runs Main under Robolectric against the stub ShopServer and reports what shows once the home
 * screen and gallery are up. The JVM's HTTP proxy properties send the app's plain HTTP requests to
 * the server's port. The main looper is idled in a bounded loop until both views are visible. The
 * visible texts, then any toasts, are printed. The drawn window is saved as target/home.png, and
 * the server is stopped.
 */
package com.taldavik.shamisweets;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.taldavik.shoplibs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.nio.file.Path;

import shop.ShopServer;

/**
 * The app's start in its host: Robolectric creates and starts Main as Android would, against the
 * stub shop server, then prints what a person sees and saves target/home.png.
 * Run it with: mvn test -Dtest=Start (it is not part of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// The proxy port is read back from server.port() below rather than taken from this
		// argument, so the app reaches whatever port the server listens on.
		ShopServer server = new ShopServer(0, "Version 1.0.4.0", Path.of("stubs/server/catalogue.txt"));
		// These properties must be set before Main is built, because its startup sync sends the
		// first requests.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.port()));

		Main main = Robolectric.buildActivity(Main.class).setup().get();
		View home = main.findViewById(R.id.include_main);
		View gallery = main.findViewById(R.id.linearGallery);
		// The loop is capped at 1000 rounds of an idle plus a 10 ms sleep, roughly ten seconds. If
		// the cap is reached it does not fail: it goes on and prints whatever shows.
		for (int i = 0; i < 1000 && (home.getVisibility() != View.VISIBLE || gallery.getVisibility() != View.VISIBLE); i++) {
			// Idling runs the tasks posted to the main thread, so results that background work
			// posts back are applied to the views.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		System.out.println("== The screen ==");
		print(main.getWindow().getDecorView());
		System.out.println("== Toasts ==");
		for (Toast toast : shadowOf(main.getApplication()).getShownToasts()) {
			// The toast's text is read by reflection from a field of its shadow.
			System.out.println((String) ReflectionHelpers.getField(Shadow.extract(toast), "text"));
		}
		View window = main.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size. Drawing yields real pixels because the
		// class runs in NATIVE graphics mode.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== Saved target/home.png ==");
		server.stop();
	}

	/**
	 * Walks the tree depth-first in child order, so the output follows view order. It prints only
	 * TextViews that are shown and hold text.
	 */
	private static void print(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
