package com.taldavik.shoplibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.mhm.arbstandard.ArbDownloadImage;
import com.mhm.arbstandard.ArbMenu;
import com.taldavik.shamisweets.Main;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shop.ShopServer;

/**
 * Runs the app as Android would, under Robolectric, against the stub shop server: Main started,
 * its splash run to the end, views clicked and typed into.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopRun {

	static final String AYSE = "c0000000-0000-4000-8000-000000000001";

	protected ShopServer server;
	protected Application app;
	protected Main main;

	@Before
	public void setUp() throws Exception {
		server = new ShopServer(0, TypeApp.Version, Path.of("stubs/server/catalogue.txt"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.port()));
		app = RuntimeEnvironment.getApplication();
		// the app keeps its state in statics, which outlive a test
		Setting.customer = Setting.password = Setting.customerGUID = "";
		Setting.GroupsColumn = 3;
		Setting.MatsColumn = 1;
		Setting.SizeFont = 10;
		Setting.IsCartoons = true;
		Global.LastVersion = "";
		Global.Mats = new UpdateNetwork.TMatRow[TypeApp.MaxMats];
		Global.BitmapField = new ArbDownloadImage.TBitmapField[100];
		ArbMenu.isClose = true;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Starts Main and runs it until the splash has ended and the catalogue sync is done. */
	protected Main start() {
		ShadowDialog.reset();
		main = Robolectric.buildActivity(Main.class).setup().get();
		waitFor(() -> main.findViewById(R.id.include_main).getVisibility() == View.VISIBLE || ShadowDialog.getLatestDialog() != null);
		settle();
		// the screen asked for the storage permission
		shadowOf(app).clearNextStartedActivities();
		return main;
	}

	/** Runs the main looper until no progress dialog shows. */
	protected void settle() {
		waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
	}

	protected void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (done.getAsBoolean()) return;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	/** The screen that the last startActivity asked for, started as Android would. */
	protected <T extends Activity> T next(Class<T> type) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	protected Intent nextIntent() {
		return shadowOf(app).getNextStartedActivity();
	}

	protected void click(View view) {
		assertTrue("not shown", view.isShown());
		view.performClick();
		settle();
	}

	/** Taps the shown view that holds the text, or the row of the list that holds it. */
	protected void tap(View root, String text) {
		View view = find(root, text);
		while (!view.isClickable() && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
		if (view.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view.getParent();
			int pos = list.getPositionForView(view);
			list.performItemClick(view, pos, pos);
			settle();
		} else {
			click(view);
		}
	}

	protected View find(View root, String text) {
		List<View> found = new ArrayList<>();
		collect(root, text, found, new ArrayList<>());
		assertTrue(text + " not shown in " + texts(root), !found.isEmpty());
		return found.stream().filter(View::isClickable).findFirst().orElse(found.get(0));
	}

	/** The texts that a person sees under the view. */
	protected List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		collect(root, null, new ArrayList<>(), texts);
		return texts;
	}

	private void collect(View view, String text, List<View> found, List<String> texts) {
		if (!view.isShown()) return;
		if (view instanceof TextView) {
			String s = ((TextView) view).getText().toString();
			if (s.equals(text)) found.add(view);
			if (!s.isEmpty()) texts.add(s);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text, found, texts);
		}
	}

	protected View dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("no dialog shows", dialog != null && dialog.isShowing());
		return dialog.getWindow().getDecorView();
	}

	/** Taps an entry of the title bar's menu. */
	protected void menu(Activity screen, String entry) {
		click(screen.findViewById(R.id.linearMenu));
		tap(dialog(), entry);
	}

	protected String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.textTitle)).getText().toString();
	}

	/** Runs the action and checks that it ends the app's process. */
	protected void assertExits(Runnable action) {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			action.run();
			fail("did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
	}

	protected void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	protected void search(Activity screen, String word) {
		type(screen.getWindow().getDecorView(), R.id.editSearch, word);
		((EditText) screen.findViewById(R.id.editSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
	}

	protected boolean toast(int id) {
		return ShadowToast.showedToast(app.getString(id));
	}

	protected int count(String table, String where) {
		return Global.con.getCount(table, where);
	}

	/** Products of the group reached by tapping these names from the Products tile. */
	protected Mats browse(int tile, String... path) {
		click(main.findViewById(tile));
		Activity screen = next(Groups.class);
		for (int i = 0; i < path.length - 1; i++) {
			tap(screen.getWindow().getDecorView(), path[i]);
			screen = next(Groups.class);
		}
		tap(screen.getWindow().getDecorView(), path[path.length - 1]);
		return next(Mats.class);
	}
}
