package com.raltenex.as.col.utils;

public class Defines {

    /** Business-unit query added to a video id when the geo service is asked about it. */
    public static final String GEOBLOCK_BU = "?bu=co";
}
