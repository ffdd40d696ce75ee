/*
 * Shows a swipeable pager of news articles, built from either a cached section list (looked up by
 * the "url" extra) or a BlockNews passed in the intent. Items flagged jumpToWeb == 1 are dropped
 * and the start position is shifted to match, then each remaining item gets a detail or native-ad
 * fragment. The field pos is shared state: it indexes newsList, fragments and the pager, and it
 * drives the analytics page name, native-ad start/end tracking and what the share chooser sends.
 */
package com.raltenex.as.col.activities.news;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;

import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.general.GeneralFragmentActivity;
import com.raltenex.as.col.activities.news.fragment.NewsDetailFragment;
import com.raltenex.as.col.activities.news.fragment.NewsNativeAdsFragment;
import com.raltenex.as.col.dao.model.home.BlockNews;
import com.raltenex.as.col.dao.model.home.Item;
import com.raltenex.as.col.dao.model.news.SectionNewsSections;
import com.raltenex.as.col.dao.reader.NewsDAO;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;
import com.raltenex.as.col.dao.reader.RemoteHomeNewsDAO;
import com.raltenex.as.col.utils.FragmentAdapter;
import com.raltenex.as.col.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailActivity extends GeneralFragmentActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Holds only the items whose jumpToWeb is not 1, in their original order, so index i here is
	 * pager page i and fragment i.
	 */
	private ArrayList<Item> newsList = null;
	private ViewPager newsViewPager;
	private List<Fragment> fragments;

	/** Integer property with news position **/
	private Integer pos = -1;
	/**
	 * Keeps the intent's index into the unfiltered item list, so fillNewsArray can compare raw
	 * indexes while pos is being decremented.
	 */
	private Integer originalPos = -1;

	/**
	 * Delay in milliseconds before the banner request that onResume posts.
	 */
	private final int DELAY_CALL_ADS = 500;

	/**
	 * True between a start and an end native-ad tracking call, so a start is not repeated and an
	 * end is sent only after a start.
	 */
	private boolean nativeAdsMarked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);

		// Both start as the index into the unfiltered list; fillNewsArray then moves pos to the
		// matching index in newsList.
		pos = (Integer) getIntent().getExtras().get("position");
		originalPos = (Integer) getIntent().getExtras().get("position");
		newsList = new ArrayList<Item>();
		// On a cache miss for the section url, newsList stays empty and the pager gets no pages.
		if (getIntent().getBooleanExtra("isFromSection", false)) {
			if (NewsDAO.getInstance(getApplicationContext()).isCacheNews(getIntent().getStringExtra("url"))) {
				SectionNewsSections data = NewsDAO.getInstance(getApplicationContext()).getCacheNews(
						getIntent().getStringExtra("url"));
				ArrayList<Item> currentItems = data.getItems();

				fillNewsArray(currentItems);
			}
		} else {
			BlockNews news = (BlockNews) getIntent().getExtras().get("news");
			ArrayList<Item> currentItems = news.getItems();
			fillNewsArray(currentItems);
		}

		// Must run after newsList is filled, because the fragments and the start page are derived
		// from it.
		configureView();
	}

	@Override
	public void onResume() {
		super.onResume();

		// A Handler created here posts to the main thread, so the banner call runs there
		// DELAY_CALL_ADS ms after resume.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				callToBannerAction();
			}
		}, DELAY_CALL_ADS);

		// Reopens native-ad tracking when the activity resumes on the configured ad page; onPause
		// closes it.
		if (RemoteDataDAO.getInstance(getApplicationContext()).getGeneralSettings().getAdsSettings()
				.getTaptap_nativeAds_available()) {
			int positionAd = RemoteDataDAO.getInstance(getApplicationContext()).getGeneralSettings().getAdsSettings()
					.getTaptap_native_ads_position();
			if (positionAd >= 0) {
				if (pos == positionAd && !nativeAdsMarked) {
					RemoteHomeNewsDAO.getInstance(getApplicationContext()).trackStartDetailNativeAds(
							newsList.get(pos).getTrackKey());
					nativeAdsMarked = true;
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses the visible page's web view before any tracking is closed.
		stopCurrentWebAction();
		if (RemoteDataDAO.getInstance(getApplicationContext()).getGeneralSettings().getAdsSettings()
				.getTaptap_nativeAds_available()) {
			int positionAd = RemoteDataDAO.getInstance(getApplicationContext()).getGeneralSettings().getAdsSettings()
					.getTaptap_native_ads_position();
			if (positionAd >= 0) {
				// Only ends tracking that was started, using the track key of the page currently
				// shown.
				if (nativeAdsMarked) {
					RemoteHomeNewsDAO.getInstance(getApplicationContext()).trackEndtDetailNativeAds(
							newsList.get(pos).getTrackKey());
					nativeAdsMarked = false;
				}
			}
		}
	}

	/**
	 * Copies the items that are not jump-to-web and moves pos back once for each skipped item at
	 * or before originalPos. Example: originalPos 3 and items 1 and 4 skipped: item 1 moves pos to
	 * 2 and item 4 lies past 3, so newsList[2] is the original item 3. If item 3 itself is
	 * skipped, pos lands on the previous kept item.
	 */
	private void fillNewsArray(ArrayList<Item> currentItems) {
		int numItems = currentItems.size();
		for (int i = 0; i < numItems; i++) {
			if (currentItems.get(i).getJumpToWeb() != 1) {
				newsList.add(currentItems.get(i));
			} else if (i <= originalPos) {
				pos--;
			}
		}
	}

	/**
	 * Method to open sharer for news
	 **/
	@Override
	protected void shareAction() {
		// The superclass step runs first, then the chooser below is built for the current item.
		super.shareAction();
		shareActionFilter();
	}

	/**
	 * Method to share a news with a custom filter
	 **/
	private void shareActionFilter() {

		// Get news
		Item item = newsList.get(pos);

		// Create body and title
		String g_body = "<a href=\"" + item.getLink() + "\">" + item.getTitle() + "</a>" + "<br><br>"
				+ "Informaci\u00f3n obtenida de la app "
				+ "<a href=\"https://play.google.com/store/apps/details?id=com.raltenex.as.col&hl=es\">Diario AS</a> para tu android";

		// The subject and the HTML body go to email-type targets; message is the short plain-text
		// form used for every other app.
		String g_subject = item.getTitle();
		String message = item.getTitle() + " V\u00eda Diario AS " + item.getLink();

		// Create a basic email intent to query intent actions
		Intent emailIntent = new Intent();
		emailIntent.setAction(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, g_subject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(g_body));
		// This intent is the chooser's base, so apps resolved for message/rfc822 appear in the
		// chooser directly.
		emailIntent.setType("message/rfc822");

		Intent openInChooser;

		// Get intents for email
		PackageManager pm = getPackageManager();
		// These email packages are used below to skip the same packages in the text/plain results,
		// so an app handling both appears once.
		List<ResolveInfo> emailIntentResInfo = pm.queryIntentActivities(emailIntent, 0);

		// Create a new intent to send as text
		Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
		sendIntent.setType("text/plain");

		// Intents list
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();

		// Add chooser title
		openInChooser = Intent.createChooser(emailIntent, getString(R.string.share_mens_title) + " "
				+ getString(R.string.app_name));

		// Get intents for the rest of apps
		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		// A target is added only if both its label and its package are new, so a package with
		// several send activities shows up once.
		ArrayList<CharSequence> sharedLabelsArray = new ArrayList<CharSequence>();
		ArrayList<CharSequence> sharedPackageNameArray = new ArrayList<CharSequence>();
		for (int i = 0; i < resInfo.size(); i++) {
			// Extract the label, append it, and repackage it in a LabeledIntent
			// Takes care for repeated email options
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			boolean isAlreadyAdded = false;
			for (int j = 0; j < emailIntentResInfo.size(); j++) {
				ResolveInfo emailRI = emailIntentResInfo.get(j);
				String emailPackageName = emailRI.activityInfo.packageName;
				if (emailPackageName.equalsIgnoreCase(packageName)) {
					isAlreadyAdded = true;
					break;
				}
			}

			// If not added before, we add
			if (!isAlreadyAdded) {
				// Define correct intent
				Intent intent = null;
				// A package matching android.email gets no LabeledIntent, since intent stays null;
				// only the base intent's package is set.
				if (packageName.contains("android.email")) {
					// The email app is handled by the chooser's base intent
					emailIntent.setPackage(packageName);
				} else if (packageName.contains("android.gm")) { // If Gmail

					// A Gmail-named package gets the same subject and HTML body as the base
					// intent, addressed to its exact activity.
					intent = new Intent();
					intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
					intent.setAction(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_SUBJECT, g_subject);
					intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(g_body));
					intent.setType("message/rfc822");
				} else {
					// Any other app gets only the plain-text message.
					intent = new Intent();
					intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
					intent.setAction(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_TEXT, message);
				}

				// Extract data
				CharSequence shareLabel = ri.loadLabel(pm);
				// Icon resource id of the resolved activity, used by LabeledIntent for the chooser
				// entry.
				int iconName = ri.icon;

				// Add it
				if (intent != null && !sharedLabelsArray.contains(shareLabel)
						&& !sharedPackageNameArray.contains(packageName)) {
					intentList.add(new LabeledIntent(intent, packageName, shareLabel, iconName));
					sharedLabelsArray.add(shareLabel);
					sharedPackageNameArray.add(packageName);
				}
			}
		}

		// Extra intents shown in the chooser next to the email one
		LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
		// EXTRA_INITIAL_INTENTS adds these targets to the chooser alongside those resolved for the
		// base email intent.
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		startActivity(openInChooser);
	}

	/**
	 * Prepare view with fragments
	 **/
	private void configureView() {
		newsViewPager = (ViewPager) findViewById(R.id.newsViewPager);

		/** Fill fragments array **/
		fragments = this.getFragments();

		/** Send fragments to adapter **/
		newsViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
		// Opens at the filtered position computed by fillNewsArray.
		newsViewPager.setCurrentItem(pos, true);

		/* OMNITURE SIMULATED PAGEVIEW FOR NEWS */
		if (newsList.size() > pos) { // Avoid bug
			// Sends the start page's pageview only when pos indexes newsList, which skips it when
			// the list is empty.
			callToOmniture(getIntent().getExtras().getString("omSection"),
					getIntent().getExtras().getString("omSubSection"),
					getIntent().getExtras().getString("omSubSubSection"), null, "articulo",
					getIntent().getExtras().getString("omPageName")
							+ ":"
							+ StringUtils.getNormalizeText(newsList.get(pos).getTitle(), true, false, true));
		}

		// The listener is attached after the initial setCurrentItem, so the start page is tracked
		// here rather than through onPageSelected.
		newsViewPager.setOnPageChangeListener(this);

		/** Manage native ads tracking **/
		this.manageNativeAdsTracking(pos);
	}

	/** Modify list of fragments and return them **/
	private List<Fragment> getFragments() {

		// One fragment per item, in the same order, so page index equals newsList index; a null
		// item gets a NewsDetailFragment.
		List<Fragment> fList = new ArrayList<Fragment>();

		Fragment fragment;
		Bundle args;
		int numItems = newsList.size();
		for (int i = 0; i < numItems; i++) {
			if (newsList.get(i) != null && newsList.get(i).isNativeAds()) {
				fragment = new NewsNativeAdsFragment();
			} else {
				fragment = new NewsDetailFragment();
			}
			args = new Bundle();
			args.putSerializable("news", newsList.get(i));
			fragment.setArguments(args);
			fList.add(fragment);
		}

		return fList;
	}

	/**
	 * Stop current webview action
	 **/
	private void stopCurrentWebAction() {
		// Only a NewsDetailFragment at pos is paused; native-ad pages and an out-of-range pos are
		// ignored.
		if (fragments != null && fragments.size() > pos && fragments.get(pos) != null
				&& fragments.get(pos) instanceof NewsDetailFragment) {
			NewsDetailFragment previousFragment = (NewsDetailFragment) fragments.get(pos);
			if (previousFragment != null) {
				previousFragment.pauseDetailWebView();
			}
		}
	}

	/**
	 * Manage tracking for native ads
	 **/
	private void manageNativeAdsTracking(int index) {
		// Starts tracking on reaching the ad page and ends it on moving to an adjacent page.
		// Example: with positionAd 5, selecting page 5 starts with page 5's key, and later
		// selecting page 4 or 6 ends it with page 5's key.
		if (RemoteDataDAO.getInstance(getApplicationContext()).getGeneralSettings().getAdsSettings()
				.getTaptap_nativeAds_available()) {
			int positionAd = RemoteDataDAO.getInstance(getApplicationContext()).getGeneralSettings().getAdsSettings()
					.getTaptap_native_ads_position();
			if (positionAd >= 0) {
				if (index == positionAd && !nativeAdsMarked) {
					RemoteHomeNewsDAO.getInstance(getApplicationContext()).trackStartDetailNativeAds(
							newsList.get(pos).getTrackKey());
					nativeAdsMarked = true;
				} else if (nativeAdsMarked && (index == positionAd + 1 || index == positionAd - 1)) {
					RemoteHomeNewsDAO.getInstance(getApplicationContext()).trackEndtDetailNativeAds(
							newsList.get(positionAd).getTrackKey());
					nativeAdsMarked = false;
				}
			}
		}
	}

	/**
	 * Listeners for view pager
	 **/
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int newPos) {
		// Runs before pos is updated, so it pauses the page being left, not the new one.
		stopCurrentWebAction();
		callToBannerAction();
		pos = newPos;

		/* OMNITURE SIMULATED PAGEVIEW FOR SECTIONS */
		callToOmniture(getOmSection(), getOmSubSection(), getOmSubSubSection(), null, "portada",
				getOmPageName());

		/** Manage native ads tracking **/
		this.manageNativeAdsTracking(pos);
	}

	/** Method to get omSection **/
	public String getOmSection() {
		// Prefers the current item's own section and falls back to the "omSection" extra when it
		// is null or pos is out of range.
		String section = null;
		if (newsList != null && newsList.size() > pos) {
			section = newsList.get(pos).getSection();
		}
		if (section == null) {
			if (getIntent().hasExtra("omSection")) {
				section = getIntent().getExtras().getString("omSection");
			}
		}
		return section;
	}

	/** Method to get omSubSection **/
	public String getOmSubSection() {
		// Comes straight from the intent extra, or null when the extra is absent.
		if (getIntent().hasExtra("omSubSection")) {
			return getIntent().getExtras().getString("omSubSection");
		}
		return null;
	}

	/** Method to get omSubSubSection **/
	public String getOmSubSubSection() {
		if (getIntent().hasExtra("omSubSubSection")) {
			return getIntent().getExtras().getString("omSubSubSection");
		}
		return null;
	}

	/** Method to get omPageName **/
	public String getOmPageName() {
		// Builds the same "pageName:normalized title" form that configureView uses for the first
		// pageview.
		if (getIntent().hasExtra("omPageName")) {
			return getIntent().getExtras().getString("omPageName")
					+ ":"
					+ StringUtils.getNormalizeText(newsList.get(pos).getTitle(), true, false, true);

		}
		return null;
	}

	/** Method to get ad detail **/
	@Override
	public String getAdSection() {
		// The ad section key comes from the "publiKey" intent extra.
		return (String) getIntent().getExtras().get("publiKey");
	}

	/** No ads are requested from this screen **/
	@Override
	public void callToAds() {
	}
}
