package com.raltenex.as.col.activities.tag;

import com.raltenex.as.col.activities.general.GeneralFragmentActivity;

public class TagDetailActivity extends GeneralFragmentActivity {

    public TagDetailActivity() {
        super();
    }
}
