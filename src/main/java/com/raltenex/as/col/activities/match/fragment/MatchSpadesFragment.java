/*
 * Lists the players of each team who earned spades in a match. The list holds a header for the
 * home team followed by its players, then the same for the away team. onCreateView inflates the
 * layout, finds the list container and, when the inherited url is set, reads the cached SpadeInfo
 * and builds the rows. Tapping a team header opens the team detail screen, and tapping a player
 * row opens the player detail screen. Each player's spade count is shown as repeated icons, or as
 * raw text when the configured value is not a whole number.
 */
package com.raltenex.as.col.activities.match.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.player.PlayerDetailActivity;
import com.raltenex.as.col.activities.team.TeamDetailActivity;
import com.raltenex.as.col.dao.model.match.Spade;
import com.raltenex.as.col.dao.model.match.SpadeInfo;
import com.raltenex.as.col.dao.reader.ImageDAO;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;
import com.raltenex.as.col.dao.reader.RemoteResultsDetailDAO;
import com.raltenex.as.col.utils.FontUtils;

import java.util.Set;

public class MatchSpadesFragment extends MatchFragment {

    /**
     * Cached detail data for this match. It stays null when url is null, and then no rows are
     * built.
     */
    private SpadeInfo spadeInfo;
    private LinearLayout spadesList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        generalView = inflater.inflate(R.layout.fragment_match_spades,
                container, false);
        configureView();
        // Must come after configureView, because loadData writes into spadesList, which
        // configureView sets.
        loadInformation();
        return generalView;

    }

    @Override
    protected void configureView() {
        super.configureView();
        spadesList = (LinearLayout) generalView.findViewById(R.id.spadesList);
    }

    private void loadData() {
        spadesList.removeAllViews();
        spadesList.addView(getContainerGroup(spadeInfo.getLocal(), localId));
        // Rows follow the iteration order of the map's key set. The local header uses the
        // inherited localId as the target when tapped.
        Set<Integer> keySet = spadeInfo.getLocalSpades().keySet();
        for (Integer currentKey : keySet)
            spadesList.addView(getItem(spadeInfo.getLocalSpades().get(currentKey), spadeInfo.getLocal()));

        spadesList.addView(getContainerGroup(spadeInfo.getAway(), awayId));
        keySet = spadeInfo.getAwaySpades().keySet();
        for (Integer currentKey : keySet)
            spadesList.addView(getItem(spadeInfo.getAwaySpades().get(currentKey), spadeInfo.getAway()));

    }

    private View getContainerGroup(String name, final String teamId) {
        // The view is inflated without a parent, so it gets default layout params when added to
        // spadesList.
        View header = inflater.inflate(R.layout.match_spades_item_header, null);
        TextView nameTeam = (TextView) header.findViewById(R.id.nameTeam);
        FontUtils.setCustomfont(mContext, nameTeam, "Roboto-Regular");
        nameTeam.setText(name);
        nameTeam.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectTeamAction(teamId);
            }
        });
        return header;
    }

    private View getItem(final Spade spade, String nameTeam) {
        View item = inflater.inflate(R.layout.match_spades_item, null);
        item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectPlayerAction(String.valueOf(spade.getPlayerId()));
            }
        });
        String urlPhoto = spade.getUrlPhoto();
        // A photo path without an http or https scheme is treated as relative and prefixed with
        // the configured "imageURLPrefix". For example, "p/12.png" becomes that prefix followed by
        // "p/12.png".
        if (urlPhoto != null &&
                !urlPhoto.startsWith("http://") &&
                !urlPhoto.startsWith("https://"))
            urlPhoto = RemoteDataDAO.getInstance(mContext)
                    .getGeneralSettings().getConfig().getPrefixUrl("imageURLPrefix") + urlPhoto;
        // The row gets a transparent image first, then the photo loads with the player mask
        // drawable. Any exception is only logged, so the row still appears.
        try {
            ((ImageView) item.findViewById(R.id.playerImage)).setImageResource(android.R.color.transparent);
            ImageDAO.getInstance(getActivity()).loadMatchDetailImage(urlPhoto, (ImageView) item.findViewById(R.id.playerImage), R.drawable.elementos_comunes_foto_plantilla_mask);
        } catch (Exception e) {
            Log.e("CARRUSEL", "No se ha podido descargar la imagen de la url: " + urlPhoto);
        }
        TextView dorsalText = (TextView) item.findViewById(R.id.dorsalText);
        // A number of 0 or more is shown with a trailing dot, for example 7 becomes "7.". A
        // negative number hides the field.
        if (spade.getDorsal() >= 0) {
            dorsalText.setVisibility(View.VISIBLE);
            FontUtils.setCustomfont(mContext, dorsalText, "Roboto-Regular");
            dorsalText.setText(spade.getDorsal() + ".");
        } else
            dorsalText.setVisibility(View.GONE);
        TextView titleText = (TextView) item.findViewById(R.id.titleText);
        FontUtils.setCustomfont(mContext, titleText, "Roboto-Regular");
        titleText.setText(spade.getPlayer());
        TextView teamText = (TextView) item.findViewById(R.id.teamText);
        FontUtils.setCustomfont(mContext, teamText, "Roboto-Regular");
        teamText.setText(nameTeam);

        LinearLayout spadesContent = (LinearLayout) item.findViewById(R.id.spadesContent);
        // The player's score is mapped through the remote settings to a display value for spades.
        String value = RemoteDataDAO.getInstance(mContext).getSpades(String.valueOf(spade.getPunt()));
        TextView spadesText = (TextView) item.findViewById(R.id.spadesText);
        try{
            // A whole-number value n adds n spade icons with equal weight and a 3 px right margin
            // each. The text is hidden inside the loop, so a value of 0 leaves its visibility
            // unchanged.
            int valueInt = Integer.valueOf(value);
            for(int i = 0; i < valueInt; i++){
                ImageView image = new ImageView(mContext);
                image.setBackgroundResource(R.drawable.detalles_resultados_icn_picas);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                params.rightMargin = 3;
                image.setLayoutParams(params);
                spadesContent.addView(image);
                spadesText.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // A value that does not parse as an integer is shown as text instead of icons.
            spadesText.setText(value);
            FontUtils.setCustomfont(mContext, spadesText, "Roboto-Regular");
            spadesText.setVisibility(View.VISIBLE);
        }

        return item;
    }

    private void selectPlayerAction(String currentPlayerId) {

        // Go to Activity Player detail
        Intent intent = new Intent(mContext,
                PlayerDetailActivity.class);
        intent.putExtra("playerId", String.valueOf(currentPlayerId));
        // The player id is passed as a string extra, the activity is started with request code 1,
        // and the slide animation is applied.
        getActivity().startActivityForResult(intent, 1);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    private void selectTeamAction(String currentTeamId) {

        Intent intent = new Intent(getActivity(),
                TeamDetailActivity.class);
        intent.putExtra("teamId", currentTeamId);

        getActivity().startActivityForResult(intent, 1);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void loadInformation() {
        // The rows come only from the results detail cache for this url. Nothing is fetched here.
        if (url != null) {
            spadeInfo = (SpadeInfo) RemoteResultsDetailDAO.getInstance(mContext).getDetailCached(url);
            loadData();
        }
    }


}
