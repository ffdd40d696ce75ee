/*
 * Shows a web page passed in the launching intent's "url_rich_push" extra inside a WebView. A
 * frame-by-frame spinner runs while the page loads, and once the first page finishes, a script
 * read from a local file is injected into it. onCreate wires the header buttons, the spinner and
 * the WebView settings before starting the load, so the WebView client is in place for the first
 * page events. The share button builds a chooser that mixes an email-style intent with plain-text
 * targets. While the activity is started, it listens for a notification broadcast and turns it
 * into a dialog that can open a match screen, another instance of this activity or an external
 * viewer.
 */
package com.raltenex.as.col.activities.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.match.MatchDetailActivity;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;
import com.raltenex.as.col.dao.reader.StatisticsDAO;
import com.raltenex.as.col.push.PushIntentReceiver;
import com.raltenex.as.col.utils.imageutils.DrawableUtils;
import com.raltenex.as.col.utils.imageutils.MemoryReleaseUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class RichPushHomeActivity extends Activity {

	/**
	 * Guards startLoading and stopLoading so that repeated page-start callbacks start the
	 * animation once, and only the first finish after a start hides it.
	 */
	private boolean isLoadingAnimation = false;
	/**
	 * Fourteen spinner frames that configureLoadingView plays in array order at 50 ms each, so one
	 * loop lasts 700 ms and then repeats.
	 */
	protected final int[] drawables = { R.drawable.elementos_comunes_icn_spinner02_000, R.drawable.elementos_comunes_icn_spinner02_001, R.drawable.elementos_comunes_icn_spinner02_002, R.drawable.elementos_comunes_icn_spinner02_003,
			R.drawable.elementos_comunes_icn_spinner02_004, R.drawable.elementos_comunes_icn_spinner02_005, R.drawable.elementos_comunes_icn_spinner02_006, R.drawable.elementos_comunes_icn_spinner02_007,
			R.drawable.elementos_comunes_icn_spinner02_008, R.drawable.elementos_comunes_icn_spinner02_009, R.drawable.elementos_comunes_icn_spinner02_010, R.drawable.elementos_comunes_icn_spinner02_011,
			R.drawable.elementos_comunes_icn_spinner02_012, R.drawable.elementos_comunes_icn_spinner02_013 };
	/**
	 * Stays true until the first onPageFinished and is cleared before injecting, so the script is
	 * injected at most once per activity instance even when later pages finish.
	 */
	private boolean needJS = true;

	@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rich_push_activity_layout);
		configureView();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called right after super.onBackPressed finishes the activity, so this slide-out replaces
		// the default exit transition; closeAction goes through here too.
		overridePendingTransition(R.anim.null_anim, R.anim.slide_out_to_bottom);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops and frees the spinner frames built in configureLoadingView, then clears the
		// background so the view no longer holds them; the cast relies on that background still
		// being the AnimationDrawable set there.
		MemoryReleaseUtils.releaseAnimationDrawables((AnimationDrawable) ((RelativeLayout) findViewById(R.id.spinner)).getBackground(), true);
		DrawableUtils.setBackGround((RelativeLayout) findViewById(R.id.spinner), null);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onPause() {
		super.onPause();
		WebView newsWebView = (WebView) findViewById(R.id.webview_rich_push);
		if (newsWebView != null) {
			try {
				// Calls WebView.onPause through reflection; if the lookup or the call fails, the
				// exception is swallowed and pausing is simply skipped.
				Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null).invoke(newsWebView, (Object[]) null);

			} catch (ClassNotFoundException cnfe) {
			} catch (NoSuchMethodException nsme) {
			} catch (InvocationTargetException ite) {
			} catch (IllegalAccessException iae) {
			}
		}
	}

	private void configureView() {
		// The order matters because loadInformation starts the page load; the client from
		// configureWebView must already be set, or the first onPageStarted and onPageFinished
		// would be missed and neither the spinner nor the script injection would run.
		configureHeader();
		configureLoadingView();
		configureWebView();
		loadInformation();
	}

	private void configureHeader() {

		RelativeLayout closeButton = (RelativeLayout) findViewById(R.id.closeButton);
		closeButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				closeAction();
			}
		});
		RelativeLayout shareButton = (RelativeLayout) findViewById(R.id.shareButton);
		shareButton.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					shareAction();
				}
			});

	}

	private void configureLoadingView() {

		// Builds the frames by decoding each resource bitmap directly: inScaled false keeps the
		// stored pixel size instead of scaling to screen density, and inPurgeable lets the system
		// reclaim pixel memory where that option is honoured.
		AnimationDrawable animationDrawable = new AnimationDrawable();
		BitmapDrawable[] bitmapDrawable = new BitmapDrawable[drawables.length];

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		options.inDither = false;
		options.inPurgeable = true;

		for (int i = 0; i < drawables.length; i++) {
			bitmapDrawable[i] = new BitmapDrawable(getApplicationContext().getResources(), BitmapFactory.decodeResource(getResources(), drawables[i], options));
			animationDrawable.addFrame(bitmapDrawable[i], 50);
		}

		animationDrawable.setOneShot(false);

		DrawableUtils.setBackGround((RelativeLayout) findViewById(R.id.spinner), animationDrawable);

		// Made visible only here; stopLoading hides it on the first finished load, and nothing in
		// this class shows it again, so later page loads animate a hidden view.
		findViewById(R.id.spinnerContent).setVisibility(View.VISIBLE);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void configureWebView() {
		WebView newsWebView = (WebView) findViewById(R.id.webview_rich_push);
		// Needed for the script injected in onPageFinished to run.
		newsWebView.getSettings().setJavaScriptEnabled(true);
		newsWebView.setWebChromeClient(new WebChromeClient());

		newsWebView.getSettings().setAllowFileAccess(false);

		newsWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

		newsWebView.getSettings().setDomStorageEnabled(true);

		// The two file-URL access settings exist only from API 16, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			newsWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
			newsWebView.getSettings().setAllowFileAccessFromFileURLs(false);
		}
		newsWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// startLoading posts the animation start to the spinner's queue, which defers it
				// until the view can run it rather than starting inside the callback.
				startLoading();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				stopLoading();
				if (needJS) {
					needJS = false;
					try {
						// getAppJS supplies a file path; readJSAsString returns null when that
						// file does not exist, and then nothing is injected. On a read error the
						// trace is printed, and because needJS is already false there is no retry.
						String js = readJSAsString(RemoteDataDAO.getInstance(getApplicationContext()).getAppJS());
						if (js != null) {
							// Loading a "javascript:" URL runs the source in the current page
							// instead of navigating away.
							view.loadUrl("javascript:" + js);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});

	}

	private void loadInformation() {
		// Without this extra nothing is loaded, so no page events arrive and the spinner stays
		// visible.
		if (getIntent().hasExtra("url_rich_push")) {
			String urlPush = getIntent().getExtras().getString("url_rich_push");
			// Appends the configured suffix only when every link in the chain is non-null; for a
			// URL U and suffix S the loaded address becomes U + S + "android", otherwise U
			// unchanged.
			if (RemoteDataDAO.getInstance(this) != null) {
				if (RemoteDataDAO.getInstance(this).getGeneralSettings() != null) {
					if (RemoteDataDAO.getInstance(this).getGeneralSettings().getConfig() != null) {
						if (RemoteDataDAO.getInstance(this).getGeneralSettings().getConfig().getPrefixUrl("newsSuffix") != null) {
							urlPush = urlPush + RemoteDataDAO.getInstance(this).getGeneralSettings().getConfig().getPrefixUrl("newsSuffix") + "android";
						}
					}
				}
			}
			WebView newsWebView = (WebView) findViewById(R.id.webview_rich_push);
			newsWebView.loadUrl(urlPush);
		}
	}

	private void closeAction() {
		onBackPressed();
	}

	private void startLoading() {
		if (!isLoadingAnimation) {
			isLoadingAnimation = true;
			((RelativeLayout) findViewById(R.id.spinner)).post(new Runnable() {
				public void run() {
					AnimationDrawable frameAnimation = (AnimationDrawable) ((RelativeLayout) findViewById(R.id.spinner)).getBackground();
					if (frameAnimation != null) {
						frameAnimation.start();
					}
				}
			});
		}
	}

	private void stopLoading() {
		if (isLoadingAnimation) {

			isLoadingAnimation = false;

			View parent = findViewById(R.id.spinnerContent);

			if (parent != null) {
				if (parent.getVisibility() != View.INVISIBLE) {
					parent.setVisibility(View.INVISIBLE);

					AnimationDrawable frameAnimation = null;

					if (((RelativeLayout) findViewById(R.id.spinner)).getBackground() != null) {
						frameAnimation = (AnimationDrawable) ((RelativeLayout) findViewById(R.id.spinner)).getBackground();
						frameAnimation.stop();
					}
				}
			}

		}
	}
	
	private void shareAction() {
		// Both extras feed the shared subject and body; if either is missing, tapping share does
		// nothing.
		if ((getIntent().hasExtra("url_rich_push") && getIntent().hasExtra("description_rich_push"))) {
			shareActionFilter();
		}
	}
	
	private void shareActionFilter() {
		    	
		    	String subject = getIntent().getExtras().getString("description_rich_push");
		    	// An HTML body for the email-style targets; bodyMessage below is the plain-text
		    	// version given to every other app.
		    	String body = "<a href=\"" + getIntent().getExtras().getString("url_rich_push") + "\">" + getIntent().getExtras().getString("description_rich_push") + "</a>" + "<br><br>"
						+ "Información obtenida de la app" + " <a href=\"https://play.google.com/store/apps/details?id=com.raltenex.as.col&hl=es\">" + "Diario AS" + "</a> " + "para tu " + "android";

				String bodyMessage = getIntent().getExtras().getString("description_rich_push") + " Vía " + "Diario AS " + getIntent().getExtras().getString("url_rich_push");
		        // Main intent of the chooser, typed message/rfc822 so mail-capable apps resolve
		        // it; its resolver list is used below to keep those packages out of the extra
		        // entries.
		        Intent emailIntent = new Intent();
		        emailIntent.setAction(Intent.ACTION_SEND);
		        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
		        emailIntent.setType("message/rfc822");
		        PackageManager pm = getPackageManager();
		        List<ResolveInfo> emailIntentResInfo = pm.queryIntentActivities(emailIntent, 0);
		        // Used only to query plain-text share targets; it is never started itself.
		        Intent sendIntent = new Intent(Intent.ACTION_SEND);
		        sendIntent.setType("text/plain");

		        Intent openInChooser = Intent.createChooser(emailIntent, getString(R.string.share_mens_title) + " " +getString(R.string.app_name));

		        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		        ArrayList<CharSequence> sharedLabelsArray = new ArrayList<CharSequence>();
		        ArrayList<CharSequence> sharedPackageNameArray = new ArrayList<CharSequence>();
		        // Each plain-text target whose package also handles the rfc822 intent is skipped,
		        // since the chooser already lists it. Remaining packages containing
		        // "android.email" pin emailIntent to that package, with the last one winning.
		        // Packages containing "android.gm" get the HTML email extras, and all others get
		        // bodyMessage as plain text.
		        for (int i = 0; i < resInfo.size(); i++) {
		            ResolveInfo ri = resInfo.get(i);
		            String packageName = ri.activityInfo.packageName;
		            boolean isAlreadyAdded = false;
		            for(int j=0;j<emailIntentResInfo.size();j++){
		            	String emailPackageName = emailIntentResInfo.get(j).activityInfo.packageName;
		            	if(emailPackageName.equalsIgnoreCase(packageName)){
		            		isAlreadyAdded = true;
		            		break;
		            	}
		            }
		            if (!isAlreadyAdded){
		            	if(packageName.contains("android.email")) {
		            		emailIntent.setPackage(packageName);
		            	} else {
		            		Intent shareIntent = null;
		            		if(packageName.contains("android.gm")){
		            			shareIntent = new Intent();
		            			shareIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
		            			shareIntent.setAction(Intent.ACTION_SEND);
		            			shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		            			shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
		            	        shareIntent.setType("message/rfc822");
		            		} else{
		            			shareIntent = new Intent();
		            			shareIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
			                    shareIntent.setAction(Intent.ACTION_SEND);
			                    shareIntent.setType("text/plain");
			                    shareIntent.putExtra(Intent.EXTRA_TEXT, bodyMessage);
		            		}
		            		CharSequence shareLabel = ri.loadLabel(pm);
		            		int iconName = ri.icon;
		                    // Deduplicates by both label and package, so a package with several
		                    // share activities contributes only its first one.
		                    if (shareIntent != null && !sharedLabelsArray.contains(shareLabel) && !sharedPackageNameArray.contains(packageName)) {
		                    	intentList.add(new LabeledIntent(shareIntent, packageName, shareLabel, iconName));
		                    	sharedLabelsArray.add(shareLabel);
		                    	sharedPackageNameArray.add(packageName);
		                    }
		            	}
		            }
		        }
		        LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
		        // These labelled intents are shown in the chooser alongside the resolvers of
		        // emailIntent.
		        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		        startActivity(openInChooser);
		      
		    
	}
	
	

	/**
	 * Reads the whole file in 1024-char chunks using FileReader's default charset; it returns null
	 * when the file does not exist and an empty string for an empty file.
	 */
	public String readJSAsString(String filName) throws IOException {

		File sectionCacheFile = new File(filName);
		if (sectionCacheFile.exists()) {
			FileReader fr = new FileReader(sectionCacheFile);
			BufferedReader br = new BufferedReader(fr);
			StringBuilder sb = new StringBuilder();

			char[] buffer = new char[1024];
			int len = 0;
			while ((len = br.read(buffer)) != -1) {
				sb.append(new String(buffer, 0, len));
			}

			br.close();

			return sb.toString();
		}

		return null;

	}
	
@Override
	protected void onStart() {
		super.onStart();
		// Registered in onStart and unregistered in onStop, so broadcasts create dialogs only
		// while the activity is started; only senders holding
		// PushIntentReceiver.PERMISSION_NOTIFICATION can reach it.
		registerReceiver(mHandleMessageReceiver, new IntentFilter("com.raltenex.as.col.NOTIFICATION"), PushIntentReceiver.PERMISSION_NOTIFICATION, null);
	}

	@Override
	protected void onStop() {
		unregisterReceiver(mHandleMessageReceiver);
		super.onStop();
	}

	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			launchDialogMessagePush(intent);
		}
	};

	
	/**
	 * A message with a non-null URL gets a two-button dialog, a message with no usable URL gets a
	 * single-button notice, and an intent with no message is ignored.
	 */
	private void launchDialogMessagePush(Intent currrentIntentPush) {
		final Intent lastIntentPush = currrentIntentPush;
		if (lastIntentPush.hasExtra("notfication_message") && lastIntentPush.hasExtra("notfication_url") && lastIntentPush.getExtras().getString("notfication_url") != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(RichPushHomeActivity.this);
			// setCancelable(false) forces a button choice; "Ver" records statistics first and then
			// navigates through checkNeedPush.
			builder.setMessage(lastIntentPush.getExtras().getString("notfication_message")).setCancelable(false).setPositiveButton("Ver", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					statisticsNotificationAction(lastIntentPush);
					checkNeedPush(lastIntentPush);
				}
			}).setNegativeButton("Ocultar", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog currentAlert = builder.create();
			currentAlert.show();
		} else if (lastIntentPush.hasExtra("notfication_message")) {
			showMessageAlert(lastIntentPush);
		}

	}

	
	private void checkNeedPush(Intent currrentIntentPush) {
		final Intent lastIntentPush = currrentIntentPush;
		if (lastIntentPush.hasExtra("notfication_message") && lastIntentPush.hasExtra("notfication_url") && lastIntentPush.getExtras().getString("notfication_url") != null) {
			String url = lastIntentPush.getExtras().getString("notfication_url");
			if (url != null && url.length() > 0) {
				// Routing by URL content: "/marcador.js2" opens the match detail with the URL as
				// "dataLink"; the second substring opens a new instance of this activity from the
				// bottom; anything else goes to an ACTION_VIEW handler. An empty URL opens
				// nothing, but the extras are still cleared.
				if (url.contains("/marcador.js2")) {
					Intent intent = new Intent(getApplicationContext(), MatchDetailActivity.class);
					intent.putExtra("dataLink", url);
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				} else if (url.contains("as.com/m/")) {
					Intent intent = new Intent(getApplicationContext(), RichPushHomeActivity.class);
					intent.putExtra("url_rich_push", lastIntentPush.getExtras().getString("notfication_url"));
					intent.putExtra("description_rich_push", lastIntentPush.getExtras().getString("notfication_message"));
					startActivityForResult(intent, 6);
					overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.null_anim);
				} else {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(lastIntentPush.getExtras().getString("notfication_url")));
					startActivity(browserIntent);
				}
			}
			// Removes the notification keys from getIntent(), the intent that started this
			// activity, not from the broadcast intent passed in.
			getIntent().removeExtra("notfication_message");
			getIntent().removeExtra("notfication_url");
		} else if (lastIntentPush.hasExtra("notfication_message")) {
			showMessageAlert(lastIntentPush);
			getIntent().removeExtra("notfication_message");
			if (getIntent().hasExtra("notfication_url")) {
				getIntent().removeExtra("notfication_url");
			}
		}
	}

	private void showMessageAlert(Intent currrentIntentPush) {
		AlertDialog.Builder builder = new AlertDialog.Builder(RichPushHomeActivity.this);
		builder.setMessage(currrentIntentPush.getExtras().getString("notfication_message")).setCancelable(false).setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog currentAlert = builder.create();
		currentAlert.show();
	}

	
	/**
	 * Picks the category from the URL: missing or empty gives "sinenlace", "/marcador.js2" gives
	 * "deportivo", the second substring gives "editorial", and anything else gives "externo".
	 * Without a URL extra nothing is sent. For a URL containing "/marcador.js2", "deportivo" is
	 * reported with event "event95".
	 */
	private void statisticsNotificationAction(Intent currrentIntentPush) {
			String alertType = "deportivo";
			final Intent lastIntentPush = currrentIntentPush;

			if (lastIntentPush.hasExtra("notfication_url")) {
				String url = lastIntentPush.getExtras().getString("notfication_url");

				if (url == null || url.length() == 0) {
					alertType = "sinenlace";
				} else {
					if (url.contains("/marcador.js2")) {
						alertType = "deportivo";
					} else if (url.contains("as.com/m/")) {
						alertType = "editorial";
					} else {
						alertType = "externo";
					}
				}
				StatisticsDAO.getInstance(getApplicationContext()).sendNotificationStatisticsAction(getApplication(), "primerplano", alertType, "event95", url);
			}
		}
}
