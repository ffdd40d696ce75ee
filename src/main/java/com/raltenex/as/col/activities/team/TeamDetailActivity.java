/*
 * Shows a team's detail screen. It reads a team id from the launching intent and asks
 * RemoteTeamDAO for the team. It then builds a ViewPager with information, trophies and players
 * pages, plus a news page when the team has a tag URL, and asks RemoteTagDAO for the news list
 * that it hands to that page. A loading fragment stays visible from onCreate until the last of
 * these loads succeeds or fails. Each page change updates the header subtitle and sends a
 * statistics event through StatisticsDAO, and a menu button opens a dialog that jumps to the same
 * pages.
 */
package com.raltenex.as.col.activities.team;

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
import com.raltenex.as.col.activities.team.fragments.TeamDetailInformationFragment;
import com.raltenex.as.col.activities.team.fragments.TeamDetailNewsFragment;
import com.raltenex.as.col.activities.team.fragments.TeamDetailPlayersFragment;
import com.raltenex.as.col.activities.team.fragments.TeamDetailTrophiesFragment;
import com.raltenex.as.col.dao.model.news.SectionNewsSections;
import com.raltenex.as.col.dao.model.team.Team;
import com.raltenex.as.col.dao.reader.RemoteTagDAO;
import com.raltenex.as.col.dao.reader.RemoteTeamDAO;
import com.raltenex.as.col.dao.reader.StatisticsDAO;
import com.raltenex.as.col.utils.DimenUtils;
import com.raltenex.as.col.utils.FontUtils;
import com.raltenex.as.col.utils.FragmentAdapter;
import com.raltenex.as.col.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own page-change listener and as the listener for both DAOs, so every callback below
 * works on this activity's fields.
 */
public class TeamDetailActivity extends GeneralFragmentActivity implements
		ViewPager.OnPageChangeListener, RemoteTeamDAO.RemoteTeamDAOListener, RemoteTagDAO.RemoteTagDAOListener {

	/**
	 * Index of the news page in currentFragments. It is 3 because getFragments adds the
	 * information, trophies and players pages first and news only fourth, so a list of size 3
	 * means no news page exists.
	 */
	private static int positionNews = 3; 
	
	private ViewPager teamViewPager = null;
	/**
	 * Set in configureLoadingView, either found again in the fragment manager or newly added;
	 * startAnimation and stopAnimation skip it while it is null.
	 */
	LoadingFragment loadingFragment = null;
	
	/**
	 * Set when a child started with request code 1 returns, so the next onResume sends the
	 * statistics event again for the page held in pos.
	 */
	private boolean isFromDetail = false;
	
	/**
	 * Null until onSuccessTeamRemoteconfig stores the loaded team; shareAction and createDialog
	 * check for null before using it.
	 */
	private Team currentTeam = null;
	/**
	 * Last page index reported by onPageSelected; it starts at 0, the page the pager first shows.
	 */
	private int pos = 0;
	
	//FRAGMENTS
	private List<Fragment> currentFragments = null;
	
	
	//Resultados de noticias.
	private SectionNewsSections currentResults = null;
	
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_team_detail);
		
		
		
		// The loading fragment must be set up before loadInformation starts the request, because
		// the DAO callbacks stop the animation on that fragment.
		this.configureView();
		this.loadInformation();
	}
	
	@Override
	protected void shareAction() {
		// Both message bodies need the name and the sheet URL, so without either of them the share
		// action does nothing.
		if (currentTeam != null) {
			if (currentTeam.getName() != null &&
					 currentTeam.getUrlFicha() != null) {
				this.shareActionFilter();
			}
		}
	}
	
	
	@Override
	protected void onDestroy() {
		// Loads still running when the screen goes must not call back into it.
		RemoteTeamDAO.getInstance(this.getApplicationContext()).removeListener(this);
		RemoteTagDAO.getInstance(this.getApplicationContext()).removeListener(this);
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only request code 1 counts as a return from a detail screen; any other result leaves the
		// flag as it is.
		if (requestCode == 1) {
			isFromDetail = true;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();

		//call to omniture.
		if ( isFromDetail ) {
			// The flag is cleared first so the event is sent once per return and not on every
			// later resume.
			isFromDetail = false;
			this.callToOmniture(pos);
    	}
	}
	
	/**
	 * Builds one chooser whose main intent is an HTML email and adds a LabeledIntent for each
	 * other app that accepts a plain-text send. Apps that already handle the email intent are
	 * skipped, since the chooser lists them anyway. For a package containing android.email, the
	 * email intent's package is set instead of adding an entry. Packages containing android.gm get
	 * an HTML email copy aimed at their activity, and all other apps get bodyMessage as plain
	 * text.
	 */
	private void shareActionFilter() {
		
		// Body
		String subject = this.getString(R.string.app_name);
		
		// HTML body for email targets: the team name linked to its sheet URL, followed by a credit
		// line. Html.fromHtml turns it into styled text for EXTRA_TEXT.
		String body = this.getString(R.string.mens_share_part1_1) + 
									"<a href=\""+currentTeam.getUrlFicha() + "\"> " +currentTeam.getName()+ "</a>" + 
									"<br><br>Informaci\u00f3n obtenida de la app <a href=\"https://play.google.com/store/apps/details?id=com.raltenex.as.col&hl=es\">" + 
									"Diario AS" +
									"</a> para tu android";
		// Plain-text counterpart of body, with the name, a credit and the sheet URL joined by
		// spaces and no markup.
		String bodyMessage = currentTeam.getName() + " " +
									"V\u00eda " + "Diario AS" + " " +
									 currentTeam.getUrlFicha();
		
		//Open Intent chooser.
		Intent emailIntent = new Intent();
		emailIntent.setAction(android.content.Intent.ACTION_SEND);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(body));
		emailIntent.setType("message/rfc822");
		
		PackageManager pm = this.getPackageManager();
		// Activities that accept the email intent; used below to skip apps the chooser already
		// shows.
		List<ResolveInfo> emailIntentResInfo = pm.queryIntentActivities(emailIntent, 0);
		
		Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		
		Intent openInChooser = Intent.createChooser(emailIntent, this.getString(R.string.share_mens_title) + " " + this.getString(R.string.app_name));

		// Every activity that accepts a plain-text send; each one not among the email handlers
		// becomes a candidate for an extra chooser entry.
		List<ResolveInfo> resInfo = pm
				.queryIntentActivities(sendIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		
		ArrayList<CharSequence> sharedLabelsArray = new ArrayList<CharSequence>();
		ArrayList<CharSequence> sharedPackageNameArray = new ArrayList<CharSequence>();
		for (int i = 0; i < resInfo.size(); i++) {
			
			// Extract the label, append it, and repackage it in a LabeledIntent
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			
			boolean isAlreadyAdded = false;
			// Matches on package name, ignoring case, so any activity of an email-capable app
			// counts as already listed.
			for (int j = 0; j < emailIntentResInfo.size(); j++) {
				ResolveInfo riEmail = emailIntentResInfo.get(j);
				String emailPackageName = riEmail.activityInfo.packageName;
				if (emailPackageName.equalsIgnoreCase(packageName)) {
					isAlreadyAdded = true;
					break;
				}
			}
			
			if (!isAlreadyAdded) {
				Intent specificIntent = null;
				if (packageName.contains("android.email")) {
					emailIntent.setPackage(packageName);
				}
				else {
					if (packageName.contains("android.gm")) {
						
						specificIntent = new Intent();
						specificIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
						specificIntent.setAction(android.content.Intent.ACTION_SEND);
						specificIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
						specificIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(body));
						specificIntent.setType("message/rfc822");
					}
					else {
						
						specificIntent = new Intent();
						specificIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
						specificIntent.setAction(android.content.Intent.ACTION_SEND);
						specificIntent.setType("text/plain");
						specificIntent.putExtra(android.content.Intent.EXTRA_TEXT, bodyMessage);
					}
				}

				CharSequence shareLabel = ri.loadLabel(pm);
				int shareIcon = ri.icon;
				// specificIntent stays null in the android.email branch, so that app gets no extra
				// entry. The two lists keep only the first activity seen for each label and each
				// package, so an app with two send activities appears once.
				if (specificIntent != null 
						&& !sharedLabelsArray.contains(shareLabel) 
						&& !sharedPackageNameArray.contains(packageName)) {
					
					intentList.add(new LabeledIntent(specificIntent, packageName, shareLabel, shareIcon));
					sharedLabelsArray.add(shareLabel);
					sharedPackageNameArray.add(packageName);
				}
			}
			
		}
		
		// EXTRA_INITIAL_INTENTS places these labelled intents at the front of the chooser, ahead
		// of the email handlers.
		LabeledIntent[] extraIntents = intentList.toArray( new LabeledIntent[ intentList.size() ]);
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		this.startActivity(openInChooser);
	}
	
	
	
	/**
	 * Connects the menu button to the section dialog, then creates the loading fragment before
	 * showing its animation. startAnimation relies on the loadingFragment that
	 * configureLoadingView assigns.
	 */
	private void configureView() {

		
		ImageView button_extra_menu = (ImageView)this.findViewById(R.id.button_extra_menu);
		button_extra_menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TeamDetailActivity.this.createDialog();
			}
		});
		
		
		this.configureLoadingView();
		this.configureHeaderView();
		this.startAnimation();
		
	}
	
	private void loadInformation() {
		
		// Without a teamId extra no request starts, so the loading view stays up and the pager is
		// never built.
		if(this.getIntent().hasExtra("teamId")) {
			// The listener is registered before the request starts so the result has somewhere to
			// go.
			RemoteTeamDAO.getInstance(this.getApplicationContext()).addListener(this);
			RemoteTeamDAO.getInstance(this.getApplicationContext()).getTeamData(this.getIntent().getExtras().getString("teamId"),"");
		}
	}
	
	private void configureHeaderView() {
		//Header
		RelativeLayout header_team_detail = (RelativeLayout)this.findViewById(R.id.header_team_detail);
		// Fonts are applied only when both the header and its title container exist in the loaded
		// layout.
		if(header_team_detail != null){
			LinearLayout layout_titles_team_detail = (LinearLayout)this.findViewById(R.id.layout_titles_team_detail);
			if(layout_titles_team_detail != null){
				TextView title_team_detail = (TextView)this.findViewById(R.id.title_team_detail);
				FontUtils.setCustomfont(this, title_team_detail, "Roboto-Bold");
				
				TextView subtitle_team_detail = (TextView)this.findViewById(R.id.subtitle_team_detail);
				FontUtils.setCustomfont(this, subtitle_team_detail, "Roboto-Regular");
				
			}
		}
	}
	
	private void configureLoadingView() {
		
		Log.d("LOADING","configureLoadingView");
		FrameLayout loadingFrameLayout = (FrameLayout)this.findViewById(R.id.spinner_fragment);
		// The container starts hidden; startAnimation shows it again right after.
		loadingFrameLayout.setVisibility(FrameLayout.GONE);
		
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		// A recreated screen gets back the loading fragment it added before and keeps it.
		loadingFragment = (LoadingFragment)fragmentManager.findFragmentById(R.id.spinner_fragment);
		if(loadingFragment != null) {
			return;
		}
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		
		loadingFragment = new LoadingFragment();
		fragmentTransaction.add(R.id.spinner_fragment, loadingFragment);
		fragmentTransaction.commit();
	}
	
	/**
	 * Shows the spinner container and starts the fragment's animation only when it isn't already
	 * running, so repeated calls don't restart it.
	 */
	private void startAnimation() {
		
		Log.d("LOADING","startAnimation");
		FrameLayout loadingFrameLayout = (FrameLayout)this.findViewById(R.id.spinner_fragment);
		loadingFrameLayout.setVisibility(FrameLayout.VISIBLE);
		
		if(loadingFragment != null) {
			if(!loadingFragment.isLoadingAnimation()) {
				loadingFragment.startAnimation();
			}
		}
	}
	
	/**
	 * Counterpart of startAnimation. It is called from every team and tag callback except a team
	 * success that still has news to load.
	 */
	private void stopAnimation() {

		Log.d("LOADING","stopAnimation");
		FrameLayout loadingFrameLayout = (FrameLayout)this.findViewById(R.id.spinner_fragment);
		loadingFrameLayout.setVisibility(FrameLayout.GONE);
		
		if(loadingFragment != null) {
			if(loadingFragment.isLoadingAnimation()) {
				loadingFragment.stopAnimation();
			}
		}
	}
	
	/**
	 * The title shows the short name, although the check is on the full name, and the subtitle
	 * starts at the first page's label. The first page's statistics event is sent here because no
	 * page change has happened yet.
	 */
	private void fillHeaderInformation() {
		
		if(currentTeam != null) {
			
			if(currentTeam.getName() != null) {
				// Header info information.
				RelativeLayout header_team_detail = (RelativeLayout)this.findViewById(R.id.header_team_detail);

				if(header_team_detail != null){

					LinearLayout layout_titles_team_detail = (LinearLayout)this.findViewById(R.id.layout_titles_team_detail);

					if(layout_titles_team_detail != null){

						TextView title_team_detail = (TextView)this.findViewById(R.id.title_team_detail);
						title_team_detail.setText(currentTeam.getShortName());
						
						//Text view Subtitle information about this entity.
						TextView subtitle_team_detail = (TextView)this.findViewById(R.id.subtitle_team_detail);
						subtitle_team_detail.setText("Informaci\u00f3n");
					}
				}
				//call omniture.
				this.callToOmniture(0);
				
			}
		}
	}
	
	
	/**
	 * Indexes follow the page order of getFragments: 0 information, 1 trophies, 2 players, 3 news.
	 * Any other index blanks the subtitle.
	 */
	private void changeHeaderInformation(int position)
	{
		RelativeLayout header_team_detail = (RelativeLayout)this.findViewById(R.id.header_team_detail);

		if(header_team_detail != null){

			LinearLayout layout_titles_team_detail = (LinearLayout)this.findViewById(R.id.layout_titles_team_detail);

			if(layout_titles_team_detail != null){

				
				//Text view Subtitle information about this entity.
				TextView subtitle_team_detail = (TextView)this.findViewById(R.id.subtitle_team_detail);

				switch (position) {
					case 0:
						subtitle_team_detail.setText("Informaci\u00f3n");
						break;
					case 1:
						subtitle_team_detail.setText("Palmar\u00e9s");
						break;
					case 2:
						subtitle_team_detail.setText("Plantilla");
						break;
					case 3:
						subtitle_team_detail.setText("Noticias");
						break;
					default:
						subtitle_team_detail.setText("");
						break;
				}
			}
		}
	}
	
	/**
	 * Keeps the fragment list so the tag callbacks can reach the news page by index. Those
	 * callbacks skip the news update while currentFragments is still null.
	 */
	private void createViewPager() {
		
		teamViewPager = (ViewPager) this.findViewById(R.id.viewPager);

		//Get fragments.
		currentFragments = this.getFragments();
		teamViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), currentFragments));
		teamViewPager.setOnPageChangeListener(this);
	}
	
	private List<Fragment> getFragments() {

		//Create fragment list
		List<Fragment> fList = new ArrayList<Fragment>();

		// One Bundle is shared by all pages and holds the team, the statistics names and the ad
		// key from getAdSection.
		Bundle args = new Bundle();
		args.putSerializable("team", this.currentTeam);
		
		
		// The section is the normalized short name, or empty when the short name is null. Every
		// page gets the page name "informacion <section> noticias".
		String section = "";
		if(currentTeam.getShortName() != null) {
			section = StringUtils.getNormalizeText(currentTeam.getShortName());
		}
		
		args.putSerializable("omSection", section);
		args.putSerializable("omSubSection", "noticias");
		args.putSerializable("omPageName", "informacion " + section + " " + "noticias");
			
		args.putSerializable("publiKey", this.getAdSection());	

		//Information fragment.
		TeamDetailInformationFragment teamDetailInformationFragment = new TeamDetailInformationFragment();
		teamDetailInformationFragment.setArguments(args);
		fList.add(teamDetailInformationFragment);
		
		
		// TrophiesFragment
		TeamDetailTrophiesFragment teamDetailTrophiesFragment = new TeamDetailTrophiesFragment();
		teamDetailTrophiesFragment.setArguments(args);
		fList.add(teamDetailTrophiesFragment);
		
		// PlayersFragment
		TeamDetailPlayersFragment teamDetailPlayersFragment = new TeamDetailPlayersFragment();
		teamDetailPlayersFragment.setArguments(args);
		fList.add(teamDetailPlayersFragment);
				
		
		
		// Only if team have news..
		if(currentTeam.getUrlTag()!= null && currentTeam.getUrlTag().length() > 0) {
			TeamDetailNewsFragment teamDetailNewsFragment = new TeamDetailNewsFragment();
			teamDetailNewsFragment.setArguments(args);
			fList.add(teamDetailNewsFragment);
		}

		return fList;
	}


	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * pos is kept so onResume can repeat the event for this page after a detail screen returns;
	 * callToBannerAction then runs on every change.
	 */
	@Override
	public void onPageSelected(final int position) {
		changeHeaderInformation(position);
		// Call to omniture.
		pos = position;
		this.callToOmniture(position);
		this.callToBannerAction();
	}

	/*
	 * Success information of Team.
	 * 
	 * @see
	 * com.raltenex.as.col.dao.reader.RemoteTeamDAO.RemoteTeamDAOListener#onSuccessTeamRemoteconfig
	 * (com.raltenex.as.col.dao.model.team.Team)
	 */
	@Override
	public void onSuccessTeamRemoteconfig(Team team) {
		
		//remove listener.
		RemoteTeamDAO.getInstance(this.getApplicationContext()).removeListener(this);
		
		//get the current team.
		currentTeam = team;
		
		//create view pager information.
		this.createViewPager();
		
		//fill header information information about the entity.
		this.fillHeaderInformation();
		
		
		// With a tag URL the spinner keeps running until a news callback stops it; otherwise
		// loading ends here.
		if(currentTeam.getUrlTag() != null && currentTeam.getUrlTag().length() > 0) {
			this.loadInformationNews(currentTeam.getUrlTag());
		}else {
			this.stopAnimation();
		}
		
	}
	
	/**
	 * No pager is built on failure, so the callback only removes the listener and stops the
	 * spinner.
	 */
	@Override
	public void onFailureTeamRemoteconfig(Team team) {
		//remove listener.
		RemoteTeamDAO.getInstance(this.getApplicationContext()).removeListener(this);
		
		// stop animation.
		this.stopAnimation();
	}
		


	/**
	 * A missing connection is handled the same way as a failed load.
	 */
	@Override
	public void onFailureNotTeamConnection(Team team) {
		//remove listener.
		RemoteTeamDAO.getInstance(this.getApplicationContext()).removeListener(this);
		
		// stop animation.
		this.stopAnimation();
	}

	/**
	 * StringUtils.betwwen2 takes the part of the tag URL between the given prefix and a slash, and
	 * that part is sent as the tag parameter. A null result calls onFailureRemoteconfig directly,
	 * so the spinner stops and the news page shows its error.
	 */
	public void loadInformationNews(String url){

		String finalURL = StringUtils.betwwen2(url, "http://as.com/m/tag/", "/");

		if(finalURL != null){
			RemoteTagDAO.getInstance(this.getApplicationContext()).addListener(this);
			RemoteTagDAO.getInstance(this.getApplicationContext()).loadTagData("http://as.com/tag/listado/G3n3r4_json_qu3ry.pl?tag="+finalURL); 
		}else{
			this.onFailureRemoteconfig();
		}

	}
	/**
	 * Reloads the news list using the same non-empty tag test; a null or empty tag URL does
	 * nothing.
	 */
	public void reloadNewsTag(){
		if(currentTeam.getUrlTag()!= null && currentTeam.getUrlTag().length() > 0) {
			this.loadInformationNews(currentTeam.getUrlTag());
		}
	}
	

	@Override
	public void onSuccessRemoteconfig(SectionNewsSections results) {
		//remove listener.
		RemoteTagDAO.getInstance(this.getApplicationContext()).removeListener(this);
		
		// stop animation.
		this.stopAnimation();
		
		// The results are kept on the activity so getCurrentResults can return them later.
		this.setCurrentResults(results);
		
		//Now I should pass information to the current TeamDetailNews Fragment. 
		if(currentFragments != null) {
			// A list longer than positionNews means the news page was added, so the element at
			// that index is the news fragment.
			if(currentFragments.size() > positionNews) {
				TeamDetailNewsFragment currentTeamDetailNews = (TeamDetailNewsFragment)currentFragments.get(positionNews);
				currentTeamDetailNews.loadNewsOnFragment(results);
			}
		}
	}

	@Override
	public void onFailureRemoteconfig() {
		RemoteTagDAO.getInstance(this.getApplicationContext()).removeListener(this);
		
		// stop animation.
		this.stopAnimation();
		
		// Tells the news page to show its error, if that page exists; both failure callbacks do
		// this.
		if(currentFragments != null) {
			if(currentFragments.size() > positionNews) {
				TeamDetailNewsFragment currentTeamDetailNews = (TeamDetailNewsFragment)currentFragments.get(positionNews);
				currentTeamDetailNews.errorOnNews();
			}
		}
	}

	@Override
	public void onFailureNotConnectionRemoteconfig() {
		RemoteTagDAO.getInstance(this.getApplicationContext()).removeListener(this);
		
		// stop animation.
		this.stopAnimation();
		
		if(currentFragments != null) {
			if(currentFragments.size() > positionNews) {
				TeamDetailNewsFragment currentTeamDetailNews = (TeamDetailNewsFragment)currentFragments.get(positionNews);
				currentTeamDetailNews.errorOnNews();
			}
		}
	}

	/**
	 * Null until the first successful tag load.
	 */
	public SectionNewsSections getCurrentResults() {
		return currentResults;
	}

	public void setCurrentResults(SectionNewsSections currentResults) {
		this.currentResults = currentResults;
	}
	
	/**
	 * Screen height minus the action bar height; for example, 1920 minus 168 gives 1752 pixels.
	 */
	public double getHeight()
	{
		Point size = DimenUtils.getSize(getWindowManager());
		return (size.y - this.getSupportActionBar().getHeight());
	}
	
	private double getWidht()
	{
		Point size = DimenUtils.getSize(getWindowManager());
		return size.x;
	}
	
	/**
	 * Lists its items in the pager's order, so the clicked item's index is used directly as the
	 * page index. The dialog is a square 90% of the screen width; a width of 1080 gives 972 by
	 * 972.
	 */
	public void createDialog()
	{
		
		ArrayList<String> sections = new ArrayList<String>();
		sections.add("Informaci\u00f3n");
		
		sections.add("Palmar\u00e9s");
		
		sections.add("Plantilla");
		
		//Tiene la sección de noticias.
		if(currentTeam != null){
			if(currentTeam.getUrlTag()!= null && currentTeam.getUrlTag().length() > 0) {
				sections.add("Noticias");
			}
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
		int w = (int) (this.getWidht() * 0.9);
		AlertDialog alert = builder.create();
		alert.show();
		alert.getWindow().setLayout(w, w);
	}
	
	
	/**
	 * Ignored until the pager exists; when the page changes, onPageSelected updates the header and
	 * statistics.
	 */
	private void selectSection(int section)
	{
		if(teamViewPager != null){
			teamViewPager.setCurrentItem(section);
		}
	}
	
	


	/**
	 * Fixed ad key shared by every team page and passed to each fragment as publiKey.
	 */
	@Override
	public String getAdSection() {
		return "equipo/ficha";
	} 
	
	
	
	/*
	 * ##################################################################################
	 * OMNITURE.
	 * ############################################################################
	 */
	private void callToOmniture(int pos) {
		
		// Maps the page index to the statistics sub-section. An index outside 0 to 3 leaves it
		// null, and string concatenation then puts "null" into the page name.
		String subsection= null;
		switch (pos) {
			case 0:
				subsection= "informaci\u00f3n";
				break;
			case 1:
				subsection = "palmares";
				break;
			case 2:
				subsection = "plantilla";
				break;
			case 3:
				subsection = "noticias";
				break;

			default:
				break;
		}
		
	
		String section = "";

        if(currentTeam.getShortName() != null)
        {
            section = StringUtils.getNormalizeText(currentTeam.getShortName());
        }
        // Sends the section, the sub-section, the fixed value "portada" and a page name; page 2,
        // for example, gives "informacion <section> plantilla".
        StatisticsDAO.getInstance(this.getApplicationContext())
                .sendStatisticsState(this.getApplication(), section, 
                						subsection, 
                						null, 
                						null, 
                						"portada", 
                						"informacion" + " " + section + " " + subsection, 
                						null);
		
	}
	
	
}
