/*
 * Shows the starting line-ups of both teams in a basketball match, one row per player with number,
 * name, position, height and age. onCreateView inflates the layout and stores the inflater,
 * configureView sets the fonts of the fixed headers, and loadInformation then casts the cached
 * detail for the inherited url to a GameSystem. loadData fills in the team names and appends one
 * row per player to the local and away containers. The inflater, generalView, mContext and url
 * fields are inherited from MatchFragment, and rows can only be built once generalView exists.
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
import com.raltenex.as.col.dao.model.match.GameSystem;
import com.raltenex.as.col.dao.model.match.PlayerOnField;
import com.raltenex.as.col.dao.reader.RemoteResultsDetailDAO;
import com.raltenex.as.col.utils.FontUtils;

public class MatchBasketTeamFragment extends MatchFragment {

    /**
     * Null until loadInformation finds a url; loadData reads the team names and both starter lists
     * from it.
     */
    private GameSystem currentGameSystem = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept in the inherited field because addNewRowTeam inflates each player row with it
        // later.
        this.inflater = inflater;
        generalView = inflater.inflate(R.layout.fragment_match_basket_team, container, false);

        // Must follow the inflate above, because the font setup looks up views inside generalView;
        // loading comes after it.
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

        FontUtils.setCustomfont(mContext, generalView.findViewById(R.id.positionTextLocal), "Roboto-Bold");
        FontUtils.setCustomfont(mContext, generalView.findViewById(R.id.heightTextLocal), "Roboto-Bold");
        FontUtils.setCustomfont(mContext, generalView.findViewById(R.id.ageTextLocal), "Roboto-Bold");
        FontUtils.setCustomfont(mContext, generalView.findViewById(R.id.positionTextAway), "Roboto-Bold");
        FontUtils.setCustomfont(mContext, generalView.findViewById(R.id.heightTextAway), "Roboto-Bold");
        FontUtils.setCustomfont(mContext, generalView.findViewById(R.id.ageTextAway), "Roboto-Bold");
    }

    private void loadData(){
        // With no detail loaded, the layout keeps its XML defaults and no rows are added.
        if(currentGameSystem != null) {

            TextView local_name = (TextView) generalView.findViewById(R.id.local_name);
            local_name.setText(currentGameSystem.getLocalTeamName());

            TextView away_name = (TextView) generalView.findViewById(R.id.away_name);
            away_name.setText(currentGameSystem.getAwayTeamName());

            if(currentGameSystem.getLocalTitulares() != null){
                int numLocalPlayers = currentGameSystem.getLocalTitulares().size();
                // The index i drives the row shading in addNewRowTeam, so each team's list starts
                // its stripes on its own first player.
                for (int i = 0; i < numLocalPlayers; i++) {
                    addNewRowTeam((LinearLayout) generalView.findViewById(R.id.local_team_information), currentGameSystem.getLocalTitulares().get(i), i);
                }
            }

            if(currentGameSystem.getAwayTitulares() != null){
                int numAwayPlayers = currentGameSystem.getAwayTitulares().size();
                for (int i = 0; i < numAwayPlayers; i++) {
                    addNewRowTeam((LinearLayout) generalView.findViewById(R.id.away_team_information), currentGameSystem.getAwayTitulares().get(i), i);
                }
            }

        }
    }

    private void addNewRowTeam(LinearLayout parentLayout, PlayerOnField currentPlayer, int index) {

        // Inflated without a parent, so the root's XML layout attributes are dropped; the params
        // set below replace them.
        LinearLayout playerLayout = (LinearLayout) inflater.inflate(R.layout.fragment_match_basket_team_row, null);
        // Even indexes are shaded: for five players, rows 0, 2 and 4 get the table colour, which
        // gives alternating stripes.
        if (index % 2 == 0) {
            playerLayout.setBackgroundColor(getResources().getColor(R.color.background_row_table));
        }

        //NOMBRE
        TextView player_name = (TextView) playerLayout.findViewById(R.id.player_name);
        FontUtils.setCustomfont(mContext, player_name, "Roboto-Regular");
        // Number and name are joined as markup, e.g. dorsal 7 and name X give "7.<b>X</b>", so the
        // number shows plain and the name bold.
        player_name.setText(Html.fromHtml(currentPlayer.getDorsal() + "." + "<b>" + currentPlayer.getName() + "</b>"));

        //POSICION
        TextView player_position = (TextView) playerLayout.findViewById(R.id.player_position);
        FontUtils.setCustomfont(mContext, player_position, "Roboto-Regular");
        player_position.setText(currentPlayer.getPuesto());

        //ALTURA
        TextView player_height = (TextView) playerLayout.findViewById(R.id.player_height);
        FontUtils.setCustomfont(mContext, player_height, "Roboto-Regular");
        player_height.setText(currentPlayer.getHeight());

        //EDAD
        TextView player_age = (TextView) playerLayout.findViewById(R.id.player_age);
        FontUtils.setCustomfont(mContext, player_age, "Roboto-Regular");
        player_age.setText(currentPlayer.getAge());

        // Full width, with a fixed height taken from the team_row_height dimension and truncated
        // to whole pixels by the int cast.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.team_row_height));
        playerLayout.setLayoutParams(params);

        parentLayout.addView(playerLayout);
    }

    private void loadInformation(){
        if(url != null){
            // The cast throws ClassCastException if the cached detail for this url is not a
            // GameSystem; when url is null, nothing is loaded and no rows appear.
            currentGameSystem = (GameSystem) RemoteResultsDetailDAO.getInstance(mContext).getDetailCached(url);
            loadData();
        }
    }
}
