package com.raltenex.as.col.utils;

public class Defines {

    // TODO scaffold
    public static final String GEOBLOCK_BU = "";
}
