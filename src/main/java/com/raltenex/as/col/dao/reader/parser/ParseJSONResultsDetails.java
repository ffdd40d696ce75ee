package com.raltenex.as.col.dao.reader.parser;

import com.raltenex.as.col.dao.model.match.GameSystem;

public class ParseJSONResultsDetails {

    public ParseJSONResultsDetails() {
    }

    public GameSystem parsePlistGameSystem(String json) {
        // TODO scaffold
        return null;
    }
}
