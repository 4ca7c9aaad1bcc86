/*
 * Pins down the JSON parsing and equality of GameAccount and BoardAccount. GameAccount.fromJson
 * returns null when ingame is missing or the text is not JSON, and yid and lastTimeInGame are
 * optional. fromJsonArray drops elements that fail and can keep only in-game accounts.
 * BoardAccount needs value as its score and, unlike the game list, keeps a null slot for a bad
 * element. Accounts of either class are equal when their accountIds match.
 */
package im.yixin.gamesdk.meta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * IN_GAME carries every field, AWAY lacks yid and lastTimeInGame, and BOARD carries a decimal
	 * score under value.
	 */
	static final String IN_GAME = "{\"accountId\":\"a1\",\"nick\":\"Ann\",\"icon\":\"i1\",\"ingame\":true,"
			+ "\"yid\":\"y1\",\"lastTimeInGame\":99}";

	static final String AWAY = "{\"accountId\":\"b2\",\"nick\":\"Bo\",\"icon\":\"i2\",\"ingame\":false}";

	static final String BOARD = "{\"accountId\":\"a1\",\"nick\":\"Ann\",\"icon\":\"i1\",\"value\":12.5,\"yid\":\"y1\"}";

	@Test
	public void gameAccountReadsRequiredAndOptionalFields() {
		GameAccount a = GameAccount.fromJson(IN_GAME);
		assertEquals("a1 Ann i1 y1 true 99", a.getAccountId() + " " + a.getNick() + " " + a.getIcon() + " "
				+ a.getYid() + " " + a.isIngame() + " " + a.getLastTimeInGame());
		GameAccount b = GameAccount.fromJson(AWAY);
		assertFalse(b.isIngame());
		assertNull(b.getYid());
		// A missing lastTimeInGame reads as 0, and a missing yid reads as null.
		assertEquals(0, b.getLastTimeInGame());

		assertNull(GameAccount.fromJson("{\"accountId\":\"c\",\"nick\":\"C\",\"icon\":\"i\"}")); // no ingame
		assertNull(GameAccount.fromJson("not json"));
		assertNull(GameAccount.fromJson(""));
	}

	@Test
	public void gameAccountArrayDropsBadElementsAndCanKeepOnlyThoseInGame() {
		// Two good objects, one holding only accountId and a bare number: both bad elements
		// disappear from the result.
		String json = "[" + IN_GAME + "," + AWAY + ",{\"accountId\":\"c\"},5]";
		assertEquals(List.of("a1", "b2"), ids(GameAccount.fromJsonArray(false, json)));
		// With true only accounts whose ingame is true remain, so b2 drops out.
		assertEquals(List.of("a1"), ids(GameAccount.fromJsonArray(true, json)));
		// A JSON object where an array is expected, or null, gives null rather than an empty list.
		assertNull(GameAccount.fromJsonArray(false, "{}"));
		assertNull(GameAccount.fromJsonArray(false, null));
	}

	@Test
	public void boardAccountKeepsABadElementAsNull() {
		BoardAccount a = BoardAccount.fromJson(BOARD);
		assertEquals("a1 Ann i1 y1", a.getAccountId() + " " + a.getNick() + " " + a.getIcon() + " " + a.getYid());
		// compareTo is used because BigDecimal.equals would also compare scale.
		assertEquals(0, new BigDecimal("12.5").compareTo(a.getBoardScore()));
		assertNull(BoardAccount.fromJson("{\"accountId\":\"a1\",\"nick\":\"Ann\",\"icon\":\"i1\"}")); // no value
		assertNull(BoardAccount.fromJson("not json"));
		assertNull(BoardAccount.fromJsonObj(null));

		List<BoardAccount> list = BoardAccount.fromJsonArray("[" + BOARD + ",{\"accountId\":\"c\"}]");
		assertEquals(2, list.size());
		assertEquals("a1", list.get(0).getAccountId());
		// The bad element stays as a null slot, so the list keeps the input's length of 2.
		assertNull(list.get(1));
		// An empty array gives an empty list, while unparseable text or "" gives null.
		assertTrue(BoardAccount.fromJsonArray("[]").isEmpty());
		assertNull(BoardAccount.fromJsonArray("not json"));
		assertNull(BoardAccount.fromJsonArray(""));
	}

	@Test
	public void accountsAreEqualByAccountId() {
		GameAccount game = new GameAccount();
		game.setAccountId("a");
		game.setNick("one");
		BoardAccount board = new BoardAccount();
		board.setAccountId("a");
		board.setNick("two");
		GameAccount other = new GameAccount();
		other.setAccountId("b");

		// A GameAccount and a BoardAccount with the same accountId are equal despite different
		// nicks, and the HashSet collapsing them shows hashCode follows accountId too.
		assertEquals(game, board);
		assertEquals(1, new HashSet<>(List.of(game, board)).size());
		assertNotEquals(game, other);
		assertNotEquals(game, null);
		// A String holding the same text as the accountId is still not equal.
		assertNotEquals(game, "a");
	}

	private static List<String> ids(List<GameAccount> accounts) {
		List<String> ids = new ArrayList<>();
		for (GameAccount a : accounts) {
			ids.add(a.getAccountId());
		}
		return ids;
	}
}
