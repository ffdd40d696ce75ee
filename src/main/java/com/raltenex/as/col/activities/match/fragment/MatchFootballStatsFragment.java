/*
 * Adapts the generic stats screen to football. configureView replaces the base adapter with
 * StatsFootbalAdapter on statsContent. loadData pushes stats.getStatsInfo() into that adapter once
 * both exist, and getIcon maps football stat labels to drawables, deferring any other label to the
 * base class.
 */
package com.raltenex.as.col.activities.match.fragment;

import com.raltenex.as.col.R;
import com.raltenex.as.col.dao.model.match.StatsInfo;

import java.util.ArrayList;

public class MatchFootballStatsFragment extends MatchStatsFragment {

	@Override
	protected void configureView() {
		super.configureView();
		// Runs after super.configureView so this adapter replaces whatever the base class
		// installed.
		statsAdapter = new StatsFootbalAdapter();
		statsContent.setAdapter(statsAdapter);
		
	}

	@Override
	protected void loadData() {
		// If either the adapter or the stats are still null, the call does nothing, so it is
		// harmless before the view is configured or before stats arrive.
		if (statsAdapter != null && stats != null) {
			((StatsFootbalAdapter) statsAdapter)
					.addItems(stats.getStatsInfo());

		}

	}

	class StatsFootbalAdapter extends StatsAdapter {

		/**
		 * Replaces the inherited stats list with the given one, without copying it, and redraws.
		 */
		public void addItems(ArrayList<StatsInfo> stats) {
			this.stats = stats;
			notifyDataSetChanged();
		}

	}

	/**
	 * Labels must match in full, ignoring case, so "FUERA DE JUEGO" is not caught by the "FUERA"
	 * test. Within the shot group, REMATES TOTALES and OTROS both give the general shots icon.
	 * PARADAS and INTERVENCIONES DEL PORTERO share the saves icon.
	 */
	protected int getIcon(String typo) {
		if (typo.equalsIgnoreCase("REMATES TOTALES")
				|| typo.equalsIgnoreCase("FUERA")
				|| typo.equalsIgnoreCase("AL POSTE")
				|| typo.equalsIgnoreCase("A PORTERÍA")
				|| typo.equalsIgnoreCase("OTROS")) {
			
			if (typo.equalsIgnoreCase("FUERA")) {
				return R.drawable.detalles_resultados_icn_estadisitcas_disparosfuera;
			} else if (typo.equalsIgnoreCase("AL POSTE")) {
				return R.drawable.detalles_resultados_icn_estadisitcas_disparosposte;
			} else if (typo.equalsIgnoreCase("A PORTERÍA")) {
				return R.drawable.detalles_resultados_icn_estadisitcas_apuerta;
			}else if (typo.equalsIgnoreCase("OTROS")){
				return R.drawable.detalles_resultados_icn_estadisitcas_disparos;
			}
			return R.drawable.detalles_resultados_icn_estadisitcas_disparos;
		}else if(typo.equalsIgnoreCase("ASISTENCIAS")){
			return R.drawable.detalles_resultados_icn_estadisitcas_asistencias;
		}else if(typo.equalsIgnoreCase("PARADAS")){
			return R.drawable.detalles_resultados_icn_estadisitcas_paradas;
		}else if(typo.equalsIgnoreCase("GOLES")){
			return R.drawable.detalles_resultados_icn_estadisitcas_goles;
		}else if(typo.equalsIgnoreCase("TARJETAS ROJAS")){
			return R.drawable.detalles_resultados_icn_estadisitcas_rojas;
		}else if(typo.equalsIgnoreCase("TARJETAS AMARILLAS")){
			return R.drawable.detalles_resultados_icn_estadisitcas_amarillas;
		}else if(typo.equalsIgnoreCase("FALTAS RECIBIDAS")){
			return R.drawable.detalles_resultados_icn_estadisitcas_faltasrecibidas;
		}else if(typo.equalsIgnoreCase("FALTAS COMETIDAS")){
			return R.drawable.detalles_resultados_icn_estadisitcas_faltascometidas;
		}else if(typo.equalsIgnoreCase("BALONES PERDIDOS")){
			return R.drawable.detalles_resultados_icn_estadisitcas_balonesperdidos;
		}else if(typo.equalsIgnoreCase("BALONES RECUPERADOS")){
			return R.drawable.detalles_resultados_icn_estadisitcas_recuperaciones;
		}else if(typo.equalsIgnoreCase("FUERA DE JUEGO")){
			return R.drawable.detalles_resultados_icn_estadisitcas_fuerasdejuego;
		}else if(typo.equalsIgnoreCase("PENALTIES")){
			return R.drawable.detalles_resultados_icn_estadisitcas_penalties;
		}else if(typo.equalsIgnoreCase("INTERVENCIONES DEL PORTERO")){
			return R.drawable.detalles_resultados_icn_estadisitcas_paradas;
		}
		return super.getIcon(typo);
	}

}
