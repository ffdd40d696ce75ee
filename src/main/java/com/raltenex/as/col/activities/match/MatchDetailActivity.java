package com.raltenex.as.col.activities.match;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.general.GeneralFragmentActivity;
import com.raltenex.as.col.activities.general.fragment.LoadingFragment;
import com.raltenex.as.col.activities.match.fragment.MatchBasketDirectoFragment;
import com.raltenex.as.col.activities.match.fragment.MatchBasketResumenFragment;
import com.raltenex.as.col.activities.match.fragment.MatchBasketStatsFragment;
import com.raltenex.as.col.activities.match.fragment.MatchBasketTeamFragment;
import com.raltenex.as.col.activities.match.fragment.MatchBasketTeamStatsFragment;
import com.raltenex.as.col.activities.match.fragment.MatchFootbalTeamFragment;
import com.raltenex.as.col.activities.match.fragment.MatchFootballDirectoFragment;
import com.raltenex.as.col.activities.match.fragment.MatchFootballResumenFragment;
import com.raltenex.as.col.activities.match.fragment.MatchFootballStatsFragment;
import com.raltenex.as.col.activities.match.fragment.MatchFragment;
import com.raltenex.as.col.activities.match.fragment.MatchMotorClasificationFragment;
import com.raltenex.as.col.activities.match.fragment.MatchMotorDirectoFragment;
import com.raltenex.as.col.activities.match.fragment.MatchMotorResumenFragment;
import com.raltenex.as.col.activities.match.fragment.MatchSpadesFragment;
import com.raltenex.as.col.activities.match.fragment.MatchTennisDirectoFragment;
import com.raltenex.as.col.activities.match.fragment.MatchTennisResumenFragment;
import com.raltenex.as.col.activities.match.fragment.MatchTennisStatsFragment;
import com.raltenex.as.col.activities.team.TeamDetailActivity;
import com.raltenex.as.col.dao.model.match.GameSystem;
import com.raltenex.as.col.dao.model.match.ItemClasification;
import com.raltenex.as.col.dao.model.match.ItemDirecto;
import com.raltenex.as.col.dao.model.match.Match;
import com.raltenex.as.col.dao.model.match.MatchPlayer;
import com.raltenex.as.col.dao.model.match.SpadeInfo;
import com.raltenex.as.col.dao.model.match.StatsFromMatch;
import com.raltenex.as.col.dao.model.match.TenisSet;
import com.raltenex.as.col.dao.model.match.TestGP;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;
import com.raltenex.as.col.dao.reader.RemoteResultsDetailDAO;
import com.raltenex.as.col.utils.DimenUtils;
import com.raltenex.as.col.utils.FontUtils;
import com.raltenex.as.col.utils.FragmentAdapter;
import com.raltenex.as.col.utils.StringUtils;
import com.raltenex.as.col.utils.comparator.MatchComparator;
import com.raltenex.as.col.utils.imageutils.DrawableUtils;
import com.raltenex.as.col.utils.scroll.CustomHoizontalScroll;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 
 *	Activity que muestra la informacion detallada de un partido seleccionado 
 *
 */
public class MatchDetailActivity extends GeneralFragmentActivity implements CustomHoizontalScroll.ScrollEndListener, 
																		ViewPager.OnPageChangeListener, 
																		RemoteResultsDetailDAO.RemoteResultsDetailDAOListener,
																		RemoteResultsDetailDAO.RemoteResultsDetailDAODirectoListener,
																		RemoteResultsDetailDAO.RemoteResultsDetailDAOStatsListener,
																		RemoteResultsDetailDAO.RemoteResultsDetailDAOGameSystemListener,
																		RemoteResultsDetailDAO.RemoteResultsDetailDAOSpadesListener,
																		RemoteResultsDetailDAO.RemoteResultsDetailDAOClasificationListener{

	private static final String TAG = "MatchDetailActivity";
	/**
	 * The header buttons are a fifth of the screen width; for example, 1080 px / 5 = 216 px.
	 */
	private static final int SCROLL_WITH = 5;

	//PARTIDO
	private Match match = null;
	
	//LISTA CON DETALLES - PAGINAS PARTIDO
	private ArrayList<String> details = new ArrayList<String>();

	//CABECERA CON LOS TITULOS DE LAS PAGINAS
	private CustomHoizontalScroll detailSroll = null;
	
	//INFORMACION DE ANCHURA
	private int width = 0;
	/**
	 * Set in configureView and read in the layout callback of configureHeader.
	 */
	private int widthButton = 0;
	
	//VISTA DE PAGINACION DE LA INFORMACION DEL DETALLE DE UN PARTIDO
	private ViewPager viewPager = null;
	
	//VISTAS DE CARGA - SPINNER
	private FrameLayout fragmentContainerLoading = null;
	private LoadingFragment loadingFragment = null;
	/**
	 * Set by requestUpdateFromLive and consumed once by configureViewPager.
	 */
	private boolean isRefreshFromLive = false;
	/**
	 * Once loadQualification sets this, it stays true and motor pages use the qualifying race.
	 */
	private boolean isQualification = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before configureView, since every findViewById in the setup
		// depends on it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_detail);
		
		//	CONFIGURAMOS
		configureView();
		
		//	INICIAMOS LA CARGA DE DATOS DE UN PARTIDO
		loadInformation();
	}
	
	/**
	 * Configuracion de la vista general
	 */
	private void configureView(){;
		//	CONFIGURAMOS SI HABILITAR EL NEED TO CALL DESDE LA SUPERCLASE
		 needToCallAdsOnResume = false;
		//	OBTENEMOS LA ANCHURA DE LA PANTALLA
		 Point size = DimenUtils.getSize(getWindowManager());
		 width = size.x;
		 widthButton = (size.x  / SCROLL_WITH);
		//	CONFIGURACION DE TIPO DE LETRA
		 configureFonts();
		 // This must run before loadInformation, because stopAnimation and startAnimation use
		 // fragmentContainerLoading and loadingFragment.
		 configureLoadingView();
	}
	
	@Override
	protected void onDestroy() {
		// Downloads still pending when the screen closes report to no one.
		RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).removeListener(this);
		RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).removeSpadesListener(this);
		RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).removeDirectoListener(this);
		RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).removeStatsListener(this);
		RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).removeGameSystemListener(this);
		RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).removeClasificationListener(this);
		super.onDestroy();
	}
	
	/**
	 * Configuracion de los tipos de letra de la cabecera del partido
	 */
	private void configureFonts(){
		FontUtils.setCustomfont(getApplicationContext(), findViewById(R.id.localTeam), "Roboto-Regular");
		FontUtils.setCustomfont(getApplicationContext(), findViewById(R.id.awayTeam), "Roboto-Regular");
		FontUtils.setCustomfont(getApplicationContext(), findViewById(R.id.scoreboard), "Roboto-Bold");
		FontUtils.setCustomfont(getApplicationContext(), findViewById(R.id.resultText), "Roboto-Regular");
	}
	
	@Override
	protected void shareAction(){
		shareActionFilter();
	}
	
	private void shareActionFilter(){
		// Sharing needs at least one player on each side, because the subject reads get(0) from
		// both lists. Otherwise the action does nothing.
		if(match != null && match.getLocalPlayers().size()>0 && match.getAwayPlayers().size()>0){
			
			//	URL DE COMPARTIR
			String urlShare = "https://play.google.com/store/apps/details?id=com.raltenex.as.col&hl=es";
			// The default store link is replaced by the "urlShare" extra only when that extra is
			// non-null and non-empty.
			if(match != null && this.getIntent().hasExtra("urlShare") && this.getIntent().getExtras().getString("urlShare") != null && this.getIntent().getExtras().getString("urlShare").length() > 0){
				urlShare = this.getIntent().getExtras().getString("urlShare");
			}
			
			//	TITULO
			String subject = "Sigue el partido "+match.getLocalPlayers().get(0).getTeamName()+" "+match.getAwayPlayers().get(0).getTeamName();
			
			//	CUERPO DEL MENSAJE
			String body = "<a href=\""+urlShare+"\">"+subject+"</a><br><br>Informaci\u00f3n obtenida de la app <a href=\"https://play.google.com/store/apps/details?id=com.raltenex.as.col&hl=es\">Diario AS</a> para tu android";
			// Plain-text version for non-email apps, which receive text/plain rather than the HTML
			// body.
			String bodyMessage = "Sigue el partido "+match.getLocalPlayers().get(0).getTeamName()+" "+match.getAwayPlayers().get(0).getTeamName()+" V\u00eda Diario AS "+urlShare;
			
			//	OBJETOS PARA ENVIAR POR EMAIL - TEXTO - LINK - ...
			final Intent emailIntent = new Intent();
			emailIntent.setAction(Intent.ACTION_SEND);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
	        // The rfc822 type restricts resolution to email clients. The chooser is built around
	        // this intent.
	        emailIntent.setType("message/rfc822");

	        PackageManager pm = getPackageManager();
	        // Email handlers are collected so the loop below can skip apps already offered by the
	        // chooser's base intent.
	        List<ResolveInfo> emailIntentResInfo = pm.queryIntentActivities(emailIntent, 0);

	        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
	        sendIntent.setType("text/plain");

	        // The chooser wraps emailIntent; the other apps are appended later through
	        // EXTRA_INITIAL_INTENTS.
	        Intent openInChooser = Intent.createChooser(emailIntent, getString(R.string.share_mens_title) + " " + getString(R.string.app_name));

	        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
	        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
	        ArrayList<CharSequence> sharedLabelsArray = new ArrayList<CharSequence>();
	        ArrayList<CharSequence> sharedPackageNameArray = new ArrayList<CharSequence>();
	        for (int i = 0; i < resInfo.size(); i++) {
	            // Extract  the label, append it, and repackage it in a LabeledIntent
	            ResolveInfo ri = resInfo.get(i);
	            String packageName = ri.activityInfo.packageName;

	            boolean isAlreadyAdded = false;
	            for(int j = 0; j < emailIntentResInfo.size(); j++){
	                String emailPackageName = emailIntentResInfo.get(j).activityInfo.packageName;
	                if(emailPackageName.equalsIgnoreCase(packageName)){
	                    isAlreadyAdded = true;
	                    break;
	                }
	            }

	            // Packages that already resolve the email intent are skipped, so they do not
	            // appear twice.
	            if(isAlreadyAdded){
	                continue;
	            }else{

	                Intent templeIntent = null;

	                // A package containing "android.email" only pins the base emailIntent to
	                // itself; templeIntent stays null, so no extra entry is added for it.
	                if(packageName.contains("android.email")) {
	                    emailIntent.setPackage(packageName);
	                }else{
	                    // A package containing "android.gm" gets the HTML subject and body as
	                    // rfc822. All other packages get bodyMessage as plain text.
	                    if(packageName.contains("android.gm")) {
	                        templeIntent  = new Intent();
	                        templeIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
	                        templeIntent.setAction(Intent.ACTION_SEND);
	                        templeIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
	                        templeIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
	                        templeIntent.setType("message/rfc822");
	                    }else{
	                        templeIntent  = new Intent();
	                        templeIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
	                        templeIntent.setAction(Intent.ACTION_SEND);
	                        templeIntent.setType("text/plain");
	                        templeIntent.putExtra(Intent.EXTRA_TEXT, bodyMessage);
	                    }
	                }

	                CharSequence shareLabel = ri.loadLabel(pm);
	                int icon = ri.icon;
	                // Entries are deduplicated by label and by package, so only the first activity
	                // of each package is kept.
	                if(templeIntent != null && !sharedLabelsArray.contains(shareLabel) && !sharedPackageNameArray.contains(packageName)) {
	                    intentList.add(new LabeledIntent(templeIntent, packageName, shareLabel, icon));
	                    sharedLabelsArray.add(shareLabel);
	                    sharedPackageNameArray.add(packageName);
	                }
	            }
	        }
			
			//	GENERAMOS UN OBJETO SENDABLE
	        LabeledIntent[] extraIntents = intentList.toArray( new LabeledIntent[ intentList.size() ]);
	        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
			
			//	LOS ENVIAMOS A COMPARTIR
			startActivity(openInChooser);
		}
	}
	
	/**
	 * Puts the LoadingFragment into the spinner container that startAnimation and stopAnimation
	 * show and hide.
	 */
	private void configureLoadingView(){
		fragmentContainerLoading = (FrameLayout) findViewById(R.id.spinner_fragment);
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		loadingFragment = new LoadingFragment();
		fragmentTransaction.add(R.id.spinner_fragment, loadingFragment);
		fragmentTransaction.commit();
		
	}
	
	/**
	 * En primera instancia obtenemos la etiqueta del partido seleccionado desde el intent
	 */
	private void loadInformation(){
		//	OBTENEMOS LA ETIQUETA DEL PARTIDO SELECIONADO
		String dataLink = getIntent().getExtras().getString("dataLink");
		// A missing or empty "dataLink" starts no request; the spinner is hidden and the header
		// and pager stay unconfigured. The launching intent must carry extras, since getExtras()
		// is dereferenced directly.
		if(dataLink != null && !dataLink.equalsIgnoreCase("")){
			//	SOLICITAMOS EL DETALLE DEL PARTIDO CON LA ETIQUETA INDICADA
			RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).addListener(this);
			RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).getDetail(dataLink);
		}else{
			//	OCULTAMOS LA ANIMACION - SIN COLOCAR DATOS
			stopAnimation();
		}
	}
	
	/**
	 * Se carga la informacion segun el tipo de partido
	 */
	private void loadData(){
		// Runs after all downloads have finished. It picks one of three scoreboards by sport, then
		// builds the header and the pager.
		callToAds();
		
		RelativeLayout socreboard_tennis = (RelativeLayout) findViewById(R.id.socreboard_tennis);
		LinearLayout socreboard_motor = (LinearLayout) findViewById(R.id.socreboard_motor);
		LinearLayout scoreboardLayout = (LinearLayout) findViewById(R.id.scoreboardLayout);
		if(getSportMatchType().equalsIgnoreCase("Tenis")) {
			loadDetailTennis();
			socreboard_motor.setVisibility(View.GONE);
			socreboard_tennis.setVisibility(View.VISIBLE);
			scoreboardLayout.setVisibility(View.GONE);
		}else if(getSportMatchType().equalsIgnoreCase("Motor")){
			loadDetailMotor();
			socreboard_motor.setVisibility(View.VISIBLE);
			socreboard_tennis.setVisibility(View.GONE);
			scoreboardLayout.setVisibility(View.GONE);
		}else{
			loadDetailFootballBasket();
			socreboard_motor.setVisibility(View.GONE);
			socreboard_tennis.setVisibility(View.GONE);
			scoreboardLayout.setVisibility(View.VISIBLE);
		}
		// configureHeader runs first because it assigns detailSroll. Setting the pager position in
		// configureViewPager can fire onPageSelected, which calls detailSroll.
		configureHeader();
		configureViewPager();
	}

	
	
	/**
	 * Carga de los datos de motor
	 */
	private void loadDetailMotor(){
		String nextSession = "Pr\u00f3xima sesi\u00f3n -";
		
		LinearLayout socreboard_motor = (LinearLayout) findViewById(R.id.socreboard_motor);
		
		TestGP nextRace = null;
		// When getCurrentIdTest() is "1" the main race is shown; any other value shows the
		// qualifying race.
		if(match.getCurrentIdTest().equalsIgnoreCase("1")){
			nextRace = match.getRace();
			nextSession += " Carrera-";
		}else{
			nextRace = match.getQuaRace();
			nextSession += " Clasificaci\u00f3n-";
		}
		
		// For motor the state comes from the selected TestGP, not from match.getStateCode().
		int stateCode = nextRace.getState();
		TextView results_title_motor = (TextView) findViewById(R.id.results_title_motor);
		FontUtils.setCustomfont(this.getApplicationContext(), results_title_motor, "Roboto-Bold");
		results_title_motor.setText("Gran Premio de "+match.getPlace());

		TextView results_state = (TextView) findViewById(R.id.results_state_motor);
		FontUtils.setCustomfont(this.getApplicationContext(), results_state, "Roboto-Bold");
		// State bands: 0 is not started, anything below 7 (including negatives) is live, and 7 or
		// above is finished. The football/basketball and tennis scoreboards use the same bands.
		if(stateCode == 0){ //Proxima carrera
			socreboard_motor.setBackgroundResource(R.drawable.detalles_resultados_bg_motor3);
			
			
			// The time is formatted as HH:mm in the device's default locale and time zone.
			SimpleDateFormat formater = new SimpleDateFormat("HH:mm", Locale.getDefault());
			if(nextRace != null){
				// getDate() holds epoch seconds as a string, so it is multiplied by 1000 to get
				// milliseconds. For example "1400000000" becomes 1400000000000 ms. A non-numeric
				// value throws NumberFormatException.
				long lDate = Long.valueOf(nextRace.getDate()) * 1000;
				nextSession += (formater.format(new Date(lDate)) + " h.");
				results_state.setText(nextSession);
			}
			
		}else if(stateCode<7){ // Carrera en curso
			socreboard_motor.setBackgroundResource(R.drawable.detalles_resultados_bg_motor1);
			// Produces, for example, "En vivo - Vuelta 12/58".
			results_state.setText("En vivo - Vuelta "+match.getCurrentLap()+"/"+match.getTotalLap());
			
		}else{ // Carrera finalizada
			socreboard_motor.setBackgroundResource(R.drawable.detalles_resultados_bg_motor2);
			results_state.setText("Finalizado");
		} 
		
	}
	
	/**
	 * Carga de los datos de tenis
	 */
	private void loadDetailTennis(){
		//Set backgrounds
		RelativeLayout socreboard_tennis = (RelativeLayout) findViewById(R.id.socreboard_tennis);
		FontUtils.setCustomfont(this, socreboard_tennis, "Roboto-Regular");
		int stateCode = match.getStateCode();
		TextView results_state = (TextView) findViewById(R.id.results_state);
		if(stateCode == 0) { // NO COMENZADO
			socreboard_tennis.setBackgroundResource(R.drawable.detalles_resultados_bg_tenis_2);
			if(match.getFaseName() != null){
				results_state.setText("Sin comenzar" + " - " + match.getFaseName());
			}else{
				results_state.setText("Sin comenzar");
			}
			
		}else if(stateCode < 7) { // EN DIRECTO
			socreboard_tennis.setBackgroundResource(R.drawable.detalles_resultados_bg_tenis_1);
			if(match.getFaseName() != null){
				results_state.setText("En directo" + " - " + match.getFaseName());
			}else{
				results_state.setText("En directo");
			}
		}else { // FINALIZADO
			socreboard_tennis.setBackgroundResource(R.drawable.detalles_resultados_bg_tenis_3);
			if(match.getFaseName() != null){
				results_state.setText("Finalizado" + " - " + match.getFaseName());
			}else{
				results_state.setText("Finalizado");
			}
		}
		
		//Asociamos los jugadores
		if(match.getLocalPlayers().size()>0){
			TextView resultPlayerHome = (TextView) findViewById(R.id.name_player_home);
			resultPlayerHome.setText(match.getLocalPlayers().get(0).getTeamName());
		}
		if(match.getAwayPlayers().size()>0){
			TextView resultPlayerAway = (TextView) findViewById(R.id.name_player_away);
			resultPlayerAway.setText(match.getAwayPlayers().get(0).getTeamName());
		}
		// The second name row is made visible only when a side has a second player; otherwise it
		// keeps its layout visibility.
		if(match.getLocalPlayers().size()>1){
			TextView resultPlayerHome2 = (TextView) findViewById(R.id.name_player_home2);
			resultPlayerHome2.setVisibility(View.VISIBLE);
			resultPlayerHome2.setText(match.getLocalPlayers().get(1).getTeamName());
		}
		if(match.getAwayPlayers().size()>1){
			TextView resultPlayerAway2 = (TextView) findViewById(R.id.name_player_away2);
			resultPlayerAway2.setVisibility(View.VISIBLE);
			resultPlayerAway2.setText(match.getAwayPlayers().get(1).getTeamName());
		}
		
		//Set sets data
				
		if(match.getCurrentSets() != null && match.getCurrentSets().size()>0){
		      int resLocal = 0;
		      int resAway = 0;
		      int numSets = match.getCurrentSets().size();
		      Integer setLocal = 0;
		      Integer setAway = 0;
			  for(int i=0;i<numSets;i++){
				TenisSet currentSet = match.getCurrentSets().get(i);
				switch(i){
					case 0:
						TextView set_1_home = (TextView) findViewById(R.id.set_1_home);
						set_1_home.setText(currentSet.getLocalValue());
						TextView set_1_away = (TextView) findViewById(R.id.set_1_away);
						set_1_away.setText(currentSet.getAwayValue());
						
						setLocal = Integer.parseInt(currentSet.getLocalValue());
						setAway = Integer.parseInt(currentSet.getAwayValue());
						if(setLocal > setAway){
							FontUtils.setCustomfont(this.getApplicationContext(), findViewById(R.id.set_1_home), "Roboto-Bold");
							resLocal++;
						}else{
							FontUtils.setCustomfont(this.getApplicationContext(), findViewById(R.id.set_1_away), "Roboto-Bold");
							resAway++;
						}
						
						break;
					case 1:
						TextView set_2_home = (TextView) findViewById(R.id.set_2_home);
						set_2_home.setText(currentSet.getLocalValue());
						TextView set_2_away = (TextView) findViewById(R.id.set_2_away);
						set_2_away.setText(currentSet.getAwayValue());
						
						setLocal = Integer.parseInt(currentSet.getLocalValue());
						setAway = Integer.parseInt(currentSet.getAwayValue());
						if(setLocal > setAway){
							FontUtils.setCustomfont(this.getApplicationContext(), findViewById(R.id.set_2_home), "Roboto-Bold");
							resLocal++;
						}else{
							FontUtils.setCustomfont(this.getApplicationContext(), findViewById(R.id.set_2_away), "Roboto-Bold");
							resAway++;
						}
						
						break;
					case 2:
						TextView set_3_home = (TextView) findViewById(R.id.set_3_home);
						set_3_home.setText(currentSet.getLocalValue());
						TextView set_3_away = (TextView) findViewById(R.id.set_3_away);
						set_3_away.setText(currentSet.getAwayValue());
						
						setLocal = Integer.parseInt(currentSet.getLocalValue());
						setAway = Integer.parseInt(currentSet.getAwayValue());
						if(setLocal > setAway){
							FontUtils.setCustomfont(this.getApplicationContext(), findViewById(R.id.set_3_home), "Roboto-Bold");
							resLocal++;
						}else{
							FontUtils.setCustomfont(this.getApplicationContext(), findViewById(R.id.set_3_away), "Roboto-Bold");
							resAway++;
						}
						
						break;
					case 3:
						TextView set_4_home = (TextView) findViewById(R.id.set_4_home);
						set_4_home.setText(currentSet.getLocalValue());
						TextView set_4_away = (TextView) findViewById(R.id.set_4_away);
						set_4_away.setText(currentSet.getAwayValue());
						
						setLocal = Integer.parseInt(currentSet.getLocalValue());
						setAway = Integer.parseInt(currentSet.getAwayValue());
						if(setLocal > setAway){
							FontUtils.setCustomfont(this.getApplicationContext(), findViewById(R.id.set_4_home), "Roboto-Bold");
							resLocal++;
						}else{
							FontUtils.setCustomfont(this.getApplicationContext(), findViewById(R.id.set_4_away), "Roboto-Bold");
							resAway++;
						}
						
						break;
					case 4:
						TextView set_5_home = (TextView) findViewById(R.id.set_5_home);
						set_5_home.setText(currentSet.getLocalValue());
						TextView set_5_away = (TextView) findViewById(R.id.set_5_away);
						set_5_away.setText(currentSet.getAwayValue());

						setLocal = Integer.parseInt(currentSet.getLocalValue());
						setAway = Integer.parseInt(currentSet.getAwayValue());
						if(setLocal > setAway){
							FontUtils.setCustomfont(this.getApplicationContext(), findViewById(R.id.set_5_home), "Roboto-Bold");
							resLocal++;
						}else{
							FontUtils.setCustomfont(this.getApplicationContext(), findViewById(R.id.set_5_away), "Roboto-Bold");
							resAway++;
						}
						break;
				}
				
				// The bold player names follow the running set count after each set. With an equal
				// count the away names are bolded.
				if(resLocal > resAway){
					FontUtils.setCustomfont(this.getApplicationContext(), findViewById(R.id.name_player_home), "Roboto-Bold");
					FontUtils.setCustomfont(this.getApplicationContext(), findViewById(R.id.name_player_home2), "Roboto-Bold");
				}else{
					FontUtils.setCustomfont(this.getApplicationContext(), findViewById(R.id.name_player_away), "Roboto-Bold");
					FontUtils.setCustomfont(this.getApplicationContext(), findViewById(R.id.name_player_away2), "Roboto-Bold");
				}
			  }
		}
	}
	
	/**
	 * Carga de los detalles de fútbol y baloncesto
	 */
	private void loadDetailFootballBasket(){
		//	CONFIGURAMOS LOS NOMBRES LOCAL AND AWAY
		TextView localTeam = (TextView) findViewById(R.id.localTeam);
		TextView awayTeam = (TextView) findViewById(R.id.awayTeam);
		if(match.getLocalPlayers().size()>0){
			localTeam.setText(match.getLocalPlayers().get(0).getTeamName());
		}
		if(match.getAwayPlayers().size()>0){
			awayTeam.setText(match.getAwayPlayers().get(0).getTeamName());
		}
		
		//	CONFIGURAMOS EL ESTADO DEL PARTIDO
		int stateCode = match.getStateCode();
		
		// Only football headers make the team names open TeamDetailActivity. The status text is
		// looked up in RemoteDataDAO by the state code as a string.
		if(getSportMatchType().equalsIgnoreCase("Futbol") || getSportMatchType().equalsIgnoreCase("F\u00fatbol")){
			if(match.getLocalPlayers().size()>0){
				final String localTeamString = match.getLocalPlayers().get(0).getId();
				localTeam.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectTeamAction(localTeamString);
					}
				});
			}
			if(match.getAwayPlayers().size()>0){
				final String localAwayString = match.getAwayPlayers().get(0).getId();
				awayTeam.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectTeamAction(localAwayString);
					}
				});
			}

			TextView resultText = (TextView) findViewById(R.id.resultText);
			resultText.setText(RemoteDataDAO.getInstance(this.getApplicationContext()).getStatusBasket(String.valueOf(stateCode)));
		}else{
			TextView resultText = (TextView) findViewById(R.id.resultText);
			resultText.setText(RemoteDataDAO.getInstance(this.getApplicationContext()).getStatus(String.valueOf(stateCode)));
		}
		
		LinearLayout scoreboardLayout = (LinearLayout) findViewById(R.id.scoreboardLayout);
		scoreboardLayout.setVisibility(View.VISIBLE);

		TextView scoreboard = (TextView) findViewById(R.id.scoreboard);

		// Before the start the scoreboard shows the kickoff time from getDate() (epoch seconds
		// ×1000). Afterwards it shows "local - away" markers; the finished state uses black text
		// on its own background.
		if(stateCode == 0){
			//	CAMBIAMOS FONDO DE MARCADOR - NO COMENZADO
			DrawableUtils.setBackGround(findViewById(R.id.scoreBoardContainer), getResources().getDrawable(R.drawable.detalles_resultados_background_marcadornocomenzado));

			SimpleDateFormat formater = new SimpleDateFormat("HH:mm", Locale.getDefault());
			Long timestamp = (Long.valueOf(match.getDate())) * 1000;
			
			scoreboard.setText(formater.format(new Date(timestamp))+ " h");
			scoreboard.setTextColor(getResources().getColor(R.color.white));
		}else if(stateCode<7){
			//	CAMBIAMOS FONDO DE MARCADOR - EN JUEGO
			scoreboard.setText(match.getLocalTeamMarker()+" - "+match.getAwayTeamMarker());
			DrawableUtils.setBackGround(findViewById(R.id.scoreBoardContainer), getResources().getDrawable(R.drawable.detalles_resultados_background_marcadorenjuego));
			scoreboard.setTextColor(getResources().getColor(R.color.white));
		}else{
			//	CAMBIAMOS FONDO DE MARCADOR - FINALIZADO
			scoreboard.setText(match.getLocalTeamMarker()+" - "+match.getAwayTeamMarker());
			DrawableUtils.setBackGround(findViewById(R.id.scoreBoardContainer), getResources().getDrawable(R.drawable.detalles_resultados_background_marcadorfinalizado));
			scoreboard.setTextColor(getResources().getColor(R.color.black));
		}
	}
	
	private void selectTeamAction(String currentTeamId){
		Intent intent = new Intent(getApplicationContext(), TeamDetailActivity.class);
		intent.putExtra("teamId", currentTeamId);
		// Request code 1; the slide animations replace the default transition.
		startActivityForResult(intent, 1);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	/**
	 * Configuracion del controlador de pagina para las diferentes paginas del menu del detalle
	 * de partido
	 */
	private void configureViewPager(){
		viewPager = (ViewPager) findViewById(R.id.matchViewPager);
		List<Fragment> fragments = getFragments();
		// getFragments drops the titles that have no page, so the header is built again from the rest.
		detailSroll.addViews(details, R.layout.customhorizontalscroll_item);
		viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
		
		viewPager.setOnPageChangeListener(this);
		setButtonsVisibility();
		// After a live refresh the pager jumps once to the "En Directo" page. The flag is cleared,
		// so later rebuilds start on the current item as usual.
		if(isRefreshFromLive){
			isRefreshFromLive = false;
			viewPager.setCurrentItem(getPositionLive());
		}
		// CONFIGURACION DE OMNITURE
		if(getExtraInformationStatistics() != null){
			// The analytics page name is the page title, plus "local:away" when both team names
			// are known, normalised by StringUtils.
			callToOmniture("directo", getSportMatchType(), null, null, "directo", StringUtils.getNormalizeText(details.get(viewPager.getCurrentItem()) + ":" + getExtraInformationStatistics(), true, false, true));
		}else{
			callToOmniture("directo", getSportMatchType(), null, null, "directo", StringUtils.getNormalizeText(details.get(viewPager.getCurrentItem()), true, false, true));
		}
	}
	
	/**
	 * Obtenemos la lista de fragments que podremos desplegar en la vista tipo paginacion la 
	 * informacion detallada de un partido
	 * @return Lista de fragmentos
	 */
	private List<Fragment> getFragments(){
		List<Fragment> fList = new ArrayList<Fragment>();
		int numFragmentsDetail = details.size();
		for(int i= 0; i<numFragmentsDetail;i++){
			// A title with no page for this sport adds none and is dropped.
			MatchFragment fragment = null;
			//	PARAMETROS DEL FRAGMENTO
			Bundle args = new Bundle();
			//	ID DE LOS JUEGADORES 
			if(match.getLocalPlayers().size()>0){
				// Every page receives localId and awayId when those players exist.
				args.putString("localId", match.getLocalPlayers().get(0).getId());
			}
			if(match.getAwayPlayers().size()>0){
				args.putString("awayId", match.getAwayPlayers().get(0).getId());
			}
			//	SEGUN LA PAGINA - CARGAMOS LA URL DE LA INFORMACION SEGUN CORRESPONDA
			if(details.get(i).equalsIgnoreCase("Resumen")){
				args.putSerializable("match", this.match);
				args.putString("competitionName", this.match.getCompetition());
				if(getSportMatchType().equalsIgnoreCase("Futbol")){
					fragment = new MatchFootballResumenFragment();
				}else if(getSportMatchType().equalsIgnoreCase("Baloncesto")){
					fragment = new MatchBasketResumenFragment();
				}else if(getSportMatchType().equalsIgnoreCase("Tenis")){
					fragment = new MatchTennisResumenFragment();
				}else if(getSportMatchType().equalsIgnoreCase("Motor")){
					fragment = new MatchMotorResumenFragment();
					args.putBoolean("isQualification", isQualification);
				}
			}else if(details.get(i).equalsIgnoreCase("Las Picas de AS")){
				fragment = new MatchSpadesFragment();
				args.putString("url", match.getReferencias().get("Las Picas de AS"));
			}else if(details.get(i).equalsIgnoreCase("En Directo")){
				if(getSportMatchType().equalsIgnoreCase("Futbol")){
					fragment = new MatchFootballDirectoFragment();
				}else if(getSportMatchType().equalsIgnoreCase("Baloncesto")){
					fragment = new MatchBasketDirectoFragment();
				}else if(getSportMatchType().equalsIgnoreCase("Tenis")){
					fragment = new MatchTennisDirectoFragment();
				}else if(getSportMatchType().equalsIgnoreCase("Motor")){
					fragment = new MatchMotorDirectoFragment();
				}
				// Non-motor pages read the URL from the match references. Motor pages read it from
				// the qualifying or main race under the same rule as requestDetailInformation.
				if(!isMotor()){
					args.putString("url", match.getReferencias().get("En Directo"));
				}else{
					if(isQualification || "5".equals(match.getCurrentIdTest())){
						args.putString("url", match.getQuaRace().getReferencias().get("En Directo"));
					}else{
						args.putString("url", match.getRace().getReferencias().get("En Directo"));
					}
					args.putBoolean("isQualification", isQualification);
				}
				if(match.getLocalPlayers().size()>0){
					args.putString("nameTeamLocal",match.getLocalPlayers().get(0).getTeamName());
				}
				if(match.getAwayPlayers().size()>0){
					args.putString("nameTeamAway",match.getAwayPlayers().get(0).getTeamName());
				}
			}else if(details.get(i).equalsIgnoreCase("Estad\u00edsticas")){
				if(getSportMatchType().equalsIgnoreCase("Futbol")){
					fragment = new MatchFootballStatsFragment();
				}else if(getSportMatchType().equalsIgnoreCase("Baloncesto")){
					fragment = new MatchBasketStatsFragment();
				}else if(getSportMatchType().equalsIgnoreCase("Tenis")){
					fragment = new MatchTennisStatsFragment();
				}
				args.putString("url", match.getReferencias().get("Estad\u00edsticas"));
			}else if(details.get(i).equalsIgnoreCase("Plantilla")){
				if(getSportMatchType().equalsIgnoreCase("Baloncesto")){
					fragment = new MatchBasketTeamFragment();
				}else if(getSportMatchType().equalsIgnoreCase("Futbol")){
					fragment = new MatchFootbalTeamFragment();
				}
				args.putString("url", match.getReferencias().get("Plantilla"));
			}else if(details.get(i).equalsIgnoreCase("Estad\u00edsticas jugadores")){
				fragment = new MatchBasketTeamStatsFragment();
				args.putString("url", match.getReferencias().get("Estad\u00edsticas"));
				if(match.getLocalPlayers().size()>0){
					args.putString("nameTeamLocal",match.getLocalPlayers().get(0).getTeamName());
				}
				if(match.getAwayPlayers().size()>0){
					args.putString("nameTeamAway",match.getAwayPlayers().get(0).getTeamName());
				}
			}else if(details.get(i).equalsIgnoreCase("Clasificacion" )){
				if(getSportMatchType().equalsIgnoreCase("Motor")){
					fragment = new MatchMotorClasificationFragment();

					if(isQualification || "5".equals(match.getCurrentIdTest())){
						args.putString("url", match.getQuaRace().getReferencias().get("Clasificacion"));
						args.putString("test", match.getQuaRace().getTestType());
					}else{
						args.putString("url", match.getRace().getReferencias().get("Clasificacion"));
						args.putString("test", match.getRace().getTestType());
					}
				}
			}
			//	AÑADIMOS FRAGMENTOS SI PROCEDE
			if(fragment != null){
				fragment.setArguments(args);
				fList.add(fragment);
			}else{
				// The title leaves the list, so the header, buttons and analytics follow the pages.
				details.remove(i--);
				numFragmentsDetail--;
			}
		}
		return fList;
	}
	
	/**
	 * Cargamos la configuracion de la cabecera con los titulos de las paginas del partido
	 * y de los botones para avanzar y retroceder entre ellas
	 */
	private void configureHeader(){
		//	ZONA DE CABECERA CON LOS INDICADORES
		detailSroll = (CustomHoizontalScroll) findViewById(R.id.detailSroll);
		//	CONFIGURAMOS EL ANCHO DE LA PANTALLA
		detailSroll.setScreenWidth(width);
		//	CONFIGURAMOS EL TIPO DE LETRA
		detailSroll.setFont("Roboto-Light");
		
		//	CONFIGURAMOS EL COLOR DEL TEXTO PRINCIPAL
		detailSroll.setMainColor(getResources().getColor(R.color.results_detail_red));
		detailSroll.setSecondColor(getResources().getColor(R.color.medium_gray));
		
		//	ASOCIAMOS LISTENER A LA CABECERA CON LOS DETALLES DEL PARTIDO
		detailSroll.addScrollEndListener(this);
		//	AÑADIMOS VISTAS INDICADORAS
		detailSroll.addViews(details, R.layout.customhorizontalscroll_item);
		
		//	ASOCIAMOS LISTENER AL BOTON DE RETROCEDER
		ImageView buttonPrev = (ImageView) findViewById(R.id.buttonPrev);
		((RelativeLayout)buttonPrev.getParent()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//	SI EXISTE UNA PAGINA ANTERIOR, RETROCEDEMOS
				if(viewPager.getCurrentItem() > 0){
					viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
				}
			}
		});
		
		//	ASOCIAMOS LISTENER AL BOTON DE AVANZAR
		ImageView buttonNext = (ImageView) findViewById(R.id.buttonNext);
		((RelativeLayout)buttonNext.getParent()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//	SI EXISTE UNA PAGINA SIGUIENTE, AVANZAMOS
				if(viewPager.getCurrentItem() < details.size()){
					viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
				}
			}
		});
		// The height of rel1 is known only after layout, so the side buttons are sized in a global
		// layout callback. Each is widthButton wide and as tall as rel1.
		final RelativeLayout rel1 = (RelativeLayout)findViewById(R.id.contentCompetition);
		ViewTreeObserver vto = rel1.getViewTreeObserver(); 
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
		    @SuppressLint("NewApi") @Override 
		    public void onGlobalLayout() { 
		        // The listener is removed first so the sizing runs once. The removal method was
		        // renamed in Jelly Bean, hence the version check.
		        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { 
		        	rel1.getViewTreeObserver().removeOnGlobalLayoutListener(this); 
		        } 
		        else { 
		        	rel1.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
		        } 
		        RelativeLayout.LayoutParams paramsLeft = new RelativeLayout.LayoutParams(widthButton, rel1.getHeight());
				paramsLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				findViewById(R.id.buttonLeft).setLayoutParams(paramsLeft);
				RelativeLayout.LayoutParams paramsRight = new RelativeLayout.LayoutParams(widthButton, rel1.getHeight());
				paramsRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				findViewById(R.id.buttonRight).setLayoutParams(paramsRight);
		        
		    } 
		});
	}
	
	/**
	 * Configuracion del estado de los botones para ir a las paginas siguientes y retroceder atras
	 */
	private void setButtonsVisibility(){
		//	PAGINA ANTERIOR
		ImageView buttonPrev = (ImageView) findViewById(R.id.buttonPrev);
		// The previous button is hidden on the first page, and the next button on the last title.
		if(viewPager.getCurrentItem()>0){
			buttonPrev.setVisibility(View.VISIBLE);
		}else{
			buttonPrev.setVisibility(View.INVISIBLE);
		}
		//	PAGINA SIGUIENTE
		ImageView buttonNext = (ImageView) findViewById(R.id.buttonNext);
		if(viewPager.getCurrentItem() < details.size()-1){
			buttonNext.setVisibility(View.VISIBLE);
		}else{
			buttonNext.setVisibility(View.INVISIBLE);
		}
	}
	
	
	/**
	 * Obtenemos el tipo de deporte del partido seleccionado
	 * @return
	 */
	public String getSportMatchType(){
		// Returns the sport with accents removed, so callers compare against unaccented literals.
		// Returns null when the match or its sport is unknown.
		if(match != null && match.getSport() != null){
			return StringUtils.removeAccents(match.getSport());
		}else{
			return null;
		}
	}
	
	/**
	 * Iniciamos la animacion indicando que se muestran los datos
	 */
	private void startAnimation(){
		Log.d("LOADING", "startAnimation");
		fragmentContainerLoading.setVisibility(View.VISIBLE);
		// Starts only when not already running, so repeated loads do not restart the animation.
		if(!loadingFragment.isLoadingAnimation()){
			loadingFragment.startAnimation();
		}
	}
	
	/**
	 * Detenemos la animacion de loading indicando que ya se cargaron los datos
	 */
	private void stopAnimation(){
		Log.d("LOADING", "stopAnimation");
		fragmentContainerLoading.setVisibility(View.GONE);
		if(loadingFragment.isLoadingAnimation()){
			loadingFragment.stopAnimation();
		}
	}
	
	
	/**
	 * The header drives the pager; the pager then calls onPageSelected, which moves the header.
	 */
	@Override
	public void onScrollEnd(int x, int y, int oldx, int oldy, int position) {
		//	CAMBIAMOS EL CONTROLADOR DE PAGINACION DE PANTALLAS
		viewPager.setCurrentItem(position, true);
	}

	@Override
	public void onScrolledToPosition(int position) {
		//	CAMBIAMOS EL CONTROLADOR DE PAGINACION DE PANTALLAS
		viewPager.setCurrentItem(position, true);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * A page change updates the header, the button visibility, the banner and the analytics call
	 * for that page.
	 */
	@Override
	public void onPageSelected(int pos) {
		//	ACTUALIZAMOS EL TITULO SELECCIONANDO LA POSICION REQUERIDA
		detailSroll.setHeaderPosition(pos);
		//	ACTUALIZAMOS LOS BOTONES
		setButtonsVisibility();
		//	LLAMAMOS AL PUBLICIDAD
		callToBannerAction();
		// CONFIGURACION DE OMNITURE
		if(getExtraInformationStatistics() != null){
			callToOmniture("directo", getSportMatchType(), null, null, "directo", StringUtils.getNormalizeText(details.get(pos) + ":" + getExtraInformationStatistics(), true, false, true));
		}else{
			callToOmniture("directo", getSportMatchType(), null, null, "directo", StringUtils.getNormalizeText(details.get(pos), true, false, true));
		}
	}
	
	/**
	 * Obtencion de informacion adicional para las llamadas a omniture de las subsecciones de cada partido
	 * de futbol y de baloncesto
	 * @return
	 */
	private String getExtraInformationStatistics(){
		String result = null;
		if(match != null && match.getLocalPlayers().size() > 0 && match.getLocalPlayers().get(0).getTeamName() != null &&
		   match.getAwayPlayers().size() > 0 && match.getAwayPlayers().get(0).getTeamName() != null){
			result = match.getLocalPlayers().get(0).getTeamName()+":"+match.getAwayPlayers().get(0).getTeamName();
		}
		return result;
	}
	
	
	/**
	 * Comprobamos si finalizo la descarga y si esto es cierto actualizamos la informacion grafica
	 * de control
	 */
	private void checkIfFinishUpdating(){
		// Every sub-download callback ends here. The page is built only when the DAO reports
		// nothing still in flight, so loadData and stopAnimation run once, after the last
		// outstanding request. Failures count as finished too, so the page is still built with
		// whatever arrived.
		if(!RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).isUpdatingAnyInformation()){
			loadData();
			stopAnimation();
		}
	}
	
	
	/**
	 * Obtenemos el el en vivo de la lista para que se actualizado el contenido del partido
	 * @return
	 */
	private int getPositionLive(){
		// Returns 0, the first page, when there is no "En Directo" page.
		int numDetails = details.size();
		for(int i=0; i < numDetails; i++){
			if(details.get(i).equalsIgnoreCase("En Directo")){
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * Obtenemos en partido del detalle y se cargan las diferentes pestanas y la informacion
	 */
	@Override
	public void onSuccessResultsDetailconfig(Match match) {
		//	QUITAMOS EL LISTENER DE LA CARGA DE LOS DATOS NECESARIOS DE PARTIDOS
		RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).removeListener(this);
		//	ASOCIAMOS EL PARTDIO DESCARGADO
		this.match = match;
		
		//	COMPROBAMOS QUE LA INFORMACION ES VALIDA
		if(this.match != null && ( this.match.getSport() == null || this.match.getSport().length() <= 0))
		{
		//	PREGUNTAMOS AL USUARIO Y VOLVEMOS A LA PANTALLA ANTERIOR
			showDialogBack();
		}
		else
		{
			if(this.match != null){
				requestDetailInformation();
			}
		}
	}
	
	/**
	 * Reloads every page and then opens the live page once the downloads finish.
	 */
	public void requestUpdateFromLive(){
		isRefreshFromLive = true;
		requestDetailInformation();
	}
	
	/**
	 * Comprobamos si el partido requiere se busca informacion de las estadisticas por jugador
	 */
	private void checkIfNeedBasketStats(){
		// Basketball gets an extra "Estadísticas jugadores" page only when an "Estadísticas" page
		// exists. It is appended before sorting, so the comparator places it.
		if(getSportMatchType() != null && getSportMatchType().equalsIgnoreCase("Baloncesto")){
			int numDetails = details.size();
			boolean needBasketStats = false;
			
			for(int i=0; i<numDetails;i++){
				if(details.get(i).equalsIgnoreCase("Estad\u00edsticas")){
					needBasketStats = true;
					break;
				}
			}
			
			if(needBasketStats){
				details.add("Estad\u00edsticas jugadores");
			}
		}
	}

	private boolean isMotor(){
		// Uses the raw sport string, not the accent-stripped one, and requires a non-null sport.
		return match.getSport().equalsIgnoreCase("Motor");
	}
	
	/**
	 * Descarga de los datos alamacenados en el objeto partido y almacenados en la lista de referencias
	 */
	private void requestDetailInformation(){
		//	INICIAMOS LA ANIMACION
		startAnimation();
		
		//	LIMPIAMOS LA LISTA DE DETALLES - PAGINAS
		details.clear();
		//	AÑADIMOS EL RESUMEN
		details.add("Resumen");
		
		//	OBTENEMOS LAS REFERENCIAS DEL PARTIDO DESCARGAR
		if(!isMotor()){
			details.addAll(match.getReferencias().keySet());
		}else{
			// The qualifying race is used when loadQualification was called or when
			// getCurrentIdTest() is "5". getFragments and the download loop apply the same rule,
			// so pages read the references that were requested.
			if(isQualification || "5".equals(match.getCurrentIdTest())){
				details.addAll(match.getQuaRace().getReferencias().keySet());
			}else{
				details.addAll(match.getRace().getReferencias().keySet());
			}
		}
				
		//	INFORMACION DE LAS REFERENCIAS
		checkIfNeedBasketStats();
		// Counted after checkIfNeedBasketStats so the synthetic page is included. Sorting does not
		// change the count.
		int numDetails = details.size();
		if(numDetails > 1){
			//	REORGANIZAR SEGUN EL ESTADO
			Collections.sort(details, new MatchComparator(RemoteDataDAO.getInstance(this.getApplicationContext()).getStatus(String.valueOf(match.getStateCode()))));
		}
		//	EN FUNCION DE LA DESCARGA DE INFORMACION
		if(numDetails>1){
			//	RECORREMOS Y DESCARGAMOS LA INFORMACION DESDE CADA PAGINA
			for(int i=0; i<numDetails;i++){
				if(details.get(i).equalsIgnoreCase("Las Picas de AS")){
					//	DESCARGA DE LAS PICAS
					RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).addSpadesListener(this);
					// The Picas, Estadísticas and Plantilla URLs always come from the match
					// references, even for motor.
					RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).getSpades(match.getReferencias().get("Las Picas de AS"));
				}else if(details.get(i).equalsIgnoreCase("En Directo")){
					//	DESCARGA DE INFORMACION EN DIRECTO
					RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).addDirectoListener(this);
					if(!isMotor()){
						RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).getDirecto(match.getReferencias().get("En Directo"));
					}else{
						if(isQualification || "5".equals(match.getCurrentIdTest())){
							RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).getDirecto(match.getQuaRace().getReferencias().get("En Directo"));
						}else{
							RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).getDirecto(match.getRace().getReferencias().get("En Directo"));
						}
					}
				}else if(details.get(i).equalsIgnoreCase("Estad\u00edsticas")){
					//	DESCARGA DE ESTADISTICAS
					RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).addStatsListener(this);
					RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).getStats(match.getReferencias().get("Estad\u00edsticas"));
				}else if(details.get(i).equalsIgnoreCase("Plantilla")){
					//	DESCARGA DE LA PLANTILLA
					RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).addGameSystemListener(this);
					RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).getPlantilla(match.getReferencias().get("Plantilla"));
				}else if(details.get(i).equalsIgnoreCase("Clasificacion")){
					//	DESCARGA DE LA CLASIFICACION
					RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).addClasificationListener(this);
					if(isQualification || "5".equals(match.getCurrentIdTest())){
						RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).getClasification(match.getQuaRace().getReferencias().get("Clasificacion"));
					}else{
						RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).getClasification(match.getRace().getReferencias().get("Clasificacion"));
					}
				}
			}
		}else{
			// Only "Resumen" is present, so there is nothing to wait for and the detail is built
			// immediately.
			Log.d(TAG, "No hay referencias!!!");
			//	SI NO HAY REFERENCIAS - MOSTRAMOS EL DETALLE DIRECTAMENTE.
			loadData();
			stopAnimation();
		}
	}
	
	/**
	 * Se produjo un error al obtener los datos del partido - que necesitamos para cargar las diferentes url
	 * para la descarga de información alojada en ellas
	 */
	@Override
	public void onFailureResultsDetailconfig() {
		//	QUITAMOS EL LISTENER DE LA CARGA DE LOS DATOS NECESARIOS DE PARTIDOS
		RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).removeListener(this);
		// A data failure and a lack of connection both end in the same dialog.
		showDialogBack();
	}

	/**
	 * No se establece conexion - por lo que se notifica al usuario y se vuelve atras
	 */
	@Override
	public void onFailureNotConnectionResultsDetailconfig() {
		//	QUITAMOS EL LISTENER DE LA CARGA DE LOS DATOS NECESARIOS DE PARTIDOS
		RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).removeListener(this);
		showDialogBack();
	}
	
	/**
	 * Comprobamos si la descarga de las spadas finalizo correctamente
	 */
	@Override
	public void onSuccessSpades(SpadeInfo spadeInfo) {
		// Each sub-download callback, whether success or failure, removes only its own listener
		// and then checks whether all downloads are done.
		RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).removeSpadesListener(this);
		//	COMPRUBA SI HA FINALIZADO LAS DESCARGAS
		checkIfFinishUpdating();
	}

	/**
	 * Error al descargar las picas
	 */
	@Override
	public void onFailureSpades() {
		RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).removeSpadesListener(this);
		//	COMPRUBA SI HA FINALIZADO LAS DESCARGAS
		checkIfFinishUpdating();
	}

	/**
	 * No hay conexion al descargar las picas
	 */
	@Override
	public void onFailureSpadesNotConnection() {
		RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).removeSpadesListener(this);
		//	COMPRUBA SI HA FINALIZADO LAS DESCARGAS
		checkIfFinishUpdating();
	}
	

	/**
	 * Comprobamos si la descarga de las plantillas finalizo correctamente
	 */
	@Override
	public void onSuccessGameSystem(GameSystem gameSystem) {
		RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).removeGameSystemListener(this);
		//	COMPRUBA SI HA FINALIZADO LAS DESCARGAS
		checkIfFinishUpdating();
	}

	/**
	 * Error al descargar las plantillas
	 */
	@Override
	public void onFailureGameSystem() {
		RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).removeGameSystemListener(this);
		//	COMPRUBA SI HA FINALIZADO LAS DESCARGAS
		checkIfFinishUpdating();
	}

	/**
	 * No hay conexion al descargar las plantillas
	 */
	@Override
	public void onFailureGameSystemNotConnection() {
		RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).removeGameSystemListener(this);
		//	COMPRUBA SI HA FINALIZADO LAS DESCARGAS
		checkIfFinishUpdating();
	}
	
	/**
	 * Comprobamos si la descarga de las estadisticas finalizo correctamente
	 */
	@Override
	public void onSuccessStats(StatsFromMatch currentStats) {
		RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).removeStatsListener(this);
		//	COMPRUBA SI HA FINALIZADO LAS DESCARGAS
		checkIfFinishUpdating();
	}

	/**
	 * Error al descargar las estadisticas
	 */
	@Override
	public void onFailureStats() {
		RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).removeStatsListener(this);
		//	COMPRUBA SI HA FINALIZADO LAS DESCARGAS
		checkIfFinishUpdating();
	}

	/**
	 * No hay conexion al descargar las estadisticas
	 */
	@Override
	public void onFailureNotConnection() {
		RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).removeStatsListener(this);
		//	COMPRUBA SI HA FINALIZADO LAS DESCARGAS
		checkIfFinishUpdating();
	}
	
	/**
	 * Comprobamos si la descarga del directo ha finalizado correctamente
	 */
	@Override
	public void onSuccessDirecto(ArrayList<ItemDirecto> itemsDirecto) {
		RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).removeDirectoListener(this);
		//	COMPRUBA SI HA FINALIZADO LAS DESCARGAS
		checkIfFinishUpdating();
	}

	/**
	 * Fallo de datos al descargar el directo
	 */
	@Override
	public void onFailureDirecto() {
		RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).removeDirectoListener(this);
		//	COMPRUBA SI HA FINALIZADO LAS DESCARGAS
		checkIfFinishUpdating();
	}

	/**
	 * Fallo de conexion al descargar el directo
	 */
	@Override
	public void onFailureDirectoNotConnection() {
		RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).removeDirectoListener(this);
		//	COMPRUBA SI HA FINALIZADO LAS DESCARGAS
		checkIfFinishUpdating();
	}
	
	

	/**
	 * Comprobamos si la descarga de la clasificacion finalizo correctamente
	 */
	@Override
	public void onSuccessClasification(ArrayList<ItemClasification> itemsClasification) {
		RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).removeClasificationListener(this);
		//	COMPRUBA SI HA FINALIZADO LAS DESCARGAS
		checkIfFinishUpdating();
	}

	/**
	 * Error al descargar la clasificacion
	 */
	@Override
	public void onFailureClasification() {
		RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).removeClasificationListener(this);
		//	COMPRUBA SI HA FINALIZADO LAS DESCARGAS
		checkIfFinishUpdating();
	}

	/**
	 * No hay conexion al descargar la clasificacion
	 */
	@Override
	public void onFailureClasificationNotConnection() {
		RemoteResultsDetailDAO.getInstance(this.getApplicationContext()).removeClasificationListener(this);
		//	COMPRUBA SI HA FINALIZADO LAS DESCARGAS
		checkIfFinishUpdating();
	}
	
	
	/**
	 * Mostramos un dialogo de error en la descarga del partido que al aceptarse vuelve a la pantalla anterior
	 */
	private void showDialogBack(){
		//	CONFIGURAMOS UNA ALERTA
		new AlertDialog.Builder(this)
		.setTitle("Error al obtener informaci\u00f3n")
		.setMessage("No puede cargarse el detalle del partido seleccionado debido a un error producido en la descarga de informaci\u00f3n")
		.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			// Accepting the dialog leaves the screen.
			public void onClick(DialogInterface dialog, int which) {
				onBackPressed();
			}
		}).show();
	}


	@Override
	public String getAdSection() {
		// The ad unit is "<sport>/directo", for example "Futbol/directo". With no match the result
		// is "null/directo".
		String adUnit = getSportMatchType()+"/directo";
		return adUnit;
	}
	
	/**
	 * Switches the motor pages to the qualifying race and reloads. The flag is never cleared here.
	 */
	public void loadQualification(){
		isQualification = true;
		requestDetailInformation();
	}
}
