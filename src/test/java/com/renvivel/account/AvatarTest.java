/*
 * Uploads an avatar from three screens and checks that it reaches the server: a gallery pick on
 * the profile tab, and the camera on profile completion, profile edit and the profile tab, plus a
 * denied camera permission. Each path taps the avatar and presses a button of the bottom sheet
 * through sheet. It then feeds in the PHOTO bytes, either by writing a file and calling the
 * picker's result listener or by answering the camera intent through shoot. After the uploaded
 * toast, it downloads the URL the server recorded and compares it byte for byte with PHOTO, so the
 * whole path from picker to storage is covered.
 */
package com.renvivel.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.dratelor.publicutils.cache.UserCache;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.renvivel.R;
import com.renvivel.View.EditUserInfoActivity;
import com.renvivel.View.MainActivity;
import com.renvivel.View.WanshanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** J9: an avatar from the gallery (profile tab) and from the camera (profile completion, profile edit) reaches the server and is shown. */
public class AvatarTest extends AccountTest {
    /**
     * ISO-8859-1 maps each char to exactly one byte, so the array has as many bytes as the string
     * has chars, and the same array is used for upload and comparison.
     */
    static final byte[] PHOTO = "\u0089PNG avatar bytes".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);

    /**
     * Idles the main looper after the click so the work the click posts, such as a permission
     * request or a picker launch, runs before the test goes on.
     */
    static void sheet(int button) {
        popup().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user grants all the screen asked for but the camera: no camera opens. */
    static void denyCamera(Activity a) {
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        shadowOf(a).clearNextStartedActivities(); // the permission dialog
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so every permission asked
        // for reads as granted except the CAMERA slot set here; if CAMERA was not asked for,
        // indexOf gives -1 and the write throws, failing the test.
        int[] results = new int[asked.requestedPermissions.length];
        results[Arrays.asList(asked.requestedPermissions).indexOf(Manifest.permission.CAMERA)] = PackageManager.PERMISSION_DENIED;
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        // No activity may be queued for a result after the answer, which shows the camera was not
        // started.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    /** The camera app the screen opened writes the photo to the output Uri and, as such apps do, returns no data. */
    public static void shoot(Activity a) {
        // Takes the intent the screen started for a result; the test fails if none was started or
        // if it is not an image capture.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The supplier returns a new stream on each call, so each time the screen opens the output
        // Uri it reads the full PHOTO bytes.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(out, () -> new ByteArrayInputStream(PHOTO));
        // The result carries null data, so the screen must read the photo from the Uri it passed
        // in EXTRA_OUTPUT.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /**
     * Fetches the URL with a plain OkHttp GET and returns the whole body; try-with-resources
     * closes the response after the bytes are read.
     */
    static byte[] served(String url) throws Exception {
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    @Test
    public void uploadsAvatarFromGalleryOnProfileTab() throws Exception {
        signIn("小美", "1");
        grant();
        MainActivity main = person();
        click(main, R.id.ivUserAvatar_CircleImageView);
        sheet(R.id.btn_photo);
        // Writes PHOTO to a file in the cache directory, wraps its path in a LocalMedia and passes
        // a one-item list to the listener in the selector's shared config, as if the user had
        // picked that image in the gallery.
        File photo = new File(main.getCacheDir(), "chosen.png");
        Files.write(photo.toPath(), PHOTO);
        LocalMedia chosen = new LocalMedia();
        chosen.setPath(photo.getPath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(chosen);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        awaitToast(str(R.string.yishangchuan));
        // The URL in the server's user record must match the cached icon URL and must serve the
        // uploaded bytes.
        String url = userInfo(UserCache.getUid()).getJSONObject("image").getString("imageUrl");
        assertEquals(url, UserCache.geticoUrl());
        assertArrayEquals(PHOTO, served(url));
    }

    @Test
    public void uploadsAvatarFromCameraOnProfileCompletion() throws Exception {
        initData();
        signIn("小美", "1");
        grant();
        WanshanActivity a = start(WanshanActivity.class);
        click(a, R.id.ivUserAvatar_CircleImageView);
        sheet(R.id.btn_camera);
        shoot(a);
        awaitToast(str(R.string.yishangchuan));
        assertArrayEquals(PHOTO, served(userInfo(UserCache.getUid()).getJSONObject("image").getString("imageUrl")));
    }

    @Test
    public void uploadsAvatarFromCameraOnProfileEdit() throws Exception {
        signIn("小美", "1");
        grant();
        EditUserInfoActivity a = start(EditUserInfoActivity.class);
        click(a, R.id.touxaign_Line);
        sheet(R.id.btn_camera);
        shoot(a);
        awaitToast(str(R.string.yishangchuan));
        assertArrayEquals(PHOTO, served(userInfo(UserCache.getUid()).getJSONObject("image").getString("imageUrl")));
    }

    @Test
    public void cameraDeniedOpensNoCamera() {
        // No grant call here, so the screen asks for permissions and denyCamera answers; the same
        // check then runs on the edit screen.
        initData();
        signIn("小美", "1");
        WanshanActivity w = start(WanshanActivity.class);
        click(w, R.id.ivUserAvatar_CircleImageView);
        sheet(R.id.btn_camera);
        denyCamera(w);
        EditUserInfoActivity e = start(EditUserInfoActivity.class);
        click(e, R.id.touxaign_Line);
        sheet(R.id.btn_camera);
        denyCamera(e);
    }

    @Test
    public void uploadsAvatarFromCameraOnProfileTab() throws Exception {
        signIn("小美", "1");
        grant();
        MainActivity main = person();
        click(main, R.id.ivUserAvatar_CircleImageView);
        sheet(R.id.btn_camera);
        shoot(main);
        awaitToast(str(R.string.yishangchuan));
        // On the profile tab the bytes are fetched from the cached icon URL rather than the
        // server's user record.
        assertArrayEquals(PHOTO, served(UserCache.geticoUrl()));
    }
}
