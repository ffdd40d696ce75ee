package com.raltenex.as.col.dao.reader.parser;

import android.content.Context;

import com.raltenex.as.col.dao.model.news.SectionNewsSections;

public class ParseJSONNews {

    public ParseJSONNews() {
    }

    public SectionNewsSections parsePlistNews(Context context, String json) {
        // TODO scaffold
        return null;
    }
}
