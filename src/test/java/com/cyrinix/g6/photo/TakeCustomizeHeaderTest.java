/*
 * Drives TakeCustomizeHeader's photo flows through MainActivity under Robolectric. The test plays
 * the picker, camera and crop apps by answering each started activity for result in turn. Each
 * flow begins with a static start call. The test then reads the next started intent, checks its
 * action and extras, and feeds back a result with receiveResult, which makes the code start the
 * next step. A finished flow shows up as a takePicturesFinish message logged under UnityPlayer's
 * tag. The last two tests call the save and copy helpers directly on files in a temporary folder.
 */
package com.cyrinix.g6.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.cyrinix.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TakeCustomizeHeaderTest {

	/**
	 * A fresh folder for each test; its root is the directory handed to every flow, which is what
	 * lets the output path in the crop intent be predicted.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ShadowActivity activity;
	private String dir;

	@Before
	public void launch() {
		// setup runs create, start and resume, and the shadow records, in order, every intent the
		// activity starts for result.
		activity = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get());
		dir = tmp.getRoot().getAbsolutePath();
	}

	/**
	 * Takes the next recorded intent started for result, or null when none is pending; the cancel
	 * test relies on the null.
	 */
	private ShadowActivity.IntentForResult next() {
		return activity.getNextStartedActivityForResult();
	}

	@Test
	public void albumPickIsCroppedAndSavedAsJpeg() throws Exception {
		TakeCustomizeHeader.startAlbum(dir, "head.jpg");
		ShadowActivity.IntentForResult pick = next();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// Answering the pick with a content Uri is what moves the flow on to the crop request
		// checked next.
		activity.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

		ShadowActivity.IntentForResult crop = next();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(picked, crop.intent.getData());
		// The crop is asked for a 400 by 400 square, written straight to dir/head.jpg, the name
		// passed to startAlbum.
		assertEquals(400, crop.intent.getIntExtra("outputX", 0));
		assertEquals(400, crop.intent.getIntExtra("outputY", 0));
		assertEquals(Uri.parse("file://" + dir + "/head.jpg"), crop.intent.getParcelableExtra("output"));

		// the crop app writes its output where it was told
		Bitmap cropped = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(new File(dir, "head.jpg"))) {
			// Writing PNG here means the check below, that the saved file begins with the JPEG
			// start marker 0xFF 0xD8, passes only if the code re-encodes the crop output.
			cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The crop result carries no data, so the code has to read the file it named as the
		// output.
		activity.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

		byte[] saved = Files.readAllBytes(new File(dir, "head.jpg").toPath());
		assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, new byte[] {saved[0], saved[1]});
		// get(0) requires the finish message to be the first thing logged under the Unity tag in
		// this test.
		assertEquals("NativeObject NativeCallback {\"method\":\"takePicturesFinish\"}",
				ShadowLog.getLogsForTag(UnityPlayer.TAG).get(0).msg);
	}

	/** The device's media store: at target 23 a file:// capture output is scanned into it. */
	public static class MediaProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}
		/**
		 * The remaining overrides exist only to satisfy ContentProvider's abstract methods and
		 * return empty answers.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void cameraCaptureIsCroppedAndACancelEndsTheFlow() {
		// Registers the provider at MediaStore.AUTHORITY before startCamera, so any media store
		// call the capture step makes gets the Uri above.
		Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
		TakeCustomizeHeader.startCamera(dir, "head.jpg");
		ShadowActivity.IntentForResult capture = next();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// startCamera creates dir/temp.jpg before launching the camera, and the crop later works
		// on that file rather than on head.jpg.
		assertTrue(new File(dir, "temp.jpg").exists());
		// A null result intent is passed, and the flow must still go on to the crop step.
		activity.receiveResult(capture.intent, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult crop = next();
		assertEquals(Uri.fromFile(new File(dir, "temp.jpg")), crop.intent.getData());

		// Cancelling the crop must end the flow: no further intent is started and nothing is sent
		// to Unity.
		activity.receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
		assertNull(next());
		assertTrue(ShadowLog.getLogsForTag(UnityPlayer.TAG).isEmpty());
	}

	@Test
	public void aSaveOrCopyThatCannotBeWrittenLosesNothing() throws Exception {
		// A plain file is passed as the directory argument, so x.jpg cannot be made inside it; the
		// assertion checks that the file survives as a file.
		File blocker = tmp.newFile("blocker");
		TakeCustomizeHeader.saveBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), blocker.getPath(), "x.jpg");
		assertTrue(blocker.isFile());

		// a file where the camera folder would be: the gallery copy cannot be written
		File camera = new File("/mnt/sdcard/DCIM/Camera");
		// If this mkdirs fails, made stays false, nothing is cleaned up, and RefreshPic runs
		// against whatever exists at that path.
		camera.getParentFile().mkdirs(); // only where /mnt can be written, as root
		// made is true only when this test itself created the blocking file, so the finally block
		// deletes only what the test made.
		boolean made = camera.getParentFile().isDirectory() && camera.createNewFile();
		File picture = tmp.newFile("picture.png");
		Files.write(picture.toPath(), new byte[] {1, 2, 3});
		try {
			new TakeCustomizeHeader().RefreshPic(picture.getPath());
			// The source picture must still exist after the copy fails.
			assertTrue(picture.isFile());
		} finally {
			if (made) {
				camera.delete();
				camera.getParentFile().delete();
				camera.getParentFile().getParentFile().delete();
			}
		}
	}

	@Test
	public void copyFileFallsBackToTheFlowName() throws Exception {
		File source = tmp.newFile("source.jpg");
		Files.write(source.toPath(), new byte[] {1, 2, 3});
		// FILE_NAME is static and is not reset here, so it stays flow.jpg for any test that runs
		// after this one.
		TakeCustomizeHeader.FILE_NAME = "flow.jpg";
		// A null name makes copyFile fall back to FILE_NAME. The copies folder does not exist yet,
		// so the call must also create it.
		TakeCustomizeHeader.copyFile(source.getPath(), dir + "/copies", null);
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(dir, "copies/flow.jpg").toPath()));
	}
}
