/*
 * Converts between Android resource ids, uris and real files, saves video frames as JPEG files in
 * the cache, and creates uris that a camera app can write a new photo to. For content uris, the
 * uri-to-file helpers copy the data into an app directory under a generated name, so callers get a
 * File they can open directly; file uris are wrapped as they are. saveBitmap writes into
 * getCachePath(), and both video-frame helpers return its output path. Many methods take their
 * Context from ContextInstance.getContext(), so that must already hold a context when they run.
 */
package com.dratelor.publicutils.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import com.dratelor.publicutils.ContextInstance;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    public static String ResourcesToUri(Context context, int RawId){
        Resources resources = context.getResources();
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +"://"+
                resources.getResourcePackageName(RawId)+"/"+
                resources.getResourceTypeName(RawId)+"/" +
                resources.getResourceEntryName(RawId)
        ).toString();
    }

    /**
     * Uri 轉 File（Android 10 以上使用）
     */
    public static File uriToFileApiQ(Uri contentUri) {

        Context context = ContextInstance.getContext();
        File file = null;
        //android10以上转换
        if (contentUri == null) {
            return null;
        }
        // A uri without a scheme makes getScheme() return null, so callers must pass an absolute
        // uri.
        if (contentUri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(contentUri.getPath());
        } else if (contentUri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver contentResolver = context.getContentResolver();
            // Long addition happens before string concatenation, so the millis and a random
            // 1000–2000 term are summed. For example, millis 5000 plus 1534 with image/jpeg gives
            // "6534.jpg". A MIME type with no mapped extension puts the text null after the dot.
            String displayName = System.currentTimeMillis() +
                    Math.round((Math.random() + 1) * 1000)
                    + "." +
                    MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(contentUri));
            try {
                InputStream is = contentResolver.openInputStream(contentUri);
                File cache = new File(context.getCacheDir().getAbsolutePath(), displayName);
                FileOutputStream fos = new FileOutputStream(cache);
                // android.os.FileUtils.copy exists only from API 29, so this method must only run
                // on Android 10 or later. If opening or copying throws, file stays null and the
                // method returns null.
                android.os.FileUtils.copy(is, fos);
                file = cache;
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }


    /**
     * Returns the path of a JPEG of one frame from the local video, or null when no frame can be
     * extracted or the save fails.
     */
    public static String get_Video_Image(String Path) {
        Bitmap img = getVideoThumb(Path);
        if (img == null) {
            return null;
        }
        return saveBitmap(img);
    }

    public static Uri get_Video_Image(Uri videoUri ) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(ContextInstance.getContext() , videoUri);
        Bitmap b = retriever.getFrameAtTime();
        if (b == null) {
            return null;
        }
        String newImg = saveBitmap(b);
        return Uri.fromFile(new File(newImg));
    }

    /**
     * With no time argument, getFrameAtTime returns a frame that the platform treats as
     * representative of the video. release() is declared to throw IOException, so it is caught
     * here. The returned Bitmap does not depend on the retriever.
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);
        Bitmap b = media.getFrameAtTime();
        try {
            media.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }


    public static String saveBitmap(Bitmap bitmap) {
        // The name is only the current millis, so two saves within the same millisecond share one
        // path, and the second overwrites the first.
        String filePath = getCachePath() + System.currentTimeMillis() + ".jpg";
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; any alpha channel is lost because JPEG has
            // none.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return filePath;
        } catch (IOException e) {
            // Errors are only logged, and null is returned, so callers must check the result.
            Log.e("tag", "saveBitmap: " + e.getMessage());
        }
        return null;
    }


    public static String getCachePath() {
        String cachePath;
        // Uses the external cache when external storage is mounted or is built in (not removable);
        // otherwise uses the internal cache. The result always ends with a separator, so callers
        // append a bare file name.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            cachePath = ContextInstance.getContext().getExternalCacheDir().getPath() + File.separator;
        } else {
            cachePath = ContextInstance.getContext().getCacheDir().getPath() + File.separator;
        }
        return cachePath;
    }

    public static String getNameFromUrl(String url) {
        // Returns the text after the last '/', or the whole string when there is none (-1 + 1 =
        // 0); for example, "a/b/c.png" gives "c.png".
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public static String getFileExtension(String url) {
        // The result includes the dot, so "c.png" gives ".png". A string without a dot makes
        // substring(-1) throw StringIndexOutOfBoundsException.
        return url.substring(url.lastIndexOf("."));
    }

    /**
     * Below API 29, the content is copied into the files dir under the provider's display name,
     * or a millis name with the MIME type's extension when it gives none.
     * From API 29, file and content uris are handled as in uriToFileApiQ, but the copy goes to the
     * external cache.
     */
    public static File uriToFile(Uri uri) {

        Context context = ContextInstance.getContext();
        File file = null;
        //android10以上转换
        if (uri == null) {
            return null;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                Cursor cursor = context.getContentResolver().query(
                        uri, null, null, null, null);

                if (cursor != null) {
                    // getColumnIndex returns a negative value when the provider has no
                    // DISPLAY_NAME column; the null name then selects the millis-plus-extension
                    // fallback.
                    int colum_index = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                    cursor.moveToFirst();
                    String filename = colum_index < 0 ? null : cursor.getString(colum_index);
                    // 只取名稱部分，避免路徑跳出目錄
                    filename = filename != null ? new File(filename).getName() : System.currentTimeMillis() + "."
                            + MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
                    // The name went through new File(name).getName(), so a provider name like
                    // "../x.jpg" still lands in getFilesDir() as "x.jpg".
                    file = new File(context.getFilesDir(), filename);
                    InputStream inputStream = context.getContentResolver().openInputStream(uri);
                    //如果截图类的uri是拿不到名字的 多半是uri只想内存中 需要声明一个文件（自定义）
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    if (inputStream != null) {
                        int read;
                        int available = inputStream.available();
                        // The buffer matches available() but is capped at 1 MiB, and is 1 MiB when
                        // available() is 0. For example, 4096 available bytes give a 4 KB buffer,
                        // and 5 MB available gives 1 MiB.
                        byte[] buffers = new byte[available > 0 ? Math.min(available, 1024 * 1024) : 1024 * 1024];
                        while ((read = inputStream.read(buffers)) != -1) {
                            fileOutputStream.write(buffers, 0, read);
                        }
                        cursor.close();
                        inputStream.close();
                        fileOutputStream.close();
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Android 10及以上

            if (uri.getScheme() != null) {
                if (uri.getScheme().equals(ContentResolver.SCHEME_FILE) && uri.getPath() != null) {
                    file = new File(uri.getPath());
                } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                    ContentResolver contentResolver = context.getContentResolver();
                    String displayName = System.currentTimeMillis() +
                            Math.round((Math.random() + 1) * 1000)
                            + "." +
                            MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
                    try {
                        InputStream is = contentResolver.openInputStream(uri);
                        // getExternalCacheDir() is null when shared storage is unavailable; then
                        // nothing is copied and the final fallback supplies the result.
                        if (context.getExternalCacheDir() != null) {
                            File cache = new File(context.getExternalCacheDir().getAbsolutePath(), displayName);
                            FileOutputStream fos = new FileOutputStream(cache);
                            if (is != null) {
                                android.os.FileUtils.copy(is, fos);
                                file = cache;
                                fos.close();
                                is.close();
                            }
                        }
                    } catch (IOException e) {
                        // A failed copy gives the same result as the fallback below: a File whose
                        // path is the uri's text.
                        file = new File(String.valueOf(uri));
                    }
                }
            }
        }
        if (file == null || !file.exists()) {
            file = new File(String.valueOf(uri));
        }
        return file;
    }


    public static Uri AutoCreateImageUri(Context context) {
        Uri newfileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
            // insert() can return null, and that null is passed to the caller unchanged.
            newfileUri = createImageUri();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            File photoFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
            String authorities = "com.giveme.livt.fileProvider";
            newfileUri = FileProvider.getUriForFile(context, authorities, photoFile);
        }else{
            File photoFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
            newfileUri = Uri.fromFile(photoFile);
        }

        return newfileUri;
    }


    /**
     * Inserts a pending image row under Pictures/albumCameraImg; RELATIVE_PATH needs API 29, which
     * AutoCreateImageUri checks before calling. DISPLAY_NAME and TITLE read the clock separately,
     * so they can differ by a millisecond.
     */
    private static Uri createImageUri() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DESCRIPTION, "This is an image");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.TITLE, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/albumCameraImg");
        return ContextInstance.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Names the file JPEG_ followed by the local time as yyyyMMdd_HHmmss. It creates only the
     * Pictures directory, not the file, and returns null when the volume holding that path is not
     * mounted.
     */
    private static File createImageFile(Context context) throws IOException {
        // 创建文件名
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = String.format("JPEG_%s.jpg", timeStamp);

        // 获取应用程序的 Pictures 目录
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        // 创建文件对象
        File imageFile = new File(storageDir, imageFileName);

        String state = EnvironmentCompat.getStorageState(imageFile);

        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return null;
        }

        return imageFile;
    }

}
