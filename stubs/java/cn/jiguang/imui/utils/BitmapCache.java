// Stand-in for the Jiguang IMUI chat list: in-memory bitmap cache (LRU, an eighth of the heap).
package cn.jiguang.imui.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache {
    private static final BitmapCache INSTANCE = new BitmapCache();
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount() / 1024;
        }
    };

    public static BitmapCache getInstance() {
        return INSTANCE;
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return cache.get(key);
    }

    public void setBitmapCache(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }
}
