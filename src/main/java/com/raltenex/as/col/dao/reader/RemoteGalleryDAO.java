/*
 * Fetches photo galleries on a background task and reports the result to registered listeners on
 * the UI thread. loadGalleries reads a list document and, on success, replaces the kept list.
 * getDetailGallery reads one gallery with its photos, and when called by position it writes the
 * result back into that slot, so isGalleryDetailPreLoaded and getGalleryDetailPreloaded can serve
 * it without another fetch. Both paths share AsyncGalleryReader, which samples connectivity when
 * it is created, resolves relative URLs against the data service prefix and turns any read or
 * parse error into a null result that listeners receive as a failure.
 */
package com.raltenex.as.col.dao.reader;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.raltenex.as.col.dao.model.home.ItemMedia;
import com.raltenex.as.col.dao.model.photo.GalleryMediaItem;
import com.raltenex.as.col.utils.Reachability;
import com.raltenex.as.col.utils.ReadRemote;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Gallery lists ({"galerias": [gallery]}) and gallery details ({"titulo", "fotos": [photo]}).
 * A relative url gets the "dataServiceURLPrefix" prefix. The last list loaded is kept: its
 * positions are the "gallery" extras, and a detail once loaded stays in it as preloaded.
 */
public class RemoteGalleryDAO {

    /**
     * Detail outcomes are a parsed gallery, a failed read or parse while online, or no connection
     * at the moment the task was created.
     */
    public interface RemotePhotosDetailDAOListener {
        public void onSuccessDetailRemoteconfig(GalleryMediaItem gallery);

        public void onFailureDetailRemoteconfig();

        public void onFailureDetailNotConnection();
    }

    /**
     * On success the listener receives the kept list itself, so a later detail load by position
     * changes an entry of the list it was given.
     */
    public interface RemotePhotosDAOListener {
        public void onSuccessPhotosRemoteconfig(ArrayList<GalleryMediaItem> galleries);

        public void onFailurePhotosRemoteconfig();
    }

    private static RemoteGalleryDAO sInstance;
    private Context mContext;
    private ArrayList<RemotePhotosDetailDAOListener> detailListeners = new ArrayList<RemotePhotosDetailDAOListener>();
    private ArrayList<RemotePhotosDAOListener> listeners = new ArrayList<RemotePhotosDAOListener>();
    /**
     * A failed list load leaves the previous list in place, and a successful detail load by
     * position replaces one entry.
     */
    private ArrayList<GalleryMediaItem> galleries = new ArrayList<GalleryMediaItem>();

    /**
     * Lazily created singleton: the context from the first call is kept, and contexts passed later
     * are ignored.
     */
    public static RemoteGalleryDAO getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new RemoteGalleryDAO();
            sInstance.mContext = ctx;
        }
        return sInstance;
    }

    public void addListener(RemotePhotosDAOListener listener) {
        // Registering the same listener twice has no effect, so it is notified once per load.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RemotePhotosDAOListener listener) {
        listeners.remove(listener);
    }

    public void addDetailListener(RemotePhotosDetailDAOListener listener) {
        if (!detailListeners.contains(listener)) {
            detailListeners.add(listener);
        }
    }

    public void removeDetailListener(RemotePhotosDetailDAOListener listener) {
        detailListeners.remove(listener);
    }

    public void loadGalleries(String url) {
        // Position -1 means no slot in the kept list is updated, and list=true makes the task
        // parse the "galerias" array.
        new AsyncGalleryReader(-1, true).execute(url);
    }

    public boolean isGalleryDetailPreLoaded(int position) {
        // True only when the position is inside the kept list and that entry has a photo list.
        // List entries parsed without "fotos" have null photos, so they count as not loaded until
        // a detail load fills the slot. For example, with 3 galleries, position 3 gives false.
        return position < galleries.size() && galleries.get(position).getPhotos() != null;
    }

    /**
     * Call only after isGalleryDetailPreLoaded returned true for the same position, because
     * ArrayList.get throws for an index outside the list.
     */
    public GalleryMediaItem getGalleryDetailPreloaded(int position) {
        return galleries.get(position);
    }

    public void getDetailGallery(int position) {
        // A position outside the kept list, or an entry without a URL, sends a null URL, which the
        // task reports as a failure without reading the network.
        new AsyncGalleryReader(position, false).execute(position < galleries.size() ? galleries.get(position).getUrl() : null);
    }

    public void getDetailGallery(String url) {
        // Loads a detail from an explicit URL, and position -1 keeps the result out of the kept
        // list.
        new AsyncGalleryReader(-1, false).execute(url);
    }

    /** A list entry without "fotos" has no photos yet; a detail without them has an empty list. */
    private static GalleryMediaItem parseGallery(JSONObject object, boolean detail) throws JSONException {
        GalleryMediaItem gallery = new GalleryMediaItem();
        gallery.setTitle(object.optString("titulo"));
        // The null fallback leaves the URL null when "url" is absent, which getDetailGallery(int)
        // then turns into a failure.
        gallery.setUrl(object.optString("url", null));
        JSONArray photos = object.optJSONArray("fotos");
        // An entry gets a photo list when it has "fotos" or is read as a detail, so a detail
        // always ends with a non-null list, possibly an empty one.
        if (photos != null || detail) {
            gallery.setPhotos(new ArrayList<ItemMedia>());
            for (int i = 0; photos != null && i < photos.length(); i++) {
                JSONObject photo = photos.getJSONObject(i);
                ItemMedia item = new ItemMedia();
                // A photo without "url" throws, and that fails the whole document, not just that
                // photo.
                item.setUrl(photo.getString("url"));
                item.setCaption(photo.optString("pie", null));
                item.setDescription(photo.optString("descripcion", null));
                item.setPubDate(photo.optString("fecha", null));
                gallery.getPhotos().add(item);
            }
        }
        return gallery;
    }

    private class AsyncGalleryReader extends AsyncTask<String, Void, Object> {
        private int position;
        private boolean list;
        private boolean online;

        AsyncGalleryReader(int position, boolean list) {
            this.position = position;
            this.list = list;
            // Connectivity is sampled on the calling thread when the task is built, and the same
            // flag later chooses the no-connection callback.
            this.online = Reachability.isOnline(mContext);
        }

        @Override
        protected Object doInBackground(String... params) {
            try {
                String url = params[0];
                // When offline or given no URL, the task yields null without touching the network.
                if (!online || url == null) {
                    return null;
                }
                // Any URL without an http or https scheme is treated as relative, so
                // "galerias/3.json" becomes the dataServiceURLPrefix value followed by
                // "galerias/3.json".
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig()
                            .getPrefixUrl("dataServiceURLPrefix") + url;
                }
                JSONObject object = new JSONObject(ReadRemote.readRemoteFile(url, false));
                if (!list) {
                    return parseGallery(object, true);
                }
                ArrayList<GalleryMediaItem> result = new ArrayList<GalleryMediaItem>();
                JSONArray items = object.getJSONArray("galerias");
                for (int i = 0; i < items.length(); i++) {
                    result.add(parseGallery(items.getJSONObject(i), false));
                }
                return result;
            } catch (Exception e) {
                // Every exception, whether from the network, the JSON or the config lookup, ends
                // here as a null result.
                Log.v("Error parsing gallery", e.toString());
                return null;
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(Object result) {
            if (list) {
                if (result != null) {
                    galleries = (ArrayList<GalleryMediaItem>) result;
                }
                // Iterating a copy lets a listener add or remove itself during the callback
                // without a ConcurrentModificationException.
                for (RemotePhotosDAOListener listener : new ArrayList<RemotePhotosDAOListener>(listeners)) {
                    if (result != null) {
                        listener.onSuccessPhotosRemoteconfig(galleries);
                    } else {
                        listener.onFailurePhotosRemoteconfig();
                    }
                }
                return;
            }
            // Only a detail load with a valid position replaces a list entry and makes it
            // preloaded. The bound is checked again because a list load may have replaced the list
            // while this task ran.
            if (result != null && position >= 0 && position < galleries.size()) {
                galleries.set(position, (GalleryMediaItem) result);
            }
            for (RemotePhotosDetailDAOListener listener : new ArrayList<RemotePhotosDetailDAOListener>(detailListeners)) {
                if (result != null) {
                    listener.onSuccessDetailRemoteconfig((GalleryMediaItem) result);
                } else if (!online) {
                    listener.onFailureDetailNotConnection();
                } else {
                    listener.onFailureDetailRemoteconfig();
                }
            }
        }
    }
}
