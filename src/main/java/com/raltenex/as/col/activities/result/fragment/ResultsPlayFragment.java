/*
 * Shows match results grouped by competition, with pull-to-refresh and a horizontal fling that
 * changes day. Results come in through configureViewResults, which stores them in the results
 * field. If the view is not built yet, it sets a flag, and configureView renders the stored list
 * once the view exists. Rendering runs in ConfigurateScreenTask, which builds one cell per result
 * with a builder chosen by getIdSport and adds a header each time the competition name changes.
 * Its onPostExecute then replaces the contents of listResult. Tapping a cell opens
 * MatchDetailActivity through goToMatch, and flings call the inherited day-change actions.
 */
package com.raltenex.as.col.activities.result.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.home.FrontPageActivity;
import com.raltenex.as.col.activities.match.MatchDetailActivity;
import com.raltenex.as.col.dao.model.result.ResultHomeItem;
import com.raltenex.as.col.dao.model.result.ResultTennisSet;
import com.raltenex.as.col.utils.DimenUtils;
import com.raltenex.as.col.utils.FontUtils;
import com.raltenex.as.col.utils.StringUtils;
import com.raltenex.as.col.utils.imageutils.DrawableUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ResultsPlayFragment extends ResultEnJuegoSectionFragment {
	/**
	 * Last list handed to configureViewResults. ConfigurateScreenTask iterates whatever list this
	 * field holds when its background work starts.
	 */
	private ArrayList<ResultHomeItem> results = null;
	/**
	 * Date-only, time-only and date-plus-time formatters, all in the device's default locale and
	 * created in configureView. The cell builders use them for upcoming matches, so they must
	 * exist before any cell is built.
	 */
	private SimpleDateFormat formatterDate = null;
	private SimpleDateFormat formatterHour = null;
	private SimpleDateFormat formatter = null;
    private ProgressBar progressIndicatorResults = null;
    /**
     * True when results arrived while getView() was still null. configureView then renders them,
     * and the next successful configureViewResults clears it.
     */
    private boolean needToLoadAfterViewLoaded = false;

    /**
     * Receives the headers, cells and footer. It is looked up in configureView, and every use
     * checks it for null.
     */
    LinearLayout listResult  = null;
	
	@Override
	protected void configureView() {
		super.configureView();

        progressIndicatorResults = (ProgressBar) this.getView().findViewById(R.id.progressIndicatorResults);
		formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
		formatterDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
		formatterHour = new SimpleDateFormat("HH:mm", Locale.getDefault());
		// Must be assigned before the deferred render below, because addResultsToScreen does
		// nothing while listResult is null.
		listResult = (LinearLayout) generalView.findViewById(R.id.listResult);

        // Replays a list that configureViewResults received before the view existed.
        if (needToLoadAfterViewLoaded && results != null) {
            configureViewResults(results);
        }
	}
	
	@Override
	protected void configureViewResults(ArrayList<ResultHomeItem> resultsHome) {
		// Stored in both branches, so the deferred path in configureView has a list to render
		// later.
		this.results = resultsHome;

        //Si la vista no esta cargada, se marca para que se ejecute
        //tan pronto como se termine de cargar la vista.
        if(this.getView() != null) {
            needToLoadAfterViewLoaded = false;
            // Each load registers the swipe listener again and, off the front page, a new gesture
            // detector. The single-listener setters replace the earlier listeners instead of
            // stacking them.
            configureScrollResults();
            addResultsToScreen();
            configureSwipeLoader();
            // Fling-to-change-day is attached only when isFromFrontpage is false.
            if(!isFromFrontpage) {
                addGestureActionToResultsView();
            }
        } else {
            needToLoadAfterViewLoaded = true;
        }
	}
	
	/**
	 * The list is cleared first, and again when the cells arrive, so repeated loads replace the
	 * cells instead of stacking them. An empty list shows the error view and starts no task.
	 */
	private void addResultsToScreen() {
		if(listResult != null){
			listResult.removeAllViews();
			if(results.size()>0){
				generalView.findViewById(R.id.errorContentList).setVisibility(View.GONE);
				// A new task starts for every load. Each task's onPostExecute clears listResult
				// before adding, so when loads overlap, the last task to finish decides what is
				// shown.
				ConfigurateScreenTask configurateScreenTask = new ConfigurateScreenTask();
				configurateScreenTask.execute();
			}else{
				generalView.findViewById(R.id.errorContentList).setVisibility(View.VISIBLE);
			}
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	/////////////////   PRIVATE METHODS /////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	//////Configure scroll

    private void configureScrollResults() {
        ScrollView scrollResults = (ScrollView) generalView.findViewById(R.id.scrollResults);
        scrollResults.setClickable(false);
    }

    private void configureSwipeLoader() {
        SwipeRefreshLayout swipe_container = (SwipeRefreshLayout) generalView.findViewById(R.id.swipe_container);
        // Pull-to-refresh reloads through loadInformationCurrentResults.
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadInformationCurrentResults();
            }
        });
        // The refresh spinner cycles through these three colours in this order.
        swipe_container.setColorSchemeResources(
                R.color.black,
                R.color.red,
                R.color.white);
    }

    //////Header y Footer

    private View extraSpaceFooter() {
        View extraSpace = new View(mContext);
        // The banner dimension is truncated to whole pixels before it is tripled. For example,
        // 50.7px becomes 50, giving a 150px footer.
        extraSpace.setMinimumHeight(((int) getResources().getDimension(R.dimen.size_banner_height)) * 3);
        return extraSpace;
    }

    private View competitionHeader(String competitionName, String strsport) {
        // Inflated with a null parent, so the root's layout_ attributes are dropped, and
        // listResult gives the header default layout params when it is added.
        View result_playing_header = inflater.inflate(R.layout.result_playing_header, null);
        ImageView iconCompetition = (ImageView) result_playing_header.findViewById(R.id.iconCompetition);
        // Callers pass the sport name with accents removed. For example, "Baloncesto" gives the
        // baloncesto icon and "Golf" gives enjuego_icn_otros.
        int id = getIconCompetition(strsport);
        if (id != 0) {
            iconCompetition.setImageDrawable(getResources().getDrawable(id));
        }
        TextView resultHeader = (TextView) result_playing_header.findViewById(R.id.resultHeader);
        FontUtils.setCustomfont(mContext, resultHeader, "Roboto-Bold");
        resultHeader.setText(competitionName);
        return result_playing_header;
    }

    ///// Auxiliar

	protected void loadInformationCurrentResults() {
		// The swipe indicator is switched off as soon as updateInformationResults returns.
		updateInformationResults();
        SwipeRefreshLayout swipe_container = (SwipeRefreshLayout) generalView.findViewById(R.id.swipe_container);
        swipe_container.setRefreshing(false);
	}

	private int getIconCompetition(String strsport) {
		// Matching ignores case, and both spellings map to enjuego_icn_futbol. Any name not listed
		// falls through to enjuego_icn_otros, and a null name throws NullPointerException.
		if(strsport.equalsIgnoreCase("Futbol") || strsport.equalsIgnoreCase("Fútbol")){
			return R.drawable.enjuego_icn_futbol;
		}
		if(strsport.equalsIgnoreCase("Baloncesto")){
			return R.drawable.enjuego_icn_baloncesto;
		}
		if(strsport.equalsIgnoreCase("Tenis")){
			return R.drawable.enjuego_icn_tenis;
		}
		if(strsport.equalsIgnoreCase("Motor")){
			return R.drawable.enjuego_icn_motor;
		}
		return R.drawable.enjuego_icn_otros;
	}
	
	private void goToMatch(ResultHomeItem result) {
		// The cast requires a FrontPageActivity host. Navigation also needs that activity's
		// permission flag and a non-empty ws; otherwise the tap does nothing.
		if(((FrontPageActivity)getActivity()).isAllowAccesDetailResults() && result.getWs() != null && result.getWs().length() > 0){
			Intent goToResults = new Intent(mContext, MatchDetailActivity.class);
			goToResults.putExtra("dataLink", result.getWs());
			goToResults.putExtra("urlShare", result.getUrl());
			// getPubliKey falls back to "", so this extra is skipped only when the section's own
			// value is null.
			if(getPubliKey() != null)
				goToResults.putExtra("publiKey",getPubliKey());
			// The request code 1 goes to the host activity, so its onActivityResult receives the
			// answer, not this fragment.
			getActivity().startActivityForResult(goToResults,1);
			getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}

	private void paintTVs(ArrayList<String> tvs, LinearLayout listTVs) {
		// Cleared first, so the row holds only the logos from this call even when a cell is
		// rebuilt.
		listTVs.removeAllViews();
		int logoLength = DimenUtils.getRegularPixelFromDp(getActivity().getApplicationContext(), 2);
		for (String idTV : tvs) {
			// The channel id is appended to a fixed drawable prefix. For example, id "7" looks up
			// "elementos_comunes_icn_tv_7".
			String strIdentifier = "elementos_comunes_icn_tv_"+idTV;
			int idIdentifier = DrawableUtils.getDrawableId(mContext, strIdentifier, 0);
			// An id of 0 means no matching drawable. That channel is skipped, so it leaves no
			// empty slot.
			if(idIdentifier != 0){
				ImageView logoTV = new ImageView(getActivity().getApplicationContext());
				logoTV.setImageDrawable(getResources().getDrawable(idIdentifier));
				
				LinearLayout.LayoutParams paramsCell = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// 2dp on each side, so neighbouring logos end up 4dp apart.
				paramsCell.leftMargin = logoLength;
				paramsCell.rightMargin = logoLength;
				listTVs.addView(logoTV,paramsCell);
			}
		}
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////
	// GET VIEWS ///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////
	
	private void setFonts(ResultHomeItem result, TextView resultTeamLeft, TextView resultTeamRight) {
		// The name with the higher marker becomes bold. For example, local "2" and away "1" make
		// the left name bold. Markers are parsed with Integer.valueOf, so a non-numeric or null
		// marker throws NumberFormatException.
		int localMarker = Integer.valueOf(result.getLocalTeamMarker());
		int awayMarker = Integer.valueOf(result.getAwayTeamMarker());
		
		if(localMarker > awayMarker){ // Cambia el tipo de letra
			FontUtils.setCustomfont(mContext, resultTeamLeft, "Roboto-Bold");
			FontUtils.setCustomfont(mContext, resultTeamRight, "Roboto-Regular");
		}else{
			if(awayMarker > localMarker){
				FontUtils.setCustomfont(mContext, resultTeamLeft, "Roboto-Regular");
				FontUtils.setCustomfont(mContext, resultTeamRight, "Roboto-Bold");
			}else{
				// On a tie the aux markers decide, but only when both are present. For example,
				// "1"-"1" with aux "4"-"3" makes the left name bold. Missing or equal aux markers
				// leave both names regular.
				if(result.getLocalTeamAuxMarker() == null || result.getAwayTeamAuxMarker() == null){
					FontUtils.setCustomfont(mContext, resultTeamLeft, "Roboto-Regular");
					FontUtils.setCustomfont(mContext, resultTeamRight, "Roboto-Regular");
				}else{
					int localAuxMarker = Integer.valueOf(result.getLocalTeamAuxMarker());
					int awayAuxMarker = Integer.valueOf(result.getAwayTeamAuxMarker());
					if(localAuxMarker > awayAuxMarker){
						FontUtils.setCustomfont(mContext, resultTeamLeft, "Roboto-Bold");
						FontUtils.setCustomfont(mContext, resultTeamRight, "Roboto-Regular");
					}else if(awayAuxMarker > localAuxMarker){
						FontUtils.setCustomfont(mContext, resultTeamLeft, "Roboto-Regular");
						FontUtils.setCustomfont(mContext, resultTeamRight, "Roboto-Bold");
					}else{
						FontUtils.setCustomfont(mContext, resultTeamLeft, "Roboto-Regular");
						FontUtils.setCustomfont(mContext, resultTeamRight, "Roboto-Regular");
					}
				}
			}
		}
	}

	private View getBasketItem(ResultHomeItem result) {
		// Basket cells use the football layout and styling unchanged.
		return getFootbalItem(result);
	}	
	
	private View getFootbalItem(ResultHomeItem result) {
		// The layout holds two alternative bodies. content is used when there are TV channels or a
		// ws link, and contentSingleLine otherwise; the unused one is hidden and all later lookups
		// go to the chosen body.
		View general_cell_view =  inflater.inflate(R.layout.result_playing_item_futbol, null);
		
		View result_playing_item_futbol = general_cell_view.findViewById(R.id.content);
		if((result != null && result.getTvs() != null && result.getTvs().size() != 0) || 
			(result.getWs() != null && result.getWs().length() != 0)){
			general_cell_view.findViewById(R.id.contentSingleLine).setVisibility(View.GONE);
		}else{
			general_cell_view.findViewById(R.id.content).setVisibility(View.GONE);
			result_playing_item_futbol = general_cell_view.findViewById(R.id.contentSingleLine);
		}
		result_playing_item_futbol.setVisibility(View.VISIBLE);
		
		
		TextView resultTeamLeft = (TextView) result_playing_item_futbol.findViewById(R.id.resultTeamLeft);
		resultTeamLeft.setText(result.getLocalTeamName());

		TextView resultTeamRight = (TextView) result_playing_item_futbol.findViewById(R.id.resultTeamRight);
		resultTeamRight.setText(result.getAwayTeamName());

		TextView resultText = (TextView) result_playing_item_futbol.findViewById(R.id.resultText);
		FontUtils.setCustomfont(mContext, resultText, "Roboto-Bold");
		
		TextView resultState = (TextView) result_playing_item_futbol.findViewById(R.id.resultState);
		FontUtils.setCustomfont(mContext, resultState, "Roboto-Bold");
		
		LinearLayout resultContainer = (LinearLayout) result_playing_item_futbol.findViewById(R.id.resultContainer);
		
		// States are compared ignoring case. A state other than the three handled keeps the
		// layout's default texts and box background.
		if(result.getState().equalsIgnoreCase("Terminado")){
			DrawableUtils.setBackGround(resultContainer, getResources().getDrawable(R.drawable.enjuego_icn_cajafinalizado));
			resultText.setTextColor(getResources().getColor(R.color.results_playing_resultstate)); 
			String marker = result.getLocalTeamMarker() + " - " + result.getAwayTeamMarker();
			if(result.getLocalTeamAuxMarker() != null && result.getAwayTeamAuxMarker() != null){
				// With aux markers the score becomes, for example, "(4) 2 - 1 (3) " for local 2,
				// away 1, aux 4 and 3, including the trailing space.
				marker = "("+result.getLocalTeamAuxMarker() + ") " + marker + " ("+result.getAwayTeamAuxMarker() + ") ";
			}
			resultText.setText(marker);
			resultState.setTextColor(getResources().getColor(R.color.results_playing_resultstate)); 
			resultState.setText(result.getState());
			
			// Team fonts are set only for finished and live matches. Upcoming matches keep the
			// layout's fonts.
			setFonts(result, resultTeamLeft, resultTeamRight);
		}else{
			if(result.getState().equalsIgnoreCase("EnJuego")){
				DrawableUtils.setBackGround(resultContainer, getResources().getDrawable(R.drawable.enjuego_icn_cajadirecto)); 
				resultText.setTextColor(getResources().getColor(R.color.white));
				String marker = result.getLocalTeamMarker() + " - " + result.getAwayTeamMarker();
				if(result.getLocalTeamAuxMarker() != null && result.getAwayTeamAuxMarker() != null){
					marker = "("+result.getLocalTeamAuxMarker() + ") " + marker + " ("+result.getAwayTeamAuxMarker() + ") ";
				}
				resultText.setText(marker); 
				resultState.setTextColor(getResources().getColor(R.color.white));
				resultState.setText(result.getState());
				
				setFonts(result, resultTeamLeft, resultTeamRight);
			}else{ //SIGUIENTE
				if(result.getState().equalsIgnoreCase("Siguiente")){
					DrawableUtils.setBackGround(resultContainer, getResources().getDrawable(R.drawable.enjuego_icn_cajaproximo)); 
					resultText.setTextColor(getResources().getColor(R.color.white));
					// getDate is read as seconds and multiplied by 1000 for the formatter, so "90"
					// becomes 90000 ms. A non-numeric value makes Long.valueOf throw
					// NumberFormatException.
					resultText.setText(formatterHour.format(new Long((Long.valueOf(result.getDate()) * 1000L))) + " h");
					
					resultState.setTextColor(getResources().getColor(R.color.white));
					resultState.setText(formatterDate.format(new Long((Long.valueOf(result.getDate()) * 1000L))));
				}
			}
		}
		LinearLayout listTVs = (LinearLayout) result_playing_item_futbol.findViewById(R.id.listTVs);
		if(listTVs != null){
			// Channel logos are painted in whichever body was chosen, as long as that body
			// contains a listTVs.
			paintTVs(result.getTvs(), listTVs);
		}
		return general_cell_view;
	}

	private View getTenisItem(ResultHomeItem result) {
		View general_cell_view =  inflater.inflate(R.layout.result_playing_item_tenis, null);
		
		View result_playing_item_tenis = general_cell_view.findViewById(R.id.content);
		// The background image sits outside the content body, so it is styled through
		// general_cell_view.
		ImageView background_result_tennis = (ImageView) general_cell_view.findViewById(R.id.background_result_tennis);

        // Set when TV channels or a ws link exist. It selects the taller "complejo" backgrounds
        // instead of the "simple" ones.
        boolean needExtraInf = false;

		LinearLayout extra_information_layout = (LinearLayout) result_playing_item_tenis.findViewById(R.id.extra_information_layout);
		TextView resultTextState = (TextView) result_playing_item_tenis.findViewById(R.id.resultTextState);
		FontUtils.setCustomfont(mContext, resultTextState, "Roboto-Bold");
		LinearLayout resultContainerDate = (LinearLayout) result_playing_item_tenis.findViewById(R.id.resultContainerDate);
		TextView resultText = (TextView) result_playing_item_tenis.findViewById(R.id.resultText);
		FontUtils.setCustomfont(mContext, resultText, "Roboto-Bold"); 
		TextView resultState = (TextView) result_playing_item_tenis.findViewById(R.id.resultState);
		FontUtils.setCustomfont(mContext, resultState, "Roboto-Bold");

		if((result != null && result.getTvs() != null && result.getTvs().size() != 0) || 
			(result.getWs() != null && result.getWs().length() != 0)){
			extra_information_layout.setVisibility(LinearLayout.VISIBLE);

            needExtraInf = true;

			LinearLayout listTVs = (LinearLayout) result_playing_item_tenis.findViewById(R.id.listTVs);
			if(listTVs != null){
				paintTVs(result.getTvs(), listTVs);
			}
		}else{
			extra_information_layout.setVisibility(LinearLayout.GONE);
		}
		if(result.getState().equalsIgnoreCase("Terminado")){
			resultContainerDate.setVisibility(LinearLayout.VISIBLE);
			resultTextState.setVisibility(LinearLayout.GONE);
            if(needExtraInf){
                DrawableUtils.setBackGround(background_result_tennis, getResources().getDrawable(R.drawable.resultados_box_finalizadocomplejo));
            } else {
                DrawableUtils.setBackGround(background_result_tennis, getResources().getDrawable(R.drawable.resultados_box_finalizadosimple));
            }
			// Finished and live cells show the uppercased day description at 11sp, with fixed
			// state labels instead of getState.
			resultText.setTextColor(getResources().getColor(R.color.black)); 
			resultText.setTextSize(11f);
			resultText.setText(result.getDescriptionDay().toUpperCase());
			resultState.setTextColor(getResources().getColor(R.color.black)); 
			resultState.setText("TERMINADO");
		}else{
			if(result.getState().equalsIgnoreCase("EnJuego")){
				resultContainerDate.setVisibility(LinearLayout.VISIBLE);
				resultTextState.setVisibility(LinearLayout.GONE);
                if(needExtraInf){
                    DrawableUtils.setBackGround(background_result_tennis, getResources().getDrawable(R.drawable.resultados_box_enjuegocomplejo));
                } else {
                    DrawableUtils.setBackGround(background_result_tennis, getResources().getDrawable(R.drawable.resultados_box_enjuegosimple));
                }

				resultText.setTextColor(getResources().getColor(R.color.white));
				resultText.setTextSize(11f); 
				resultText.setText(result.getDescriptionDay().toUpperCase());
				resultState.setTextColor(getResources().getColor(R.color.white));
				resultState.setText("EN JUEGO");
			}else{ //SIGUIENTE
				if(result.getState().equalsIgnoreCase("Siguiente")){
					resultContainerDate.setVisibility(LinearLayout.VISIBLE);
					resultTextState.setVisibility(LinearLayout.GONE);
                    if(needExtraInf){
                        DrawableUtils.setBackGround(background_result_tennis, getResources().getDrawable(R.drawable.resultados_box_proximocomplejo));
                    } else {
                        DrawableUtils.setBackGround(background_result_tennis, getResources().getDrawable(R.drawable.resultados_box_proximosimple));
                    }
					resultText.setTextColor(getResources().getColor(R.color.white));
					resultText.setText(formatterHour.format(new Long((Long.valueOf(result.getDate()) * 1000L))) + " h");
					
					resultState.setTextColor(getResources().getColor(R.color.white));
					resultState.setText(formatterDate.format(new Long((Long.valueOf(result.getDate()) * 1000L))));
				}
			}
		}

		// Net count of bold sets: +1 for each bold home set and −1 for each bold away set. Its
		// sign decides which player name is bold.
		int resultado = 0;
		TextView set_1_home = null, set_2_home = null, set_3_home = null, set_4_home = null, set_5_home = null;
		TextView set_1_away = null, set_2_away = null, set_3_away = null, set_4_away = null, set_5_away = null;
	
		if(result.getSetsTenisArrayHome() != null && result.getSetsTenisArrayHome().size() > 0){
			String currentFont = null;
			ResultTennisSet currentSet = null;

			int numSets = result.getSetsTenisArrayHome().size();
			for(int i = 0; i < numSets; i++){ 
				currentSet = result.getSetsTenisArrayHome().get(i);
				currentFont = null;
				
				// Each entry picks its view by the literal "Set 1" to "Set 5", and other literals
				// are ignored. The font for "Set n" compares the entries at list index n−1 on both
				// sides, not the entry at i, so the two agree only when both lists are in set
				// order.
				if(currentSet.getLiteral() != null && currentSet.getLiteral().equalsIgnoreCase("Set 1")){
					set_1_home = (TextView) result_playing_item_tenis.findViewById(R.id.set_1_home);
					currentFont = getCurrentFontSetPosition(result, 0, true);
					FontUtils.setCustomfont(mContext, set_1_home, currentFont);
					set_1_home.setText(currentSet.getVal());
				}else{
					if(currentSet.getLiteral() != null && currentSet.getLiteral().equalsIgnoreCase("Set 2")){
						set_2_home = (TextView) result_playing_item_tenis.findViewById(R.id.set_2_home);
						currentFont = getCurrentFontSetPosition(result, 1, true);
						FontUtils.setCustomfont(mContext, set_2_home, currentFont);
						set_2_home.setText(currentSet.getVal());
					}else{
						if(currentSet.getLiteral() != null && currentSet.getLiteral().equalsIgnoreCase("Set 3")){
							set_3_home = (TextView) result_playing_item_tenis.findViewById(R.id.set_3_home);
							currentFont = getCurrentFontSetPosition(result, 2, true);
							FontUtils.setCustomfont(mContext, set_3_home, currentFont);
							set_3_home.setText(currentSet.getVal());
						}else{
							if(currentSet.getLiteral() != null && currentSet.getLiteral().equalsIgnoreCase("Set 4")){
								set_4_home = (TextView) result_playing_item_tenis.findViewById(R.id.set_4_home);
								currentFont = getCurrentFontSetPosition(result, 3, true);
								FontUtils.setCustomfont(mContext, set_4_home, currentFont);
								set_4_home.setText(currentSet.getVal());
							}else{
								if(currentSet.getLiteral() != null && currentSet.getLiteral().equalsIgnoreCase("Set 5")){
									set_5_home = (TextView) result_playing_item_tenis.findViewById(R.id.set_5_home);
									currentFont = getCurrentFontSetPosition(result, 4, true);
									FontUtils.setCustomfont(mContext, set_5_home, currentFont);
									set_5_home.setText(currentSet.getVal());
								}
							}
						}
					}
				}
				
				// Only sets that got a font can count; an entry with an unknown literal leaves
				// currentFont null.
				if(currentFont != null && currentFont.equalsIgnoreCase("Roboto-Bold")){
					resultado++;
				}
			}
		}
		
		// Mirrors the home loop for the away sets, subtracting from resultado for each bold away
		// set.
		if(result.getSetsTenisArrayAway() != null && result.getSetsTenisArrayAway().size() > 0){
			String currentFont = null;
			ResultTennisSet currentSet = null;
			
			int numSets = result.getSetsTenisArrayAway().size();
			for(int i = 0; i < numSets; i++){
				currentSet = result.getSetsTenisArrayAway().get(i);
				currentFont = null;
				
				if(currentSet.getLiteral() != null && currentSet.getLiteral().equalsIgnoreCase("Set 1")){
					set_1_away = (TextView) result_playing_item_tenis.findViewById(R.id.set_1_away);
					currentFont = getCurrentFontSetPosition(result, 0, false);
					FontUtils.setCustomfont(mContext, set_1_away, currentFont);
					set_1_away.setText(currentSet.getVal());
				}else{
					if(currentSet.getLiteral() != null && currentSet.getLiteral().equalsIgnoreCase("Set 2")){
						set_2_away = (TextView) result_playing_item_tenis.findViewById(R.id.set_2_away);
						currentFont = getCurrentFontSetPosition(result, 1, false);
						FontUtils.setCustomfont(mContext, set_2_away, currentFont);
						set_2_away.setText(currentSet.getVal());
					}else{
						if(currentSet.getLiteral() != null && currentSet.getLiteral().equalsIgnoreCase("Set 3")){
							set_3_away = (TextView) result_playing_item_tenis.findViewById(R.id.set_3_away);
							currentFont = getCurrentFontSetPosition(result, 2, false);
							FontUtils.setCustomfont(mContext, set_3_away, currentFont);
							set_3_away.setText(currentSet.getVal());
						}else{
							if(currentSet.getLiteral() != null && currentSet.getLiteral().equalsIgnoreCase("Set 4")){
								set_4_away = (TextView) result_playing_item_tenis.findViewById(R.id.set_4_away);
								currentFont = getCurrentFontSetPosition(result, 3, false);
								FontUtils.setCustomfont(mContext, set_4_away, currentFont);
								set_4_away.setText(currentSet.getVal());
							}else{
								if(currentSet.getLiteral() != null && currentSet.getLiteral().equalsIgnoreCase("Set 5")){
									set_5_away = (TextView) result_playing_item_tenis.findViewById(R.id.set_5_away);
									currentFont = getCurrentFontSetPosition(result, 4, false);
									FontUtils.setCustomfont(mContext, set_5_away, currentFont);
									set_5_away.setText(currentSet.getVal());
								}
							}
						}
					}
				}
				
				if(currentFont != null && currentFont.equalsIgnoreCase("Roboto-Bold")){
					resultado--;
				}
			}
		}
		
		TextView resultPlayerHome = (TextView) result_playing_item_tenis.findViewById(R.id.name_player_home);
		resultPlayerHome.setText(result.getLocalTeamName());
		TextView resultPlayerAway = (TextView) result_playing_item_tenis.findViewById(R.id.name_player_away);
		resultPlayerAway.setText(result.getAwayTeamName());
		
		// Example: home 6,3,6 against away 4,6,2 makes home sets 1 and 3 bold (+2) and away set 2
		// bold (−1), so resultado is 1 and the home name is bold. A 6-4, 4-6 split gives 0, and
		// both names stay regular.
		if(resultado > 0){
			FontUtils.setCustomfont(mContext, resultPlayerHome, "Roboto-Bold");
			FontUtils.setCustomfont(mContext, resultPlayerAway, "Roboto-Regular");
		}else{
			if(resultado < 0){
				FontUtils.setCustomfont(mContext, resultPlayerHome, "Roboto-Regular");
				FontUtils.setCustomfont(mContext, resultPlayerAway, "Roboto-Bold");
			}else{ // resultado == 0
				FontUtils.setCustomfont(mContext, resultPlayerHome, "Roboto-Regular");
				FontUtils.setCustomfont(mContext, resultPlayerAway, "Roboto-Regular");

			}
		}
		
		return general_cell_view;
	}

	String getCurrentFontSetPosition(ResultHomeItem result, int position, boolean isHome) {
		
		// Retornar Roboto-Bold si el set en position existe en ambos jugadores
		// y el jugador indicado por isHome tiene el valor mayor
		
		if(result.getSetsTenisArrayAway() != null && result.getSetsTenisArrayHome() != null &&
				(result.getSetsTenisArrayAway().size() > position && result.getSetsTenisArrayHome().size() > position)){
			ResultTennisSet currentHome = result.getSetsTenisArrayHome().get(position);
			ResultTennisSet currentAway = result.getSetsTenisArrayAway().get(position);
			
			if(currentHome.getVal() != null && currentAway.getVal() != null){
				
				float currentHomeValue = readFloatVal(currentHome);
				float currentAwayValue = readFloatVal(currentAway);
				
				if(currentHomeValue > currentAwayValue && isHome){
					return "Roboto-Bold";
				}
				if(currentHomeValue < currentAwayValue && !isHome){
					return "Roboto-Bold";
				}
			}

		}
		return "Roboto-Regular";
	}

	private Float readFloatVal(ResultTennisSet currentSet) {
		Float currentValue = 0f;
		// Any exception while parsing, including a non-numeric value such as "-", yields 0. This
		// keeps the comparison in getCurrentFontSetPosition from failing.
		try{
			currentValue = Float.valueOf(currentSet.getVal());
		}catch (Exception e){
			//Valor no numerico
			currentValue = 0f;
		}
        return currentValue;
	}
	
	private View getMotorItem(ResultHomeItem result) {
		// Motor cells list three names. The first two come from the local and away team names, and
		// the third comes from getThirdTeamName.
		View general_cell_view =  inflater.inflate(R.layout.result_playing_item_motor, null);
		View background_result_motor = general_cell_view.findViewById(R.id.content);
		ImageView background_result_motor_image = (ImageView) general_cell_view.findViewById(R.id.background_result_motor);

		LinearLayout extra_information_layout = (LinearLayout) background_result_motor.findViewById(R.id.extra_information_layout);
		TextView resultText = (TextView) background_result_motor.findViewById(R.id.resultText);
		FontUtils.setCustomfont(mContext, resultText, "Roboto-Bold"); 
		TextView resultState = (TextView) background_result_motor.findViewById(R.id.resultState);
		FontUtils.setCustomfont(mContext, resultState, "Roboto-Bold");

		if((result != null && result.getTvs() != null && result.getTvs().size() != 0) || 
			(result.getWs() != null && result.getWs().length() != 0)){
			extra_information_layout.setVisibility(LinearLayout.VISIBLE);
			LinearLayout listTVs = (LinearLayout) background_result_motor.findViewById(R.id.listTVs);
			if(listTVs != null){
				paintTVs(result.getTvs(), listTVs);
			}
		}else{
			extra_information_layout.setVisibility(LinearLayout.GONE);
		}
		
		View positionFirst = background_result_motor.findViewById(R.id.positionFirst);
		FontUtils.setCustomfont(mContext, positionFirst, "Roboto-Bold"); 
		View positionSecond = background_result_motor.findViewById(R.id.positionSecond);
		FontUtils.setCustomfont(mContext, positionSecond, "Roboto-Bold"); 
		View positionThird = background_result_motor.findViewById(R.id.positionThird);
		FontUtils.setCustomfont(mContext, positionThird, "Roboto-Bold"); 

		TextView playerFirst = (TextView) background_result_motor.findViewById(R.id.playerFirst);
		FontUtils.setCustomfont(mContext, playerFirst, "Roboto-Bold"); 
		playerFirst.setText(result.getLocalTeamName());
		TextView playerSecond = (TextView) background_result_motor.findViewById(R.id.playerSecond);
		FontUtils.setCustomfont(mContext, playerSecond, "Roboto-Bold"); 
		playerSecond.setText(result.getAwayTeamName());
		TextView playerThird = (TextView) background_result_motor.findViewById(R.id.playerThird);
		FontUtils.setCustomfont(mContext, playerThird, "Roboto-Bold"); 
		playerThird.setText(result.getThirdTeamName());

		resultText.setTextSize(11f);
		// The uppercased day description at 11sp is the default. "Terminado" replaces it with the
		// uppercased description, and the live and upcoming states shrink it to 10sp.
		resultText.setText(result.getDescriptionDay().toUpperCase());
		if(result.getState().equalsIgnoreCase("Terminado")){
			resultText.setTextColor(getResources().getColor(R.color.black));
			resultState.setTextColor(getResources().getColor(R.color.black));
			resultState.setText("TERMINADO");
			resultText.setText(result.getDescription().toUpperCase());
			DrawableUtils.setBackGround(background_result_motor_image, getResources().getDrawable(R.drawable.enjuego_box_motortenis_finalizado));
		}else{
			if(result.getState().equalsIgnoreCase("EnJuego")){ 
				resultText.setTextColor(getResources().getColor(R.color.white));
				resultText.setTextSize(10f);

				resultState.setTextColor(getResources().getColor(R.color.white));
				resultState.setText("EN JUEGO"); 
				DrawableUtils.setBackGround(background_result_motor_image, getResources().getDrawable(R.drawable.enjuego_box_motortenis_endirecto));
			}else{
				if(result.getState().equalsIgnoreCase("Siguiente")){
					DrawableUtils.setBackGround(background_result_motor_image, getResources().getDrawable(R.drawable.enjuego_box_motortenis_proximo));
					resultText.setTextColor(getResources().getColor(R.color.white));
					resultText.setTextSize(10f);

					resultState.setTextColor(getResources().getColor(R.color.white));
					// resultState is set twice, and the later setText wins, so upcoming cells show
					// the date and time from formatter.
					resultState.setText("PRÓXIMO");
					resultState.setTextColor(getResources().getColor(R.color.white));
					// Uses the date-plus-time formatter; getDate is treated as seconds, as in the
					// other builders.
					resultState.setText( formatter.format(new Long((Long.valueOf(result.getDate()) * 1000L))) );
				}
			}
		}
		
		return general_cell_view;
	}

    ////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////// GESTURE DETECTOR /////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////

    private static final int SWIPE_MIN_DISTANCE = 120;
    /**
     * These thresholds apply to raw MotionEvent coordinates in pixels, with velocity in pixels per
     * second.
     */
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    /**
     * Replaced on every call to addGestureActionToResultsView.
     */
    private GestureDetector gestureDetector;

    private void addGestureActionToResultsView() {
        gestureDetector = new GestureDetector(getActivity().getApplicationContext(), new SwipeGestureDetector());

        // Every touch on gestureView goes to both the swipe container and the gesture detector.
        // The listener returns the detector's result.
        FrameLayout gestureView = (FrameLayout) generalView.findViewById(R.id.gestureView);
        gestureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The day-changing fling belongs to the list, not to the launcher's sliding menu.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                //Reenviar el gesto al contenedor de refresco (Asignacion explicita)
                SwipeRefreshLayout swipe_container = (SwipeRefreshLayout) generalView.findViewById(R.id.swipe_container);
                if (swipe_container != null) {
                    swipe_container.dispatchTouchEvent(event);
                }
                // Because onDown returns true, ACTION_DOWN is accepted here, so the later move and
                // up events keep arriving and onFling can fire.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    private class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            boolean result = false;

            try {
                // A fling that drifts more than 250px vertically is ignored, whatever its
                // horizontal movement.
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
                    return result;
                }

                // right to left swipe
                if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY){
                    nextDayAction();
                    result = true;
                } else {

                    if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                        prevDayAction();
                        result = true;
                    }
                }
            } catch(Exception e){}
            return result;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    }

    /**
     * The section's own key wins, then the front-page key, and "" is the fallback.
     */
    private String getPubliKey() {
        if (section != null)
            return section.getPubliSectionDetail();

        if (publiKeyFrontPage != null)
            return publiKeyFrontPage;

        return "";
    }


    /////////////// MULTI THREAD ////////////////////////////

    private class ConfigurateScreenTask extends AsyncTask<Void, Void, ArrayList<View>> {

        //Se hace en el thread principal y antes de comenzar a ejecutar el trabajo duro en otro thread

        @Override
        protected void onPreExecute() {
            // Shown before the background work starts. It is hidden only at the end of
            // onPostExecute, so a fragment detached by then leaves it visible.
            progressIndicatorResults.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<View> doInBackground(Void... params) {

            String competitionName = null;
            ArrayList<View> currentViews = new ArrayList<>();

            for (final ResultHomeItem result : results) {
                // isAdded is checked for each item, so detaching mid-loop stops further cells, and
                // the cells built so far are still returned.
                if (! (ResultsPlayFragment.this.isAdded())) {
                    continue;
                }
                View view = null;
                // getIdSport 1 or 2 uses getFootbalItem, 3 or 9 uses getBasketItem, 4 or 5 uses
                // getTenisItem, and 6 uses getMotorItem.
                if (result.getIdSport() == 1 || result.getIdSport() == 2) {
                    view = getFootbalItem(result);
                } else {
                    if (result.getIdSport() == 3 || result.getIdSport() == 9) {
                        view = getBasketItem(result);
                    } else {
                        if (result.getIdSport() == 4 || result.getIdSport() == 5) {
                            view = getTenisItem(result);
                        } else {
                            if (result.getIdSport() == 6) {
                                view = getMotorItem(result);
                            }
                        }
                    }
                }

                // Ids outside those groups produce no cell and never start a competition header.
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            goToMatch(result);
                        }
                    });

                    // A header is added whenever the competition name differs from the previous
                    // cell's, ignoring case. Competitions A, A, B, A therefore get headers before
                    // the first, third and fourth cells.
                    if (competitionName == null || ! competitionName.equalsIgnoreCase(result.getCompetitionName())) {
                        competitionName = result.getCompetitionName();

                        currentViews.add(competitionHeader(competitionName, StringUtils.removeAccents(result.getSportName())));
                    }

                    View vertical_separator_TV = view.findViewById(R.id.vertical_separator_TV);
                    LinearLayout show_detail = (LinearLayout) view.findViewById(R.id.show_detail);
                    if (vertical_separator_TV != null && show_detail != null) {
                        // The detail arrow needs a non-null url and a non-empty ws. This is
                        // stricter than goToMatch, which does not check url.
                        if (result.getUrl() != null && result.getWs() != null && result.getWs().length() > 0) {
                            vertical_separator_TV.setVisibility(View.VISIBLE);
                            show_detail.setVisibility(View.VISIBLE);
                        } else {
                            vertical_separator_TV.setVisibility(View.GONE);
                            show_detail.setVisibility(View.GONE);
                        }
                    }
                    //End item
                    currentViews.add(view);
                }
            } //End For
            return currentViews;
        }

        @Override
        protected void onPostExecute(ArrayList<View> views) {
            //Se ejecuta en el thread principal. Esto se hace para asegurar que la creacion de vistas se hace en el thread principal
            if (! (ResultsPlayFragment.this.isAdded())) {
                // A detached fragment must not touch the layout, so nothing is added and the
                // progress bar is left as is.
                return;
            }
            if (listResult != null) {
                // Cleared again, so a load that started before this one finished leaves no cells.
                listResult.removeAllViews();
                if (views != null && views.size() > 0) {
                    int numViews = views.size();

                    for (int i = 0; i < numViews; i++) {
                        listResult.addView(views.get(i));
                    }

                    // Espacio extra al final del scroll
                    listResult.addView(extraSpaceFooter());

                } else {
                    //No hay informacion que mostrar
                    generalView.findViewById(R.id.errorContentList).setVisibility(View.VISIBLE);
                }
            }
            progressIndicatorResults.setVisibility(View.GONE);
        }
    }
}
