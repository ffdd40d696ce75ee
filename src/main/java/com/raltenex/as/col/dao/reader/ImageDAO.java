/*
 * Images are cached in memory under a key that combines the URL and the mask resource. A cache hit
 * is set on the view immediately; a miss starts a download on the AsyncTask thread pool. A
 * finished download is optionally cut by the mask, and each decoded result goes into the cache. It
 * is then shown only if the view's most recent request in the weak map still has the same key.
 */
package com.raltenex.as.col.dao.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads remote images into ImageViews off the main thread, keeping the recent ones in memory. A view asked for
 * another image meanwhile keeps the newer one.
 */
public class ImageDAO {

    private static ImageDAO sInstance;
    private Context mContext;
    /**
     * Weak keys let a discarded ImageView be garbage-collected without an explicit removal. The
     * value is the key of the latest request made for that view.
     */
    private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();
    /**
     * The budget is 8 MiB of bitmap bytes, not a count of entries. For example, a 200x200
     * ARGB_8888 bitmap weighs 200*200*4 = 160,000 bytes, so about 52 of them fit before the least
     * recently used are evicted.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        // Weighs each entry by its pixel memory so the byte budget above is enforced.
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * Holds the application context, not the caller's, because the mask drawable is decoded long
     * after the calling screen may be gone.
     */
    public static ImageDAO getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new ImageDAO();
            sInstance.mContext = ctx.getApplicationContext();
        }
        return sInstance;
    }

    /**
     * Mask 0 means no masking, so this method and loadLeftMenuItemImage share cache entries for
     * the same URL (key "url#0").
     */
    public void loadImageNoResize(String url, ImageView imageView) {
        load(url, imageView, 0);
    }

    public void loadLeftMenuItemImage(String url, ImageView imageView) {
        load(url, imageView, 0);
    }

    /** The photo is cut to the shape of the mask drawable. */
    public void loadMatchDetailImage(String url, ImageView imageView, int maskResource) {
        // maskResource must be a nonzero drawable id. Passing 0 here behaves exactly like
        // loadImageNoResize.
        load(url, imageView, maskResource);
    }

    private void load(final String url, final ImageView imageView, final int maskResource) {
        if (url == null || imageView == null) {
            return;
        }
        // For example, URL u with mask 0 gives key "u#0", and the same URL with mask m gives
        // "u#m", so masked and unmasked copies never overwrite each other.
        final String key = url + "#" + maskResource;
        // Recorded before the cache lookup, so even a cache hit supersedes a download still
        // pending for this view.
        wanted.put(imageView, key);
        Bitmap cached = cache.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Each miss starts its own task, even if the same key is already downloading.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // Any failure (malformed URL, I/O error, mask decoding) returns null.
                // onPostExecute then caches nothing and leaves the view as it was.
                try (InputStream in = new URL(url).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream yields null for data it cannot decode. That null is passed
                    // through instead of being masked.
                    return bitmap == null || maskResource == 0 ? bitmap : mask(bitmap, maskResource);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    // Cached even when the view has since asked for something else, so a later
                    // request for this key is served from memory.
                    cache.put(key, bitmap);
                    // Shown only if this task's key is still the latest one recorded for the view.
                    if (key.equals(wanted.get(imageView))) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private Bitmap mask(Bitmap photo, int maskResource) {
        // The mask drawable is decoded again on every masked load; it is not cached.
        Bitmap mask = BitmapFactory.decodeResource(mContext.getResources(), maskResource);
        // The output takes the mask's size. Because the source rect is null, the whole photo is
        // stretched to that size without keeping its aspect ratio.
        Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(photo, null, new Rect(0, 0, mask.getWidth(), mask.getHeight()), null);
        Paint paint = new Paint();
        // DST_IN keeps the photo's pixels only where the mask is opaque, scaling their alpha by
        // the mask's alpha. Transparent mask areas come out transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        return result;
    }
}
