/*
 * Shows a gallery of photos full screen in a swipeable pager, with a title bar, a share button and
 * analytics calls on load and on each page change. A subclass must call configureView and then
 * either set gallery and call loadData, or register with RemoteGalleryDAO so that one of the three
 * DAO callbacks calls loadData or loadError. The photo list in gallery and the index currentPos
 * are shared by the pager, the title logic, sharing and analytics. While the activity is started,
 * it also receives notification broadcasts and turns their message and URL extras into dialogs and
 * navigation. checkNeedPush applies the same handling to the launching intent on each resume.
 */
package com.raltenex.as.col.activities.photos;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.comscore.analytics.comScore;
import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.general.GeneralPBSGoogleInterstitialAndBanner;
import com.raltenex.as.col.activities.general.photo.fragment.PhotoGalleryFSFragment;
import com.raltenex.as.col.activities.home.RichPushHomeActivity;
import com.raltenex.as.col.activities.match.MatchDetailActivity;
import com.raltenex.as.col.dao.model.photo.GalleryMediaItem;
import com.raltenex.as.col.dao.reader.RemoteGalleryDAO;
import com.raltenex.as.col.dao.reader.StatisticsDAO;
import com.raltenex.as.col.push.PushIntentReceiver;
import com.raltenex.as.col.utils.FontUtils;
import com.raltenex.as.col.utils.FragmentAdapter;
import com.raltenex.as.col.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Activity que crea el Contenedor de la galeria de fotos y engloba la comunx de
 * las activities de galerias.
 * 
 * 
 */
public abstract class PhotoGalleryActivity extends
		GeneralPBSGoogleInterstitialAndBanner implements ViewPager.OnPageChangeListener,
		RemoteGalleryDAO.RemotePhotosDetailDAOListener {
	/**
	 * Created in configureViewPager only after gallery has data, so it stays null on the error
	 * path and after onDestroy.
	 */
	protected ViewPager photoGalleryViewPager;
	private View upperBar;
	private View bottomBar;
	/**
	 * Index into gallery.getPhotos() of the shown photo, kept in step by onPageSelected and read
	 * by share and setTitleInScreenAction.
	 */
	int currentPos = 0;
	/**
	 * Must hold a gallery with photos before loadData runs, because the pager, title and analytics
	 * all index into its photo list.
	 */
	protected GalleryMediaItem gallery;
	private TextView title;
	/**
	 * When true, the analytics page detail includes the photo's publication date, as traced in
	 * loadData and onPageSelected.
	 */
	boolean needDateOnStatistics = false;
	/**
	 * Registered in onStart and unregistered in onStop, so notification dialogs appear only while
	 * the activity is visible.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			launchDialogMessagePush(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photogallery);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// we save the page selected position
		if (photoGalleryViewPager != null && outState != null) {
			// Stored under "position" so a recreated activity can restore currentPos.
			outState.putInt("position", photoGalleryViewPager.getCurrentItem());
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed, because that call finishes the activity
		// and hands the result back to the caller.
		setResult(RESULT_OK);
		super.onBackPressed();
		// Called after finishing so the exit slide replaces the default transition.
		overridePendingTransition(R.anim.null_anim, R.anim.slide_out_left);
	}

	@Override
	public void onResume() {
		super.onResume();
		comScore.onEnterForeground();
		// Handles notification extras left on the launching intent; checkNeedPush removes them
		// afterwards, so a later resume does not repeat the navigation or alert.
		checkNeedPush(getIntent());
	}

	@Override
	public void onPause() {
		super.onPause();
		comScore.onExitForeground();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the DAO from calling back into this activity after its views have been torn down.
		RemoteGalleryDAO.getInstance(getApplicationContext())
				.removeDetailListener(this);
		if (photoGalleryViewPager != null) {
			photoGalleryViewPager.removeAllViews();
			photoGalleryViewPager = null;
		}
		gallery = null;
	}

	/**
	 * Método para establecer la vista.
	 */
	protected void configureView() {
		// Sets title first, because setTitleGallery and the analytics strings read it.
		configureTitle();

		findViewById(R.id.iconBack).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});

		findViewById(R.id.iconShare).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						share();
					}
				});

		// Both bars must be found here before toogleBarsVisibility runs, since it reads their
		// visibility.
		upperBar = findViewById(R.id.upperBar);
		bottomBar = findViewById(R.id.bottomBar);

	}

	private void configureTitle() {
		title = (TextView) findViewById(R.id.title);
		FontUtils.setCustomfont(getApplicationContext(), title, "Roboto-Regular");
	}
	
	/**
	 * Shares the URL of the photo at currentPos as plain text through a chooser, with the app name
	 * as subject.
	 */
	private void share() {
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(android.content.Intent.EXTRA_SUBJECT,
				getString(R.string.app_name));
		String body = gallery.getPhotos().get(currentPos).getUrl();

		i.putExtra(android.content.Intent.EXTRA_TEXT, body);

		startActivity(Intent.createChooser(i,
				getString(R.string.share_mens_title) + " "
						+ getString(R.string.app_name)));
	}

	/**
	 * Builds the pager, which also sets the title from the current photo, and then sends one
	 * analytics call. For example, with omPageName "galeria", the flag set and a first photo dated
	 * "D", the detail is "galeria:D". Otherwise it is "galeria:" followed by the current title
	 * text.
	 */
	protected void loadData() {
		configureViewPager();
		// Analítica
		if (needDateOnStatistics && gallery.getPhotos() != null && gallery.getPhotos().size() > 0
				&& gallery.getPhotos().get(0).getPubDate() != null) {
			// Contruimos el objeto Omniture para enviarlo
			callToOmniture(
					getIntent().getExtras().getString("omSection"),
					getIntent().getExtras().getString(
							"omSubSection"),
					getIntent().getExtras().getString(
							"omSubSubSection"), null,
					"foto",
					getIntent().getExtras().getString(
							"omPageName")
							+ ":" + gallery.getPhotos().get(0).getPubDate());

		} else {
			// Contruimos el objeto Omniture para enviarlo
			callToOmniture(
					getIntent().getExtras().getString("omSection"),
					getIntent().getExtras().getString(
							"omSubSection"),
					getIntent().getExtras().getString(
							"omSubSubSection"), null,
					"foto",
					getIntent().getExtras().getString(
							"omPageName")
							+ ":" + title.getText());
		}
	}
	
	/**
	 * Hides the pager and shows the error view. The title comes from the "galleryTitle" extra, or
	 * from gallery's own title when that extra is empty.
	 */
	private void loadError(){
		findViewById(R.id.photoGalleryViewPager).setVisibility(View.GONE);
		findViewById(R.id.errorContent).setVisibility(View.VISIBLE);
		configureTitle();
		setTitleGallery(getIntent().getExtras().getString("galleryTitle"));
		// Flips the bars from whatever visibility the layout gave them, since no layout listener
		// is added on this path.
		toogleBarsVisibility();
		// Analítica
		// Contruimos el objeto Omniture para enviarlo
		callToOmniture(
				getIntent().getExtras().getString("omSection"),
				getIntent().getExtras().getString(
						"omSubSection"),
				getIntent().getExtras().getString(
						"omSubSubSection"), null,
				"foto",
				getIntent().getExtras().getString(
						"omPageName")
						+ ":" + title.getText());

	}

	/**
	 * Método para configurar el viewpager.
	 */
	@SuppressLint("NewApi")
	private void configureViewPager() {
		photoGalleryViewPager = (ViewPager) findViewById(R.id.photoGalleryViewPager);
		photoGalleryViewPager.setOnPageChangeListener(this);
		// Pages are kept to the minimum that ViewPager allows, so photo fragments are not held far
		// from the visible one.
		photoGalleryViewPager.setOffscreenPageLimit(0);
		// Uses one fragment per photo, in list order, so a pager position equals an index in
		// gallery.getPhotos().
		photoGalleryViewPager.setAdapter(new FragmentAdapter(
				getSupportFragmentManager(), getFragments()));
		photoGalleryViewPager.setCurrentItem(currentPos, true);
		setTitleInScreenAction();
		// Waits for the first layout pass so the bar animations run on measured views.
		photoGalleryViewPager.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// removeOnGlobalLayoutListener exists only from Jelly Bean; older releases
						// use the deprecated name. The listener removes itself, so the bars toggle
						// only once.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							photoGalleryViewPager.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
						} else {
							photoGalleryViewPager.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						}

						// When the layout is ready
						toogleBarsVisibility();
					}
				});
	}

	/**
	 * Método que devuelve la lista de fragmentos para mostrar las fotos.
	 * 
	 * @return Lista de fragmentos.
	 */
	private List<Fragment> getFragments() {

		List<Fragment> fList = new ArrayList<Fragment>();

		// Each fragment gets its index under "pos" and its photo item under "photoItem". An empty
		// list gives an adapter with no pages.
		for (int i = 0; i < gallery.getPhotos().size(); i++) {
			Fragment fragment = new PhotoGalleryFSFragment();

			Bundle args = new Bundle();
			args.putInt("pos", i);
			args.putSerializable("photoItem", gallery
					.getPhotos().get(i));
			fragment.setArguments(args);
			fList.add(fragment);

		}
		return fList;
	}

	/**
	 * Toggles both bars together, based only on the upper bar's state; the lower bar is assumed to
	 * match.
	 */
	public void toogleBarsVisibility() {
		// Animacion
		if (upperBar.getVisibility() == View.VISIBLE) {
			animOutUp(upperBar, R.anim.actionbar_item_slide_out_up, View.GONE);
			animOutUp(bottomBar, R.anim.actionbar_item_slide_out_down,
					View.GONE);
		} else {
			animOutUp(upperBar, R.anim.actionbar_item_slide_in_up,
					View.VISIBLE);
			animOutUp(bottomBar, R.anim.actionbar_item_slide_in_down,
					View.VISIBLE);
		}
	}

	private void animOutUp(final View view, int animId, final int visivility) {
		Animation animOut;
		animOut = AnimationUtils.loadAnimation(getApplicationContext(), animId);

		Animation.AnimationListener animationOutListener = new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Visibility changes only when the animation ends, so a bar sliding out stays
				// VISIBLE until then, and a second toggle in that window repeats the slide-out.
				view.setVisibility(visivility);
			}
		};

		animOut.setAnimationListener(animationOutListener);
		view.startAnimation(animOut);
	}

	private void setTitleGallery(String caption) {
		// A null or empty caption falls back to the gallery title. If gallery is also null, the
		// title keeps its old text.
		if (caption != null && !caption.equalsIgnoreCase("")) {
			title.setText(caption);
		} else if (gallery != null) {
			title.setText(gallery.getTitle());
		}
	}

	/**
	 * Método libre de uso para estandarizar las llamadas a la clase
	 * StatisticksDAO.
	 * 
	 * 
	 * @param sectionName
	 * @param subsectionName
	 * @param subSubsectionName
	 */
	protected void callToOmniture(String sectionName, String subsectionName,
			String subSubsectionName, String theme, String type,
			String pageDetail) {
		// Contruimos el objeto Omniture para enviarlo
		StatisticsDAO
				.getInstance(getApplicationContext())
				.sendStatisticsState(
						getApplication(),
						sectionName,
						subsectionName,
						subSubsectionName,
						theme,
						type,
						StringUtils.getNormalizeText(pageDetail, true, false,
								true), null);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Records the new index first, because setTitleInScreenAction and the analytics below read
		// currentPos and the refreshed title.
		currentPos = position;
		setTitleInScreenAction();
		// Analítica
		if (needDateOnStatistics && gallery.getPhotos() != null && gallery.getPhotos().get(position) != null
				&& gallery.getPhotos().get(position).getPubDate() != null && gallery.getPhotos().get(position).getPubDate().length() > 0) {
			// For example, with omPageName "p", title "T" and date "D", the detail is "p:T:D";
			// with an empty title it is "p:D". Without the flag or a date it is "p:T".
			if (title.getText() == null || title.getText().length() == 0) {
				// Contruimos el objeto Omniture para enviarlo
				callToOmniture(
						getIntent().getExtras().getString("omSection"),
						getIntent().getExtras().getString(
								"omSubSection"),
						getIntent().getExtras().getString(
								"omSubSubSection"), null,
						"foto",
						getIntent().getExtras().getString(
								"omPageName")
								+ ":" + gallery.getPhotos().get(position).getPubDate());
			} else {
				// Contruimos el objeto Omniture para enviarlo
				callToOmniture(
						getIntent().getExtras().getString("omSection"),
						getIntent().getExtras().getString(
								"omSubSection"),
						getIntent().getExtras().getString(
								"omSubSubSection"), null,
						"foto",
						getIntent().getExtras().getString(
								"omPageName")
								+ ":" + title.getText() + ":" + gallery.getPhotos().get(position).getPubDate());
			}
		} else {
			// Contruimos el objeto Omniture para enviarlo
			callToOmniture(
					getIntent().getExtras().getString("omSection"),
					getIntent().getExtras().getString(
							"omSubSection"),
					getIntent().getExtras().getString(
							"omSubSubSection"), null,
					"foto",
					getIntent().getExtras().getString(
							"omPageName")
							+ ":" + title.getText());
		}
		// Runs on every page change, after the analytics call.
		callToBannerAction();

	}

	private void setTitleInScreenAction() {
		// The description wins over the caption. If both are empty, the title keeps the previous
		// photo's text.
		if (gallery.getPhotos() != null && gallery.getPhotos().get(currentPos) != null){
			if (gallery.getPhotos().get(currentPos).getDescription() != null && gallery.getPhotos().get(currentPos).getDescription().length() > 0) {
				setTitleGallery(gallery.getPhotos().get(currentPos)
						.getDescription());
			} else if (gallery.getPhotos().get(currentPos).getCaption() != null && gallery.getPhotos().get(currentPos).getCaption().length() > 0) {
				setTitleGallery(gallery.getPhotos().get(currentPos).getCaption());
			}
		}

	}

	@Override
	public void onSuccessDetailRemoteconfig(GalleryMediaItem gallery) {
		// The listener is removed first, so each registration gets one callback. A null gallery or
		// one without photos goes to the error view.
		RemoteGalleryDAO.getInstance(getApplicationContext())
				.removeDetailListener(this);

		this.gallery = gallery;
		if (gallery != null && gallery.getPhotos().size() > 0) {
			loadData();
		} else {
			loadError();
		}

	}

	@Override
	public void onFailureDetailRemoteconfig() {
		// Both failure callbacks end the same way: the listener is removed and the error view is
		// shown.
		RemoteGalleryDAO.getInstance(getApplicationContext())
				.removeDetailListener(this);
		loadError();

	}

	@Override
	public void onFailureDetailNotConnection() {
		RemoteGalleryDAO.getInstance(getApplicationContext())
				.removeDetailListener(this);
		loadError();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The permission argument means only senders holding
		// PushIntentReceiver.PERMISSION_NOTIFICATION can deliver this broadcast.
		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				"com.raltenex.as.col.NOTIFICATION"),
				PushIntentReceiver.PERMISSION_NOTIFICATION, null);
	}

	@Override
	public void onStop() {
		// Unregistered before super.onStop, pairing with the registration in onStart.
		unregisterReceiver(mHandleMessageReceiver);
		super.onStop();
	}

	/**
	 * A message with a non-null URL gets a two-button dialog, where "Ver" records statistics and
	 * then navigates. A message alone gets a plain alert, and a broadcast without a message is
	 * ignored.
	 */
	private void launchDialogMessagePush(final Intent currrentIntentPush) {
		if (currrentIntentPush.hasExtra("notfication_message")
				&& currrentIntentPush.hasExtra("notfication_url")
				&& currrentIntentPush.getExtras().getString(
						"notfication_url") != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					currrentIntentPush.getExtras().getString(
							"notfication_message"))
					.setCancelable(false)
					.setPositiveButton("Ver",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									statisticsNotificationAction(currrentIntentPush);
									// Navigates from the broadcast intent's extras, but
									// checkNeedPush clears extras only on the activity's own
									// intent.
									checkNeedPush(currrentIntentPush);

								}

							})
					.setNegativeButton("Ocultar",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog currentAlert = builder.create();
			currentAlert.show();

		} else {
			if (currrentIntentPush.hasExtra("notfication_message")) {
				showMessageAlert(currrentIntentPush);

			}

		}
	}

	/**
	 * Routes a notification URL by its content, checked in this order. A URL containing
	 * "/marcador.js2" opens MatchDetailActivity with request code 1. The mobile-site pattern opens
	 * RichPushHomeActivity with request code 6, passing the URL and message. Any other URL opens
	 * in a browser. An empty URL navigates nowhere, but the extras are still cleared.
	 */
	private void checkNeedPush(Intent currrentIntentPush) {
		if (currrentIntentPush.hasExtra("notfication_message")
				&& currrentIntentPush.hasExtra("notfication_url")
				&& currrentIntentPush.getExtras().getString(
						"notfication_url") != null) {

			String url = currrentIntentPush.getExtras().getString(
					"notfication_url");
			if (url != null && url.length() > 0) {
				if (url.contains("/marcador.js2")) {
					Intent intent = new Intent(getApplicationContext(),
							MatchDetailActivity.class);
					intent.putExtra("dataLink", url);
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_right);
				} else if (url.contains("as.com/m/")) {
					Intent intent = new Intent(getApplicationContext(),
							RichPushHomeActivity.class);
					intent.putExtra("url_rich_push", currrentIntentPush.getExtras().getString(
							"notfication_url"));
					intent.putExtra("description_rich_push", currrentIntentPush.getExtras().getString(
							"notfication_message"));
					startActivityForResult(intent, 6);
					overridePendingTransition(R.anim.slide_in_from_bottom,
							R.anim.null_anim);
				} else {
					Intent browserIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse(currrentIntentPush.getExtras().getString(
									"notfication_url")));
					startActivity(browserIntent);
				}

			}
			// Cleared so the next onResume finds no extras to handle again.
			getIntent().removeExtra("notfication_message");
			getIntent().removeExtra("notfication_url");
		} else {
			// A message without a usable URL shows a single-button alert and clears both extras.
			if (currrentIntentPush.hasExtra("notfication_message")) {
				showMessageAlert(currrentIntentPush);
				getIntent().removeExtra("notfication_message");
				if (getIntent().hasExtra("notfication_url"))
					getIntent().removeExtra("notfication_url");

			}

		}
	}

	private void showMessageAlert(Intent currrentIntentPush) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				currrentIntentPush.getExtras().getString(
						"notfication_message"))
				.setCancelable(false)
				.setPositiveButton("Aceptar",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog currentAlert = builder.create();
		currentAlert.show();
	}

	/**
	 * Labels the notification using the same URL tests and order as checkNeedPush, so the label
	 * matches where the user was sent. A null or empty URL gives "sinenlace", and an intent with
	 * no URL extra sends nothing.
	 */
	private void statisticsNotificationAction(Intent currrentIntentPush) {
		if (currrentIntentPush.hasExtra("notfication_url")) {
			String url = currrentIntentPush.getExtras().getString(
					"notfication_url");
			String alertType;
			if (url != null && url.length() != 0) {
				if (url.contains("/marcador.js2")) {
					alertType = "deportivo";
				} else if (url.contains("as.com/m/")) {
					alertType = "editorial";
				} else {
					alertType = "externo";
				}
			} else {
				alertType = "sinenlace";
			}
			StatisticsDAO
					.getInstance(getApplicationContext())
					.sendNotificationStatisticsAction(
							getApplication(),
							"primerplano",
							alertType,
							"event95",
							url);
		} 

	}
	
	@Override
	public String getAdSection() {
		// Returns the "publiKey" extra of the launching intent through a String cast, so a value
		// of another type would throw ClassCastException.
		return (String) getIntent().getExtras().get("publiKey");
	}
}
