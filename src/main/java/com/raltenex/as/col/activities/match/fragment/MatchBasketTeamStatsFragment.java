/*
 * Shows per-player statistics for both teams of a basketball match: minutes, the shots column,
 * rebounds and fouls, one striped row per player. onCreateView inflates the stats layout and keeps
 * the inflater, configureView sets the header fonts, and loadInformation casts the cached detail
 * for the inherited url to a StatsFromMatch before loadData builds the rows. The team names come
 * from the fragment arguments rather than from the stats object, yet they are written only when
 * stats were found. mContext, inflater, generalView and url are fields inherited from
 * MatchFragment.
 */
package com.raltenex.as.col.activities.match.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.dao.model.match.StatsFromMatch;
import com.raltenex.as.col.dao.model.match.StatsPlayer;
import com.raltenex.as.col.dao.reader.RemoteResultsDetailDAO;
import com.raltenex.as.col.utils.FontUtils;

public class MatchBasketTeamStatsFragment extends MatchFragment {

    /**
     * Stays null when url is null, and in that case loadData leaves the whole view at its layout
     * defaults.
     */
    private StatsFromMatch currentStatsFromMatch = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Stored because addNewRowTeam inflates each row with this inflater.
        this.inflater = inflater;
        generalView = inflater.inflate(R.layout.fragment_match_basket_team_stats, container, false);

        // Order matters: the fonts need the inflated generalView, and loadInformation adds the
        // rows only after the fonts are set.
        configureView();
        loadInformation();
        return generalView;
    }

    @Override
    protected void configureView() {
        super.configureView();
        configureFonts();
    }

    private void configureFonts(){
        FontUtils.setCustomfont(mContext, generalView.findViewById(R.id.away_name),"Roboto-Regular");
        FontUtils.setCustomfont(mContext, generalView.findViewById(R.id.local_name), "Roboto-Regular");

        FontUtils.setCustomfont(mContext, generalView.findViewById(R.id.minTextAway), "Roboto-Bold");
        FontUtils.setCustomfont(mContext, generalView.findViewById(R.id.shotsTextAway), "Roboto-Bold");
        FontUtils.setCustomfont(mContext, generalView.findViewById(R.id.rebTextAway), "Roboto-Bold");
        FontUtils.setCustomfont(mContext, generalView.findViewById(R.id.faultTextAway), "Roboto-Bold");
        FontUtils.setCustomfont(mContext, generalView.findViewById(R.id.minTextLocal), "Roboto-Bold");
        FontUtils.setCustomfont(mContext, generalView.findViewById(R.id.shotsTextLocal), "Roboto-Bold");
        FontUtils.setCustomfont(mContext, generalView.findViewById(R.id.rebTextLocal), "Roboto-Bold");
        FontUtils.setCustomfont(mContext, generalView.findViewById(R.id.faultTextLocal), "Roboto-Bold");

    }

    private void loadData(){
        if(currentStatsFromMatch != null) {

            TextView local_name = (TextView) generalView.findViewById(R.id.local_name);
            // Read from the arguments bundle under the keys nameTeamLocal and nameTeamAway, so the
            // caller must supply them; a missing key gives null, which the TextView shows as empty
            // text.
            String local = getArguments().getString("nameTeamLocal");
            local_name.setText(local);

            TextView away_name = (TextView) generalView.findViewById(R.id.away_name);
            String away = getArguments().getString("nameTeamAway");
            away_name.setText(away);

            if(currentStatsFromMatch.getStatsPlayersLocal() != null){
                int numLocalPlayers = currentStatsFromMatch.getStatsPlayersLocal().size();
                // Each side counts its index from 0, so the local and away tables start their
                // stripes independently.
                for (int i = 0; i < numLocalPlayers; i++) {
                    addNewRowTeam((LinearLayout) generalView.findViewById(R.id.local_team_information), currentStatsFromMatch.getStatsPlayersLocal().get(i), i);
                }
            }

            if(currentStatsFromMatch.getStatsPlayersAway() != null){
                int numAwayPlayers = currentStatsFromMatch.getStatsPlayersAway().size();
                for (int i = 0; i < numAwayPlayers; i++) {
                    addNewRowTeam((LinearLayout) generalView.findViewById(R.id.away_team_information), currentStatsFromMatch.getStatsPlayersAway().get(i), i);
                }
            }

        }
    }

    private void addNewRowTeam(LinearLayout parentLayout, StatsPlayer currentPlayer, int index) {

        // No parent is given, so the row's own XML layout width and height are ignored until the
        // params below are set.
        LinearLayout playerLayout = (LinearLayout) inflater.inflate(R.layout.fragment_match_basket_team_stats_row, null);
        // Shades rows 0, 2, 4 and so on, so a ten-player list gets five shaded rows.
        if (index % 2 == 0) {
            playerLayout.setBackgroundColor(getResources().getColor(R.color.background_row_table));
        }

        //NOMBRE
        TextView player_name = (TextView) playerLayout.findViewById(R.id.player_name);
        FontUtils.setCustomfont(mContext, player_name, "Roboto-Regular");
        // Builds markup like "12.<b>name</b>", so the number stays plain and the name renders
        // bold.
        player_name.setText(Html.fromHtml(currentPlayer.getDorsal() + "." + "<b>" + currentPlayer.getNombre() + "</b>"));

        //MIN
        TextView player_min = (TextView) playerLayout.findViewById(R.id.player_min);
        FontUtils.setCustomfont(mContext, player_min, "Roboto-Regular");
        player_min.setText(currentPlayer.getMin());

        //TIROS
        TextView player_shots = (TextView) playerLayout.findViewById(R.id.player_shots);
        FontUtils.setCustomfont(mContext, player_shots, "Roboto-Regular");
        // The shots column is filled from getPuntos.
        player_shots.setText(currentPlayer.getPuntos());

        //REB
        TextView player_reb = (TextView) playerLayout.findViewById(R.id.player_reb);
        FontUtils.setCustomfont(mContext, player_reb, "Roboto-Regular");
        // Wrapped in String.valueOf because TextView.setText with an int would treat the number as
        // a string resource id instead of showing it.
        player_reb.setText(String.valueOf(currentPlayer.getReb_tot()));

        //FALTAS
        TextView player_foul = (TextView) playerLayout.findViewById(R.id.player_foul);
        FontUtils.setCustomfont(mContext, player_foul, "Roboto-Regular");
        // Converted for the same reason as the rebound count above.
        player_foul.setText(String.valueOf(currentPlayer.getFal_c()));

        // Rows span the container width, with the height from the team_row_height dimension cast
        // down to whole pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.team_row_height));
        playerLayout.setLayoutParams(params);

        parentLayout.addView(playerLayout);
    }

    private void loadInformation(){
        if(url != null){
            // The cast throws ClassCastException if the cached object for this url is of another
            // type; when url is null, neither the names nor any rows are filled.
            currentStatsFromMatch = (StatsFromMatch) RemoteResultsDetailDAO.getInstance(mContext).getDetailCached(url);
            loadData();
        }
    }
}
