/*
 * Drives the profile photo flow on the ajustes activity. A click on the photo opens a dialog whose
 * positive button asks for a camera capture and whose negative button asks for a gallery pick, and
 * the tests answer the resulting request with a result or a URI. Picked pictures are copied to
 * foto.jpg and open the cropimage screen. Accepted crops and camera shots end in fotoperfil.jpg
 * and an upload to the local server on port 8802, whose log is counted through ProfileTest.count.
 * Each test calls open first, since every helper uses the h and a it sets.
 */
package welrebex.people.com;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The profile photo from the camera or the gallery, the crop screen and the upload. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
	private Host h;
	private ajustes a;

	/**
	 * A nick, when given, is stored before launch; null leaves the nickname preference unset. The
	 * read permission is granted after launch, so gallery picks pass the permission check unless a
	 * test denies it.
	 */
	private void open(String nick) throws Exception {
		h = new Host();
		if (nick != null)
			h.pref("nickname", nick);
		a = (ajustes) h.launch().top();
		h.shadow.grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
	}
	private File file(String name) {
		// foto.jpg, fotoperfil.jpg and the device-id upload copy all live in this storage
		// directory.
		return new File(starter.fileProvider._storagedir, name);
	}
	private static void jpeg(File f, int w, int h) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// A solid colour is enough, since the tests compare only sizes and bytes of these files.
		b.eraseColor(0xFF2E7D32);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}
	/** Clicks the photo and answers the dialog; the other app's request is returned. */
	private Intent choose(int button) throws Exception {
		a._fotoperfil.getObject().performClick();
		h.pump();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		h.pump();
		// Returns the oldest request recorded in h.external and removes it, or null when the click
		// started no other app.
		return h.external.isEmpty() ? null : h.external.remove(0);
	}
	private void pick(String uri) throws Exception {
		// The negative button is the gallery branch; the picked URI comes back as the result's
		// data with RESULT_OK.
		Intent chooser = choose(AlertDialog.BUTTON_NEGATIVE);
		shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
		h.pump();
	}
	/** Picks a new 300x200 picture of that name from the gallery. */
	private File pickPicture(String name) throws Exception {
		// The picture is made in the cache directory, so the app has to copy it into foto.jpg in
		// storage.
		File picked = new File(h.app.getCacheDir(), name);
		jpeg(picked, 300, 200);
		pick(Uri.fromFile(picked).toString());
		return picked;
	}
	/** Clicks the crop screen's view of that id. */
	private static void press(cropimage c, String id) {
		c.findViewById(c.getResources().getIdentifier(id, "id", c.getPackageName())).performClick();
	}
	private static int[] size(File f) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Only the bounds are decoded; a missing or undecodable file reports -1 for both sides,
		// which fails the size assertions.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getPath(), o);
		return new int[] {o.outWidth, o.outHeight};
	}

	@Test
	public void cameraPictureBecomesTheUploadedProfilePhoto() throws Exception {
		open(null);
		Intent camera = choose(AlertDialog.BUTTON_POSITIVE);
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(a).receiveResult(camera, Activity.RESULT_CANCELED, null);
		h.pump();
		assertFalse("a cancelled capture changes nothing", file("fotoperfil.jpg").exists());
		camera = choose(AlertDialog.BUTTON_POSITIVE);
		// The shot is written to this file in storage before a result without data is sent; the
		// 640x480 check below shows the app used this file.
		jpeg(file("CA_123456789.jpg"), 640, 480);
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		// The device-id copy disappearing marks the end of the upload; the shot is kept at its
		// full 640x480.
		h.await(() -> !file(starter.deviceId + ".jpg").exists());
		assertArrayEquals(new int[] {640, 480}, size(file("fotoperfil.jpg")));
		assertEquals(1, ProfileTest.count("upload " + starter.deviceId + ".jpg"));
		// The bytes the server holds must equal the local profile photo byte for byte.
		byte[] up = new java.net.URL("http://localhost:8802/files/" + starter.deviceId + ".jpg").openStream().readAllBytes();
		assertArrayEquals(Files.readAllBytes(file("fotoperfil.jpg").toPath()), up);
	}

	@Test
	public void galleryPictureIsTurnedCroppedAndBecomesTheProfilePhoto() throws Exception {
		open(null);
		pickPicture("picked.jpg");
		cropimage c = (cropimage) h.top();
		assertEquals(300, ((android.graphics.drawable.BitmapDrawable) c._civ.getObject().getDrawable()).getBitmap().getWidth());
		press(c, "rotder");
		// After rotder the bitmap is turned a quarter, so its width becomes the old height of 200.
		assertEquals(200, ((android.graphics.drawable.BitmapDrawable) c._civ.getObject().getDrawable()).getBitmap().getWidth());
		press(c, "btn_ok");
		h.await(() -> !file("foto.jpg").exists() && !file(starter.deviceId + ".jpg").exists());
		assertSame(a, h.top());
		// Whatever the picked size, the accepted crop is stored as 500x500.
		assertArrayEquals(new int[] {500, 500}, size(file("fotoperfil.jpg")));
		assertEquals(1, ProfileTest.count("upload " + starter.deviceId + ".jpg"));
	}

	@Test
	public void cropCancelLeavesTheFilesAsTheyWere() throws Exception {
		open(null);
		jpeg(file("fotoperfil.jpg"), 100, 100);
		byte[] before = Files.readAllBytes(file("fotoperfil.jpg").toPath());
		pickPicture("picked.jpg");
		// Captures the copy made for the crop screen, so the test can show that cancelling leaves
		// it unchanged.
		byte[] foto = Files.readAllBytes(file("foto.jpg").toPath());
		cropimage c = (cropimage) h.top();
		press(c, "btn_cancel");
		h.pump();
		assertSame(a, h.top());
		assertArrayEquals(foto, Files.readAllBytes(file("foto.jpg").toPath()));
		assertArrayEquals(before, Files.readAllBytes(file("fotoperfil.jpg").toPath()));
	}

	@Test
	public void galleryCopiesLocalNamesHoldingHttpAndEncodedDocumentUris() throws Exception {
		open(null);
		// The local file name contains http, yet it must still be copied and open the crop screen,
		// which the cast below checks.
		File picked = pickPicture("http_foto.jpg");
		cropimage c = (cropimage) h.top();
		press(c, "btn_cancel");
		h.pump();
		byte[] jpg = Files.readAllBytes(picked.toPath());
		// A document URI with %3A and %2F in its path; the shadow content resolver serves the same
		// JPEG bytes for it.
		Uri doc = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADCIM%2Ffoto.jpg");
		shadowOf(h.app.getContentResolver()).registerInputStreamSupplier(doc, () -> new java.io.ByteArrayInputStream(jpg));
		pick(doc.toString());
		assertTrue(h.top() instanceof cropimage);
		assertArrayEquals(jpg, Files.readAllBytes(file("foto.jpg").toPath()));
	}

	@Test
	public void galleryRefusesWhatItCannotUseAndDownloadsAddresses() throws Exception {
		open(null);
		h.shadow.denyPermissions("android.permission.READ_EXTERNAL_STORAGE");
		// With the permission denied, the gallery branch asks for the permission instead of
		// starting a pick.
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", choose(AlertDialog.BUTTON_NEGATIVE).getAction());
		// Request code 1 with -1, the denied grant value, must produce the memory-card toast.
		a.onRequestPermissionsResult(1, new String[] {"android.permission.READ_EXTERNAL_STORAGE"}, new int[] {-1});
		h.pump();
		assertEquals("Necesita habilitar permiso para acceder a la tarjeta de memoria", ShadowToast.getTextOfLatestToast());
		h.shadow.grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
		// A photos provider URI is refused with one toast, a text file with another, and a URI
		// that no provider serves leaves the screen as it was.
		pick("content://com.google.android.apps.photos.contentprovider/0/1/x");
		assertEquals("No puede cargar fotos desde este origen", ShadowToast.getTextOfLatestToast());
		File text = new File(h.app.getCacheDir(), "notes.txt");
		Files.write(text.toPath(), "hola".getBytes());
		pick(Uri.fromFile(text).toString());
		assertEquals("Imagen no compatible", ShadowToast.getTextOfLatestToast());
		pick("content://nobody.here/1");
		assertSame("an unresolvable URI does nothing", a, h.top());
		jpeg(file("fotoperfil.jpg"), 120, 90);
		// Uploading a 120x90 photo first puts a file on the server, so its address can then be
		// picked as a download.
		ajustes._uploadprofilephoto();
		h.await(() -> !file(starter.deviceId + ".jpg").exists());
		String address = "http://localhost:8802/files/" + starter.deviceId + ".jpg";
		shadowOf(a).receiveResult(choose(AlertDialog.BUTTON_NEGATIVE), Activity.RESULT_OK, new Intent().setData(Uri.parse(address)));
		// The top activity is paused before the download ends, and the sleep gives the request
		// time to finish while it is paused; BA.raiseEvent2 returns null for a paused module
		// without calling its sub.
		h.stack.get(h.stack.size() - 1).pause();
		h.pump();
		Thread.sleep(300);
		h.pump();
		assertFalse("a download that ends while the screen is away is dropped", file("foto.jpg").exists());
		h.stack.get(h.stack.size() - 1).resume();
		h.pump();
		// Picked again after resuming, the address is downloaded into foto.jpg at the uploaded
		// 120x90 size.
		pick(address);
		h.await(() -> h.top() instanceof cropimage);
		assertArrayEquals(new int[] {120, 90}, size(file("foto.jpg")));
	}

	@Test
	public void uploadWhileIrcIsLiveAlsoGoesThroughTheProfileService() throws Exception {
		// A random suffix keeps this nick apart from other tests' nicks in the server log.
		String nick = "ph" + System.nanoTime() % 1000000;
		open(nick);
		h.await(() -> starter._irc.isConnected() && nick.equals(perfilusuario._nick));
		jpeg(file("fotoperfil.jpg"), 120, 90);
		ajustes._uploadprofilephoto();
		// With IRC connected, the upload is also logged as qqfile.jpg under the nick, and the
		// profile service must be running.
		h.await(() -> ProfileTest.count("upload qqfile.jpg user=" + nick) > 0 && !file(starter.deviceId + ".jpg").exists());
		assertTrue(h.services.containsKey(perfilusuario.class.getName()));
	}
}
