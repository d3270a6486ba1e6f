// Stand-in for the SVGAPlayer library: checks that a stream is an SVGA file (a ZIP, or zlib-deflated data) and reports the result on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Inflater;
import java.util.zip.ZipInputStream;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
    }

    public SVGAParser(Context context) {
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream,
                                      PlayCallback playCallback, String alias) {
        boolean ok;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = inputStream.read(buf)) > 0; ) out.write(buf, 0, n);
            if (closeInputStream) inputStream.close();
            ok = isSvga(out.toByteArray());
        } catch (IOException e) {
            ok = false;
        }
        final boolean valid = ok;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (valid) callback.onComplete(new SVGAVideoEntity());
            else callback.onError();
        });
    }

    private static boolean isSvga(byte[] data) throws IOException {
        if (data.length < 2) return false;
        if (data[0] == 'P' && data[1] == 'K') {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                return zip.getNextEntry() != null;
            }
        }
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        byte[] buf = new byte[8192];
        try {
            while (!inflater.finished()) {
                if (inflater.inflate(buf) == 0 && (inflater.needsInput() || inflater.needsDictionary())) return false;
            }
            return true;
        } catch (java.util.zip.DataFormatException e) {
            return false;
        } finally {
            inflater.end();
        }
    }
}
