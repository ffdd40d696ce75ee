package com.raltenex.as.col.dao.reader;

import android.content.Context;

import com.raltenex.as.col.dao.model.general.GeneralSettings;
import com.raltenex.as.col.dao.model.general.Section;

public class RemoteDataDAO {

    private static RemoteDataDAO sInstance;
    private Context mContext;

    public static RemoteDataDAO getInstance(Context ctx) {
        // TODO scaffold
        if (sInstance == null) {
            sInstance = new RemoteDataDAO();
            sInstance.mContext = ctx;
        }
        return sInstance;
    }

    public GeneralSettings getGeneralSettings() {
        // TODO scaffold
        return null;
    }

    public Section getSectionById(String id) {
        // TODO scaffold
        return null;
    }

    public String getTemplateDetail() {
        // TODO scaffold
        return null;
    }

    public String getPathTemplates() {
        // TODO scaffold
        return null;
    }

    public String getAppJS() {
        // TODO scaffold
        return null;
    }

    public String getStatus(String code) {
        // TODO scaffold
        return null;
    }

    public String getStatusBasket(String code) {
        // TODO scaffold
        return null;
    }

    public String getSpades(String code) {
        // TODO scaffold
        return null;
    }
}
