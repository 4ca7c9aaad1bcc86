/*
 * Checks that ImageShareMessage and WebPageShareMessage write only the fields that were set, plus
 * a fixed type key, to JSON, and report the matching YXMessage type. The fields helper turns the
 * JSON into sorted key=value pairs, so the order in which keys are written does not matter.
 */
package im.yixin.gamesdk.meta;

import static org.junit.Assert.assertEquals;

import im.yixin.sdk.api.YXMessage;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareMessageTest {

	@Test
	public void messagesWriteTheirSetFieldsAndFixedType() throws Exception {
		ImageShareMessage image = new ImageShareMessage();
		image.setTitle("t");
		image.setDesc("d");
		image.setImage("i");
		image.setUrl("u");
		image.setComment("c");
		// The comment is written under the key "ps", and the image message's type value is
		// "image".
		assertEquals("[desc=d, image=i, ps=c, title=t, type=image, url=u]", fields(image.toJsonString()));
		assertEquals(YXMessage.MessageType.IMAGE, image.getMessageType());

		WebPageShareMessage page = new WebPageShareMessage();
		page.setTitle("t");
		page.setDesc("d");
		page.setImage("i");
		page.setUrl("u");
		assertEquals("[desc=d, image=i, title=t, type=webpage, url=u]", fields(page.toJsonString()));
		assertEquals(YXMessage.MessageType.WEB_PAGE, page.getMessageType());

		// A message with nothing set still writes its type and nothing else.
		assertEquals("[type=webpage]", fields(new WebPageShareMessage().toJsonString()));
	}

	/** The JSON's key=value pairs in key order. */
	private static String fields(String json) throws Exception {
		JSONObject object = new JSONObject(json);
		// The TreeSet sorts the pairs, so the result does not depend on the order in which
		// JSONObject yields keys.
		Set<String> fields = new TreeSet<>();
		for (Iterator<String> keys = object.keys(); keys.hasNext();) {
			String key = keys.next();
			fields.add(key + "=" + object.get(key));
		}
		return fields.toString();
	}
}
