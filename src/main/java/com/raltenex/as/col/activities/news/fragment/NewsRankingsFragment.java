/*
 * Shows either player rankings or team rankings from the shared RankingsDAO singleton, chosen by
 * the boolean argument "isRankingPlayer". loadInformation reads that flag, starts the loading
 * animation and calls updateInformation, which registers this fragment as the listener for the
 * chosen kind and asks the DAO to load from url. Each DAO callback unregisters the listener and
 * stops the animation. On success it rebuilds the scroll content from the DAO's stored arrays; on
 * failure it shows the error container instead. Pulling to refresh repeats the same request,
 * tapping a row opens a player or team detail screen, and onStop cancels both kinds of call.
 */
package com.raltenex.as.col.activities.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.player.PlayerDetailActivity;
import com.raltenex.as.col.activities.team.TeamDetailActivity;
import com.raltenex.as.col.dao.model.rankings.Ranking;
import com.raltenex.as.col.dao.model.rankings.RankingPlayer;
import com.raltenex.as.col.dao.model.rankings.RankingTeam;
import com.raltenex.as.col.dao.reader.RankingsDAO;
import com.raltenex.as.col.utils.FontUtils;

import java.util.ArrayList;

/**
 * Implements both listener interfaces so one class serves either mode, though updateInformation
 * registers it for only one kind per request.
 */
public class NewsRankingsFragment extends NewsFragment implements RankingsDAO.RankingsPlayerDAOListener, RankingsDAO.RankingsTeamDAOListener {

    private ScrollView pullToRefresh = null;
    private SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * Defaults to team mode; loadInformation sets it, and updateInformation and loadDataOnScroll
     * read it to pick the DAO methods and arrays.
     */
    private boolean isRankingPlayer = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is kept because getHeaderRanking and the row builders inflate their layouts
        // long after this method returns.
        this.inflater = inflater;
        generalView = inflater.inflate(R.layout.fragment_news_rankings, container, false);
        return generalView;
    }


    @Override
    public void onStop() {
        super.onStop();
        // Both listeners are removed and both calls cancelled whatever the mode, so neither
        // registration stays on the singleton once the fragment stops.
        RankingsDAO.getInstance(mContext).removeListenerRankingsPlayer(this);
        RankingsDAO.getInstance(mContext).cancelCallRankingTeam();
        RankingsDAO.getInstance(mContext).removeListenerRankingsTeam(this);
        RankingsDAO.getInstance(mContext).cancelCallRankingPlayers();
    }


    @Override
    protected void configureView() {
        super.configureView();
        // errorContainer is set here; fillInformationAction and noInformationToFill change its
        // visibility, so this must have run before any DAO callback arrives.
        errorContainer = getErrorContainer();
        configureScroll();
        configureSwipeLoader();
    }


    private void configureScroll() {
        pullToRefresh = (ScrollView)generalView.findViewById(R.id.rankingPullScroll);
        pullToRefresh.setClickable(false);
    }

    private void configureSwipeLoader() {
        swipeRefreshLayout = (SwipeRefreshLayout)generalView.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh registers the listener again and reloads with the same flag and url;
                // the spinner is turned off by the success and failure handlers through
                // setRefreshing(false).
                updateInformation();
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.black, R.color.red, R.color.white);
    }

    @Override
    public void loadInformation(){
        super.loadInformation();
        startAnimation();
        // getArguments() must not be null; if the key is absent the fragment falls back to team
        // rankings.
        isRankingPlayer = getArguments().getBoolean("isRankingPlayer", false);
        updateInformation();
    }


    private void updateInformation() {
        if (isRankingPlayer) {
            // The listener is added before the load starts so that the result callback can reach
            // this fragment.
            RankingsDAO.getInstance(mContext).addListenerRankingsPlayer(this);
            RankingsDAO.getInstance(mContext).loadPlayerRankings(url);

        } else {
            RankingsDAO.getInstance(mContext).addListenerRankingsTeam(this);
            RankingsDAO.getInstance(mContext).loadTeamRankings(url);
        }
    }


    private void loadDataOnScroll(){
        LinearLayout container = (LinearLayout)generalView.findViewById(R.id.container);
        // Old rows are cleared first so that a refresh replaces the list rather than appending a
        // second copy.
        container.removeAllViews();
        if (isRankingPlayer){
            loadDataRanking(container, RankingsDAO.getInstance(mContext).getRankingPlayersArray());
        } else  {
            loadDataRanking(container, RankingsDAO.getInstance(mContext).getRankingTeamArray());
        }
        // An empty view with a minimum height of footer_height is appended as blank space below
        // the last row.
        container.addView(getFooter());
    }

    private View getFooter(){
        View view = new View(mContext);
        view.setMinimumHeight((int)getResources().getDimension(R.dimen.footer_height));
        return view;
    }

    /**
     * Each Ranking adds its header, then a row for each of its players, then a row for each of its
     * teams. Null entries are skipped, but the position still counts them: for a list [A, null, C]
     * the rows read "1.A" and "3.C".
     */
    private void loadDataRanking(LinearLayout container, ArrayList<Ranking> rankings){
        int numRankings = rankings.size();
        for (int i =0; i < numRankings; i++) {
            Ranking currentRanking = rankings.get(i);
            container.addView(getHeaderRanking(currentRanking.getName()));
            if (currentRanking.getPlayers() != null && currentRanking.getPlayers().size() > 0 ){
                int numPlayers = currentRanking.getPlayers().size();
                for (int j =0; j < numPlayers; j++){
                    if (currentRanking.getPlayers().get(j) != null){
                        container.addView(getRowRankingPlayer(currentRanking.getPlayers().get(j), j+1));
                    }
                }
            }
            if (currentRanking.getTeams() != null && currentRanking.getTeams().size() > 0 ){
                int numTeams = currentRanking.getTeams().size();
                for (int j =0; j < numTeams; j++){
                    if (currentRanking.getTeams().get(j) != null){
                        container.addView(getRowRankingTeam(currentRanking.getTeams().get(j), j+1));
                    }
                }
            }
        }
    }


    private RelativeLayout getHeaderRanking(String name){
        RelativeLayout headerLayout = (RelativeLayout)inflater.inflate(R.layout.fragment_news_rankings_header, null);
        TextView title_header_text = (TextView)headerLayout.findViewById(R.id.title_header_text);
        FontUtils.setCustomfont(mContext, title_header_text, "Roboto-Light");
        // The first letter is upper-cased and the rest lower-cased, so "TOP SCORERS" becomes "Top
        // scorers". An empty name is shown unchanged, while a null name would throw here.
        title_header_text.setText(name.length() > 0 ? name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase(): name);
        return headerLayout;
    }

    /**
     * Builds one player row; a tap opens PlayerDetailActivity for this player's id, and position
     * is the 1-based number put before the name.
     */
    private RelativeLayout getRowRankingPlayer(final RankingPlayer rankingPlayer, int position){
        RelativeLayout headerRow = (RelativeLayout)inflater.inflate(R.layout.fragment_news_rankings_row, null);
        headerRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlayerAction(rankingPlayer.getPlayerId());
            }
        });
        TextView value_ranking_text = (TextView)headerRow.findViewById(R.id.value_ranking_text);
        FontUtils.setCustomfont(mContext, value_ranking_text, "Roboto-Light");
        // The value is set even when the name or team below is missing, so every row shows its
        // ranking figure.
        value_ranking_text.setText(rankingPlayer.getValue());
        if (rankingPlayer.getPlayerName() != null){
            TextView  name_text = (TextView)headerRow.findViewById(R.id.name_text);
            FontUtils.setCustomfont(mContext, name_text, "Roboto-Bold");
            name_text.setText(position + "." + rankingPlayer.getPlayerName().toUpperCase());
        }
        if (rankingPlayer.getTeamName() != null){
            TextView  subtitle_text = (TextView)headerRow.findViewById(R.id.subtitle_text);
            FontUtils.setCustomfont(mContext, subtitle_text, "Roboto-Light");
            // The subtitle is made visible and filled only when a team name exists; otherwise it
            // keeps whatever visibility the row layout gives it.
            subtitle_text.setVisibility(View.VISIBLE);
            subtitle_text.setText(rankingPlayer.getTeamName().toUpperCase());
        }
        return headerRow;
    }


    /**
     * Team rows reuse the player row layout, so the name is centred vertically and the subtitle is
     * hidden, leaving the name as the only text beside the value.
     */
    private RelativeLayout getRowRankingTeam(final RankingTeam rankingTeam, int position){
        RelativeLayout headerRow = (RelativeLayout)inflater.inflate(R.layout.fragment_news_rankings_row, null);
        headerRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTeamAction(rankingTeam.getTeamId());
            }
        });
        TextView value_ranking_text = (TextView)headerRow.findViewById(R.id.value_ranking_text);
        FontUtils.setCustomfont(mContext, value_ranking_text, "Roboto-Light");
        value_ranking_text.setText(rankingTeam.getValue());
        if (rankingTeam.getTeamName() != null){
            TextView  name_text = (TextView)headerRow.findViewById(R.id.name_text);
            FontUtils.setCustomfont(mContext, name_text, "Roboto-Bold");
            name_text.setText(position + "." + rankingTeam.getTeamName().toUpperCase());
            name_text.setGravity(Gravity.CENTER_VERTICAL);
        }
        TextView subtitle_text = (TextView)headerRow.findViewById(R.id.subtitle_text);
        subtitle_text.setVisibility(View.GONE);
        return headerRow;
    }

    private void selectTeamAction(String currentTeamId) {
        Intent intentTeam = new Intent(mContext,TeamDetailActivity.class);
        // The detail screen receives the team id under the extra key "teamId".
        intentTeam.putExtra("teamId", currentTeamId);
        getActivity().startActivity(intentTeam);
        // The slide animation replaces the default transition; it must follow startActivity to
        // apply to this launch.
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    private void selectPlayerAction(String currentPlayerId) {
        Intent myIntentPlayer = new Intent(mContext,PlayerDetailActivity.class);
        myIntentPlayer.putExtra("playerId",String.valueOf(currentPlayerId));
        getActivity().startActivity(myIntentPlayer);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }



    //----Rankings Team----

    @Override
    public void onSuccessRankingsTeamAction() {
        // The listener is removed before the views change, so this fragment receives no further
        // callbacks for this request until updateInformation registers it again.
        RankingsDAO.getInstance(mContext).removeListenerRankingsTeam(this);
        fillInformationAction();
        stopAnimation();
    }

    private void fillInformationAction() {
        // Success shows the scroll content, hides the error, ends the swipe spinner and then
        // rebuilds the rows from the DAO's team array.
        pullToRefresh.setVisibility(View.VISIBLE);
        errorContainer.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        loadDataOnScroll();
    }


    private void noInformationToFill(){
        // Hides the content and shows the error container; any rows built earlier stay inside the
        // hidden scroll view.
        pullToRefresh.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onFailureRankingTeamAction() {
        RankingsDAO.getInstance(mContext).removeListenerRankingsTeam(this);
        // A general failure and a missing connection both end in the same error view.
        noInformationToFill();
        stopAnimation();
    }

    @Override
    public void onFailureNotConnectionRankignsTeamNotification() {
        RankingsDAO.getInstance(mContext).removeListenerRankingsTeam(this);
        noInformationToFill();
        stopAnimation();
    }

    //----Rankings Player----

    @Override
    public void onSuccessRankingsPlayerAction() {
        // Mirrors the team success path; loadDataOnScroll reads the player array because
        // isRankingPlayer is true.
        RankingsDAO.getInstance(mContext).removeListenerRankingsPlayer(this);
        fillInformationAction();
        stopAnimation();
    }


    @Override
    public void onFailureRankingPlayerAction() {
        RankingsDAO.getInstance(mContext).removeListenerRankingsPlayer(this);
        // Player failures are handled exactly like team failures, apart from which listener is
        // removed.
        noInformationToFill();
        stopAnimation();
    }


    @Override
    public void onFailureNotConnectionRankignsPlayerNotification() {
        // A lost connection also shows only the error container, with no separate message.
        RankingsDAO.getInstance(mContext).removeListenerRankingsPlayer(this);
        noInformationToFill();
        stopAnimation();
    }
}
