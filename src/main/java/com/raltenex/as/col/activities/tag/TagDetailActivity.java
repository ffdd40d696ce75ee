package com.raltenex.as.col.activities.tag;

import com.raltenex.as.col.activities.news.NewsDetailActivity;

/**
 * The articles of a tag list, paged from the tapped one: the "news" extra is the list as a
 * BlockNews and "position" the tapped row, which the news detail already reads.
 */
public class TagDetailActivity extends NewsDetailActivity {
}
