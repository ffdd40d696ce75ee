/*
 * Builds a basketball summary by adding rows to eventsList after the parent's configureView has
 * run. Player points come from the stats the RemoteResultsDetailDAO singleton caches under the url
 * mapped to "Estadísticas". The rows are, in order: the local team header, the local players, a
 * separator, the away header and the away players. Each header and player block is a
 * RelativeLayout built in code, with a ball image on the left and the text placed to its right.
 * The "match" argument and the cached stats must both be present.
 */
package com.raltenex.as.col.activities.match.fragment;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.dao.model.match.Match;
import com.raltenex.as.col.dao.model.match.MatchPlayer;
import com.raltenex.as.col.dao.model.match.StatsFromMatch;
import com.raltenex.as.col.dao.model.match.StatsPlayer;
import com.raltenex.as.col.dao.reader.RemoteResultsDetailDAO;
import com.raltenex.as.col.utils.FontUtils;

import java.util.ArrayList;

public class MatchBasketResumenFragment extends MatchResumenFragment {

	/**
	 * The same id is given to the ball in every row. RIGHT_OF is resolved only among siblings
	 * inside one RelativeLayout, so reusing it across rows still places each text beside its own
	 * ball.
	 */
	private static final int idImageBall = 700;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		mContext = getActivity().getApplicationContext();		
		match = (Match) getArguments().getSerializable("match");
		stateCode = match.getStateCode();		
		generalView = inflater.inflate(R.layout.fragment_match_resumen_basket, container, false);
		configureView();
		return generalView;
	}

	@Override
	protected void configureView(){
		super.configureView();
		// The cast assumes the DAO caches a StatsFromMatch under that url. A missing entry fails
		// when the players are read below.
		StatsFromMatch stats = (StatsFromMatch) RemoteResultsDetailDAO.getInstance(mContext).getDetailCached(RemoteResultsDetailDAO.getUrlMap().get("Estadísticas"));
		
		// Events:
		MatchPlayer player = match.getLocalPlayers().get(0);
		if (match.getLocalTeamMarkerString() != null) {
			addTeamPointsView(this.eventsList, player.getTeamName() + " " + match.getLocalTeamMarkerString(), true);				
		}else{
			addTeamPointsView(this.eventsList, player.getTeamName(), true);				
		}
		addTeamPlayers(this.eventsList, stats.getStatsPlayersLocal(), true);
		
		addSeparator(this.eventsList);
		
		player = match.getAwayPlayers().get(0);
		if (match.getAwayTeamMarkerString() != null) {
			addTeamPointsView(this.eventsList, player.getTeamName() + " " + match.getAwayTeamMarkerString(), false);				
		}else{
			addTeamPointsView(this.eventsList, player.getTeamName(), false);				
		}
		addTeamPlayers(this.eventsList, stats.getStatsPlayersAway(), false);
	}
	
	/**
	 * Only the local header gets a top margin, and the two sides use different ball images. The
	 * text sits margin_15 to the right of the ball and is vertically centred.
	 */
	private void addTeamPointsView(LinearLayout parentView, String info, boolean islocal) {
		RelativeLayout relative = new RelativeLayout(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);	
		if(islocal) {
			params.setMargins(0, (int)getResources().getDimension(R.dimen.margin_results_detail), 0, 0);
		}
		relative.setLayoutParams(params);
		
		ImageView imageBall = new ImageView(mContext);
		imageBall.setId(idImageBall);
		if(islocal) {
			imageBall.setImageResource(R.drawable.detalle_basket_icn_pelota);
		} else {
			imageBall.setImageResource(R.drawable.detalle_basket_icn_pelota2);
		}
		RelativeLayout.LayoutParams paramsRelative = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsRelative.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imageBall.setLayoutParams(paramsRelative);
		relative.addView(imageBall);
		
		TextView teamAndPoint = new TextView(mContext);
		teamAndPoint.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size_8));
		FontUtils.setCustomfont(mContext, teamAndPoint, "Roboto-Bold");
		teamAndPoint.setTextColor(getResources().getColor(R.color.black));
		teamAndPoint.setText(info);
		RelativeLayout.LayoutParams paramsRelativeText = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsRelativeText.addRule(RelativeLayout.CENTER_VERTICAL);
		paramsRelativeText.setMargins((int)getResources().getDimension(R.dimen.margin_15), 0, 0, 0);
		paramsRelativeText.addRule(RelativeLayout.RIGHT_OF, idImageBall);
		teamAndPoint.setLayoutParams(paramsRelativeText);
		
		relative.addView(teamAndPoint);
		parentView.addView(relative);
	}
	
	/**
	 * A full-width line one pixel tall, with equal margins above and below.
	 */
	private void addSeparator(LinearLayout parentView){
		ImageView separator = new ImageView(mContext);
		separator.setBackgroundResource(R.drawable.detalles_resultados_separador_detalle);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( 
				LayoutParams.MATCH_PARENT,
				1);
		params.setMargins(0, (int)getResources().getDimension(R.dimen.margin_results_detail), 0, (int)getResources().getDimension(R.dimen.margin_results_detail));
		separator.setLayoutParams(params);
		parentView.addView(separator);
	}
	
	/**
	 * The ball here is an invisible copy with the same rule and margin as the header. It keeps its
	 * space, so the player names line up under the team text.
	 */
	private void addTeamPlayers(LinearLayout parentView, ArrayList<StatsPlayer> players, boolean islocal){
		RelativeLayout relative = new RelativeLayout(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(0, (int)getResources().getDimension(R.dimen.margin_15), 0, (int)getResources().getDimension(R.dimen.margin_15));
		relative.setLayoutParams(params);
		
		ImageView imageBall = new ImageView(mContext);
		imageBall.setId(idImageBall);
		imageBall.setVisibility(View.INVISIBLE);
		imageBall.setImageResource(R.drawable.detalle_basket_icn_pelota);
		RelativeLayout.LayoutParams paramsRelative = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsRelative.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imageBall.setLayoutParams(paramsRelative);
		relative.addView(imageBall);
		
		LinearLayout playersLayout = new LinearLayout(mContext);
		playersLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams paramsRelativePlayers = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsRelativePlayers.setMargins((int)getResources().getDimension(R.dimen.margin_15), 0, 0, 0);
		paramsRelativePlayers.addRule(RelativeLayout.RIGHT_OF, idImageBall);
		playersLayout.setLayoutParams(paramsRelativePlayers);
		int numPlayers = players.size();
		
		for(int i = 0; i < numPlayers; i++){
			StatsPlayer currentPlayer = players.get(i);
			TextView currentPlayerTextView = new TextView(mContext);
			currentPlayerTextView.setTextColor(getResources().getColor(R.color.black));
			currentPlayerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size_basket_name));
			// Shows "(-)" when points are null or empty, so "12" becomes "(12)". The player's name
			// is made bold through HTML.
			String points = "(-)";
			if(currentPlayer.getPuntos() != null && currentPlayer.getPuntos().length() > 0) {
				points = "(" + currentPlayer.getPuntos() + ")";
			}
			currentPlayerTextView.setText(Html.fromHtml("<b>" + currentPlayer.getNombre() + "</b> " + points));
			LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			currentPlayerTextView.setLayoutParams(paramsText);
			playersLayout.addView(currentPlayerTextView);
		}
		relative.addView(playersLayout);
		parentView.addView(relative);
	}
}
