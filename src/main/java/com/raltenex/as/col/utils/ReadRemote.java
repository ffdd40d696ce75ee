package com.raltenex.as.col.utils;

import java.io.IOException;

public class ReadRemote {

    public static String readRemoteFile(String url, boolean useCache) throws IOException {
        // TODO scaffold
        return null;
    }
}
