/*
 * Shows one section's news as a scrolling list, loaded through the shared RemoteTagDAO singleton.
 * loadInformation (also called from the error view) and pull-to-refresh both register the fragment
 * as a DAO listener and request the section URL. Each DAO callback unregisters first, then either
 * stores the items and refreshes the adapter, or swaps the list for the error view. The adapter
 * and the click handler both read the shared news field, which is null until the first successful
 * load. configureView must run before any callback arrives, because the callbacks use the views it
 * looks up.
 */
package com.raltenex.as.col.activities.tag.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.general.fragment.SectionFragment;
import com.raltenex.as.col.activities.home.FrontPageActivity;
import com.raltenex.as.col.activities.tag.TagDetailActivity;
import com.raltenex.as.col.dao.model.home.BlockNews;
import com.raltenex.as.col.dao.model.home.Item;
import com.raltenex.as.col.dao.model.news.SectionNewsSections;
import com.raltenex.as.col.dao.reader.ImageDAO;
import com.raltenex.as.col.dao.reader.RemoteTagDAO;
import com.raltenex.as.col.dao.reader.StatisticsDAO;
import com.raltenex.as.col.utils.FontUtils;
import com.raltenex.as.col.utils.imageutils.DrawableUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class TagViewSectionFragment extends SectionFragment implements
		RemoteTagDAO.RemoteTagDAOListener {

	/**
	 * Items from the latest successful load, replaced as a whole each time; null before the first
	 * success.
	 */
	private ArrayList<Item> news = null;
	/** The adapter that serves each cell */
	private TagAdapter tagAdapter = null;

	private ListView tagList = null;

	private View errorContainer = null;

	private SwipeRefreshLayout swipeRefreshLayout = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in the inherited field so TagAdapter.getView can inflate rows later.
		this.inflater = inflater;
		generalView = inflater.inflate(R.layout.tag_fragment, container, false);
		return generalView;
	}

	// ///////////////////////////////////////////
	// Methods implemented from Fragment
	// ///////////////////////////////////////////
	@Override
	public void onStop() {
		super.onStop();
		// Pairs with addListener in updateInformation so the singleton DAO holds no reference to a
		// stopped fragment.
		RemoteTagDAO.getInstance(mContext).removeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is reset before sending, so the page statistics go out once per return from the
		// detail screen.
		if (returnFromDetail) {
			returnFromDetail = false;
			callToOmniture();
		}
	}

	// ///////////////////////////////////////////
	// Methods implemented from SectionFragment
	// ///////////////////////////////////////////

	@Override
	protected void configureView() {
		// The overridden getErrorContainer also makes a tap on the error view retry the load.
		errorContainer = getErrorContainer();

		TextView section_title = (TextView) generalView
				.findViewById(R.id.section_title);
		FontUtils.setCustomfont(getActivity().getApplicationContext(),
				section_title, "Roboto-Bold");
		section_title.setText(section.getName());

		ImageView icon_section_title = (ImageView) generalView
				.findViewById(R.id.icon_section_title);
		icon_section_title.setImageDrawable(getIconDrawable());

		// get the list view
		tagList = (ListView) generalView.findViewById(R.id.tagList);
		tagList.setDivider(null);
		tagList.setDividerHeight(0);
		// A zero cache colour hint is transparent, so rows scrolling over the background get no
		// solid fill.
		tagList.setCacheColorHint(0);
		tagList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// footer rows have no news behind them
				if (news == null || position >= news.size()) {
					// Both footers are excluded: with 5 news items, position 5 is the adapter's
					// footer row and position 6 is the view added by addFooterView.
					return;
				}
				Item currentItem = news.get(position);

				// Items flagged with jumpToWeb == 1 that have a link, or whose link the DAO says must
				// open outside, go to the browser and are recorded as event16 with the title. All
				// other items open the detail screen.
				if ((currentItem.getJumpToWeb() == 1 && currentItem.getLink() != null)
						|| (currentItem.getLink() != null && RemoteTagDAO
								.getInstance(mContext).isURLNeedOut(
										currentItem.getLink()))) {
					HashMap<String, String> info = new HashMap<String, String>();
					info.put("event16", currentItem.getTitle());
					StatisticsDAO.getInstance(mContext)
							.sendStatisticsAction(
									getActivity().getApplication(),
									section.getOmSection(),
									section.getOmSubSection(),
									section.getOmSubSubSection(), null, null,
									section.getOmPageNameDetail(), info);
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(currentItem.getLink()));
					getActivity().startActivity(browserIntent);
				} else {
					Intent intent = new Intent(mContext, TagDetailActivity.class);
					BlockNews currentBlock = new BlockNews();
					currentBlock.setItems(news);
					// The whole list goes in a BlockNews together with the tapped index, so the
					// detail screen receives every item, not only the tapped one.
					intent.putExtra("news", currentBlock);
					intent.putExtra("omSection", section.getOmSection());
					intent.putExtra("omSubSection", section.getOmSubSection());
					intent.putExtra("omSubSubSection",
							section.getOmSubSubSection());
					intent.putExtra("publiKey",
							section.getPubliSectionDetail());
					intent.putExtra("omPageName",
							section.getOmPageNameDetail());
					intent.putExtra("position", position);
					getActivity().startActivityForResult(intent, 1);
					getActivity().overridePendingTransition(
							R.anim.slide_in_left, R.anim.slide_out_right);
				}
			}
		});
		// On older platform versions addFooterView has to be called before setAdapter, which is
		// why it comes first here.
		tagList.addFooterView(getFooterView());
		tagAdapter = new TagAdapter();
		tagList.setAdapter(tagAdapter);
		// configura el pull to refresh
		configureSwipeLoader();
	}

	/**
	 * An empty spacer whose minimum height is the footer_banner_height dimension, added below
	 * every adapter row.
	 */
	public View getFooterView() {
		View view = new View(getActivity());
		view.setMinimumHeight((int) getResources().getDimension(
				R.dimen.footer_banner_height));
		return view;
	}

	// pull to refresh configuration
	private void configureSwipeLoader() {
		swipeRefreshLayout = (SwipeRefreshLayout) generalView
				.findViewById(R.id.swipe_container);
		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						updateInformation();
					}
				});
		swipeRefreshLayout.setColorSchemeResources(
				R.color.black, R.color.red,
				R.color.white);
	}

	@Override
	public void loadInformation() {
		// Only the full load shows the loading animation; pull-to-refresh calls updateInformation
		// directly because the swipe layout shows its own spinner.
		startAnimating();
		updateInformation();
	}

	private void updateInformation() {
		RemoteTagDAO.getInstance(mContext).addListener(this);
		RemoteTagDAO.getInstance(mContext).loadTagData(section.getUrl());
	}

	private Drawable getIconDrawable() {
		String background = "elementos_comunes_icn_cabeceragenerico";
		// Only the section with this id gets the football header icon; every other section uses
		// the generic one.
		if (section.getId().equalsIgnoreCase("_futbol_tercera")) {
			background = "elementos_comunes_icn_cabecera_futbol";
		}
		int id = 0;
		id = DrawableUtils.getDrawableId(mContext, background, id);
		return getResources().getDrawable(id);
	}

	@Override
	protected View getErrorContainer() {
		// The retry listener is set on the container returned by the superclass, so every caller
		// of this method gets a clickable error view.
		View errorContainer = super.getErrorContainer();
		errorContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadInformation();
			}
		});

		return errorContainer;
	}

	// ///////////////////////////////////////////
	// Methods implemented from RemoteTagDAOListener
	// ///////////////////////////////////////////
	@Override
	public void onSuccessRemoteconfig(SectionNewsSections results) {
		// The listener is removed before the views change, making each registration serve one
		// load.
		RemoteTagDAO.getInstance(mContext).removeListener(this);
		fillInformationAction(results);
	}

	private void fillInformationAction(SectionNewsSections results) {

		tagList.setVisibility(View.VISIBLE);
		errorContainer.setVisibility(View.GONE);
		// The reference is replaced before notifyDataSetChanged, so getCount sees the new size
		// immediately.
		news = results.getItems();
		// Stops the pull-to-refresh spinner; both overloads only do that.
		closePullToRefresh(results.gettSBuildDate());
		if (null != tagAdapter) {
			tagAdapter.notifyDataSetChanged();
		}
		stopAnimating();
	}

	@Override
	public void onFailureRemoteconfig() {
		RemoteTagDAO.getInstance(mContext).removeListener(this);
		// Both failure kinds, with or without a connection, lead to the same error view, which
		// retries when tapped.
		noInformationToFill();
	}

	private void noInformationToFill() {
		tagList.setVisibility(View.GONE);
		errorContainer.setVisibility(View.VISIBLE);
		closePullToRefresh();
		stopAnimating();
	}

	@Override
	public void onFailureNotConnectionRemoteconfig() {
		RemoteTagDAO.getInstance(mContext).removeListener(this);
		noInformationToFill();
	}

	private void closePullToRefresh(long time) {
		if (null != swipeRefreshLayout) {
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	private void closePullToRefresh() {
		if (null != swipeRefreshLayout) {
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	/**
	 * Serves the news rows plus one extra footer row, using two view types so the list recycles
	 * normal rows and footer rows separately.
	 */
	class TagAdapter extends BaseAdapter {
		private static final int TOTAL_ITEM = 2;

		private static final int ITEM_NORMAL = 0;

		private static final int ITEM_FOOTER = 1;
		private int heightCell;
		private SimpleDateFormat formatterPull;

		public TagAdapter() {
			// The cast requires the host activity to be a FrontPageActivity. Example: height 1400
			// gives 200 per row, and with 20 of padding heightCell is 180.
			int height = ((FrontPageActivity) getActivity()).getHeight();
			height = height / 7;

			formatterPull = new SimpleDateFormat("dd/MM/yyyy HH:mm",
					Locale.getDefault());

			int dim = (int) getResources().getDimension(
					R.dimen.flip_size_padding);
			heightCell = height - dim;
		}

		@Override
		public int getCount() {
			// A null or empty list gives 0 rows, so no footer row is shown either; 5 items give 6
			// rows.
			if (news != null && news.size() > 0) {
				return news.size() + 1;
			} else {
				return 0;
			}
		}

		@Override
		public int getItemViewType(int position) {
			// Position 0 returns before news is read, and with a non-empty list the footer is
			// never at 0.
			if (position <= 0) {
				return ITEM_NORMAL;
			}
			// The footer row is the one at index news.size(), right after the last item.
			if (position != news.size()) {
				return ITEM_NORMAL;
			} else {
				return ITEM_FOOTER;
			}
		}

		@Override
		public int getViewTypeCount() {
			return TOTAL_ITEM;
		}

		@Override
		public Object getItem(int arg0) {
			return news.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, final View convertView,
				ViewGroup parent) {
			View view;
			// Footer rows are built fresh on every call and are never recycled.
			if (getItemViewType(position) == ITEM_FOOTER) {
				view = new View(mContext);
				view.setMinimumHeight((int) getResources().getDimension(
						R.dimen.footer_height));
			} else {
				view = convertView;
				// Size and font setup runs only when a row is first inflated; recycled rows keep
				// these settings.
				if (null == view) {
					view = inflater.inflate(R.layout.tag_item_list, null);
					View teamContent = view
							.findViewById(R.id.teamContent);
					teamContent.setMinimumHeight(heightCell);
					ImageView imageTag = (ImageView) view
							.findViewById(R.id.imageTag);

					// The image is a square heightCell wide and high, matching the row's minimum
					// height.
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							heightCell, heightCell);
					params.addRule(RelativeLayout.CENTER_VERTICAL);

					imageTag.setLayoutParams(params);

					FontUtils.setCustomfont(mContext,
							(TextView) view.findViewById(R.id.title),
							"Roboto-Bold");
					FontUtils.setCustomfont(mContext,
							(TextView) view.findViewById(R.id.body),
							"Roboto-Regular");
				}
				ImageView imageTag = (ImageView) view.findViewById(R.id.imageTag);
				TextView body = (TextView) view.findViewById(R.id.body);
				TextView title = (TextView) view.findViewById(R.id.title);
				ImageView buttonPlay = (ImageView) view
						.findViewById(R.id.button_play);

				Item currentItem = news.get(position);
				// The timestamp is in seconds, so it is multiplied by 1000 for Date. For example,
				// 86400 becomes 1970-01-02 00:00 UTC, shown in the device time zone, and the title
				// reads as date, then " | ", then author.
				if (currentItem.getTimeStamp() > 0) {
					title.setText(formatterPull.format(new Date(
							currentItem.getTimeStamp() * 1000L))
							+ " | "
							+ currentItem.getAuthor());
				} else {
					title.setText(currentItem.getAuthor());
				}

				body.setText(currentItem.getTitle());
				// Clears the picture left over from a recycled row before a new image load starts.
				imageTag.setImageDrawable(null);

				if (imageTag != null) {
					// The thumbnail is preferred over the news photo; if neither has a URL, the
					// whole image area is hidden.
					if (currentItem.getThumbnailPhoto() != null
							&& currentItem.getThumbnailPhoto().getUrl() != null) {
						view.findViewById(R.id.imageTagContent).setVisibility(
								View.VISIBLE);
						ImageDAO.getInstance(getActivity()).loadImageNoResize(
								currentItem.getThumbnailPhoto().getUrl(),
								imageTag);
					} else if (currentItem.getNewsPhoto() != null
							&& currentItem.getNewsPhoto().getUrl() != null) {
						view.findViewById(R.id.imageTagContent).setVisibility(
								View.VISIBLE);
						ImageDAO.getInstance(getActivity()).loadImageNoResize(
								currentItem.getNewsPhoto().getUrl(),
								imageTag);
					} else {
						view.findViewById(R.id.imageTagContent).setVisibility(
								View.GONE);
					}
				}
				// The play button is shown when the item has at least one video.
				if (currentItem.getVideos() != null
						&& currentItem.getVideos().size() > 0) {
					buttonPlay.setVisibility(View.VISIBLE);
				} else {
					buttonPlay.setVisibility(View.GONE);
				}

			}
			return view;
		}
	}

}
