/*
 * Shows one player's detail screen. On creation it shows a loading spinner, builds the player's
 * data URL from the "playerId" intent extra and asks the remote player loader for it, registering
 * itself as listener first. When the player arrives it builds a swipeable pager of information,
 * trophies and history pages, adds a news page only when the player has a tag URL, fills the
 * header, and then either loads the tag's news or stops the spinner. Page swipes, the section
 * dialog and returns from a launched screen update the header subtitle and send a statistics event
 * for the current page. Listeners are removed after each loader callback and again on destroy.
 */
package com.raltenex.as.col.activities.player;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.general.GeneralFragmentActivity;
import com.raltenex.as.col.activities.general.fragment.LoadingFragment;
import com.raltenex.as.col.activities.player.fragments.PlayerDetailHistoryFragment;
import com.raltenex.as.col.activities.player.fragments.PlayerDetailInformationFragment;
import com.raltenex.as.col.activities.player.fragments.PlayerDetailNewsFragment;
import com.raltenex.as.col.activities.player.fragments.PlayerDetailTrophiesFragment;
import com.raltenex.as.col.dao.model.news.SectionNewsSections;
import com.raltenex.as.col.dao.model.player.Player;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;
import com.raltenex.as.col.dao.reader.RemotePlayerDAO;
import com.raltenex.as.col.dao.reader.RemoteTagDAO;
import com.raltenex.as.col.dao.reader.StatisticsDAO;
import com.raltenex.as.col.utils.DimenUtils;
import com.raltenex.as.col.utils.FontUtils;
import com.raltenex.as.col.utils.FragmentAdapter;
import com.raltenex.as.col.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen is both the pager's page listener and the listener for the player and tag loaders, so
 * those callbacks move its state from no player, to a player with pages, to news delivered.
 */
public class PlayerDetailActivity extends GeneralFragmentActivity implements ViewPager.OnPageChangeListener,
														RemotePlayerDAO.RemotePlayerDAOListener, RemoteTagDAO.RemoteTagDAOListener{

	/**
	 * Index of the news page in currentFragments; it holds because the news fragment, when
	 * present, is added fourth after the three fixed pages.
	 */
	private static int positionNews=3;
	private ViewPager playerViewPager = null;
	LoadingFragment loadingFragment = null;
	/**
	 * Null until onSuccessPlayerRemoteconfig; sharing, the section dialog and statistics each
	 * check it before use.
	 */
	private Player currentPlayer = null;
	/**
	 * Set when a screen started with request code 1 returns, so the next onResume re-sends the
	 * statistics event for the page in pos.
	 */
	private boolean isFromDetail=false;
	/**
	 * Last page selected in the pager, 0 until the user swipes or picks a section.
	 */
	private int pos = 0;
	/**
	 * Same list handed to the pager adapter, kept so tag results can be passed straight to the
	 * news fragment.
	 */
	private List<Fragment> currentFragments = null;
	/**
	 * Last tag news results, stored on success and exposed through the getter.
	 */
	private SectionNewsSections currentResults=null;

    /**
     * The layout must be set before configureView looks up its views, and the spinner is shown
     * before loadInformation starts the request so it covers the wait.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Cargamos la vista correspondiente
        setContentView(R.layout.activity_player_detail);

		//Configuramos la vista porque necesitamos mostrasr el progressBar mientras realizamos la llamada
		configureView();

		//Necesitamos actualizar la informacion de la  vista una vez que termine la llamada
		loadInformation();

    }

	@Override
	protected void onDestroy() {
		// Loads still running when the screen goes must not call back into it.
		RemotePlayerDAO.getInstance(getApplicationContext()).removeListener(this);
		RemoteTagDAO.getInstance(getApplicationContext()).removeListener(this);
		super.onDestroy();
	}

	/**
	 * Only request code 1 is acted on; other results just go to the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Evaluate request code
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			isFromDetail = true;
		}
	}

	/**
	 * When returning, onActivityResult runs before onResume, so the flag set there is seen here
	 * and cleared, giving one statistics event per return.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (isFromDetail){
			isFromDetail = false;
			callToOmniture(pos);
		}

	}
	/**
	 * Sharing does nothing until the player has loaded with both a name and a profile URL, since
	 * both go into every message.
	 */
	@Override
	protected void shareAction() {

		if(currentPlayer!=null && currentPlayer.getName()!=null && currentPlayer.getUrlFicha()!=null){
			shareActionFilter();
		}
	}

	/**
	 * Permite compartir
	 */
	private void shareActionFilter(){
	    // Two message forms are built: a subject plus HTML body with a link for email-type apps,
	    // and a short plain-text line of name and profile URL for everything else.
	    String subject = getString(R.string.app_name);
		String body = getString(R.string.mens_share_part1_1) +
			"<a href=\""+currentPlayer.getUrlFicha()+"\"> "+ currentPlayer.getName()+"</a>"+
			"<br><br>Informaci\u00f3n obtenida de la app <a href=\"https://play.google.com/store/apps/details?id=com.raltenex.as.col&hl=es\">"+
			"Diario AS" +
			"</a> para tu android";
		String bodyMessage = currentPlayer.getName() + " V\u00eda Diario AS " + currentPlayer.getUrlFicha();
		//Intent para el email
		Intent emailIntent = new Intent();
		emailIntent.setAction(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
		emailIntent.setType("message/rfc822");

		// Apps able to handle the email intent; the chooser is built on that intent, so these
		// packages are skipped in the loop below to avoid listing them twice.
		PackageManager pm = getPackageManager();
		List<ResolveInfo> emailIntentResInfo = pm.queryIntentActivities(emailIntent, 0);

		//Intent para acciones relacionadas con compartir
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");

		// The chooser starts from the email intent, and the other share targets are attached to it
		// as initial intents at the end.
		Intent openInChooser = Intent.createChooser(emailIntent,
				getString(R.string.share_mens_title) + " " + getString(R.string.app_name));

		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		ArrayList<CharSequence> sharedLabelsArray = new ArrayList<CharSequence>();
		ArrayList<CharSequence> sharedPackageNameArray = new ArrayList<CharSequence>();

		// Walks every text/plain handler; a package that also handles the email intent is skipped,
		// comparing package names without regard to case.
		for (int i = 0; i < resInfo.size(); i++) {
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			boolean isAlreadyAdded = false;
			for (int j = 0; j < emailIntentResInfo.size(); j++) {
				String emailPackageName = emailIntentResInfo.get(j).activityInfo.packageName;
				if (emailPackageName.equalsIgnoreCase(packageName)) {
					isAlreadyAdded = true;
					break;
				}
			}
			if (!isAlreadyAdded) {
				// A package whose name contains "android.email" gets no entry of its own; instead
				// the email intent is pinned to that package.
				if (packageName.contains("android.email")) {
					emailIntent.setPackage(packageName);
				} else {
					Intent packageIntent;
					// Packages whose name contains "android.gm" get the email form, with subject
					// and HTML body, aimed at their exact activity; all others get the plain-text
					// line.
					if (packageName.contains("android.gm")) {
						packageIntent = new Intent();
						packageIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
						packageIntent.setAction(Intent.ACTION_SEND);

						packageIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
						packageIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
						packageIntent.setType("message/rfc822");
					}else {
						packageIntent = new Intent();
						packageIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
						packageIntent.setAction(Intent.ACTION_SEND);
						packageIntent.setType("text/plain");
						packageIntent.putExtra(Intent.EXTRA_TEXT, bodyMessage);
					}

					CharSequence shareLabel = ri.loadLabel(pm);
					int iconName = ri.icon;

					// Entries are de-duplicated by label and by package name, so a package with
					// two share activities contributes only its first, and of two packages sharing
					// a label only the first is kept.
					if (packageIntent != null && !sharedLabelsArray.contains(shareLabel)
							&& !sharedPackageNameArray.contains(packageName)) {
						intentList.add(new LabeledIntent(packageIntent, packageName, shareLabel, iconName));
						sharedLabelsArray.add(shareLabel);
						sharedPackageNameArray.add(packageName);
					}
				}
			}
		}

		// The chooser's initial-intents extra takes an array; an empty list simply adds no extra
		// targets.
		LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);

		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		startActivity(openInChooser);
	}

	/**
	 * Permite configurar los elementos de la vista
	 */
	private void configureView(){

		// The extra menu button opens the section dialog, which returns early until the player has
		// loaded.
		ImageView button_extra_menu = (ImageView) findViewById(R.id.button_extra_menu);
		button_extra_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createDialog();
			}
		});

		//Configuramos la vista del progresBar
		configureLoadingView();

		//Configuramos la vista del header
		configureHeaderView();

		//Empesamos la animacion
		startAnimation();

	}

	/**
	 * Permite comunicar con la clase de acceso a datos y
	 * pedir que cargue la informacion relacionada con este jugador
	 */
	private void loadInformation() {
    	// Stays null without a "playerId" extra, and then no request is made.
    	String currentUrlPlayer = null;
		//Verificamos si existe un identificador de jugador
		if(getIntent().hasExtra("playerId")){
			// A missing or empty configured player prefix falls back to "fichas/persona/".
			String urlPlayerPrefix = RemoteDataDAO.getInstance(getApplicationContext()).getGeneralSettings().getConfig().getPrefixUrl("playerURLPrefix");
			if(urlPlayerPrefix==null || urlPlayerPrefix.length()<=0){
				urlPlayerPrefix="fichas/persona/";
			}
			// Example: with id "1000" the bucket is "002", giving the data prefix followed by
			// "fichas/persona/002/1000/persona.js2".
			currentUrlPlayer =RemoteDataDAO.getInstance(getApplicationContext()).getGeneralSettings().getConfig().getPrefixUrl("dataURLPrefix") + urlPlayerPrefix +
					  calculateUrlFromId(getIntent().getExtras().getString("playerId")) + "/" +
                    getIntent().getExtras().getString("playerId") + "/persona.js2";
		}
		// The listener is registered before loadPlayer so a result arriving quickly still reaches
		// this screen.
		if(currentUrlPlayer!=null && currentUrlPlayer.length()>0){
			//Con esto el actvity queda pendiente de los resultados de la llamada
			RemotePlayerDAO.getInstance(getApplicationContext()).addListener(this);
			//Realizamos la carga de la informacion del jugador
			RemotePlayerDAO.getInstance(getApplicationContext()).loadPlayer(currentUrlPlayer);
		}

	}

	/**
	 * Permite cargar la vista del heaer
	 */
	private void configureHeaderView(){
		// Only fonts are set here; the header text is filled once the player loads.
		RelativeLayout header_player_detail = (RelativeLayout)findViewById(R.id.header_player_detail);
		if(header_player_detail!=null) {
			LinearLayout layout_titles_player_detail = (LinearLayout)findViewById(R.id.layout_titles_player_detail);
			if(layout_titles_player_detail!=null){
				TextView title_player_detail = (TextView)findViewById(R.id.title_player_detail);
				FontUtils.setCustomfont(this,title_player_detail,"Roboto-Bold");
				TextView subtitle_player_detail = (TextView)findViewById(R.id.subtitle_player_detail);
				FontUtils.setCustomfont(this,subtitle_player_detail,"Roboto-Regular");
			}

		}
	}

	/**
	 * Permite calcular el directorio de la url del jugador a partir de su id
	 * @param id el id del jugador
	 * @return El resto del id entre 499, con tres cifras
	 */
	private String calculateUrlFromId(String id){
		// A non-numeric id makes Integer.valueOf throw NumberFormatException.
		int currentSource = Integer.valueOf(id);
		// Java's remainder keeps the sign of the dividend, so a negative id is shifted back into
		// 0..498; for example -5 gives -5, then 494.
		int result=   currentSource % 499;
		if(result<0){
			result += 499;
		}
		// Pads to three digits: 2 becomes "002", 37 becomes "037", and 369 (from id 12345, since
		// 12345 - 24*499 = 369) stays "369".
		if(result<10){
			return "00"+result;
		}else{
			if(result<100){
				return "0"+result;
			}
		}
		return String.valueOf(result);
	}

	/**
	 * Permite configurar la vista del spinner con un fragment
	 */
	private void configureLoadingView(){
    	Log.d("LOADING","configureLoadingView");
		FrameLayout custom_loading_layout = (FrameLayout)findViewById(R.id.spinner_fragment);
		// The container starts hidden; startAnimation makes it visible right after setup.
		custom_loading_layout.setVisibility(View.GONE);
		FragmentManager fragmentManager = getSupportFragmentManager();
		// A recreated screen gets back the loading fragment it added before and keeps it.
		loadingFragment = (LoadingFragment)fragmentManager.findFragmentById(R.id.spinner_fragment);
		if(loadingFragment!=null){
			return;
		}
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		loadingFragment = new LoadingFragment();
		fragmentTransaction.add(R.id.spinner_fragment,loadingFragment);
		fragmentTransaction.commit();
	}

	/**
	 * Permite iniciar la animacion del progressBar
	 */
	private void startAnimation(){
		Log.d("LOADING","startAnimation");
    	FrameLayout custom_loading_layout = (FrameLayout)findViewById(R.id.spinner_fragment);
		custom_loading_layout.setVisibility(View.VISIBLE);
		// The running check skips the call when the animation is already going.
		if(loadingFragment!=null && !loadingFragment.isLoadingAnimation()){
			loadingFragment.startAnimation();
		}
	}

	/**
	 * Permite detener la animacion del progressBar
	 */
	private void stopAnimation(){
		Log.d("LOADING","stopAnimation");
    	FrameLayout custom_loading_layout = (FrameLayout)findViewById(R.id.spinner_fragment);
		custom_loading_layout.setVisibility(View.GONE);
		// Only a running animation is stopped, so calling this again from several callbacks has no
		// further effect on the fragment.
		if(loadingFragment!=null && loadingFragment.isLoadingAnimation()){
			loadingFragment.stopAnimation();
		}
	}

	/**
	 * Permite llenar la informacion de la vista del header
	 */
	private void fillHeaderInformation(){
		//Verificamos que exista la informacion del jugador
		if(currentPlayer !=null && currentPlayer.getName()!=null){
			// The title shows the short name and the subtitle starts at the first page's label,
			// matching the pager's initial page 0.
			RelativeLayout header_player_detail = (RelativeLayout)findViewById(R.id.header_player_detail);
			if(header_player_detail!=null) {
				LinearLayout layout_titles_player_detail = (LinearLayout)findViewById(R.id.layout_titles_player_detail);
				if(layout_titles_player_detail!=null){
					TextView title_player_detail = (TextView)findViewById(R.id.title_player_detail);
					title_player_detail.setText(currentPlayer.getShortName());
					TextView subtitle_player_detail = (TextView)findViewById(R.id.subtitle_player_detail);
					subtitle_player_detail.setText("Informaci\u00f3n");
				}
			}
			// Sends the first page's statistics event once the player is shown.
			callToOmniture(0);
		}
	}

	/**
	 * Permite cambiar la informacion de la vista del header
	 * @param position La posicion para la cual se quiere cambiar el contenido
	 */
	private void changeHeaderInformation(int position){
		// pos is remembered so a return from another screen can resend the event for this page.
		pos = position;
		callToOmniture(position);
		RelativeLayout header_player_detail = (RelativeLayout)findViewById(R.id.header_player_detail);
		if(header_player_detail!=null) {
			LinearLayout layout_titles_player_detail = (LinearLayout)findViewById(R.id.layout_titles_player_detail);
			if(layout_titles_player_detail!=null){
				TextView subtitle_player_detail = (TextView)findViewById(R.id.subtitle_player_detail);
				// Labels follow the page order built in getFragments and in the dialog; any other
				// position clears the subtitle.
				switch (position){
					case 0:
						subtitle_player_detail.setText("Informaci\u00f3n");
						break;
					case 1:
						subtitle_player_detail.setText("Palmar\u00e9s");
						break;
					case 2:
						subtitle_player_detail.setText("Trayectoria");
						break;
					case 3:
						subtitle_player_detail.setText("Noticias");
						break;
					default:
						subtitle_player_detail.setText("");
						break;
				}
			}
		}
	}

	/**
	 * Permite crear el ViewPager
	 */
	private void createViewPager(){
		// Runs only after the player has loaded, since getFragments reads currentPlayer.
		playerViewPager = (ViewPager) findViewById(R.id.viewPager);
		currentFragments = getFragments();

		playerViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(),currentFragments));
		// Page changes then flow to onPageSelected.
		playerViewPager.setOnPageChangeListener(this);
	}

	/**
	 * Permite retornar la lista con los diferentes fragments
	 * @return La lista de objetos de tipo Fragment
     */
	private List<Fragment> getFragments(){

		List<Fragment> fList = new ArrayList<Fragment>();
		// One Bundle is passed to every page, so all of them get the same player, statistics
		// values and "informacion" page name.
		Bundle args = new Bundle();
		args.putSerializable("player",currentPlayer);
		String playerName = StringUtils.getNormalizeText(currentPlayer.getShortName());
		args.putSerializable("omSection",currentPlayer.getNameTeam());
		args.putSerializable("omSubSection","plantilla");
		args.putSerializable("omSubSubSection","ficha");
		args.putSerializable("omPageName",playerName + " informacion");
		args.putSerializable("publiKey",getAdSection());

		PlayerDetailInformationFragment playerDetailInformationFragment = new PlayerDetailInformationFragment();
		playerDetailInformationFragment.setArguments(args);
		fList.add(playerDetailInformationFragment);

		PlayerDetailTrophiesFragment playerDetailTrophiesFragment = new PlayerDetailTrophiesFragment();
		playerDetailTrophiesFragment.setArguments(args);
		fList.add(playerDetailTrophiesFragment);

		PlayerDetailHistoryFragment playerDetailHistoryFragment = new PlayerDetailHistoryFragment();
		playerDetailHistoryFragment.setArguments(args);
		fList.add(playerDetailHistoryFragment);

		// The news page is added only with a non-empty tag URL, and last, which is what
		// positionNews and the dialog's fourth entry rely on.
		if(currentPlayer.getUrlTag()!=null && currentPlayer.getUrlTag().length()>0){
			PlayerDetailNewsFragment playerDetailNewsFragment = new PlayerDetailNewsFragment();
			playerDetailNewsFragment.setArguments(args);
			fList.add(playerDetailNewsFragment);
		}

		return fList;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Updates the header and statistics for the new page, then runs the inherited banner
		// action.
		changeHeaderInformation(position);
		callToBannerAction();
	}

	/**
	 * The listener goes first so later player loads do not come back here; the pager must exist
	 * before fillHeaderInformation and before tag results arrive, because those results are handed
	 * to currentFragments.
	 */
	@Override
	public void onSuccessPlayerRemoteconfig(Player player) {
		//Deberiamos de nuevo quitar que la informacion de sde este escuchando los resultados de esta llamada
		RemotePlayerDAO.getInstance(getApplicationContext()).removeListener(this);
		//Se toman los datos de la informacion del jugador
		currentPlayer = player;
		//Se crea el ViewPager con los fragments del jugador
		createViewPager();
		//Llenado de informacion del header
		fillHeaderInformation();
		// With a tag URL the spinner keeps running until the news load finishes; otherwise it
		// stops now.
		if(currentPlayer.getUrlTag()!=null && currentPlayer.getUrlTag().length()>0){
			//Carga de informacion del tag
			loadInformationNews(currentPlayer.getUrlTag());
		}else{
			stopAnimation();
		}

	}

	/**
	 * On failure no pager is built, so the screen has no pages; only the spinner is stopped.
	 */
	@Override
	public void onFailurePlayerRemoteconfig() {
		//Deberiamos de nuevo quitar que la informacion de sde este escuchando los resultados de esta llamada
		RemotePlayerDAO.getInstance(getApplicationContext()).removeListener(this);
		stopAnimation();
	}

	/**
	 * Permite cargar la informacion a traves del tag
	 * @param url la url para realizar la carga de informacion
     */
	public void loadInformationNews(String url){
		// finalURL is the part of the tag URL between the fixed tag prefix and the next "/"; when
		// none is found the failure handler runs directly, stopping the spinner and showing the
		// news page's error.
		String finalURL = null;
		finalURL = StringUtils.betwwen2(url,"http://as.com/m/tag/","/");
		if(finalURL!=null){
			RemoteTagDAO.getInstance(getApplicationContext()).addListener(this);
			RemoteTagDAO.getInstance(getApplicationContext()).loadTagData("http://as.com/tag/listado/G3n3r4_json_qu3ry.pl?tag="+finalURL);
		}else{
			onFailureRemoteconfig();
		}

	}

	/**
	 * Permite volver a cargar la informacion del Tag
	 */
	public void reloadNewsTag(){
		// Reads currentPlayer without a null check, so it is meant for use after the player has
		// loaded.
		if(currentPlayer.getUrlTag()!=null && currentPlayer.getUrlTag().length()>0) {
			loadInformationNews(currentPlayer.getUrlTag());
		}
	}

	@Override
	public void onSuccessRemoteconfig(SectionNewsSections results) {
		// The listener is removed first so further tag loads do not reach this screen until it
		// registers again.
		RemoteTagDAO.getInstance(getApplicationContext()).removeListener(this);
		stopAnimation();
		setCurrentResults(results);
		// The size check makes sure a fourth page, the news page, exists before the cast.
		if(currentFragments!=null && currentFragments.size()>positionNews){
			PlayerDetailNewsFragment currentPlayerDetailNews = (PlayerDetailNewsFragment)currentFragments.get(positionNews);
			currentPlayerDetailNews.loadNewsOnFragment(results);
		}


	}

	@Override
	public void onFailureRemoteconfig() {
		RemoteTagDAO.getInstance(getApplicationContext()).removeListener(this);
		stopAnimation();
		if(currentFragments!=null && currentFragments.size()>positionNews){
			PlayerDetailNewsFragment currentPlayerDetailNews = (PlayerDetailNewsFragment)currentFragments.get(positionNews);
			currentPlayerDetailNews.errorOnNews();
		}

	}

	@Override
	public void onFailureNotConnectionRemoteconfig() {
		// A missing connection is handled the same way as any other tag failure.
		RemoteTagDAO.getInstance(getApplicationContext()).removeListener(this);
		stopAnimation();
		if(currentFragments!=null && currentFragments.size()>positionNews){
			PlayerDetailNewsFragment currentPlayerDetailNews = (PlayerDetailNewsFragment)currentFragments.get(positionNews);
			currentPlayerDetailNews.errorOnNews();
		}

	}

	public SectionNewsSections getCurrentResults() {
		return currentResults;
	}

	public void setCurrentResults(SectionNewsSections currentResults) {
		this.currentResults = currentResults;
	}

	/**
	 * Usable height is the screen height from DimenUtils minus the action bar's height; for
	 * example 1920 with a 168 bar gives 1752.
	 */
	public double getHeight() {
		Point size = DimenUtils.getSize(getWindowManager());
		return size.y - getSupportActionBar().getHeight();
	}

	/**
	 * Screen width, used to size the section dialog.
	 */
	private double getWidht(){
		Point size = DimenUtils.getSize(getWindowManager());
		return size.x;
	}

	public void createDialog(){

		// Until the player has loaded there are no pages to choose from.
		if(currentPlayer==null){
			return;
		}
		// Entries are in page order, so the clicked index maps directly to a pager position.
		ArrayList<String> sections = new ArrayList<String>();
		sections.add("Informaci\u00f3n");
		sections.add("Palmar\u00e9s");
		sections.add("Trayectoria");

		if(currentPlayer.getUrlTag()!=null && currentPlayer.getUrlTag().length()>0){
			sections.add("Noticias");
		}

		CharSequence[] charSequenceItems = sections.toArray(new CharSequence[sections.size()]);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.choose_section));
		builder.setItems(charSequenceItems, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				selectSection(item);
			}
		});
		// The dialog becomes a square of 90% of the screen width, for example 1080 wide gives 972
		// by 972; the size is set after show().
		int w = (int)(getWidht()*0.9) ;
		AlertDialog alert = builder.create();
		alert.show();
		alert.getWindow().setLayout(w, w);
	}

	private void selectSection(int section) {
		// Moving to a different page fires onPageSelected, which updates the header and sends
		// statistics.
		playerViewPager.setCurrentItem(section);
	}

	/**
	 * Sends one statistics event for the page at pos, with the team name, fixed section names, and
	 * the normalized short name plus the page label as page name; positions outside 0..3 or an
	 * unloaded player send nothing.
	 */
	private void callToOmniture(int pos){
		if (currentPlayer!=null){
			String playerName = StringUtils.getNormalizeText(currentPlayer.getShortName());
		switch (pos){
			case 0:
				StatisticsDAO.getInstance(getApplicationContext()).sendStatisticsState(getApplication(),currentPlayer.getNameTeam(),"plantilla","ficha","informacion","articulo",playerName + " informacion",null);

				break;
			case 1:
				StatisticsDAO.getInstance(getApplicationContext()).sendStatisticsState(getApplication(),currentPlayer.getNameTeam(),"plantilla","ficha","palmares","articulo",playerName + " palmares",null);
				break;
			case 2:
				StatisticsDAO.getInstance(getApplicationContext()).sendStatisticsState(getApplication(),currentPlayer.getNameTeam(),"plantilla","ficha","trayectoria","articulo",playerName + " trayectoria",null);
				break;
			case 3:
				StatisticsDAO.getInstance(getApplicationContext()).sendStatisticsState(getApplication(),currentPlayer.getNameTeam(),"plantilla","ficha","noticias","articulo",playerName + " noticias",null);
				break;
			default:
				break;
		}
		}
	}

	/**
	 * Ad section key, also passed to each page as "publiKey".
	 */
	@Override
	public String getAdSection() {
		return "jugador/ficha";
	}
}
