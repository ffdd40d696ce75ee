/*
 * Base of section and front-page pages. onCreate keeps the application context, and
 * onActivityCreated runs configureView and then loadInformation, which subclasses override to
 * fetch their data. When the layout has a spinner container, a hidden LoadingFragment child is
 * added there. startAnimation and stopAnimation then show or hide that container while starting or
 * stopping its animation. It also offers helpers that open a match's detail screen and draw a row
 * of channel icons.
 */
package com.raltenex.as.col.activities.news.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.general.fragment.LoadingFragment;
import com.raltenex.as.col.activities.match.MatchDetailActivity;
import com.raltenex.as.col.dao.model.match.Match;
import com.raltenex.as.col.utils.imageutils.DrawableUtils;

import java.util.ArrayList;

/**
 * Base of the pages inside a section or a front-page tab. The Bundle carries "url", "sectionName"
 * and "isFromFrontpage". Layouts may hold R.id.spinner_fragment (loading view) and
 * R.id.errorContent (error view).
 */
public class NewsFragment extends Fragment {

    protected Context mContext;
    protected LayoutInflater inflater;
    protected View generalView;
    protected View errorContainer;
    protected String url;
    protected String sectionName;
    protected boolean isFromFrontpage;

    private LoadingFragment loadingFragment;

    public NewsFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity().getApplicationContext();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The subclass's onCreateView must have set generalView by now, otherwise no loading view
        // is created and the animation calls do nothing.
        configureView();
        loadInformation();
    }

    /**
     * Reads the Bundle and prepares the loading view; subclasses call it first.
     */
    protected void configureView() {
        url = getArguments().getString("url");
        sectionName = getArguments().getString("sectionName");
        // A missing flag counts as not coming from the front page.
        isFromFrontpage = getArguments().getBoolean("isFromFrontpage", false);
        // Without a spinner container loadingFragment stays null, which turns startAnimation and
        // stopAnimation into no-ops.
        if (generalView != null && generalView.findViewById(R.id.spinner_fragment) != null) {
            generalView.findViewById(R.id.spinner_fragment).setVisibility(View.GONE);
            loadingFragment = new LoadingFragment();
            getChildFragmentManager().beginTransaction().add(R.id.spinner_fragment, loadingFragment).commit();
        }
    }

    public void loadInformation() {
    }

    public View getErrorContainer() {
        return generalView.findViewById(R.id.errorContent);
    }

    public void startAnimation() {
        if (loadingFragment != null) {
            generalView.findViewById(R.id.spinner_fragment).setVisibility(View.VISIBLE);
            // Checking first keeps a repeated call from restarting an animation that is already
            // running.
            if (!loadingFragment.isLoadingAnimation()) {
                loadingFragment.startAnimation();
            }
        }
    }

    protected void stopAnimation() {
        if (loadingFragment != null) {
            generalView.findViewById(R.id.spinner_fragment).setVisibility(View.GONE);
            if (loadingFragment.isLoadingAnimation()) {
                loadingFragment.stopAnimation();
            }
        }
    }

    /**
     * Opens the match when it has a data link; the detail screen finds its sport in the match feed.
     */
    public void goToDetail(Match match, String sport) {
        if (match.getDataLink() != null && match.getDataLink().length() > 0) {
            Intent intent = new Intent(mContext, MatchDetailActivity.class);
            intent.putExtra("dataLink", match.getDataLink());
            // The activity starts it with request code 1, so the result reaches the activity's
            // onActivityResult rather than this fragment's.
            getActivity().startActivityForResult(intent, 1);
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * One icon per channel, drawable "elementos_comunes_icn_" + key; unknown keys are skipped.
     */
    public void paintTVs(ArrayList<String> tvs, LinearLayout container) {
        // Clearing first makes a repeated call replace the icons instead of appending them. A null
        // list leaves the container empty.
        container.removeAllViews();
        if (tvs != null) {
            for (String key : tvs) {
                // 0 is the default passed for a missing drawable, so a key with no matching icon
                // adds nothing.
                int id = DrawableUtils.getDrawableId(mContext, "elementos_comunes_icn_" + key, 0);
                if (id != 0) {
                    ImageView tvIcon = new ImageView(mContext);
                    tvIcon.setImageDrawable(getResources().getDrawable(id));
                    container.addView(tvIcon);
                }
            }
        }
    }
}
