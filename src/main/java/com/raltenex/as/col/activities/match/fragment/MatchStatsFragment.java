package com.raltenex.as.col.activities.match.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.raltenex.as.col.dao.model.match.StatsFromMatch;
import com.raltenex.as.col.dao.model.match.StatsInfo;

import java.util.ArrayList;

public class MatchStatsFragment extends MatchFragment {

    protected StatsFromMatch stats;
    protected StatsAdapter statsAdapter;
    protected ListView statsContent;

    public MatchStatsFragment() {
        super();
    }

    @Override
    protected void configureView() {
        // TODO scaffold
    }

    protected void loadData() {
        // TODO scaffold
    }

    protected int getIcon(String typo) {
        // TODO scaffold
        return 0;
    }

    class StatsAdapter extends BaseAdapter {

        protected ArrayList<StatsInfo> stats;

        public StatsAdapter() {
            super();
        }

        @Override
        public int getCount() {
            // TODO scaffold
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // TODO scaffold
            return null;
        }

        @Override
        public long getItemId(int position) {
            // TODO scaffold
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // TODO scaffold
            return null;
        }
    }
}
