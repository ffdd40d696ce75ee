package com.raltenex.as.col.dao.reader.parser;

import com.raltenex.as.col.dao.model.player.Player;

public class ParseJSONPlayer {

    public ParseJSONPlayer() {
    }

    public Player parseJSONPlayer(String json, String imagePrefix) {
        // TODO scaffold
        return null;
    }
}
