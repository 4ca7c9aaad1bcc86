/*
 * Checks SignatureUtil. For an installed package, getSign returns the MD5 of each signature, each
 * followed by a newline, and it returns "" for an unknown package. encrypt returns Base64 AES-CBC
 * ciphertext, which the test decrypts on its own with the same key and a fixed IV. A key that is
 * not 16 characters, or a null key, gives null.
 */
package im.yixin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureUtilTest {

	@Test
	public void getSignGivesTheMd5OfEachSignatureOneALine() {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo signed = new PackageInfo();
		signed.packageName = "im.yixin";
		// One signature built from raw bytes and one from the hex text "abcd", which
		// Signature(String) parses as hex.
		signed.signatures = new Signature[] { new Signature(new byte[] { 1, 2, 3 }), new Signature("abcd") };
		shadowOf(app.getPackageManager()).installPackage(signed);

		// The lines follow the order of the signatures array, and the last one also ends in a
		// newline.
		assertEquals("5289df737df57326fcdd22597afb1fac\n7838496fd0586421bbb500bb6f472f13\n",
				SignatureUtil.getSign(app, "im.yixin"));
		assertEquals("", SignatureUtil.getSign(app, "no.such.app"));
	}

	@Test
	public void encryptIsAesCbcInBase64AndNeedsASixteenCharacterKey() throws Exception {
		String key = "0123456789abcdef";
		// The length and non-ASCII text check the UTF-8 round trip, and that the output has no
		// line breaks, which the basic Base64 decoder would reject.
		String text = "a secret that runs longer than one line of Base64 would hold, 易信";
		String sealed = SignatureUtil.encrypt(text, key);

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The key is the UTF-8 bytes of the 16-character string, giving 128 bits. The IV is the
		// UTF-8 bytes of "0102030405060708", which encrypt must use too.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
				new IvParameterSpec("0102030405060708".getBytes(StandardCharsets.UTF_8)));
		assertEquals(text, new String(cipher.doFinal(Base64.getDecoder().decode(sealed)), StandardCharsets.UTF_8));

		// A 15-character key or a null key gives null instead of throwing.
		assertNull(SignatureUtil.encrypt(text, "0123456789abcde"));
		assertNull(SignatureUtil.encrypt(text, null));
	}
}
