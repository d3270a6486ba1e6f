/*
 * Turns a Uri into a File by handing it to the shared FileUtils.uriToFile.
 */
package com.renvivel.Utils;

import android.content.Context;
import android.net.Uri;

import com.dratelor.publicutils.utils.FileUtils;

import java.io.File;

public class FileUtil {

    public static File uriToFile(Uri uri, Context context) {
        return FileUtils.uriToFile(uri);
    }
}
