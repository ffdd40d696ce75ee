/*
 * Shows a match's statistics in a ListView. onCreateView inflates the page, and configureView
 * attaches an empty StatsAdapter. The StatsFromMatch cached under url is then read, and loadData
 * hands its StatsInfo list to the adapter. Subclasses may override getIcon to give a statistic an
 * icon by its name, and rows for which it returns 0 hide the icon. Nothing is downloaded here, so
 * the data must already be cached.
 */
package com.raltenex.as.col.activities.match.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.dao.model.match.StatsFromMatch;
import com.raltenex.as.col.dao.model.match.StatsInfo;
import com.raltenex.as.col.dao.reader.RemoteResultsDetailDAO;
import com.raltenex.as.col.utils.FontUtils;

import java.util.ArrayList;

/**
 * Statistics tab: one row per statistic with both teams' values, read from the StatsFromMatch
 * cached for url.
 */
public class MatchStatsFragment extends MatchFragment {

    protected StatsFromMatch stats;
    protected StatsAdapter statsAdapter;
    protected ListView statsContent;

    public MatchStatsFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        generalView = inflater.inflate(R.layout.fragment_match_stats, container, false);
        configureView();
        // This is read after configureView, which sets mContext and url. A null result leaves the
        // adapter on its empty list.
        stats = (StatsFromMatch) RemoteResultsDetailDAO.getInstance(mContext).getDetailCached(url);
        loadData();
        return generalView;
    }

    @Override
    protected void configureView() {
        super.configureView();
        statsContent = (ListView) generalView.findViewById(R.id.statsContent);
        statsAdapter = new StatsAdapter();
        statsContent.setAdapter(statsAdapter);
    }

    /**
     * Gives the adapter the stats' own list and asks the ListView to redraw. Without stats the
     * list stays empty.
     */
    protected void loadData() {
        if (stats != null) {
            statsAdapter.stats = stats.getStatsInfo();
            statsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * No icon for any label here; subclasses map their sport's labels.
     */
    protected int getIcon(String typo) {
        return 0;
    }

    class StatsAdapter extends BaseAdapter {

        /**
         * Starts empty so that getCount is 0 until loadData runs.
         */
        protected ArrayList<StatsInfo> stats = new ArrayList<StatsInfo>();

        public StatsAdapter() {
            super();
        }

        @Override
        public int getCount() {
            return stats.size();
        }

        @Override
        public Object getItem(int position) {
            return stats.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StatsInfo info = stats.get(position);
            // Fonts are set only when a row is first inflated, and recycled rows keep them. Texts
            // and the icon are rewritten on every call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fragment_match_stats_row, null);
                FontUtils.setCustomfont(mContext, convertView.findViewById(R.id.statName), "Roboto-Regular");
                FontUtils.setCustomfont(mContext, convertView.findViewById(R.id.statLocal), "Roboto-Bold");
                FontUtils.setCustomfont(mContext, convertView.findViewById(R.id.statAway), "Roboto-Bold");
            }
            ((TextView) convertView.findViewById(R.id.statName)).setText(info.getName());
            ((TextView) convertView.findViewById(R.id.statLocal)).setText(info.getLocalValue());
            ((TextView) convertView.findViewById(R.id.statAway)).setText(info.getAwayValue());
            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
            // getIcon is the fragment's method, so a subclass override decides the icon. 0 means
            // no icon.
            int iconId = getIcon(info.getName());
            if (iconId != 0) {
                icon.setImageResource(iconId);
                icon.setVisibility(View.VISIBLE);
            } else {
                // Hiding the icon explicitly stops a recycled row that once had one from showing
                // it for a statistic without one.
                icon.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
