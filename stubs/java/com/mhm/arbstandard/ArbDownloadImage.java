// Stand-in for the shop's base library (com.mhm.arbstandard), which no registry serves: only the
// members that the app calls, written from its callers.
package com.mhm.arbstandard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Item images: from the cache folder (external storage + defPath + folderSD), else downloaded
 * from url + guid + typeFileWeb in the background into the caller's array and the cache folder.
 */
public class ArbDownloadImage {

	public int defaultIco = 0;
	public int maxDownload = 20;
	public String typeFileWeb = ".jpg";
	public String message = "";

	private final Activity act;
	private final String url;
	private final File folder;
	private final AtomicInteger running = new AtomicInteger();

	public static class TBitmapField {
		public String guid;
		public volatile Bitmap bitmap;
	}

	public ArbDownloadImage(Activity a, String url, String defPath, String folderSD) {
		act = a;
		this.url = url;
		folder = new File(Environment.getExternalStorageDirectory() + defPath + folderSD);
	}

	/**
	 * Shows the guid's cached image and says whether there was one.
	 */
	public boolean loadImageOffline(ImageView iv, String guid) {
		File file = new File(folder, guid + typeFileWeb);
		Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
		}
		return bitmap != null;
	}

	/**
	 * Shows the bitmap already fetched for the guid, else defaultIco while a download (at most
	 * maxDownload at once, one per guid) fills a free slot and then redraws the adapter.
	 */
	public void getURLImage(TBitmapField[] fields, ImageView iv, final String guid, final BaseAdapter adapter) {
		int free = -1;
		for (int i = 0; i < fields.length; i++) {
			if (fields[i] == null) {
				if (free < 0) free = i;
			} else if (guid.equals(fields[i].guid)) {
				if (fields[i].bitmap != null) iv.setImageBitmap(fields[i].bitmap);
				else iv.setImageResource(defaultIco);
				return;
			}
		}
		iv.setImageResource(defaultIco);
		if (free < 0 || running.get() >= maxDownload) return;
		final TBitmapField field = new TBitmapField();
		field.guid = guid;
		fields[free] = field;
		running.incrementAndGet();
		new Thread(() -> {
			try (InputStream in = new URL(url + guid + typeFileWeb).openStream()) {
				byte[] data = in.readAllBytes();
				folder.mkdirs();
				try (FileOutputStream out = new FileOutputStream(new File(folder, guid + typeFileWeb))) {
					out.write(data);
				}
				field.bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				act.runOnUiThread(adapter::notifyDataSetChanged);
			} catch (Exception e) {
				message += guid + ": " + e + "\n";
			} finally {
				running.decrementAndGet();
			}
		}).start();
	}
}
