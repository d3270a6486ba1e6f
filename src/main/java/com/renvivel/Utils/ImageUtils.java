/*
 * Creates targets for a photo: a Uri from the shared FileUtils, or a new empty .jpg file in the
 * app's external pictures folder.
 */
package com.renvivel.Utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.dratelor.publicutils.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class ImageUtils {

    public static Uri createImageUri(Context context) {
        return FileUtils.AutoCreateImageUri(context);
    }

    public static File createImageFile(Context context) throws IOException {
        // createTempFile adds random characters to the prefix to keep names unique.
        return File.createTempFile("JPEG_" + System.currentTimeMillis(), ".jpg",
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }
}
