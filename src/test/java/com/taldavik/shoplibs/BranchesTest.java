/*
 * Checks the branch screens through ShopRun's helpers: the list of branches, the details dialog
 * and its map link, the case with no active branch, a list of more than ten rows, and the map
 * screen. Each test starts Main against the stub server, then clicks and taps views. Assertions
 * use the visible texts or the next started intent.
 */
package com.taldavik.shoplibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import java.util.List;

/** Branches, map screen. */
public class BranchesTest extends ShopRun {

	@Test
	public void activeBranchesOpenTheirDetailsAndMapsLink() {
		start();
		click(main.findViewById(R.id.linearBranches));
		Branches branches = next(Branches.class);
		// The sync stores three branch rows, as CatalogueTest counts, yet only two are listed, so
		// the list leaves rows out.
		assertEquals(List.of("Central branch", "Harbour branch"), texts(branches.findViewById(R.id.listBranches)));
		tap(branches.findViewById(R.id.listBranches), "Central branch");
		View dialog = dialog();
		// Harbour branch's dialog below lacks the e-mail, mobile, notes and map lines. Fields
		// without a value, and the map entry, are therefore left out of the dialog.
		assertEquals(List.of("Central branch", "Address: Istiklal Street 12, Istanbul", "E-mail: central@sweets.example",
				"Phone: +90 212 000 0001", "Mobile: +90 555 000 0001", "Notes: Open every day 9-21", "Show on the map", "Close"), texts(dialog));
		click(dialog.findViewById(R.id.imageMaps));
		// The link carries the branch's latitude and longitude as q=loc:lat,lon.
		assertEquals("http://maps.google.com/maps?q=loc:41.0082,28.9784", nextIntent().getDataString());
		click(dialog.findViewById(R.id.imageClose));
		assertFalse(dialog.isShown());

		tap(branches.findViewById(R.id.listBranches), "Harbour branch");
		assertEquals(List.of("Harbour branch", "Address: Harbour Square 3, Istanbul", "Phone: +90 212 000 0002", "Close"), texts(dialog()));
	}

	@Test
	public void noActiveBranchOpensNothing() {
		start();
		// Deactivating every row after the sync leaves nothing to list. Neither the tile nor the
		// menu entry then starts a screen.
		Global.con.execute("update branches set IsActive = 0");
		click(main.findViewById(R.id.linearBranches));
		menu(main, "Branches");
		assertNull(nextIntent());
	}

	@Test
	public void moreThanTenActiveBranchesAllShow() {
		for (int i = 4; i <= 12; i++)
			server.add("branches;b0000000-0000-4000-8000-0000000000" + (10 + i) + ";" + i + ";Branch " + i + ";Şube " + i + ";;;;;;0;0;0;1;" + i);
		start();
		click(main.findViewById(R.id.linearBranches));
		assertEquals(11, next(Branches.class).<ListView>findViewById(R.id.listBranches).getAdapter().getCount());
	}

	@Test
	public void mapShowsTheBranchAndTheDevice() {
		start();
		// The permission is granted first so the map screen may read the device's last known
		// location.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// no fix yet: the branch alone
		AppMaps.ViewMaps(main, "Branch 1", 41.01, 28.97);
		// The first visible text under the map view lists its markers and camera, one per line,
		// each ending in a newline.
		String alone = texts(next(AppMaps.class).findViewById(R.id.map)).get(0);
		assertFalse(alone, alone.contains("My-"));
		assertTrue(alone, alone.contains("Marker Branch at 41.01, 28.97\n"));
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(41.02);
		here.setLongitude(28.95);
		// With a GPS fix set, the next map screen adds a marker for the device at 41.02, 28.95.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		AppMaps.ViewMaps(main, "Branch 1", 41.01, 28.97);
		AppMaps maps = next(AppMaps.class);
		assertEquals("Branch 1", title(maps));
		String map = texts(maps.findViewById(R.id.map)).get(0);
		assertTrue(map, map.contains("Marker My- lat:41.02, lon:28.95 at 41.02, 28.95\n"));
		assertTrue(map, map.contains("Marker Branch at 41.01, 28.97\n"));
		// The camera centres on the branch, not on the device.
		assertTrue(map, map.contains("Camera at 41.01, 28.97, zoom 17.5, bearing 300.0, tilt 50.0\n"));
		click(maps.findViewById(R.id.linearMenu));
		assertTrue(maps.isFinishing());
	}
}
