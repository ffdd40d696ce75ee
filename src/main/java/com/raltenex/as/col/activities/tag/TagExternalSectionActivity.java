/*
 * Shows a list of news items for one tag, loaded through RemoteTagDAO. onCreate reads the tag URL
 * and pass-through extras from the intent, then builds the list, loading spinner and header before
 * calling reloadData. reloadData cuts the tag name out of the URL, shows the spinner, registers
 * this screen as listener and requests the tag feed. The success callback stores the returned
 * items in news, which TagAdapter reads to draw rows; the failure callbacks hide the list and show
 * an error panel whose tap, like pull-to-refresh, calls reloadData again. Every callback
 * unregisters the listener and stops both spinners, and tapping a row opens its link in a browser
 * or opens TagDetailActivity at that item.
 */
package com.raltenex.as.col.activities.tag;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.general.GeneralFragmentActivity;
import com.raltenex.as.col.activities.general.fragment.LoadingFragment;
import com.raltenex.as.col.dao.model.home.BlockNews;
import com.raltenex.as.col.dao.model.home.Item;
import com.raltenex.as.col.dao.model.news.SectionNewsSections;
import com.raltenex.as.col.dao.reader.ImageDAO;
import com.raltenex.as.col.dao.reader.RemoteTagDAO;
import com.raltenex.as.col.utils.DimenUtils;
import com.raltenex.as.col.utils.FontUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TagExternalSectionActivity extends GeneralFragmentActivity implements RemoteTagDAO.RemoteTagDAOListener
{
	/**
	 * These four analytics values and publiKey are only read from the intent and handed on
	 * unchanged to TagDetailActivity.
	 */
	private String omPageName;
	private String omSection;
	private String omSubSection;
	private String omSubSubSection;
	private String publiKey;

	// Layout inflate
	private LayoutInflater layoutInflater;
	// Data require
	private ArrayList<Item> news;
	/**
	 * Raw section URL from the intent; reloadData extracts the tag name from it on every load, so
	 * it is never overwritten.
	 */
	private String tagUrl;
	// view
	private ListView tagList;
	private SwipeRefreshLayout swipeRefreshLayout = null;
	// Tag adapter
	private TagAdapter tagAdapter;
	// Loading
	LoadingFragment loadingFragment = null;
	protected View errorContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tag_external_section);

		layoutInflater = LayoutInflater.from(this);
		// Looking for tag url
		Intent intent = getIntent();
		// tagUrl may be null, in which case reloadData goes straight to the failure state.
		tagUrl = intent.getStringExtra("url_section_tag");
		omSection = intent.getStringExtra("omSection");
		omSubSection = intent.getStringExtra("omSubSection");
		omSubSubSection = intent.getStringExtra("omSubSubSection");
		omPageName = intent.getStringExtra("omPageName");
		publiKey = intent.getStringExtra("publiKey");

		// configureView must run before reloadData because the callbacks use tagList and
		// errorContainer, and configureLoadingView before it so startAnimation can find
		// loadingFragment.
		configureView();
		configureLoadingView();
		configureHeaderView();
		reloadData();
	}

	@Override
	protected void onDestroy()
	{
		// A load still running when the screen goes must not call back into it.
		RemoteTagDAO.getInstance(getApplicationContext()).removeListener(this);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Get Custom Menu
		View mCustomView = getSupportActionBar().getCustomView();
		if (mCustomView != null)
		{
			ImageView shareImage = (ImageView) mCustomView.findViewById(R.id.shareButton);

			if (shareImage != null && shareImage.getParent() != null)
			{
				// The whole RelativeLayout holding the share button is hidden, so this screen
				// shows no share control in the custom action bar.
				RelativeLayout parentShareImage = (RelativeLayout) shareImage.getParent();
				if (parentShareImage != null)
				{
					parentShareImage.setVisibility(View.GONE);
				}
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings)
		{
			// Returning true consumes the settings item here without further action.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Set the view that contains the information about this screen.
	 */
	protected void configureView()
	{
		errorContainer = getErrorContainer();
		tagList = (ListView) findViewById(R.id.tagList);
		tagList.setDivider(null);
		tagList.setDividerHeight(0);
		tagList.setCacheColorHint(0);
		tagList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Footer rows have no news item behind them
				if (news == null || position >= news.size())
				{
					return;
				}
				// Row positions equal indexes into news because the list has no header views.
				Item currentItem = TagExternalSectionActivity.this.news.get(position);
				// Find URL
				if ((currentItem.getJumpToWeb() == 1 && currentItem.getLink() != null) || (currentItem.getLink() != null && RemoteTagDAO.getInstance(getApplicationContext())
						.isURLNeedOut(currentItem.getLink())))
				{
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentItem.getLink()));
					startActivity(browserIntent);
				}
				else
				{
					// Configure intent
					Intent intent = new Intent(getApplicationContext(), TagDetailActivity.class);
					// The detail screen receives the whole list wrapped in a BlockNews plus the
					// tapped position, not just the one item.
					BlockNews currentBlock = new BlockNews();
					currentBlock.setItems(news);
					intent.putExtra("news", currentBlock);
					intent.putExtra("omSection", omSection);
					intent.putExtra("omSubSection", omSubSection);
					intent.putExtra("omSubSubSection", omSubSubSection);
					intent.putExtra("omPageName", omPageName);
					intent.putExtra("position", position);
					intent.putExtra("publiKey", publiKey);
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				}
			}
		});
		// Blank footer view that keeps the last rows clear of the footer banner; it is added
		// before setAdapter.
		tagList.addFooterView(getFooterView());
		tagAdapter = new TagAdapter();
		tagList.setAdapter(tagAdapter);
		configureSwipeLoader();
	}

	public View getFooterView()
	{
		View view = new View(getApplicationContext());
		view.setMinimumHeight((int) getResources().getDimension(R.dimen.footer_banner_height));
		return view;
	}

	private void configureSwipeLoader()
	{
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// A pull runs the same load as the first one; closePullToRefresh in each callback
				// ends the pull spinner.
				reloadData();
			}
		});
		swipeRefreshLayout.setColorSchemeResources(R.color.black, R.color.red, R.color.white);
	}

	private void configureHeaderView()
	{
		// Part 1 header detailPlayer
		RelativeLayout header_player_detail = (RelativeLayout) findViewById(R.id.header_player_detail);
		if (header_player_detail != null)
		{
			LinearLayout layout_titles_player_detail = (LinearLayout) findViewById(R.id.layout_titles_player_detail);
			if (layout_titles_player_detail != null)
			{
				TextView title_player_detail = (TextView) findViewById(R.id.title_player_detail);
				FontUtils.setCustomfont(this, title_player_detail, "Roboto-Bold");
				TextView subtitle_player_detail = (TextView) findViewById(R.id.subtitle_player_detail);
				FontUtils.setCustomfont(this, subtitle_player_detail, "Roboto-Regular");
			}
		}
	}

	/**
	 * Configure loading view
	 */
	private void configureLoadingView()
	{
		Log.d("LOADING", "configureLoadingView");
		FrameLayout fragmentContainerLoading = (FrameLayout) findViewById(R.id.spinner_fragment);
		if (fragmentContainerLoading != null)
		{
			// Add custom loading view
			fragmentContainerLoading.setVisibility(View.GONE);
			FragmentManager fragmentManager = getSupportFragmentManager();
			// A recreated screen gets back the loading fragment it added before and keeps it.
			loadingFragment = (LoadingFragment) fragmentManager.findFragmentById(R.id.spinner_fragment);
			if (loadingFragment != null)
			{
				return;
			}
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			loadingFragment = new LoadingFragment();
			fragmentTransaction.add(R.id.spinner_fragment, loadingFragment);
			fragmentTransaction.commit();
		}
	}

	private void startAnimation()
	{
		// Log
		Log.d("LOADING", "startAnimation");
		// Show loading view
		FrameLayout fragmentContainerLoading = (FrameLayout) findViewById(R.id.spinner_fragment);
		fragmentContainerLoading.setVisibility(View.VISIBLE);
		// Start animation
		if (loadingFragment != null)
		{
			// Checking the fragment's state avoids restarting an animation already running, for
			// example on a pull while a load is in progress.
			if (!loadingFragment.isLoadingAnimation())
			{
				loadingFragment.startAnimation();
			}
		}
	}

	private void stopAnimation()
	{
		// Log
		Log.d("LOADING", "stopAnimation");
		// Hide loading view
		FrameLayout fragmentContainerLoading = (FrameLayout) findViewById(R.id.spinner_fragment);
		fragmentContainerLoading.setVisibility(View.GONE);
		// Stop animation
		if (loadingFragment != null)
		{
			if (loadingFragment.isLoadingAnimation())
			{
				loadingFragment.stopAnimation();
			}
		}
	}

	/**
	 * Reload data using info of these layer.
	 */
	private void reloadData()
	{
		String finalURL = tagUrl;
		if (finalURL != null && finalURL.contains("tag/"))
		{
			// The tag name is taken from the text after the first "tag" that a slash follows, then
			// the first segment after that slash. For example, ".../tag/futbol/" splits into ".../"
			// and "/futbol/", then into "" and "futbol", giving "futbol"; "tag" inside the tag name
			// or the host is left alone. A URL without "tag/" is passed through whole.
			String[] urlSplitArray = finalURL.split("tag(?=/)", 2);
			// Because the URL contains "tag/", the lookahead split always matches and, with the
			// limit of 2, yields exactly two parts, so the text after the match is taken.
			if (urlSplitArray != null && urlSplitArray.length > 0)
			{
				if (urlSplitArray.length == 1)
				{
					finalURL = urlSplitArray[0];
				}
				else
				{
					finalURL = urlSplitArray[1];
				}
				// This split drops trailing empty strings, so index 1 is the first segment after
				// the slash.
				urlSplitArray = finalURL.split("/");
				if (urlSplitArray != null && urlSplitArray.length > 0)
				{
					if (urlSplitArray.length == 1)
					{
						finalURL = urlSplitArray[0];
					}
					else
					{
						finalURL = urlSplitArray[1];
					}
				}
			}
		}
		// finalURL is null only when tagUrl was null.
		if (finalURL != null)
		{
			startAnimation();
			// The listener is added before the load starts, so any callback the load makes reaches
			// this screen; each callback removes it again.
			RemoteTagDAO.getInstance(getApplicationContext()).addListener(this);
			RemoteTagDAO.getInstance(getApplicationContext()).loadTagData(
					"http://news.example/tag/listado/G3n3r4_json_qu3ry.pl?tag=" + finalURL);
		}
		else
		{
			onFailureRemoteconfig();
		}
	}

	/**
	 * Close pull and refresh.
	 */
	private void closePullToRefresh()
	{
		if (swipeRefreshLayout != null)
		{
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	// ////////////////////////////
	// RemoteTagDAOListener methods
	// ////////////////////////////

	@Override
	public void onSuccessRemoteconfig(SectionNewsSections results)
	{
		// Unregistering first keeps later loads from calling back into this screen until
		// reloadData registers it again.
		RemoteTagDAO.getInstance(getApplicationContext()).removeListener(this);
		fillInformationAction(results);
		stopAnimation();
	}

	private void fillInformationAction(SectionNewsSections results)
	{
		// The list is replaced wholesale by the latest result, and the adapter is told to redraw
		// afterwards.
		news = results.getItems();
		// Stop pull and refresh
		closePullToRefresh();
		tagList.setVisibility(View.VISIBLE);
		errorContainer.setVisibility(View.GONE);
		fillInformationNewsTag();
	}

	@Override
	public void onFailureRemoteconfig()
	{
		RemoteTagDAO.getInstance(getApplicationContext()).removeListener(this);
		// Both failure callbacks end in the same state: list hidden, error panel shown, pull and
		// loading spinners stopped.
		tagList.setVisibility(View.GONE);
		errorContainer.setVisibility(View.VISIBLE);
		// Stop pull and refresh
		closePullToRefresh();
		stopAnimation();
	}

	@Override
	public void onFailureNotConnectionRemoteconfig()
	{
		RemoteTagDAO.getInstance(getApplicationContext()).removeListener(this);
		tagList.setVisibility(View.GONE);
		errorContainer.setVisibility(View.VISIBLE);
		// Stop pull and refresh
		closePullToRefresh();
		stopAnimation();
	}

	private void fillInformationNewsTag()
	{
		tagAdapter.notifyDataSetChanged();
	}

	// //////////////////
	// Tag View Methods
	// //////////////////

	/**
	 * Return a view with the format of error in data load.
	 */
	protected View getErrorContainer()
	{
		// Find information
		RelativeLayout errorContent = (RelativeLayout) findViewById(R.id.errorContent);
		if (errorContent != null)
		{
			TextView message = (TextView) errorContent.findViewById(R.id.errorMessage);
			FontUtils.setCustomfont(getApplicationContext(), message, "Roboto-Regular");
		}
		// A tap anywhere on the error panel retries the load.
		errorContent.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				reloadData();
			}
		});
		return errorContent;
	}

	@Override
	public String getAdSection()
	{
		// Reads the same publiKey extra that onCreate stores in the field.
		return (String) getIntent().getExtras().get("publiKey");
	}

	// /////////////
	// TagAdapter
	// /////////////

	/**
	 * Adapter for the tag items
	 */
	class TagAdapter extends BaseAdapter
	{
		// View types
		private static final int ITEM_NORMAL = 0;
		/**
		 * Type of the extra blank row that getCount adds after the last news item.
		 */
		private static final int ITEM_FOOTER = 1;
		private static final int TOTAL_ITEM = 2;

		// dimension
		private int heightCell;
		/**
		 * Formats item timestamps for the row title in the device's default locale.
		 */
		private SimpleDateFormat formatterPull;

		public TagAdapter()
		{
			Point size = DimenUtils.getSize(getWindowManager());
			// A cell is a seventh of the screen height left after the action bar, minus padding.
			// For example, (1920 - 168) / 7 = 250, and 250 - 16 = 234 px. This value is also used
			// as the square image size. The adapter is built in onCreate, before the action bar
			// is laid out, so the bar's height is read from the theme.
			TypedValue actionBarSize = new TypedValue();
			getTheme().resolveAttribute(android.R.attr.actionBarSize, actionBarSize, true);
			int activityHeight = size.y - TypedValue.complexToDimensionPixelSize(actionBarSize.data, getResources().getDisplayMetrics());
			int height = activityHeight / 7;
			formatterPull = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());

			int dim = (int) getResources().getDimension(R.dimen.flip_size_padding);
			heightCell = height - dim;
		}

		@Override
		public int getCount()
		{
			// An empty or missing list gives zero rows, so no footer row is drawn; otherwise there
			// is one extra row, for example 3 items give 4 rows.
			return news != null && news.size() > 0 ? news.size() + 1 : 0;
		}

		@Override
		public int getItemViewType(int position)
		{
			// With 3 items, positions 0 to 2 are normal rows and position 3 is the footer row;
			// getCount is zero for an empty list, so news.size() is at least 1 here.
			return (position > 0 && position == news.size()) ? ITEM_FOOTER : ITEM_NORMAL;
		}

		@Override
		public int getViewTypeCount()
		{
			return TOTAL_ITEM;
		}

		@Override
		public Object getItem(int arg0)
		{
			// Only valid for positions below news.size(); the footer row has no item.
			return news.get(arg0);
		}

		@Override
		public long getItemId(int arg0)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view;
			ViewHolder holder;
			if (getItemViewType(position) == ITEM_FOOTER)
			{
				// The footer row is a fresh blank view each time; since its type differs, the
				// ListView never passes it back as convertView for a normal row.
				view = new View(getApplicationContext());
				view.setMinimumHeight((int) getResources().getDimension(R.dimen.footer_height));
			}
			else
			{
				// Only normal rows reach this branch, so a recycled convertView always carries a
				// ViewHolder tag set here.
				if (convertView == null)
				{
					holder = new ViewHolder();
					convertView = layoutInflater.inflate(R.layout.tag_item_list, null);
					// team Layout
					convertView.findViewById(R.id.teamContent).setMinimumHeight(heightCell);
					// image
					ImageView currentImage = (ImageView) convertView.findViewById(R.id.imageTag);
					android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
							heightCell, heightCell);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					currentImage.setLayoutParams(params);
					// title
					holder.title = (TextView) convertView.findViewById(R.id.title);
					FontUtils.setCustomfont(getApplicationContext(), holder.title, "Roboto-Bold");
					// body
					holder.body = (TextView) convertView.findViewById(R.id.body);
					FontUtils.setCustomfont(getApplicationContext(), holder.body, "Roboto-Regular");

					convertView.setTag(holder);
				}
				else
				{
					holder = (ViewHolder) convertView.getTag();
				}

				ImageView currentImage = (ImageView) convertView.findViewById(R.id.imageTag);
				Item item = news.get(position);
				// Timestamps are in seconds and are multiplied by 1000 for Date, which takes
				// milliseconds; a zero or negative value shows the author alone.
				if (item.getTimeStamp() > 0)
				{
					holder.title.setText(formatterPull.format(new Date(item.getTimeStamp() * 1000L)) + " | "
							+ item.getAuthor());
				}
				else
				{
					holder.title.setText(item.getAuthor());
				}
				// The item title goes in the body line, while the title line holds the date and
				// author.
				holder.body.setText(item.getTitle());

				currentImage.setImageDrawable(null);
				if (currentImage != null)
				{
					// The thumbnail photo is preferred; the news photo is used only when the
					// thumbnail or its URL is missing.
					if (item.getThumbnailPhoto() != null && item.getThumbnailPhoto().getUrl() != null)
					{
						// Clearing to transparent first keeps a recycled row from showing its
						// previous item's picture while the new one loads.
						currentImage.setImageResource(android.R.color.transparent);
						convertView.findViewById(R.id.imageTagContent).setVisibility(View.VISIBLE);
						ImageDAO.getInstance(getApplicationContext()).loadImageNoResize(
								item.getThumbnailPhoto().getUrl(), currentImage);
					}
					else if (item.getNewsPhoto() != null && item.getNewsPhoto().getUrl() != null)
					{
						currentImage.setImageResource(android.R.color.transparent);
						convertView.findViewById(R.id.imageTagContent).setVisibility(View.VISIBLE);
						ImageDAO.getInstance(getApplicationContext()).loadImageNoResize(
								item.getNewsPhoto().getUrl(), currentImage);
					}
					else
					{
						// With no usable image URL the whole image area is hidden, so the text
						// takes the row.
						convertView.findViewById(R.id.imageTagContent).setVisibility(View.GONE);
					}
				}
				view = convertView;
			}
			return view;
		}
	}

	/**
	 * Static class to contains the views of every tag item
	 */
	static class ViewHolder
	{
		public TextView title;
		public TextView body;
		public ImageView imageTag;
	}
}
