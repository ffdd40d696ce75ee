package com.raltenex.as.col.activities.home;

import android.support.v7.app.AppCompatActivity;

import com.raltenex.as.col.dao.model.general.Section;

public class FrontPageActivity extends AppCompatActivity {

    public int getWidth() {
        // TODO scaffold
        return 0;
    }

    public int getHeight() {
        // TODO scaffold
        return 0;
    }

    public Section getCurrentSection() {
        // TODO scaffold
        return null;
    }

    public void setCurrentSection(Section section) {
        // TODO scaffold
    }

    public boolean isSectionChanged() {
        // TODO scaffold
        return false;
    }

    public void setSectionChanged(boolean sectionChanged) {
        // TODO scaffold
    }

    public boolean isAllowAccesDetailResults() {
        // TODO scaffold
        return false;
    }

    public void onClickViewMoreAcces(String section) {
        // TODO scaffold
    }

    public void toggleSlidingPane() {
        // TODO scaffold
    }

    public void loadSection() {
        // TODO scaffold
    }

    public void loadGalleryFromSection(Section section) {
        // TODO scaffold
    }

    public void loadVideoOnScreen(String title, String urlContent, String omSection, String omSubSection,
            String omSubSubSection, String omPageName, String publiKey) {
        // TODO scaffold
    }
}
