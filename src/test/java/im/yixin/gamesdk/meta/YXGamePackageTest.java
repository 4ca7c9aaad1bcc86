/*
 * Checks YXGamePackage.fromJson. It maps androidPackageName, version, gameId and
 * androidDownloadUrl, forces the upgrade only for updateType 1, keeps the source JSON, and returns
 * null for incomplete input, unparseable input or null. Packages parsed from JSON that differs
 * only in updateType are equal. A different version name or version code makes them unequal.
 */
package im.yixin.gamesdk.meta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YXGamePackageTest {

	/**
	 * Only version and updateType vary; every other field is fixed, so the packages built here
	 * differ only in those two values.
	 */
	static String json(String version, int updateType) {
		return "{\"androidPackageName\":\"p\",\"version\":\"" + version + "\",\"gameId\":\"g\",\"updateType\":"
				+ updateType + ",\"androidDownloadUrl\":\"u\"}";
	}

	@Test
	public void onlyUpdateTypeOneForcesTheUpgrade() {
		YXGamePackage forced = YXGamePackage.fromJson(json("1.2", 1));
		// versionCode is not in the JSON, so it reads as 0.
		assertEquals("p 1.2 g u 0", forced.getPackageName() + " " + forced.getVersionName() + " "
				+ forced.getGameId() + " " + forced.getUrl() + " " + forced.getVersionCode());
		assertTrue(forced.isForceUpgrade());
		// getJson returns the exact input string.
		assertEquals(json("1.2", 1), forced.getJson());
		assertFalse(YXGamePackage.fromJson(json("1.2", 0)).isForceUpgrade());
		assertFalse(YXGamePackage.fromJson(json("1.2", 2)).isForceUpgrade());

		// A package name alone is not enough, so the result is null.
		assertNull(YXGamePackage.fromJson("{\"androidPackageName\":\"p\"}"));
		assertNull(YXGamePackage.fromJson("not json"));
		assertNull(YXGamePackage.fromJson(null));
	}

	@Test
	public void packagesAreEqualByGamePackageAndVersion() {
		YXGamePackage a = YXGamePackage.fromJson(json("1.2", 1));
		assertEquals(a, YXGamePackage.fromJson(json("1.2", 0)));
		assertNotEquals(a, YXGamePackage.fromJson(json("1.3", 1)));
		YXGamePackage code = YXGamePackage.fromJson(json("1.2", 1));
		// Same JSON but version code 3 against 0, so the two are not equal.
		code.setVersionCode(3);
		assertNotEquals(a, code);
		assertNotEquals(a, "p");
	}
}
