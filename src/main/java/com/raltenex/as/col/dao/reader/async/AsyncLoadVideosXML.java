/*
 * Downloads an XML video list, walks it with a pull parser that turns each video element into a
 * VideoItem, and passes the list or a failure to the listener on the UI thread. A null return
 * value is the only failure signal, so no error flag is kept.
 */
package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Xml;

import com.raltenex.as.col.dao.model.video.VideoItem;
import com.raltenex.as.col.utils.ReadRemote;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * Downloads a video list, {@code <videos><video><title/><url/></video>...</videos>}, and hands it
 * back as VideoItems. A download or parse error is reported as failure.
 */
public class AsyncLoadVideosXML extends AsyncTask<String, Void, ArrayList<VideoItem>> {

    public interface AsyncLoadVideosXMLListener {
        public void onSuccessfulVideosExecute(ArrayList<VideoItem> videos);

        public void onFailureVideosExecute();
    }

    private AsyncLoadVideosXMLListener listener;
    private Context appContext;

    public AsyncLoadVideosXML(AsyncLoadVideosXMLListener listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
    }

    @Override
    protected ArrayList<VideoItem> doInBackground(String... params) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(ReadRemote.readRemoteFile(params[0], false)));
            ArrayList<VideoItem> videos = new ArrayList<VideoItem>();
            VideoItem video = null;
            // Only start tags are examined, and a title or url is stored on the most recent video.
            // Example: two video elements, the first with a title and url and the second with only
            // a title, give two items, the second with no url set. Any other tag name is skipped.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("video")) {
                    video = new VideoItem();
                    videos.add(video);
                } else if (video != null && parser.getName().equals("title")) {
                    // nextText returns the element's text and leaves the parser on its end tag, so
                    // the loop's next() carries on after the element.
                    video.setTitle(parser.nextText());
                } else if (video != null && parser.getName().equals("url")) {
                    video.setUrl(parser.nextText());
                }
            }
            // A document with no video elements returns an empty list, which onPostExecute reports
            // as success.
            return videos;
        } catch (Exception e) {
            // A download error, an XML error, or any other exception becomes null and is reported
            // as failure.
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<VideoItem> videos) {
        // No listener means nothing is reported.
        if (listener != null) {
            if (videos != null) {
                listener.onSuccessfulVideosExecute(videos);
            } else {
                listener.onFailureVideosExecute();
            }
        }
    }
}
