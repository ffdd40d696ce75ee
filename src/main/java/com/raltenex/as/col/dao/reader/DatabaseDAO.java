package com.raltenex.as.col.dao.reader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raltenex.as.col.dao.model.general.GeneralSettings;
import com.raltenex.as.col.dao.model.home.SectionBlock;
import com.raltenex.as.col.dao.model.home.SectionNewsHome;
import com.raltenex.as.col.dao.model.news.SectionNewsSections;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Offline cache of the last downloaded home blocks, home news and section news. Each entry is
 * the serialized model, keyed by the URL it was fetched from.
 */
public class DatabaseDAO extends SQLiteOpenHelper {

    private static DatabaseDAO sInstance;
    private Context mContext;

    private DatabaseDAO(Context ctx) {
        super(ctx, "cache.db", null, 1);
        mContext = ctx;
    }

    public static DatabaseDAO getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new DatabaseDAO(ctx.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE cache (link TEXT PRIMARY KEY, data BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Key is the full URL, as AsyncLoadNewsJSON stamps it and NewsDAO asks for it. */
    public SectionNewsSections getCachedNews(String url) {
        return (SectionNewsSections) read(url);
    }

    public void updateNews(SectionNewsSections news) {
        write(news.getLink(), news);
    }

    /** RemoteHomeNewsDAO asks with the section URL before it gets the prefix. */
    public SectionBlock getCachedBlockNews(String url) {
        return (SectionBlock) read(fetchedUrl(url, "dataServiceURLPrefix"));
    }

    public void updateBlockNews(String url, SectionBlock block) {
        write(url, block);
    }

    /** RemoteHomeNewsDAO asks with newsWS before it gets the prefix. */
    public SectionNewsHome getCachedNewsByAllBlocks(String url) {
        return (SectionNewsHome) read(fetchedUrl(url, "dataURLPrefix"));
    }

    public void updateNewsByAllBlocks(String url, SectionNewsHome news) {
        write(url, news);
    }

    /** The URL RemoteHomeNewsDAO fetches for a relative one. */
    private String fetchedUrl(String url, String prefixKey) {
        GeneralSettings settings = RemoteDataDAO.getInstance(mContext).getGeneralSettings();
        if (url == null || url.startsWith("http://") || url.startsWith("https://") || settings == null
                || settings.getConfig() == null || settings.getConfig().getPrefixUrl(prefixKey) == null) {
            return url;
        }
        return settings.getConfig().getPrefixUrl(prefixKey) + url;
    }

    private synchronized void write(String link, Serializable data) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(data);
            out.close();
            ContentValues values = new ContentValues();
            values.put("link", link);
            values.put("data", bytes.toByteArray());
            getWritableDatabase().insertWithOnConflict("cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            // Nothing is cached; the next offline read finds the previous entry or none.
        }
    }

    private synchronized Object read(String link) {
        if (link == null) {
            return null;
        }
        Cursor cursor = getReadableDatabase().rawQuery("SELECT data FROM cache WHERE link = ?", new String[]{link});
        try {
            return cursor.moveToFirst() ? new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(0))).readObject() : null;
        } catch (Exception e) {
            return null;
        } finally {
            cursor.close();
        }
    }
}
