package com.raltenex.as.col.dao.reader.parser;

import android.content.Context;
import android.util.Log;

import com.raltenex.as.col.dao.model.news.SectionNewsSections;

import org.json.JSONObject;

/**
 * Parses a section news list: { "TSBuildDate": int, "items": [ item as in the home news ] }.
 */
public class ParseJSONNews {

    private static final String TAG = "PARSEJSONNEWS";

    public ParseJSONNews() {
    }

    /**
     * Returns null for null input or any parse error.
     */
    public SectionNewsSections parsePlistNews(Context context, String json) {
        SectionNewsSections data = null;
        try {
            JSONObject jsonNews = new JSONObject(json);
            data = new SectionNewsSections();
            if (jsonNews.has("TSBuildDate") && !jsonNews.isNull("TSBuildDate")) {
                data.settSBuildDate(jsonNews.getLong("TSBuildDate"));
            }
            // Items are read as the home news reads them, so the detail gets the same Item.json.
            data.setItems(new ParseJSONHome().readItems(jsonNews.getJSONArray("items")));
        } catch (Exception e) {
            Log.e(TAG, "Error al parsear las noticias: " + e.getMessage());
            data = null;
        }
        return data;
    }
}
