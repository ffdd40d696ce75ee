package com.raltenex.as.col.activities.news.fragment;

import com.raltenex.as.col.dao.model.calendar.Fase;
import com.raltenex.as.col.dao.reader.NewsDAO;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;

import java.util.ArrayList;

/**
 * The results subsection page. The round comes through NewsDAO.getResultsInfo and is listed as a
 * one-phase calendar; pull-to-refresh reads the same document through the calendar reader.
 */
public class NewsResultsFragment extends NewsCalendarFragment implements NewsDAO.NewsDAOResultsListener {

    public NewsResultsFragment() {
        super();
    }

    @Override
    public void onStop() {
        super.onStop();
        NewsDAO.getInstance(mContext).removeResultsListener(this);
    }

    @Override
    public void loadInformation() {
        startAnimation();
        NewsDAO.getInstance(mContext).addResultsListener(this);
        NewsDAO.getInstance(mContext).getResultsInfo(url);
    }

    @Override
    public void onSuccessResultsRemoteNews() {
        NewsDAO.getInstance(mContext).removeResultsListener(this);
        // The calendar shows what NewsDAO holds for its (prefixed) url.
        ArrayList<Fase> round = new ArrayList<Fase>();
        round.add(NewsDAO.getInstance(mContext).getResultFase(url));
        NewsDAO.getInstance(mContext).getMapCalendarFases().put(RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().getPrefixUrl("dataURLPrefix") + url, round);
        onSuccessCalendarRemoteNews();
    }

    @Override
    public void onFailureResultsRemoteNews() {
        NewsDAO.getInstance(mContext).removeResultsListener(this);
        onFailureCalendarRemoteNews();
    }
}
