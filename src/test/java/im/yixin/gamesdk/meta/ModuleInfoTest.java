/*
 * Checks ModuleInfo.fromJsonArray. Keys that are present are read, absent ones keep defaults, and
 * an element whose value has the wrong type is skipped, so three elements in give two out. Numbers
 * default to 0, icon to null, and name and url to "".
 */
package im.yixin.gamesdk.meta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModuleInfoTest {

	@Test
	public void readsPresentKeysKeepsDefaultsAndSkipsBadElements() throws Exception {
		// The third element has seq as the string "x", so it is dropped and the list holds two
		// entries.
		List<ModuleInfo> list = ModuleInfo.fromJsonArray(new JSONArray("[{\"seq\":2,\"code\":\"c\",\"name\":\"n\","
				+ "\"icon\":\"i\",\"url\":\"u\",\"updateTime\":5,\"status\":1},{\"code\":\"bare\"},{\"seq\":\"x\"}]"));
		assertEquals(2, list.size());
		ModuleInfo full = list.get(0);
		assertEquals("2 c n i u 5 1", full.getSeq() + " " + full.getCode() + " " + full.getName() + " "
				+ full.getIcon() + " " + full.getUrl() + " " + full.getUpdateTime() + " " + full.getStatus());
		ModuleInfo bare = list.get(1);
		assertEquals("bare 0 0 0", bare.getCode() + " " + bare.getSeq() + " " + bare.getUpdateTime() + " "
				+ bare.getStatus());
		assertNull(bare.getIcon());
		assertEquals("", bare.getName());
		assertEquals("", bare.getUrl());

		// A null array gives an empty list, not null, unlike the account parsers.
		assertTrue(ModuleInfo.fromJsonArray(null).isEmpty());
	}
}
