package com.raltenex.as.col.activities.news.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.tag.fragment.TagViewSectionFragment;
import com.raltenex.as.col.dao.model.general.Section;

/**
 * The page of a "tag_view" subsection: it holds a TagViewSectionFragment for a Section made from
 * this page's Bundle, so the tag list, its taps and its refresh are those of a tag section.
 */
public class NewsFrontTagFragment extends NewsFragment {

    public NewsFrontTagFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        generalView = new FrameLayout(getActivity());
        generalView.setId(R.id.news_tag_container);
        return generalView;
    }

    @Override
    protected void configureView() {
        super.configureView();
        // A retained child is already in place after a configuration change.
        if (getChildFragmentManager().findFragmentById(R.id.news_tag_container) == null) {
            Section subsection = new Section();
            subsection.setId("");
            subsection.setName(sectionName);
            subsection.setUrl(url);
            subsection.setOmSection(getArguments().getString("omSection"));
            subsection.setOmSubSection(getArguments().getString("omSubSection"));
            subsection.setOmSubSubSection(getArguments().getString("omSubSubSection"));
            subsection.setPubliSectionDetail(getArguments().getString("publiKey"));

            Bundle args = new Bundle();
            args.putSerializable("section", subsection);
            TagViewSectionFragment fragment = new TagViewSectionFragment();
            fragment.setArguments(args);
            getChildFragmentManager().beginTransaction().add(R.id.news_tag_container, fragment).commit();
        }
    }
}
