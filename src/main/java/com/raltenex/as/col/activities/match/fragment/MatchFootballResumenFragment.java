/*
 * Builds a minute-by-minute event summary for a football match. configureView finds the latest
 * minute among goals, yellow cards and red cards, then walks every minute from 0 up to it. For
 * each minute it paints goals first, then yellow cards, then red cards. Each event becomes an
 * inflated left or right row appended to eventsList, so the call order is the display order. An
 * end-of-match marker appears when stateCode is 7 or more.
 */
package com.raltenex.as.col.activities.match.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.dao.model.match.Gol;
import com.raltenex.as.col.dao.model.match.Tarjeta;
import com.raltenex.as.col.utils.FontUtils;

import java.util.ArrayList;

public class MatchFootballResumenFragment extends MatchResumenFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Stored because paintItem inflates every event row with it.
		this.inflater = inflater;
		generalView = inflater.inflate(R.layout.fragment_match_resumen_football,
				container, false);
		configureView();

		return generalView;
	}

	protected void configureView() {
		super.configureView();
		FontUtils.setCustomfont(mContext,
				generalView.findViewById(R.id.labelInitMatch),
				"Roboto-Bold");
		
		
		// E.g. goals at minutes 12 and 80 and a yellow card at 85 give 85, so the loop visits
		// minutes 0 through 85.
		int maxMinuteEvent = this.getMaxMinWithEvent();
		

		// The +1 includes the last minute, and each pass scans all three lists in full.
		for (int i = 0; i < maxMinuteEvent + 1; i++) {

			this.searchGol(match.getGoles(), i);
			this.searchTarjetYellow(match.getTarjetasAmarillas(), i);
			this.searchTarjetRed(match.getTarjetasRojas(), i);

		}

		if (stateCode >= 7) {
			generalView.findViewById(R.id.endIcon).setVisibility(View.VISIBLE);
			TextView labelEndMatch = (TextView) generalView
					.findViewById(R.id.labelEndMatch);
			FontUtils.setCustomfont(mContext, labelEndMatch,
					"Roboto-Bold");
			labelEndMatch.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Only the last element of each list is read, which assumes each list is sorted by ascending
	 * minute. An event later in time placed earlier in a list would fall outside the loop and
	 * never be painted. Empty lists leave the result at 0.
	 */
	private int getMaxMinWithEvent() {
		int minTotal = 0;
		int size = this.match.getGoles().size();
		if (size > 0) {
			minTotal = this.match.getGoles().get(size - 1).getMin();

		}
		size = this.match.getTarjetasAmarillas().size();
		if (size > 0) {
			minTotal = Math.max(this.match.getTarjetasAmarillas()
					.get(size - 1).getMin(), minTotal);

		}
		size = this.match.getTarjetasRojas().size();
		if (size > 0) {
			minTotal = Math.max(this.match.getTarjetasRojas().get(size - 1)
					.getMin(), minTotal);

		}

		return minTotal;
	}

	/**
	 * Paints every yellow card found at this minute, in list order.
	 */
	private void searchTarjetYellow(ArrayList<Tarjeta> tarjetas, int min) {

		for (Tarjeta tarjeta : tarjetas) {
			if (tarjeta.getMin() == min) {
				paintItem(min, tarjeta.getPlayer(),
						R.drawable.detalles_resultados_icn_amarillasmini,
						tarjeta.getTeamSide().equalsIgnoreCase("local"));
			}

		}

	}

	/**
	 * Same as the yellow-card search but with the red-card icon.
	 */
	private void searchTarjetRed(ArrayList<Tarjeta> tarjetas, int min) {

		for (Tarjeta tarjeta : tarjetas) {
			if (tarjeta.getMin() == min) {
				paintItem(min, tarjeta.getPlayer(),
						R.drawable.detalles_resultados_icn_rojasmini,
						tarjeta.getTeamSide().equalsIgnoreCase("local"));
			}

		}

	}

	/**
	 * Paints every goal found at this minute, in list order.
	 */
	private void searchGol(ArrayList<Gol> goles, int min) {

		for (Gol gol : goles) {
			if (gol.getMin() == min) {
				paintItem(min, gol.getPlayer(),
						R.drawable.detalles_resultados_icn_golmini,
						gol.getTeamSide().equalsIgnoreCase("local"));
			}

		}

	}

	/**
	 * A teamSide of "local" (ignoring case) uses the left layout, and anything else uses the
	 * right. The player name is shown upper-cased and the minute is followed by a double-quote
	 * character, e.g. 45 shows as 45".
	 */
	private void paintItem(int min, String player, int icon, boolean isLocal) {

		View convertView = null;

		if (isLocal) {
			convertView = inflater.inflate(R.layout.match_resumen_item_left,
					null);

		} else {
			convertView = inflater
					.inflate(R.layout.match_resumen_item_right, null);

		}
		TextView namePlayer = (TextView) convertView
				.findViewById(R.id.namePlayer);
		FontUtils.setCustomfont(mContext, namePlayer, "Roboto-Bold");
		namePlayer.setText(player.toUpperCase());

		TextView minEvent = (TextView) convertView.findViewById(R.id.minEvent);
		FontUtils.setCustomfont(mContext, minEvent, "Roboto-Regular");
		minEvent.setText(String.valueOf(min) + "\"");
		ImageView iconItem = (ImageView) convertView.findViewById(R.id.iconItem);
		iconItem.setImageDrawable(getResources().getDrawable(icon));

		eventsList.addView(convertView);

	}

}
