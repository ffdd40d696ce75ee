package com.raltenex.as.col.activities.home.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.home.FrontPageActivity;
import com.raltenex.as.col.activities.news.fragment.NewsFragment;
import com.raltenex.as.col.activities.tag.TagExternalSectionActivity;
import com.raltenex.as.col.dao.model.home.BlockNews;
import com.raltenex.as.col.dao.model.home.Item;
import com.raltenex.as.col.dao.model.home.SectionBlockItem;
import com.raltenex.as.col.dao.model.home.TabPageSection;
import com.raltenex.as.col.dao.reader.ImageDAO;
import com.raltenex.as.col.dao.reader.NewsDAO;
import com.raltenex.as.col.dao.reader.RemoteHomeNewsDAO;
import com.raltenex.as.col.utils.AlertManager;
import com.raltenex.as.col.utils.Defines;
import com.raltenex.as.col.utils.FontUtils;
import com.raltenex.as.col.utils.Reachability;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class FrontPageVideosFragment extends NewsFragment implements NewsDAO.NewsDAOVideoGeoBlock {

	//==============================================================================================
	// PRIVATE TAGS
	//==============================================================================================
	
	private final static String TAG = "FrontPageVideosFragment";

	//==============================================================================================
	// PRIVATE ATTRIBUTES
	//==============================================================================================

	private TabPageSection tabPageSection										= null;	
	private ArrayList<String> homePageElementsIdentifiersArray					= null;
	private ArrayList<String> validBlockTitles									= null;
	private HashMap<String, SectionBlockItem> sectionBlockItemHashMap			= null;
	private ListView videoList													= null;
	private SwipeRefreshLayout swipeRefreshLayout								= null;
	private VideoAdapter adapter												= null;
	/**
	 * A value of -1 means no video was clicked yet.
	 */
	private int currentPosition 												= -1;


	//==============================================================================================
	// FRAGMENT METHODS
	//==============================================================================================

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Reference to inflater
		this.inflater = inflater;

		// Load XML 
		generalView  = inflater.inflate(R.layout.fragment_frontpage_videos, container, false);		

		// Check params
		if(getArguments().containsKey("section")) {

			// Get the temporal data into an object
			tabPageSection  = (TabPageSection) getArguments().getSerializable("section");
		}

		return generalView;
	}


	@Override
	protected void configureView() {

		// Configure view inherit
		super.configureView();


		// Get the error container
		errorContainer =  getErrorContainer();

		// Configure video list
		configureVideoList();

		// Configure the swipe loader
		configureSwipeLoader();
	}


	/** Configure the video list */
	private void configureVideoList() {
		// Get Refference to Listview
		videoList = (ListView) generalView.findViewById(R.id.videoList);
		// The footer is added before setAdapter, because older ListView versions accept footers
		// only before an adapter is set.
		videoList.addFooterView(getFooterView());
		adapter = new VideoAdapter();
		videoList.setAdapter(adapter);

		videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				goToDetail(view, position, id);
			}
		});
	}	

	
	/** Configure the refresh action */
	private void configureSwipeLoader() {
		// Swipe refresh layout
		swipeRefreshLayout = (SwipeRefreshLayout) generalView.findViewById(R.id.swipe_container);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshAction();
			}
		});
		swipeRefreshLayout.setColorSchemeResources(R.color.black, R.color.red, R.color.white);
	}
	
	
	/** Refresh action */
	private void refreshAction() {
		// Hide the refresh indicator
		swipeRefreshLayout.setRefreshing(false);
		
		// Get Manager
		FragmentManager fragmentManager = getFragmentManager();
		
		// Look in the fragments loaded for one FrontPageFragment
		for(Fragment fragment: fragmentManager.getFragments()) {
			// The class is compared exactly, so subclasses of FrontPageFragment are not matched.
			// Only the first match is refreshed.
			if(fragment.getClass().equals(FrontPageFragment.class)) {						
				FrontPageFragment frontPageFragment = (FrontPageFragment)fragment;
				
				// Call Refresh
				frontPageFragment.loadInformation();
				
				// Break
				break;
			}
		}
	}
	
	/** Load the videos into the listview */
	private void loadVideosOnList() {
		// Notify to adapter
		adapter.notifyDataSetChanged();
	}

	@Override
	public void loadInformation() {
		super.loadInformation();

		// Check if we have the block titles for these section
		if(validBlockTitles != null) {
			validBlockTitles.clear();
			validBlockTitles = new ArrayList<String>();
		} else {
			validBlockTitles = new ArrayList<String>();
		}

		// Create the hash map
		if(sectionBlockItemHashMap != null) {
			sectionBlockItemHashMap.clear();
			sectionBlockItemHashMap = new HashMap<String, SectionBlockItem>();
		} else {
			sectionBlockItemHashMap = new HashMap<String, SectionBlockItem>();
		}

		// Load the videos using the data into our current tabpageSection stored
		if(tabPageSection != null && tabPageSection.getBlocks() != null) {

			// Load the video block section list identifiers dynamically
			ArrayList<String> videoHomeListIdentifiersArray = new ArrayList<String>();

			// Get the size of the blocks list for the section we are loading
			int sizeBlocks = tabPageSection.getBlocks().size();

			// Process each of these block sections
			for(int i=0; i<sizeBlocks; i++) {

				// Obtain the SectionBlockItem from model
				SectionBlockItem currentSectionBlockItem = tabPageSection.getBlocks().get(i);

				// Obtain the block identifier for this item
				if(currentSectionBlockItem.getTitle() != null && currentSectionBlockItem.getTitle().length() > 0) {

					String blockTitle = currentSectionBlockItem.getTitle();

					if(blockTitle != null) {

						// Save the valid section block title
						validBlockTitles.add(blockTitle);
						// With a repeated block title, the later SectionBlockItem replaces the
						// earlier one in the map. Both blocks then resolve to the same BlockNews.
						sectionBlockItemHashMap.put(blockTitle, currentSectionBlockItem);

						// Get the block associated to this section identifier
						BlockNews currentBlock = (BlockNews)RemoteHomeNewsDAO.getInstance(mContext).getNewsBlock(blockTitle);

						// Check if we have any item in the block
						if(currentBlock != null && currentBlock.getItems() != null) {

							// Obtain the number of news of this block in order to process them
							int numItems = currentBlock.getItems().size();

							for(int j=0; j < numItems; j++) {

								// Add the news for this block identifier dynamically
								String cellIdentifier = "videoType_" + blockTitle + "#" + j;

								// Add this identifier to the list to process the cells in the list
								videoHomeListIdentifiersArray.add(cellIdentifier);
							}

							// Load the news at the end for the block if we have any item to load
							if(numItems > 0) {

								// Check if we have the required fields to show the "view more" news cell
								if(currentSectionBlockItem.getSectionLink() != null && currentSectionBlockItem.getSectionLink().length() > 0 &&
										currentSectionBlockItem.getPrettyNameMore() != null && currentSectionBlockItem.getPrettyNameMore().length() > 0) {

									// Add the news for this block identifier dynamically
									String cellIdentifier = "moreVideosType_" + blockTitle;

									// Save the more news data into the more news hashmap							
									videoHomeListIdentifiersArray.add(cellIdentifier);
								}
							}
						}
					}
				}
			}

			// Check if we have any stored identifiers for the cells
			if(homePageElementsIdentifiersArray != null) {
				homePageElementsIdentifiersArray.clear();
				homePageElementsIdentifiersArray = new ArrayList<String>();
			} else {
				homePageElementsIdentifiersArray = new ArrayList<String>();
			}

			// Add the number of news to the general stored array
			homePageElementsIdentifiersArray.addAll(videoHomeListIdentifiersArray);
		}

		// Add the video to the list
		loadVideosOnList();
	}

	private String getHomePageElementViewType(int position) {

		// Obtain the element identifier stored for this row
		String identifierRow = null;

		// A position outside the list yields null, for example the footer row.
		if(homePageElementsIdentifiersArray != null && homePageElementsIdentifiersArray.size() > position) {
			identifierRow = homePageElementsIdentifiersArray.get(position);
		}

		return identifierRow;
	}


	//==============================================================================================
	// AUXILIAR METHODS
	//==============================================================================================


	protected void goToDetail(View view, int position, long id) {
		
		// Check if current movil is connected
		if(Reachability.isOnline(mContext) == true) {
			// Obtain the news of this row
			Item item = (Item) adapter.getItem(position);
			// Tapping the footer gives a position past the last id, which yields no item and ends
			// here.
			if(item == null) {
				return;
			}
			// The clicked position is stored so the asynchronous geoblock callback can find the
			// item again.
			currentPosition = position;
			// Create call to detail activity
			if(item.getVideos().get(0) != null && item.getVideos().get(0).getUrl() != null && item.getVideos().get(0).getUrl().length() > 0){
				loadVideoOnScreen(item, item.getVideos().get(0).getUrl());
			}else{
				if (item.getVideos().get(0) != null && item.getVideos().get(0).getIdBC() != null){
					// The loading animation starts only when an id exists, but both callbacks stop
					// it unconditionally.
					startAnimation();
				}
				// Request the playable url for the video id
				NewsDAO.getInstance(mContext).addVideoBlockListener(this);
				// The listener is registered before the request and removed in both the success
				// and failure callbacks. This keeps one registration per request.
				NewsDAO.getInstance(mContext).requestVideoBlock(item.getVideos().get(0).getIdBC() + Defines.GEOBLOCK_BU);
			} 			
		}else {
			errVideoRegion(this.getResources().getString(R.string.video_error_message_no_internet));
		}
	}
	
	private void loadVideoOnScreen(Item currentItem, String urlContent){
		// Let the activity play the video
		((FrontPageActivity)this.getActivity()).loadVideoOnScreen(currentItem.getTitle(), urlContent,
				getArguments().getString("omSection"),
				getArguments().getString("omSubSection"),
				getArguments().getString("omSubSubSection"),
				getArguments().getString("omPageName"),
				getArguments().getString("publiKey"));
	}





	public View getFooterView(){
		View view = new View(getActivity());

		// This is an empty view whose only role is to reserve the footer banner height below the
		// last row.
		view.setMinimumHeight((int) getResources().getDimension(R.dimen.footer_banner_height));

		return view;
	}



	//==============================================================================================
	// ADAPTER
	//==============================================================================================

	class VideoAdapter extends BaseAdapter {		

		private final static int ITEM_FIRST = 1;
		private final static int ITEM_NORMAL = 0;
		private final static int ITEM_VIEW_MORE = 2;
		private final static int TOTAL_ITEM = 3;
		private SimpleDateFormat formatterRow = null;

		public VideoAdapter() {
			formatterRow = new SimpleDateFormat("dd/MM/yyyy HH:mm",Locale.getDefault());
		}

		@Override
		public int getCount() {
			return getTotalNumVideo();
		}

		@Override
		public int getItemViewType(int position) {
			return getItemViewTypeByPosition(position);
		}

		public int getItemViewTypeByPosition(int position){
			String rowTypeIdentifier = getHomePageElementViewType(position);

			if(rowTypeIdentifier != null) {

				// Check the kind of row
				if(rowTypeIdentifier.contains("videoType")) {

					// Get the order
					String[] rowSplit = rowTypeIdentifier.split("#");

					if(rowSplit != null && rowSplit.length > 1) {

						// Obtain the order of this news inside his block
						int rowNum = Integer.valueOf(rowSplit[1]);

						// A block's first item shows the section header, except at list position
						// 0. With block A of 2 items plus a more row and block B of 3 items,
						// "videoType_B#0" sits at position 3 and gets ITEM_FIRST, while
						// "videoType_A#0" at position 0 stays ITEM_NORMAL.
						if(rowNum == 0 && position != 0) {


							return ITEM_FIRST;
						} else {

							return ITEM_NORMAL;

						}
					}
				} else if(rowTypeIdentifier.contains("moreVideosType")) {

					return ITEM_VIEW_MORE;
				} 
			}

			// -1 is AdapterView.ITEM_VIEW_TYPE_IGNORE, so rows with an unknown id are not
			// recycled. Every real type must stay within 0 to TOTAL_ITEM - 1.
			return -1;
		}


		@Override
		public int getViewTypeCount() {
			return TOTAL_ITEM;
		}

		@Override
		public Object getItem(int position) {

			// Check if we are accesing to a video cell type
			String rowTypeIdentifier = getHomePageElementViewType(position);

			if(rowTypeIdentifier != null && rowTypeIdentifier.contains("videoType")) {

				// Index 1 is the text after the first "_": "<title>#<n>".
				String[] rowSplit = rowTypeIdentifier.split("_", 2);

				if(rowSplit != null && rowSplit.length > 1) {

					// Obtain the identifier of block and the order inside the news block identifier
					String sectionAndRowString = rowSplit[1];

					if(sectionAndRowString != null) {

						String[] sectionAndRowSplit = sectionAndRowString.split("#");

						if(sectionAndRowSplit != null && sectionAndRowSplit.length > 1) {

							// Obtain the identifier of block to obtain the name of the section from the validBlockTitels
							String blockIdentifier = sectionAndRowSplit[0];

							// Obtain the order of this news inside his block
							int newsOrder = Integer.valueOf(sectionAndRowSplit[1]);

							if(blockIdentifier != null && newsOrder >= 0) {

								// Obtain the block associated to this identifier accesing to the homeDAO
								BlockNews currentBlock = (BlockNews)RemoteHomeNewsDAO.getInstance(mContext).getNewsBlock(blockIdentifier);

								// Check if we have any item inside our current block and pick the news to use in the paintItemCell
								if(currentBlock != null && currentBlock.getItems() != null && currentBlock.getItems().size() > newsOrder) {

									// The item is read live from the RemoteHomeNewsDAO block. It
									// reflects that DAO's current contents, not a copy taken when
									// the ids were built.
									return currentBlock.getItems().get(newsOrder);
								}
							}
						}
					}
				}

			}


			return null;
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so clicks are resolved by position, never by id.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			RelativeLayout title_section_layout = null;
			TextView title_section = null;
			ImageView currentImage = null;
			TextView title = null;

			// Extract the elements to paint
			int type = getItemViewTypeByPosition(position);			

			if(type == ITEM_VIEW_MORE) {
				// Recycling is safe here because getViewTypeCount and getItemViewType give a
				// convertView of this same layout.
				if (convertView == null) 
					convertView = inflater.inflate(R.layout.frontpage_view_more_item, null);

				TextView more_news_title = (TextView) convertView.findViewById(R.id.viewMoreNewsTitle);

				if(more_news_title != null) {

					// Setting the new style for View more title
					FontUtils.setCustomfont(mContext, more_news_title, "Roboto-Medium");

					// Pick the more news title and the view more url using our currentItem
					final String moreNewsTitleString = getMoreNewsTitleStringByPosition(position);
					final String sectionViewMoreLink = getMoreNewsSectionLinkStringByPosition(position);
					more_news_title.setText(moreNewsTitleString);

					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openViewMoreSection(sectionViewMoreLink);
						}
					});
				}

				return convertView;
			} else {				
				if (convertView == null) {					
					convertView = inflater.inflate(R.layout.frontpage_video_item, null);
					// Setting the new style				
					FontUtils.setCustomfont(mContext, (TextView) convertView.findViewById(R.id.title_section), "Roboto-Regular");
					FontUtils.setCustomfont(mContext, (TextView) convertView.findViewById(R.id.view_more_title), "Roboto-Regular");
					FontUtils.setCustomfont(mContext, (TextView) convertView.findViewById(R.id.title_video), "Roboto-Medium");						
				}
				title_section_layout = (RelativeLayout) convertView.findViewById(R.id.title_section_layout);
				
				if(type == ITEM_FIRST) {
					// Show the header with the title section
					title_section_layout.setVisibility(View.VISIBLE);
					title_section = (TextView) convertView.findViewById(R.id.title_section);
					String sectionPrettyName = getSectionPrettyName(position);
					if (sectionPrettyName != null)
						title_section.setText(sectionPrettyName);
				}else{				
					title_section_layout.setVisibility(View.GONE);
				}				
				currentImage = (ImageView)convertView.findViewById(R.id.background_video_image);
				title = (TextView) convertView.findViewById(R.id.title_video);
				final Item videoItem = (Item)getItem(position);
				// Title
				title.setText(videoItem.getTitle());

				// Background image		
				currentImage.setImageDrawable(null);				

				if(currentImage != null) {
					if(videoItem.getVideoPhoto() != null && videoItem.getVideoPhoto().getUrlPhoto() != null) {
						currentImage.setVisibility(View.VISIBLE);
						ImageDAO.getInstance(getActivity()).loadImageNoResize(videoItem.getVideoPhoto().getUrlPhoto(), currentImage);
					} else {
						if(videoItem.getThumbnailPhoto() != null && videoItem.getThumbnailPhoto().getUrl() != null) {
							currentImage.setVisibility(View.VISIBLE);
							ImageDAO.getInstance(getActivity()).loadImageNoResize(videoItem.getThumbnailPhoto().getUrl(), currentImage);
						}	else {
							currentImage.setVisibility(View.GONE);
						}
					}				
				}
				// Also add a space to separate the news
				FrameLayout space_separator = (FrameLayout) convertView.findViewById(R.id.space_separator);
				// If this row is the last one we don't add the separator
				if (position+1 >= getTotalNumVideo()) {			
					space_separator.setVisibility(View.GONE);
				} else {
					space_separator.setVisibility(View.VISIBLE);
				}
				return convertView;
			}		
		}
	}




	/** Return the total number of news stored */
	private int getTotalNumVideo() {

		int totalNumNews = 0;

		if(homePageElementsIdentifiersArray != null) {
			totalNumNews = homePageElementsIdentifiersArray.size();    		
		}

		return totalNumNews;
	}

	/** Obtain the news in the specific position in the xml file according to the order of the list created from the sections and the news for each section */
	private Item getItemInPosition(int position) {

		int numElements = 0;

		if(validBlockTitles != null) {

			int numTitles = validBlockTitles.size();

			// Check each of the valid section title
			for(int i=0; i<numTitles; i++) {

				// Obtain the title
				String title = validBlockTitles.get(i);

				// Obtain the news for this section title
				BlockNews currentBlock = (BlockNews)RemoteHomeNewsDAO.getInstance(mContext).getNewsBlock(title);

				if(currentBlock != null && currentBlock.getItems() != null) {

					// Get the size of this block items
					int numItems = currentBlock.getItems().size();

					// Positions here count only news items across blocks, not "view more" rows.
					// With blocks of 2 and 3 items, position 3 maps to item 1 of the second block.
					if(numElements + numItems > position) {

						// Pick the news of this block
						int itemRealPosition = position - numElements;
						return currentBlock.getItem(itemRealPosition);
					} else {
						numElements = numElements + numItems;
					}
				}
			}
		}

		return null;
	}

	/** Obtain the section name in the specific position in the xml file according to the order of the list created from the sections and the news for each section */
	private String getNameSectionByPosition(int position) {

		int numElements = 0;
		String nameSection = "";

		if(validBlockTitles != null) {

			int numTitles = validBlockTitles.size();

			// Check each of the valid section title
			for(int i=0; i<numTitles; i++) {

				// Obtain the title

				String title = validBlockTitles.get(i);

				// Obtain the news for this section title
				BlockNews currentBlock = (BlockNews)RemoteHomeNewsDAO.getInstance(mContext).getNewsBlock(title);

				if(currentBlock != null && currentBlock.getItems() != null) {

					// Get the size of this block items
					int numItems = currentBlock.getItems().size();

					// This uses the same item-only counting as getItemInPosition. It returns ""
					// when the position is past all items.
					if(numElements + numItems > position) {

						// Pick the title of this block
						nameSection = currentBlock.getTitle();
						return nameSection;					
					} else {
						numElements = numElements + numItems;
					}
				}
			}
		}
		return nameSection;
	}

	@Override
	public void onSuccessVideoGeoBlock(String urlVideo) {
		NewsDAO.getInstance(mContext).removeVideoBlockListener(this);
		stopAnimation();
		// The item is looked up again by the stored position at callback time. If the list was
		// rebuilt meanwhile, it is whatever row now sits there, and a missing item is reported as
		// a region error.
		if(currentPosition != -1 && adapter.getItem(currentPosition) != null){
			Item item = (Item) adapter.getItem(currentPosition);			
			loadVideoOnScreen(item, urlVideo);
		}else {
			errVideoRegion(this.getResources().getString(R.string.video_error_message_region));
		}
		
	}

	@Override
	public void onFailureVideoGeoBlock() {
		NewsDAO.getInstance(mContext).removeVideoBlockListener(this);
		stopAnimation();
		errVideoRegion(this.getResources().getString(R.string.video_error_message_region));		
	}

	private void errVideoRegion(String message) {
		AlertManager.showAlertOkDialog(this.getActivity(),
				message, getResources().getString(R.string.video_error),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});		
	}

	/** Obtain the nicename to show in the view more position given using the order stored in our list and accessing to the sectionBlockItem */
	private String getMoreNewsTitleStringByPosition(int position) {

		if(homePageElementsIdentifiersArray != null && homePageElementsIdentifiersArray.size() > position) {

			// Check if we have any stored sectionBlockHashMap
			if(sectionBlockItemHashMap != null) {

				// Obtain the current element of the view more position in our list				
				String viewMoreIdentifier = homePageElementsIdentifiersArray.get(position);

				if(viewMoreIdentifier != null) {

					// For "moreVideosType_A", index 1 is "A", which is the key used in
					// sectionBlockItemHashMap.
					String[] splitViewMore = viewMoreIdentifier.split("_", 2);

					if(splitViewMore != null && splitViewMore.length > 1) {

						// Obtain the identifier
						String blockIdentifier = splitViewMore[1];

						// Obtain the nice name of this identifier from the sectionbock associated
						if(sectionBlockItemHashMap.containsKey(blockIdentifier)) {

							SectionBlockItem sectionItem = sectionBlockItemHashMap.get(blockIdentifier);

							if(sectionItem != null) {

								return sectionItem.getPrettyNameMore();
							}
						}
					}            		
				}
			}
		}

		return null;
	}

	/** Obtain the more URL section to conduct the to the corresponding section screen */
	private String getMoreNewsSectionLinkStringByPosition(int position) {

		if(homePageElementsIdentifiersArray != null && homePageElementsIdentifiersArray.size() > position) {

			// Check if we have any stored sectionBlockHashMap
			if(sectionBlockItemHashMap != null) {

				// Obtain the current element of the view more position in our list
				String viewMoreIdentifier = homePageElementsIdentifiersArray.get(position);

				if(viewMoreIdentifier != null) {

					String[] splitViewMore = viewMoreIdentifier.split("_", 2);

					if(splitViewMore != null && splitViewMore.length > 1) {

						// Obtain the identifier of this cell
						String blockIdentifier = splitViewMore[1];

						// Obtain the section link url of this identifier from the sectionbock associated
						if(sectionBlockItemHashMap.containsKey(blockIdentifier)) {

							SectionBlockItem sectionItem = sectionBlockItemHashMap.get(blockIdentifier);

							if(sectionItem != null) {

								return sectionItem.getSectionLink();
							}
						}
					}
				}
			}
		}

		return null;
	}

	/** Method to open a external view more section from the news */
	private void openViewMoreSection(String section) {
		// A link starting with "_" is handed to the hosting FrontPageActivity. Any other link,
		// including an empty one, opens TagExternalSectionActivity.
		if (section.length() > 0 && section.substring(0,1).matches("_")){
			((FrontPageActivity)getActivity()).onClickViewMoreAcces(section);
			return;
		}
		
		// Create the intent to load
		Intent intent = new Intent(mContext, TagExternalSectionActivity.class);

		// Pass the param with the more news link
		intent.putExtra("url_section_tag", section);

		// Get the tracking data
		intent.putExtra("omSection", getArguments().getString("omSection"));
		intent.putExtra("omSubSection", getArguments().getString("omSubSection"));
		intent.putExtra("omSubSubSection", getArguments().getString("omSubSubSection"));
		intent.putExtra("omPageName", getArguments().getString("omPageName"));
		intent.putExtra("publiKey", getArguments().getString("publiKey"));

		// Start the activity
		try {
			// The request code is 1. Failures to start the activity are only logged.
			getActivity().startActivityForResult(intent, 1);
			getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right); 
		} catch(Exception e) {
			Log.v(TAG, e.getMessage());
		}
	}	
	
	/** Obtain the pretty name to show the general section title in the cell position given */
	private String getSectionPrettyName(int position) {

		if(homePageElementsIdentifiersArray.size() > position) {

			String cellIdentifier = homePageElementsIdentifiersArray.get(position);

			if(cellIdentifier.contains("videoType")) {

				// Removing the prefix leaves "<title>#<n>", and index 0 of the split is the block
				// title.
				cellIdentifier = cellIdentifier.replace("videoType_", "");

				if(cellIdentifier != null) {

					String[] cellIdSplitArray = cellIdentifier.split("#");

					if(cellIdSplitArray != null && cellIdSplitArray.length > 0) {

						// Obtain the identifier block of the current cell
						String blockIdentifier =  cellIdSplitArray[0];

						if(blockIdentifier != null && sectionBlockItemHashMap != null && sectionBlockItemHashMap.containsKey(blockIdentifier)) {

							SectionBlockItem sectionItem = sectionBlockItemHashMap.get(blockIdentifier);

							if(sectionItem != null) {

								// Pick the nice name from the section Item
								return sectionItem.getPrettyName();
							}
						}

					}
				}
			}
		}

		// This never returns null; an unknown row yields an empty string.
		return "";
	}

}
