/*
 * Builds the classification page. onCreateView inflates the layout, then configureView reads the
 * arguments and sets the heading, then loadInformation fills a LinearLayout with one inflated row
 * per cached ItemClasification. The list must already be in RemoteResultsDetailDAO's cache under
 * url, since nothing is fetched here. With no cached list the page keeps an empty list.
 */
package com.raltenex.as.col.activities.match.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.dao.model.match.ItemClasification;
import com.raltenex.as.col.dao.reader.RemoteResultsDetailDAO;
import com.raltenex.as.col.utils.FontUtils;

import java.util.ArrayList;

/**
 * Classification tab of a race or its qualifying session ("test" is the test type, "1" the race):
 * one row per driver, read from the list cached for url.
 */
public class MatchMotorClasificationFragment extends MatchFragment {

    public MatchMotorClasificationFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        generalView = inflater.inflate(R.layout.fragment_match_motor_clasification, container, false);
        // configureView must run before loadInformation because it sets mContext and url, which
        // the cache lookup uses.
        configureView();
        loadInformation();
        return generalView;
    }

    @Override
    protected void configureView() {
        super.configureView();
        TextView testText = (TextView) generalView.findViewById(R.id.testText);
        FontUtils.setCustomfont(mContext, testText, "Roboto-Bold");
        // Any other test value, including a missing one, gives the second heading.
        testText.setText("1".equals(getArguments().getString("test")) ? "Carrera" : "Clasificaci\u00f3n");
    }

    private void loadInformation() {
        // The cast expects the cached detail for this url to be a list of ItemClasification. A
        // null result leaves the list empty.
        ArrayList<ItemClasification> items = (ArrayList<ItemClasification>) RemoteResultsDetailDAO.getInstance(mContext).getDetailCached(url);
        if (items == null) {
            return;
        }
        LinearLayout clasificationList = (LinearLayout) generalView.findViewById(R.id.clasificationList);
        for (int i = 0; i < items.size(); i++) {
            // Rows are inflated without a parent and added one by one, so every driver gets its
            // own view, with no recycling.
            View row = inflater.inflate(R.layout.fragment_match_motor_clasification_row, null);
            // Shades the 1st, 3rd, 5th... rows, as the team tables do.
            if (i % 2 == 0) {
                row.setBackgroundColor(getResources().getColor(R.color.background_row_table));
            }
            ((TextView) row.findViewById(R.id.positionText)).setText(items.get(i).getPosition());
            ((TextView) row.findViewById(R.id.nameText)).setText(items.get(i).getName());
            ((TextView) row.findViewById(R.id.teamText)).setText(items.get(i).getTeam());
            ((TextView) row.findViewById(R.id.timeText)).setText(items.get(i).getTime());
            clasificationList.addView(row);
        }
    }
}
