/*
 * Fills the tennis summary screen once, when the view is created, from the Match passed in the
 * fragment arguments under "match". configureView writes the competition and phase, the start
 * time, the place and the partial results, then fills up to two player slots per side from the
 * local and away player lists. loadPlayer sets each player's name. Only when both the shield text
 * and the image URL are present does it show the shield, load the image and reveal that player's
 * country row.
 */
package com.raltenex.as.col.activities.match.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.dao.model.match.Match;
import com.raltenex.as.col.dao.model.match.MatchPlayer;
import com.raltenex.as.col.dao.reader.ImageDAO;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;
import com.raltenex.as.col.utils.FontUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MatchTennisResumenFragment extends MatchResumenFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.inflater = inflater;
        // The application context, which outlives the activity, is what the font and settings
        // calls below receive.
        mContext     = getActivity().getApplicationContext();

        // The arguments must hold a Serializable Match under "match". match and stateCode are set
        // before configureView runs.
        match = (Match)getArguments().getSerializable("match");
        stateCode = match.getStateCode();
        
        generalView = inflater.inflate(R.layout.fragment_match_resumen_tennis, container, false);

        configureView();

        return generalView;
    }

	protected void configureView(){
		//Competicion
		TextView nameCompetitionText = (TextView) generalView.findViewById(R.id.nameCompetitionText);
		FontUtils.setCustomfont(mContext, nameCompetitionText, "Roboto-Bold");
		// For example, competitionName "Open" and phase "Final" give "Open - Final".
		nameCompetitionText.setText(getArguments().getString("competitionName") + " - " + match.getFase());
		
		//Fecha y lugar
		TextView dateCompetitionText = (TextView) generalView.findViewById(R.id.dateCompetitionText);
		FontUtils.setCustomfont(mContext, dateCompetitionText, "Roboto-Regular");
		// The pattern uses the device locale, so the weekday name follows the system language.
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd / MM / yyyy - HH:mm", Locale.getDefault());
		if (match.getDate() != null && match.getDate().length() > 0) {
			// The date string holds seconds, which are scaled to the milliseconds Date expects;
			// for example "1000" becomes 1000000. The string must be all digits, or Long.valueOf
			// throws. A null or empty date leaves the text as the layout sets it.
			Long timestamp = Long.valueOf(match.getDate()) * 1000;
			dateCompetitionText.setText(sdf.format(new Date(timestamp)) + " h");
		}
		
		TextView placeCompetitionText = (TextView) generalView.findViewById(R.id.placeCompetitionText);
		FontUtils.setCustomfont(mContext, placeCompetitionText, "Roboto-Regular");
		placeCompetitionText.setText(match.getPlace());
		
		//Resultados parciales
		LinearLayout resultadosContainer = (LinearLayout) generalView.findViewById(R.id.resultadosContainer);
		paintTVs(match, resultadosContainer);

		TextView labelPlayers = (TextView) generalView.findViewById(R.id.labelPlayers);
		FontUtils.setCustomfont(mContext, labelPlayers, "Roboto-Bold");
		
		// Index 0 of each side fills slot 1 or 2. An empty side leaves its slot untouched.
		if (match.getLocalPlayers().size() > 0) {
			MatchPlayer mPlayer = match.getLocalPlayers().get(0); 
			
			TextView textPlayer1 = (TextView)generalView.findViewById(R.id.textPlayer1);
			TextView textShieldPlayer1 = (TextView)generalView.findViewById(R.id.textShieldPlayer1);
			ImageView imageShieldPlayer1 = (ImageView)generalView.findViewById(R.id.imageShieldPlayer1);
			
			loadPlayer(textPlayer1, textShieldPlayer1, imageShieldPlayer1, mPlayer.getTeamName(), mPlayer.getTeamShieldName(), mPlayer.getTeamShieldUrl(), generalView.findViewById(R.id.countryInfo1));
		} 
		if (match.getAwayPlayers().size() > 0) {
			MatchPlayer mPlayer = match.getAwayPlayers().get(0); 
			
			TextView textPlayer2 = (TextView)generalView.findViewById(R.id.textPlayer2);
			TextView textShieldPlayer2 = (TextView)generalView.findViewById(R.id.textShieldPlayer2);
			ImageView imageShieldPlayer2 = (ImageView)generalView.findViewById(R.id.imageShieldPlayer2);
			
			loadPlayer(textPlayer2, textShieldPlayer2, imageShieldPlayer2, mPlayer.getTeamName(), mPlayer.getTeamShieldName(), mPlayer.getTeamShieldUrl(), generalView.findViewById(R.id.countryInfo2));
		}
		// A second player on a side fills slot 3 or 4, whose player and country rows are made
		// visible here before loading. loadPlayer may hide the country row again.
		if (match.getLocalPlayers().size() > 1) {
			MatchPlayer mPlayer = match.getLocalPlayers().get(1); 
			
			generalView.findViewById(R.id.playerInfo3).setVisibility(View.VISIBLE);
			generalView.findViewById(R.id.countryInfo3).setVisibility(View.VISIBLE);
			
			TextView textPlayer3 = (TextView)generalView.findViewById(R.id.textPlayer3);
			TextView textShieldPlayer3 = (TextView)generalView.findViewById(R.id.textShieldPlayer3);
			ImageView imageShieldPlayer3 = (ImageView)generalView.findViewById(R.id.imageShieldPlayer3);
			
			loadPlayer(textPlayer3, textShieldPlayer3, imageShieldPlayer3, mPlayer.getTeamName(), mPlayer.getTeamShieldName(), mPlayer.getTeamShieldUrl(), generalView.findViewById(R.id.countryInfo3));
		}
		if (match.getAwayPlayers().size() > 1) {
			MatchPlayer mPlayer = match.getAwayPlayers().get(1); 
			
			generalView.findViewById(R.id.playerInfo4).setVisibility(View.VISIBLE);
			generalView.findViewById(R.id.countryInfo4).setVisibility(View.VISIBLE);
			
			TextView textPlayer4 = (TextView)generalView.findViewById(R.id.textPlayer4);
			TextView textShieldPlayer4 = (TextView)generalView.findViewById(R.id.textShieldPlayer4);
			ImageView imageShieldPlayer4 = (ImageView)generalView.findViewById(R.id.imageShieldPlayer4);
			
			loadPlayer(textPlayer4, textShieldPlayer4, imageShieldPlayer4, mPlayer.getTeamName(), mPlayer.getTeamShieldName(), mPlayer.getTeamShieldUrl(), generalView.findViewById(R.id.countryInfo4));
		}
	}
	
	 /**
     * Carga el escudo, el nombre y la descripcion de un equipo
     */
    private void loadPlayer(TextView textPlayer, TextView textShieldPlayer, ImageView imageShieldPlayer, String nombreEquipo, String textoEscudo, String urlImagen, View layoutCountry) {
    	textPlayer.setText(nombreEquipo);
    	FontUtils.setCustomfont(mContext, textPlayer, "Roboto-Regular");
    	// Shield text and image URL must both be non-empty. Otherwise the country row is hidden
    	// and textShieldPlayer keeps whatever text it had.
    	if ((textoEscudo != null && textoEscudo.length() > 0) && (urlImagen != null && urlImagen.length() > 0)) {
    		textShieldPlayer.setText(textoEscudo);
    		FontUtils.setCustomfont(mContext, textShieldPlayer, "Roboto-Regular");
    		
            // A relative path gets the configured imageURLPrefix added in front; for example,
            // "flags/a.png" becomes that prefix followed by "flags/a.png". Absolute http or https
            // URLs pass through unchanged.
            if (!urlImagen.startsWith("http://") && !urlImagen.startsWith("https://")) {
            	urlImagen = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().getPrefixUrl("imageURLPrefix") + urlImagen;
            }
            
            // The image loader receives the full URL and draws into imageShieldPlayer. The country
            // row is shown only on this path.
            ImageDAO.getInstance(getActivity()).loadImageNoResize(urlImagen, imageShieldPlayer);
            layoutCountry.setVisibility(View.VISIBLE);
    	} else {
    		layoutCountry.setVisibility(View.GONE);
    	}
    }
}
