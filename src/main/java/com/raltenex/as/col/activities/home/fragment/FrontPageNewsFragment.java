/*
 * Shows one front-page tab as a ListView of news blocks with medium-rectangle ad rows mixed in.
 * Rows are numbered by walking validBlockTitles in order: each block with items adds its item
 * rows, then one extra "view more" row when its SectionBlockItem has both a pretty name and a
 * section link. loadInformation fills the block titles and the title-to-SectionBlockItem map, and
 * the adapter counts rows from them, so no rows exist until it runs. Ads are requested in
 * onCreateView and each delivered one reaches onShowBanner, which keys it by block index and
 * configured position; reorderPBSAds then turns those keys into absolute row numbers in
 * adMediumRectanglePositionDict. The adapter, getItem and goToDetail subtract the ad rows below a
 * position to get back onto the block walk, and taps open the news detail, a match detail or the
 * browser.
 */
package com.raltenex.as.col.activities.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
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
import com.raltenex.as.col.activities.home.FrontPageActivity;
import com.raltenex.as.col.activities.match.MatchDetailActivity;
import com.raltenex.as.col.activities.news.NewsDetailActivity;
import com.raltenex.as.col.activities.news.fragment.NewsFragment;
import com.raltenex.as.col.dao.model.ads.AS_IABMediumRectangleObject;
import com.raltenex.as.col.dao.model.general.ConfigSettings;
import com.raltenex.as.col.dao.model.home.BlockNews;
import com.raltenex.as.col.dao.model.home.Item;
import com.raltenex.as.col.dao.model.home.SectionBlockItem;
import com.raltenex.as.col.dao.model.home.TabPageSection;
import com.raltenex.as.col.dao.reader.ImageDAO;
import com.raltenex.as.col.dao.reader.OpinionDAO;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;
import com.raltenex.as.col.dao.reader.RemoteHomeNewsDAO;
import com.raltenex.as.col.dao.reader.RemoteResultsDetailDAO;
import com.raltenex.as.col.utils.FontUtils;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.nordetor.google_ads.ads.PBSDFPAdDAO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Set;

public class FrontPageNewsFragment extends NewsFragment implements PBSDFPAdDAO.AdDAOBannerListener {
	
	private static final String TAG = "FrontPageNewsFragment";
	private static final int AS_PBS_ROW_FORMAT = 1;
	
	/**
	 * Key into the ads settings for this section's medium-rectangle configuration, used both when
	 * requesting ads and when matching a delivered ad back to its block.
	 */
	private String sectionIdentifier;
	private TabPageSection tabPageSection = null;
	/**
	 * Non-empty block titles in display order; every position walk below iterates this list, so it
	 * must be filled by loadInformation before the adapter reports any rows.
	 */
	private ArrayList<String> validBlockTitles = null;
	private ListView newsList = null;
	private SwipeRefreshLayout swipeRefreshLayout = null;
	private NewsAdapter adapter = null;
	/**
	 * Together with both sponsor URLs, decides whether row 0 shows the clickable sponsor image.
	 */
	private boolean needSponsor = false;
	
	private String urlImageSponsor = null;
	private String urlSponsor = null;
	
	private View footerView;
	
	/**
	 * Delivered ads keyed "blockIndex_#_position-1_#_blockId"; a second ad with the same key
	 * replaces the first.
	 */
	private HashMap<String,PublisherAdView> adMediumRectanglePositionDictOther;
	/**
	 * Absolute list row to ad view, rebuilt from the map above by reorderPBSAds; its key set is
	 * what getItemViewType, getItem, goToDetail and getTotalNumNews use for ad rows.
	 */
	private HashMap<Integer,PublisherAdView> adMediumRectanglePositionDict;
	/**
	 * Block title to its SectionBlockItem; if two blocks share a title, the later one wins here
	 * while validBlockTitles keeps both.
	 */
	private HashMap<String, SectionBlockItem> sectionBlockItemHashMap;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Every argument lookup below calls getArguments() directly, so the fragment must be
		// created with an arguments Bundle.
		this.inflater = inflater;
		this.generalView = inflater.inflate(R.layout.fragment_frontpage_news, container, false);
		
		if(this.getArguments().containsKey("section")){
			this.tabPageSection = (TabPageSection) this.getArguments().getSerializable("section");
		}
		
		if (this.getArguments().containsKey("sponsor")){
			this.needSponsor = this.getArguments().getBoolean("sponsor", false);
		}
		
		if (this.getArguments().containsKey("sponsorImageUrl")){
			this.urlImageSponsor = this.getArguments().getString("sponsorImageUrl");
		}
		
		if (this.getArguments().containsKey("sponsorUrl")){
			this.urlSponsor = this.getArguments().getString("sponsorUrl");
		} 
		
		if (this.getArguments().containsKey("sectionIdentifier")){
			this.sectionIdentifier = this.getArguments().getString("sectionIdentifier");
		} 
		
        //Register for banner callbacks of the DFP ad DAO
        PBSDFPAdDAO.getInstance(getActivity()).addBannerListener(this);        
		//Request all medium rectangle ads configured for this section
        reloadAsIABMediumRectangleLibrary();
		return this.generalView;
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the addBannerListener call in onCreateView on the same singleton.
		PBSDFPAdDAO.getInstance(getActivity()).removeBannerListener(this);
	}

	@Override
	protected void configureView() {
		// The list and swipe views are looked up in generalView, so onCreateView must have
		// inflated it before this runs.
		super.configureView();
		
		this.errorContainer = this.getErrorContainer(); 
                
        this.configureNewsList();
        this.configureSwipeLoader();
       
	}
	

	/**
	 * Requests one medium-rectangle banner per ad configured for sectionIdentifier, only when that
	 * section has them enabled. Clearing the row map removes the current ad rows until
	 * onShowBanner rebuilds it from the delivered-ads map.
	 */
	protected void reloadAsIABMediumRectangleLibrary(){
		if (RemoteDataDAO.getInstance(getActivity()).getGeneralSettings().getAdsSettings().isAsPBS_MedRect_AdsEnabled(this.sectionIdentifier)) {
			if (this.adMediumRectanglePositionDict!=null) {
				this.adMediumRectanglePositionDict.clear();
			}
			// The unit path is the settings prefix plus the tab's type, optionally "/omSection",
			// and then "/" plus each ad's unit name; tabPageSection is read without a null check,
			// so the "section" argument must be present whenever ads are enabled.
			String adUnit = RemoteDataDAO.getInstance(getActivity()).getGeneralSettings().getAdsSettings().getPrefix() + this.tabPageSection.getType();
			if (this.getArguments().containsKey("omSection")){
				adUnit = adUnit + "/" + this.getArguments().getString("omSection");
			}
            
			for (AS_IABMediumRectangleObject ad : RemoteDataDAO.getInstance(getActivity()).getGeneralSettings().getAdsSettings().getAsPBS_MedRect_AdsDict(this.sectionIdentifier)) {  
				PBSDFPAdDAO.getInstance(getActivity()).createBannerWithTarget(adUnit + "/" + ad.getAdUnitName(),AdSize.MEDIUM_RECTANGLE,ad.getAdUnitName());
			}
		}
		
	}
	
	private void configureNewsList() {
		this.newsList = (ListView) this.generalView.findViewById(R.id.newsList);
		
		// A blank spacer from getFooterView, added before setAdapter as older ListView versions
		// require; its row has no item, so goToDetail returns early when it is tapped.
		this.newsList.addFooterView(this.getFooterView());
		
		this.adapter = new NewsAdapter();
		this.newsList.setAdapter(this.adapter);
		
		this.newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
				FrontPageNewsFragment.this.goToDetail(view,position,id);	
			}
		});
	}

	private void configureSwipeLoader() {
		
		this.swipeRefreshLayout = (SwipeRefreshLayout) generalView.findViewById(R.id.swipe_container);
		
		this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// refresh content
				FrontPageNewsFragment.this.refreshAction();
			}
		});
		
		this.swipeRefreshLayout.setColorSchemeResources(R.color.black,R.color.red,R.color.white);
	}
	
	private void refreshAction() {
	    // The spinner is stopped at once rather than when loading ends. The reload goes to the
	    // first fragment in the same manager whose class is exactly FrontPageFragment; subclasses
	    // do not match.
	    this.swipeRefreshLayout.setRefreshing(false);
	    
	    for (Fragment fragment : this.getFragmentManager().getFragments()) {
	        if (fragment.getClass().equals(FrontPageFragment.class)) {
	            ((FrontPageFragment)fragment).loadInformation();
	            break;
	        }
	    }
	}

	private void loadNewsOnList() {
		// NewsAdapter.notifyDataSetChanged also drops its cached count, so the new blocks are
		// counted on the next getCount.
		this.adapter.notifyDataSetChanged();
	}

	 
	// LOAD NEWS INFORMATION
	@Override
	public void loadInformation() {
		super.loadInformation();
		
		// Both collections are replaced with new instances, not only cleared, before being
		// refilled from the tab's blocks.
		if (validBlockTitles!=null) {
			this.validBlockTitles.clear();
			this.validBlockTitles = new ArrayList<String>();
		} else {
			this.validBlockTitles = new ArrayList<String>();
		}
		
		if (sectionBlockItemHashMap!=null) {
			this.sectionBlockItemHashMap.clear();
			this.sectionBlockItemHashMap = new HashMap<String, SectionBlockItem>();
		} else {
			sectionBlockItemHashMap = new HashMap<String, SectionBlockItem>();
		}
		// A block with a null or empty title is skipped entirely: it gets no rows and no map
		// entry.
		if (this.tabPageSection!=null && this.tabPageSection.getBlocks()!=null) {
			int sizeBlocks = this.tabPageSection.getBlocks().size();
			for (int i = 0; i < sizeBlocks; i++) {
				
				SectionBlockItem currentSectionBlockItem = this.tabPageSection.getBlocks().get(i);
				if(currentSectionBlockItem.getTitle() != null && currentSectionBlockItem.getTitle().length()>0) {
					this.validBlockTitles.add(currentSectionBlockItem.getTitle());
					this.sectionBlockItemHashMap.put(currentSectionBlockItem.getTitle(), currentSectionBlockItem);
				}
			}
		}
		
		// Ad rows already in adMediumRectanglePositionDict keep the numbers computed when they
		// arrived; only onShowBanner recomputes them.
		this.loadNewsOnList();
	}
	
	// OPEN DETAIL
	protected void goToDetail(View view,int position, long id) {
		
		// Recalculate the correct position in the base list to get the correct item in the position
		int realPos = position;
		// Each ad row above the tapped row shifts it down by one, so realPos is position minus the
		// number of ad keys smaller than it: with ads at rows 2 and 8, a tap on row 10 gives
		// realPos 8. realPos still counts block items and extra rows, the numbering that
		// getBlockNews, getItemInPosition and getRealPositionInBlock use.
		if (adMediumRectanglePositionDict!=null && adMediumRectanglePositionDict.size()>0) {
			Set<Integer> keys = adMediumRectanglePositionDict.keySet();
		
			
			for (Integer key : keys) {
				
				if (position>key) {
					realPos = realPos-1;
				}
			}
		}
		
		BlockNews block = this.getBlockNews(realPos);
		Item currentItem = this.getItemInPosition(realPos);
		if (currentItem == null) {
			// No news behind this row (e.g. the footer)
			return;
		}
		// An item with getJumpToWeb() == 1 opens its link instead of the detail screen: a link
		// that RemoteResultsDetailDAO recognises as a match and maps to a non-empty detail URL
		// opens MatchDetailActivity, and any other link goes to the browser.
		if(currentItem.getJumpToWeb() == 1) {
			// check if is match
			if(RemoteResultsDetailDAO.getInstance(this.mContext).checkIfMatchDetail(currentItem.getLink())) {
				String urlDetail = RemoteResultsDetailDAO.getInstance(this.mContext).getUrlDetailMatchFromExternalURL(currentItem.getLink());
				if(urlDetail!=null && urlDetail.length()>0) {
					this.openRelatedMatchDetail(urlDetail, currentItem.getLink());
				} else {
					this.openExternalWeb(currentItem.getLink());
				}
			} else {
				this.openExternalWeb(currentItem.getLink());
			}
		} else {
			// The detail screen receives the whole block and the item's offset inside it; the om*
			// and publiKey arguments are forwarded as they are, null when absent.
			Intent intent = new Intent(this.mContext, NewsDetailActivity.class);
			
			intent.putExtra("news",block);
			intent.putExtra("omSection", this.getArguments().getString("omSection"));
			intent.putExtra("omSubSection", this.getArguments().getString("omSubSection"));
			intent.putExtra("omSubSubSection", this.getArguments().getString("omSubSubSection"));
			intent.putExtra("omPageName", this.getArguments().getString("omPageName"));
			intent.putExtra("publiKey", this.getArguments().getString("publiKey"));
			
			intent.putExtra("position", this.getRealPositionInBlock(realPos));
			
			// Started from the host activity with request code 1, so the result goes to the
			// activity's onActivityResult, not to this fragment.
			this.getActivity().startActivityForResult(intent, 1);
			this.getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}
	
	private void openExternalWeb(String url){
		// Hands the link to whichever app handles ACTION_VIEW for it.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		this.getActivity().startActivityForResult(browserIntent, 1);
	}
	
	private void openRelatedMatchDetail(String urlDetail, String originalUrl){
		Intent intent = new Intent(this.mContext, MatchDetailActivity.class);
		// dataLink carries the resolved match URL and urlShare the item's own link; publiKey is
		// added only when the arguments contain it.
		intent.putExtra("dataLink", urlDetail);
		intent.putExtra("urlShare", originalUrl);
		if(this.getArguments().getString("publiKey")!=null){
			intent.putExtra("publiKey", this.getArguments().getString("publiKey"));
		}
		this.getActivity().startActivityForResult(intent, 1);
		this.getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	public View getFooterView() {
		// Each call creates a new empty View whose only job is to reserve footer_banner_height at
		// the bottom of the list.
		View view = new View(this.getActivity());
		int height = (int) this.getResources().getDimension(R.dimen.footer_banner_height);
		
		view.setMinimumHeight(height);
		return view;
	}
	

	/**
	 * Adapter over the flattened row numbering: getItemViewType picks each row's type and getItem
	 * resolves rows through the fragment's block walks after removing ad rows.
	 */
	class NewsAdapter extends BaseAdapter {

		private static final int ITEM_NORMAL=0;
		private static final int ITEM_FIRST=1;
		private static final int ITEM_ASPBS_MEDRECT_ADS=2;
		private static final int TOTAL_ITEM=3;
		private static final int ITEM_VIEW_MORE = 4;
		
		/**
		 * Cached row count; 0 means "not computed", so a list that really has no rows is recounted
		 * on every getCount call.
		 */
		private int totalItem = 0;
	
		@Override
		public void notifyDataSetChanged() {
			// Reset before notifying so that the ListView's next getCount picks up new blocks and
			// newly placed ads.
			this.totalItem = 0;
			super.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			if (this.totalItem == 0) {
				this.totalItem =  FrontPageNewsFragment.this.getTotalNumNews();
			}
			return this.totalItem;
		}

		@Override
		public int getItemViewType(int position) {
			if (FrontPageNewsFragment.this.adMediumRectanglePositionDict!=null) {
				if (position==11) {
					Log.v("getItemViewType", "Robapagina bloque 1");
				}
				
				if (position==12) {
					Log.v("getItemViewType", "Ultima noticia bloque 1");
				}
			}

			// Ad rows win over every other type. Otherwise row 0 and the first row after each
			// block are ITEM_FIRST, a block's extra row is ITEM_VIEW_MORE, and the rest are
			// ITEM_NORMAL. The order of the checks matters: for a block without an extra row, the
			// next row would also pass isViewMoreItemType, but isFirstItemType claims it first.
			if(FrontPageNewsFragment.this.adMediumRectanglePositionDict !=null && FrontPageNewsFragment.this.adMediumRectanglePositionDict.containsKey(position)){
				return ITEM_ASPBS_MEDRECT_ADS;
			} else {
				// Check is first or normal news
				if (position==0 || FrontPageNewsFragment.this.isFirstItemType(position)) { // is the first news or block
					return ITEM_FIRST;
				} else if(FrontPageNewsFragment.this.isViewMoreItemType(position)){
					return ITEM_VIEW_MORE;
				} else {
					return ITEM_NORMAL;
				}
			}
		}
		
		 @Override
	     public int getViewTypeCount() {
	         return TOTAL_ITEM;
	     }


		@Override
		public Object getItem(int position) {
			
			// Recalculate correct position in the list according to banner inserted
			int newPosition = position;
			// Same ad shift as in goToDetail, so for a news row this returns its Item, and for an
			// extra row or a position past the blocks it returns null.
			if (FrontPageNewsFragment.this.adMediumRectanglePositionDict!=null) {
				Set<Integer> keys = FrontPageNewsFragment.this.adMediumRectanglePositionDict.keySet();
				
				
				for (Integer key : keys) {
					
					if (position>key) {
						newPosition = newPosition-1;
					}
				}
			}
			
			return FrontPageNewsFragment.this.getItemInPosition(newPosition);
		}

		@Override
		public long getItemId(int position) {
			// Ids are constant; goToDetail works from positions and ignores the id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View view = convertView;
			
			
			int type = this.getItemViewType(position);

			if ( type== ITEM_ASPBS_MEDRECT_ADS) {
				// A recycled ad row still holds its previous ad, so its content container is
				// emptied before the current ad is added.
				if (view == null) {
					view =  FrontPageNewsFragment.this.inflater.inflate(R.layout.home_news_scroll_pbsads_item, null);
				} else {
	            	  //Remove subviews
	            	  ViewGroup viewGroup = (((ViewGroup)view.findViewById(R.id.content)));
	           		  viewGroup.removeAllViews();
	            }
				if (FrontPageNewsFragment.this.adMediumRectanglePositionDict.containsKey(position)) {
					PublisherAdView ad = FrontPageNewsFragment.this.adMediumRectanglePositionDict.get(position);
					// Another recycled row may still hold this ad.
					if (ad.getParent() != null) {
						((ViewGroup) ad.getParent()).removeView(ad);
					}
					ViewGroup viewGroup = (((ViewGroup)view.findViewById(R.id.content)));
					viewGroup.addView(ad);
				} 
				
			} else if (type==ITEM_FIRST) {
				// Fonts are applied only when a row is first inflated; recycled views keep them.
				if (view == null) {
					view =  FrontPageNewsFragment.this.inflater.inflate(R.layout.frontpage_news_first_item, null);
		            
		            FontUtils.setCustomfont(FrontPageNewsFragment.this.mContext,(TextView)view.findViewById(R.id.title_section),"Roboto-Regular");
		            FontUtils.setCustomfont(FrontPageNewsFragment.this.mContext,(TextView)view.findViewById(R.id.view_more_title),"Roboto-Regular");
		            FontUtils.setCustomfont(FrontPageNewsFragment.this.mContext,(TextView)view.findViewById(R.id.title_news),"Roboto-Medium");
		            FontUtils.setCustomfont(FrontPageNewsFragment.this.mContext,(TextView)view.findViewById(R.id.subtitle_news),"Roboto-Regular");
				}
				
				ImageView sponsor_frontpage = (ImageView)view.findViewById(R.id.sponsor_frontpage);
				// The sponsor image appears only on row 0, and only when the sponsor flag and both
				// URLs came in the arguments; every other first-type row hides it, so a recycled
				// view does not carry it to another block.
				if (position == 0 && sponsor_frontpage != null && needSponsor && urlImageSponsor != null && urlSponsor != null) {
					sponsor_frontpage.setVisibility(View.VISIBLE);
					ImageDAO.getInstance(getActivity()).loadImageNoResize(urlImageSponsor, sponsor_frontpage);
					sponsor_frontpage.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlSponsor));
							getActivity().startActivityForResult(browserIntent, 1);
						}
						
					});
					
				} else {
					sponsor_frontpage.setVisibility(View.GONE);
				}
						
				RelativeLayout title_section_layout = (RelativeLayout)view.findViewById(R.id.title_section_layout);
				// Row 0 has no section header; the first rows of later blocks show it.
				if (position == 0) {
					title_section_layout.setVisibility(View.GONE);
				} else {
					title_section_layout.setVisibility(View.VISIBLE);
				}
				ImageView currentImage = (ImageView) view.findViewById(R.id.background_news_image);
				ImageView button_play = (ImageView) view.findViewById(R.id.button_play); 
				TextView title = (TextView) view.findViewById(R.id.title_news);
				TextView subtitle= (TextView) view.findViewById(R.id.subtitle_news);
				TextView title_section = (TextView) view.findViewById(R.id.title_section);
				ImageView view_more_disclosure = (ImageView) view.findViewById(R.id.view_more_disclosure);
				TextView view_more_title = (TextView) view.findViewById(R.id.view_more_title);
				
				// A non-empty section link shows the "view more" disclosure and makes the header
				// clickable. Without a link the listener is cleared, so a recycled header does not
				// keep the previous block's link. The label text is replaced only when the block
				// has a more-title.
				final String sectionViewMoreLink = getMoreSectionLink(position);
				if(sectionViewMoreLink != null && sectionViewMoreLink.length() > 0){
					view_more_disclosure.setVisibility(View.VISIBLE);
					view_more_title.setVisibility(View.VISIBLE);
					String moreSectionTitle = getMoreSectionTitle(position);
					if(moreSectionTitle != null){
						view_more_title.setText(moreSectionTitle);
					}
					// The click handler casts the host to FrontPageActivity, so this fragment must
					// live in that activity.
					title_section_layout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							((FrontPageActivity) getActivity()).onClickViewMoreAcces(sectionViewMoreLink);
						}
					});
				} else {
					view_more_disclosure.setVisibility(View.GONE);
					view_more_title.setVisibility(View.GONE);
					title_section_layout.setOnClickListener(null);
				}
				
				// As with the more-title, the header text is replaced only when the block has a
				// pretty name.
				String sectionPrettyName = getSectionPrettyName(position);
				if(sectionPrettyName != null){					
					title_section.setText(sectionPrettyName);					
				}
				
	    		Item item = (Item) this.getItem(position);
	    		
	    		if (item.getPreTitle()!=null && item.getPreTitle().length()>0) {
	    			subtitle.setText(item.getPreTitle());
	    		} else {
	    			subtitle.setText("");
	    		}
	    		
	    		title.setText(item.getTitle());
	    		
	    		if (currentImage!=null) {
	    			// The old drawable is cleared first so that a recycled row does not show the
	    			// previous picture while the new one loads. The big photo is preferred, then
	    			// the news photo, then the thumbnail, and the image is hidden when none has a
	    			// URL.
	    			currentImage.setImageDrawable(null);
	    			if ((item.getBigPhoto()!=null && item.getBigPhoto().getUrl()!=null)) {
	    				currentImage.setVisibility(View.VISIBLE);
	    				ImageDAO.getInstance(getActivity()).loadImageNoResize(item.getBigPhoto().getUrl(), currentImage);
					} else if (item.getNewsPhoto()!=null && item.getNewsPhoto().getUrl()!=null) {
						currentImage.setVisibility(View.VISIBLE);
						ImageDAO.getInstance(getActivity()).loadImageNoResize(item.getNewsPhoto().getUrl(), currentImage);
					} else if (item.getThumbnailPhoto()!=null && item.getThumbnailPhoto().getUrl()!=null) {
						currentImage.setVisibility(View.VISIBLE);
						ImageDAO.getInstance(getActivity()).loadImageNoResize(item.getThumbnailPhoto().getUrl(), currentImage);
					} else {
	    				currentImage.setVisibility(View.GONE);
	    			}
	    		}
	    		
	    		// Show or not the play button
	    		if (item.getVideos()!=null && item.getVideos().size()>0) {
	    			button_play.setVisibility(View.VISIBLE); 
	    		} else {
	    			button_play.setVisibility(View.GONE);
	    		}
	    		
	    		// Native ad items are reported every time their row is bound, so a row scrolled
	    		// back into view is reported again.
	    		if (item.isNativeAds()) {
					RemoteHomeNewsDAO.getInstance(mContext).trackInListNativeAds(item.getTrackKey());
				}
	    		
			}  else if (type==ITEM_NORMAL){
				if (view == null) {
					view =  FrontPageNewsFragment.this.inflater.inflate(R.layout.frontpage_regular_item, null);
		            
		            FontUtils.setCustomfont(FrontPageNewsFragment.this.mContext,(TextView)view.findViewById(R.id.subtitle_news),"Roboto-Bold");
		            FontUtils.setCustomfont(FrontPageNewsFragment.this.mContext,(TextView)view.findViewById(R.id.author_info),"Roboto-Light");
				}
	            
				ImageView currentImage = (ImageView) view.findViewById(R.id.image_news);
				ImageView button_play = (ImageView) view.findViewById(R.id.button_play); 
				TextView title = (TextView) view.findViewById(R.id.title_news);
				TextView subtitle= (TextView) view.findViewById(R.id.subtitle_news);
				
	    		Item item = (Item) this.getItem(position);
	    		
	    		// Set only when the author-image branch is taken below; it chooses between the
	    		// opinion styling and the regular styling.
	    		Boolean isOpinionNews = false;
	    		
	    		if (item!=null) {
	    			if (currentImage!=null) {
		    			currentImage.setImageDrawable(null);
		    			// Opinion items whose author has an entry in OpinionDAO's image map show
		    			// the author's picture instead of a news photo.
		    			if (item.getTypology()!=null && item.getTypology().equalsIgnoreCase("opinion") 
		    					&& item.getAuthor()!=null && OpinionDAO.getInstance(mContext).getAuthorImages()!=null && OpinionDAO.getInstance(mContext).getAuthorImages().get(item.getAuthor())!=null) {
		    				
		    				String imagesPrefix = "";
		    				
		    				// The prefix is the config's "imageURLPrefix" entry and stays empty
		    				// when the settings, the config or the prefix map are missing.
		    				if (RemoteDataDAO.getInstance(mContext).getGeneralSettings()!=null && RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig()!=null) {

		    					ConfigSettings config = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig();
		    					if (config.getPrefixUrls()!=null) {
		    						imagesPrefix = config.getPrefixUrls().get("imageURLPrefix");
		    					}
		    				}
    		    			
		    				String imageAuthor = imagesPrefix + OpinionDAO.getInstance(mContext).getAuthorImages().get(item.getAuthor());
    		    			// Paths containing both "/60/" and "jpg" are rewritten, and
    		    			// String.replace changes every occurrence: "a/60/b.jpg" becomes
    		    			// "a/png/b.png".
    		    			if (imageAuthor!=null && imageAuthor.contains("/60/") && imageAuthor.contains("jpg")) {
    		    				imageAuthor = imageAuthor.replace("jpg", "png");
    		    				imageAuthor = imageAuthor.replace("/60/", "/png/");
    		    			}
    		    			
    		    			isOpinionNews = true;
    		    			currentImage.setBackgroundColor(FrontPageNewsFragment.this.getResources().getColor(R.color.white));
    		    			currentImage.setVisibility(View.VISIBLE);
    		    			ImageDAO.getInstance(getActivity()).loadImageNoResize(imageAuthor, currentImage);
    		    		} else if (item.getThumbnailPhoto()!=null && item.getThumbnailPhoto().getUrl()!=null) {
		    				currentImage.setVisibility(View.VISIBLE);
		    				ImageDAO.getInstance(getActivity()).loadImageNoResize(item.getThumbnailPhoto().getUrl(), currentImage);
						} else if (item.getNewsPhoto()!=null && item.getNewsPhoto().getUrl()!=null) {
							currentImage.setVisibility(View.VISIBLE);
							ImageDAO.getInstance(getActivity()).loadImageNoResize(item.getNewsPhoto().getUrl(), currentImage);
						} else {
		    				currentImage.setVisibility(View.GONE);
		    			}
		    		}
	    			
	    			TextView author_info = (TextView) view.findViewById(R.id.author_info);
	    			
	    			if (isOpinionNews) {
	    				// The title font is set on every bind, not only at inflation, because a
	    				// recycled view may last have shown the other style.
	    				FontUtils.setCustomfont(FrontPageNewsFragment.this.mContext,(TextView)view.findViewById(R.id.title_news),"Roboto-BoldItalic");
	    				subtitle.setText("OPINIÓN");
	    				author_info.setVisibility(View.VISIBLE);
	    				author_info.setText(item.getAuthor());
					} else {
						FontUtils.setCustomfont(FrontPageNewsFragment.this.mContext,(TextView)view.findViewById(R.id.title_news),"Roboto-Bold");
						if (item.getPreTitle()!=null && item.getPreTitle().length()>0) {
							subtitle.setText(item.getPreTitle());
						} else {
							subtitle.setText("");
						}
						author_info.setVisibility(View.GONE);
					}
	    			
	    			title.setText(item.getTitle());
	            	
	            	// Show or not the play button
		    		if (item.getVideos()!=null && item.getVideos().size()>0) {
		    			button_play.setVisibility(View.VISIBLE); 
		    		} else {
		    			button_play.setVisibility(View.GONE);
		    		}
	    		}
	    		
	    		
	    		// The same per-bind native ad report as in the first-item branch.
	    		if (item!=null) {
					// Track native ads shown in the list
					if (item.isNativeAds()) {
						RemoteHomeNewsDAO.getInstance(mContext).trackInListNativeAds(item.getTrackKey());
					}
				}
	    		
			} else if(type == ITEM_VIEW_MORE) {
				// View-more rows are only inflated and carry no item data.
				if (view == null) {
					view =  FrontPageNewsFragment.this.inflater.inflate(R.layout.frontpage_view_more_item, null);
				}
			}
			
			return view;
		}
	}
	
	/////////////////////////////////////////
	//// CREATE Total Number of News
	/////////////////////////////////////////
	private int getTotalNumNews(){
		// Counts each listed block that has items: its getNumItems() rows, plus one when its
		// SectionBlockItem has both a pretty name and a link, and then one row per placed ad. For
		// example, a 5-item block with an extra row, a 4-item block without one and two ads give
		// 5+1+4+2 = 12. It returns 0 when loadInformation has not run.
		int numTotalNews = 0;
		if (this.validBlockTitles!=null) {
			int numTitles = this.validBlockTitles.size();
			for (int i = 0; i < numTitles; i++) {
				String title = this.validBlockTitles.get(i);
				BlockNews currentBlock = (BlockNews) RemoteHomeNewsDAO.getInstance(this.mContext).getNewsBlock(title);
				if (currentBlock!=null && currentBlock.getItems()!=null && currentBlock.getItems().size()>0) {
					numTotalNews+=currentBlock.getNumItems();
					// Section title item
					if(sectionBlockItemHashMap != null && sectionBlockItemHashMap.containsKey(title)){
						SectionBlockItem sectBlockItem = sectionBlockItemHashMap.get(title);
						if(sectBlockItem != null){
							String prettyName= sectBlockItem.getPrettyName();
							String sectionLink= sectBlockItem.getSectionLink();
							if(prettyName != null && prettyName.length()>0 && sectionLink != null && sectionLink.length()>0){						
								numTotalNews ++;
							}
						}
					}
				}
			}
			
			// ADD PBS ADS
			if (FrontPageNewsFragment.this.adMediumRectanglePositionDict!=null) {
				numTotalNews+=FrontPageNewsFragment.this.adMediumRectanglePositionDict.size();
			}
		}
		return numTotalNews;
	}
	
	private boolean isFirstItemType(int position){
		// Subtracts each block's rows from position in list order: its items, its extra row, and
		// every ad above this position whose configured block id matches the block title. Exactly
		// 0 means position is the row right after everything counted so far, which is the first
		// row of the next block; going negative means it fell inside a block. Example with a
		// 5-item block that has an extra row and no ads: row 6 gives 6-5-1 = 0, so true; row 3
		// gives 3-5 < 0, so false.
		int numElements = position;
		if (this.validBlockTitles!=null) {
			int numTitles = this.validBlockTitles .size();
			for (int i = 0; i < numTitles; i++) {
				String title =this.validBlockTitles.get(i);
				
				BlockNews currentBlock = (BlockNews) RemoteHomeNewsDAO.getInstance(this.mContext).getNewsBlock(title);
				if (currentBlock!=null && currentBlock.getItems()!=null) {
					numElements = numElements - currentBlock.getItems().size();
					//TITLE ITEM
					if(sectionBlockItemHashMap != null && sectionBlockItemHashMap.containsKey(title)){
						SectionBlockItem sectBlockItem = sectionBlockItemHashMap.get(title);
						if(sectBlockItem != null){
							String prettyName= sectBlockItem.getPrettyName();
							String sectionLink= sectBlockItem.getSectionLink();
							if(prettyName != null && prettyName.length()>0 && sectionLink != null && sectionLink.length()>0){						
								numElements--;
							}
						}
					}
					// CHECK IF ANY ADS IN THIS POSITION
					try {
						if (FrontPageNewsFragment.this.adMediumRectanglePositionDict!=null) {
							Set<Integer> keys = FrontPageNewsFragment.this.adMediumRectanglePositionDict.keySet();
							for (Integer key : keys) {
								
								if (position>key) {
									PublisherAdView ad = FrontPageNewsFragment.this.adMediumRectanglePositionDict.get(key);
									AS_IABMediumRectangleObject adPBS = this.getAS_IABMediumRectangleObject(FrontPageNewsFragment.this.sectionIdentifier, ad.getAdUnitId());
									if (adPBS!=null && adPBS.getBlockId().equalsIgnoreCase(currentBlock.getTitle())) {
										numElements = numElements -1;
									}
								}
							}
						}
					} catch (Exception e) {
						Log.e(TAG,"Error al calcular si es 1: " + e.getMessage());
					}
					// END CHECK ADS
					if (numElements == 0) {// First ITEM
						return true;
					} else if(numElements<0) { // NORMAL ITEM
						return false;
					}
				}
			}
		}
		return false;
	}
	
	private boolean isViewMoreItemType(int position){
		// The same walk as isFirstItemType, but the block's extra row is subtracted after the
		// check, so 0 means the row straight after a block's items and ads, where the extra row
		// sits. With a 5-item block that has an extra row, row 5 gives 0, so true; row 6 gives 1,
		// then 0 after the extra row, and the next block's items make it negative, so false.
		int numElements = position;
		if (this.validBlockTitles!=null) {
			int numTitles = this.validBlockTitles .size();
			for (int i = 0; i < numTitles; i++) {
				String title =this.validBlockTitles.get(i);
				
				BlockNews currentBlock = (BlockNews) RemoteHomeNewsDAO.getInstance(this.mContext).getNewsBlock(title);
				if (currentBlock!=null && currentBlock.getItems()!=null) {
					numElements = numElements - currentBlock.getItems().size();
					
					// CHECK IF ANY ADS IN THIS POSITION
					try {
						if (FrontPageNewsFragment.this.adMediumRectanglePositionDict!=null) {
							Set<Integer> keys = FrontPageNewsFragment.this.adMediumRectanglePositionDict.keySet();
							for (Integer key : keys) {
								
								if (position>key) {
									PublisherAdView ad = FrontPageNewsFragment.this.adMediumRectanglePositionDict.get(key);
									AS_IABMediumRectangleObject adPBS = this.getAS_IABMediumRectangleObject(FrontPageNewsFragment.this.sectionIdentifier, ad.getAdUnitId());
									if (adPBS!=null && adPBS.getBlockId().equalsIgnoreCase(currentBlock.getTitle())) {
										numElements = numElements -1;
									}
								}
							}
						}
					} catch (Exception e) {
						Log.e(TAG,"Error al calcular si es 1: " + e.getMessage());
					}
					// END CHECK ADS
					
					if (numElements == 0) {// Check if is view more
						return true;
					} else if(numElements<0) { // NORMAL ITEM
						return false;
					}
					
					//TITLE ITEM
					if(sectionBlockItemHashMap != null && sectionBlockItemHashMap.containsKey(title)){
						SectionBlockItem sectBlockItem = sectionBlockItemHashMap.get(title);
						if(sectBlockItem != null){
							String prettyName= sectBlockItem.getPrettyName();
							String sectionLink= sectBlockItem.getSectionLink();
							if(prettyName != null && prettyName.length()>0 && sectionLink != null && sectionLink.length()>0){						
								numElements--;
							}
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Maps an item position (ads already removed) to its news item. Blocks are walked in
	 * validBlockTitles order, and a block adds one extra row only when its SectionBlockItem has
	 * both a pretty name and a section link. That row and positions past the last block return
	 * null, which goToDetail relies on for them and the footer.
	 */
	private Item getItemInPosition(int position){
		if (position==17) {
			Log.v("getItemViewType", "La primera noticia del bloque 2");
			
		}
		int numElements = 0;
		if (this.validBlockTitles!=null) {
			int numTitles = this.validBlockTitles .size();
			for (int i = 0; i < numTitles; i++) {
				String title = this.validBlockTitles.get(i);
				BlockNews currentBlock = (BlockNews) RemoteHomeNewsDAO.getInstance(this.mContext).getNewsBlock(title);
				if (currentBlock!=null && currentBlock.getItems()!=null) {
					int numItems = currentBlock.getItems().size();
					// Position falls inside this block's items: return the item at its offset.
					// With a 5-item block that has an extra row, position 7 reaches the next block
					// with numElements 6, so the offset is 1.
					if (numElements+numItems > position) {
						int itemRealPosition = position-numElements;
						return currentBlock.getItem(itemRealPosition);
					} else {
						numElements = numElements + numItems;
					}
				} else {
					// A block missing from RemoteHomeNewsDAO or without an item list takes no rows
					// here, not even an extra row.
					continue;
				}
				//TITLE ITEM
				if(sectionBlockItemHashMap != null && sectionBlockItemHashMap.containsKey(title)){
					SectionBlockItem sectBlockItem = sectionBlockItemHashMap.get(title);
					if(sectBlockItem != null){
						String prettyName= sectBlockItem.getPrettyName();
						String sectionLink= sectBlockItem.getSectionLink();
						if(prettyName != null && prettyName.length()>0 && sectionLink != null && sectionLink.length()>0){						
							numElements++;
							if (numElements > position) { // the block's "view more" row
								return null;
							}
						}
					}
				}
			}
		}
		return null;
	}
	
	private int getRealPositionInBlock(int position) {
		// Walks the same row numbering and returns the offset inside the block whose items contain
		// position, which the detail screen receives as "position"; a position past every block
		// gives 0.
		int numElements = 0;
		if (this.validBlockTitles!=null) {
			int numTitles = this.validBlockTitles .size();
			for (int i = 0; i < numTitles; i++) {
				String title = this.validBlockTitles.get(i);
				BlockNews currentBlock = (BlockNews) RemoteHomeNewsDAO.getInstance(this.mContext).getNewsBlock(title);
				if (currentBlock!=null && currentBlock.getItems()!=null) {
					int numItems = currentBlock.getItems().size();
					if (numElements+numItems > position) {
						return (position-numElements);
					} else {
						numElements = numElements + numItems;
					}
				}
				//TITLE ITEM
				if(sectionBlockItemHashMap != null && sectionBlockItemHashMap.containsKey(title)){
					SectionBlockItem sectBlockItem = sectionBlockItemHashMap.get(title);
					if(sectBlockItem != null){
						String prettyName= sectBlockItem.getPrettyName();
						String sectionLink= sectBlockItem.getSectionLink();
						if(prettyName != null && prettyName.length()>0 && sectionLink != null && sectionLink.length()>0){						
							numElements++;
						}
					}
				}
			}
		}
		return 0;
	}
	
	private BlockNews getBlockNews(int position) {
		// Returns the block whose item rows contain position, using the same numbering as
		// getRealPositionInBlock, or null past the last block.
		int numElements = 0;
		if (this.validBlockTitles!=null) {
			int numTitles = this.validBlockTitles .size();
			for (int i = 0; i < numTitles; i++) {
				String title = this.validBlockTitles.get(i);
				BlockNews newsBlock = (BlockNews) RemoteHomeNewsDAO.getInstance(this.mContext).getNewsBlock(title);
				if (newsBlock!=null && newsBlock.getItems()!=null) {
					int numItems = newsBlock.getItems().size();
					if (numElements+numItems > position) {
						return newsBlock;
					} else {
						numElements = numElements + numItems;
					}
				}
				//TITLE ITEM
				if(sectionBlockItemHashMap != null && sectionBlockItemHashMap.containsKey(title)){
					SectionBlockItem sectBlockItem = sectionBlockItemHashMap.get(title);
					if(sectBlockItem != null){
						String prettyName= sectBlockItem.getPrettyName();
						String sectionLink= sectBlockItem.getSectionLink();
						if(prettyName != null && prettyName.length()>0 && sectionLink != null && sectionLink.length()>0){						
							numElements++;
						}
					}
				}
			}
		}
		return null;
	}
	
	private String getMoreSectionLink(int position) {
		// Removes the ad rows below position (never going below 0), then finds the block whose
		// item rows contain it, counting item rows only and not extra rows. The link comes from
		// the first entry in tabPageSection's blocks whose title matches case-insensitively and
		// whose section link is non-empty.
		if (adMediumRectanglePositionDict!=null) {
        	int originalPosition = position;
    		Set<Integer> keys = adMediumRectanglePositionDict.keySet();
         
    		for (Integer key : keys) {
    			if (originalPosition>key && position>0) {
    				position--;
    			}
    		}
    		
    	}
    	
		String nameSection = null;
		int numElements = 0;
		if (this.validBlockTitles!=null) {
			int numTitles = this.validBlockTitles .size();
			for (int i = 0; i < numTitles; i++) {
				String title = this.validBlockTitles.get(i);
				BlockNews currentBlock = (BlockNews) RemoteHomeNewsDAO.getInstance(this.mContext).getNewsBlock(title);
				if (currentBlock!=null && currentBlock.getItems()!=null) {
					int numItems = currentBlock.getItems().size();
					if (numElements+numItems > position) {
						if (this.tabPageSection.getBlocks()!=null && this.tabPageSection.getBlocks().size()>0) {
							int numSectionBlocks = this.tabPageSection.getBlocks().size();
				        	for (int j = 0; j < numSectionBlocks; j++) {
				        		SectionBlockItem currentSectionBlockItem = this.tabPageSection.getBlocks().get(j);
								if (currentSectionBlockItem.getTitle().equalsIgnoreCase(currentBlock.getTitle()) && currentSectionBlockItem.getSectionLink()!=null && currentSectionBlockItem.getSectionLink().length()>0) {
									nameSection = currentSectionBlockItem.getSectionLink();
									return nameSection;
								}
							}
						}
					} else {
						numElements = numElements + numItems;
					}
				}
			}
		}
		return nameSection;
    }
	
	private String getMoreSectionTitle(int position) {
		// The same lookup as getMoreSectionLink, but it returns the matching entry's non-empty
		// getPrettyNameMore(), used as the "view more" label.
		if (adMediumRectanglePositionDict!=null) {
        	int originalPosition = position;
    		Set<Integer> keys = adMediumRectanglePositionDict.keySet();
         
    		for (Integer key : keys) {
    			if (originalPosition>key && position>0) {
    				position--;
    			}
    		}
    		
    	}
    	
		String nameSection = null;
		int numElements = 0;
		if (this.validBlockTitles!=null) {
			int numTitles = this.validBlockTitles .size();
			for (int i = 0; i < numTitles; i++) {
				String title = this.validBlockTitles.get(i);
				BlockNews currentBlock = (BlockNews) RemoteHomeNewsDAO.getInstance(this.mContext).getNewsBlock(title);
				if (currentBlock!=null && currentBlock.getItems()!=null) {
					int numItems = currentBlock.getItems().size();
					if (numElements+numItems > position) {
						if (this.tabPageSection.getBlocks()!=null && this.tabPageSection.getBlocks().size()>0) {
							int numSectionBlocks = this.tabPageSection.getBlocks().size();
				        	for (int j = 0; j < numSectionBlocks; j++) {
				        		SectionBlockItem currentSectionBlockItem = this.tabPageSection.getBlocks().get(j);
								if (currentSectionBlockItem.getTitle().equalsIgnoreCase(currentBlock.getTitle()) && currentSectionBlockItem.getPrettyNameMore()!=null && currentSectionBlockItem.getPrettyNameMore().length()>0) {
									nameSection = currentSectionBlockItem.getPrettyNameMore();
									return nameSection;
								}
							}
						}
					} else {
						numElements = numElements + numItems;
					}
				}
			}
		}
		return nameSection;
    }
	
	
	private String getSectionPrettyName(int position) {
		// The same lookup again, returning the non-empty getPrettyName() that the first row of a
		// block shows as its header.
		if (adMediumRectanglePositionDict!=null) {
        	int originalPosition = position;
    		Set<Integer> keys = adMediumRectanglePositionDict.keySet();
         
    		for (Integer key : keys) {
    			if (originalPosition>key && position>0) {
    				position--;
    			}
    		}
    		
    	}
    	
		String nameSection = null;
		int numElements = 0;
		if (this.validBlockTitles!=null) {
			int numTitles = this.validBlockTitles .size();
			for (int i = 0; i < numTitles; i++) {
				String title = this.validBlockTitles.get(i);
				BlockNews currentBlock = (BlockNews) RemoteHomeNewsDAO.getInstance(this.mContext).getNewsBlock(title);
				if (currentBlock!=null && currentBlock.getItems()!=null) {
					int numItems = currentBlock.getItems().size();
					if (numElements+numItems > position) {
						if (this.tabPageSection.getBlocks()!=null && this.tabPageSection.getBlocks().size()>0) {
							int numSectionBlocks = this.tabPageSection.getBlocks().size();
				        	for (int j = 0; j < numSectionBlocks; j++) {
				        		SectionBlockItem currentSectionBlockItem = this.tabPageSection.getBlocks().get(j);
								if (currentSectionBlockItem.getTitle().equalsIgnoreCase(currentBlock.getTitle()) && currentSectionBlockItem.getPrettyName()!=null && currentSectionBlockItem.getPrettyName().length()>0) {
									nameSection = currentSectionBlockItem.getPrettyName();
									return nameSection;
								}
							}
						}
					} else {
						numElements = numElements + numItems;
					}
				}
			}
		}
		return nameSection;
    }
	
	@Override
	public void onShowBanner(PublisherAdView adView) {
		// Only sizes other than BANNER are placed. The ad is matched to its configuration by the
		// last segment of its unit id, and it is kept only when its block is one of this tab's
		// titles and has items.
		if(!adView.getAdSize().equals(AdSize.BANNER)){
			try {
				AS_IABMediumRectangleObject ad = getAS_IABMediumRectangleObject(FrontPageNewsFragment.this.sectionIdentifier, adView.getAdUnitId());
				Log.d(TAG,"Robapaginas: " + adView.getAdUnitId() + " Bloque: " + ad.getBlockId());
				BlockNews currentBlock = (BlockNews) RemoteHomeNewsDAO.getInstance(this.mContext).getNewsBlock(ad.getBlockId());
				if (validBlockTitles!=null && validBlockTitles.contains(ad.getBlockId()) && currentBlock!=null && currentBlock.getItems().size()>0) {
					if (adMediumRectanglePositionDictOther==null) {
						adMediumRectanglePositionDictOther = new HashMap<String,PublisherAdView>();
					}	
					// blockPosition is the block's index among listed blocks that have items, the
					// same index the reorder helpers count in: for titles A (no items), B and C,
					// block C gets index 1.
					int blockPosition = 0;
					int numTitles = validBlockTitles.size();
					for (int i=0;i<numTitles; i++) {
						String title = validBlockTitles.get(i);
						BlockNews block = (BlockNews) RemoteHomeNewsDAO.getInstance(this.mContext).getNewsBlock(title);
						if (block!=null && block.getItems().size()>0) {
							if (block.getTitle().equalsIgnoreCase(currentBlock.getTitle())) {
								break;
							}
							blockPosition++;
						}
					}
					// Configured positions are stored zero-based, so position 3 becomes the middle
					// part "2"; the same block and position again overwrites the earlier view.
					adMediumRectanglePositionDictOther.put(blockPosition + "_#_" + (ad.getPosition()-1) + "_#_" + ad.getBlockId(), adView);
					// Reorder the ads inside the map according to their block and position
					reorderPBSAds();
					// The adapter is refreshed only when the tab has blocks; the refreshed count
					// then includes this ad through getTotalNumNews.
					if (tabPageSection!=null && tabPageSection.getBlocks()!=null && tabPageSection.getBlocks().size()>0) {
						if (adapter!=null) {
			    			adapter.notifyDataSetChanged();
			    		}
					}
				} else {
					Log.e(TAG,"Bloque no encontrado: " + ad.getBlockId());
				}
			} catch (Exception e) {
				// A failure, such as an ad unit with no configuration that leaves ad null, is
				// logged and the ad is not placed.
				Log.e(TAG,"Error: " + e.getMessage());
			}
		}  
	}
	
	private void reorderPBSAds() {
		// Rebuilds the row map from scratch whenever an ad arrives, visiting ads by block index
		// and then position. The row of an ad outside block 0 is the rows of earlier blocks (items
		// plus extra rows), plus the ads in earlier blocks, plus its capped position.
		// numPreviusAds counts every ad placed so far, and numPrevAdsInBlock takes back the ones
		// already placed in the current block.
		if (adMediumRectanglePositionDict==null) {
			adMediumRectanglePositionDict = new HashMap<Integer,PublisherAdView>();
		} else {
			adMediumRectanglePositionDict.clear();
		}
		
		ArrayList<String> keys = new ArrayList<String>();
		keys.addAll(adMediumRectanglePositionDictOther.keySet()) ;
		Collections.sort(keys,new AdsComparator());
		int numPrevBlock = -1;
		int numPreviusAds = 0;
		int numPrevAdsInBlock = 0;
		for (int j = 0; j < keys.size(); j++) {
			String key = keys.get(j);
			PublisherAdView currentAdView = adMediumRectanglePositionDictOther.get(key);
			String[] keySplit = key.split("_#_");
			int numBlock = Integer.valueOf(keySplit[0]);
			int numPosition = Integer.valueOf(keySplit[1]);
			
			// Check if position exists real
			
			int numInSection = getNumElementsInBlockPosition(numBlock);
			// A position past the block's own rows is clamped to its end: position 9 in a block of
			// 5 items and an extra row becomes 6.
			if (numInSection<numPosition) {
				numPosition = numInSection;
			}
			// if there a normal ad previously the count must be moved  one position forward
			int numPreviusInSection = getNumElementsInPreviusBlockPosition(numBlock);
			// Example: block 0 with 5 items and an extra row, block 1 with 4 items, and ads (0,2),
			// (1,1), (1,3). Their rows are 0+2 = 2, then 6+1+1 = 8, then 6+2-1+3 = 10. Block 0
			// always starts at row 0, so its ads take their position as the row.
			if (numBlock!=0) { // if block=0, it take 0 elements position
				numPreviusInSection = numPreviusInSection+numPreviusAds;
				// check if previus ad is in the same block. In that case, -1 in position
				if (numPrevBlock==numBlock) {
					numPrevAdsInBlock++;
					numPreviusInSection = numPreviusInSection - numPrevAdsInBlock;
				}
			}
			
			// The in-block counter is reset when the block changes, after the current ad has been
			// placed with it.
			if (numPrevBlock<0 || numPrevBlock!=numBlock) {
				numPrevBlock=numBlock;
				numPrevAdsInBlock = 0;
			} 
			 
			numPreviusInSection = numPreviusInSection + numPosition;
			
			// Two ads that compute the same row overwrite each other here.
			adMediumRectanglePositionDict.put(numPreviusInSection,currentAdView);
			numPreviusAds++;
		}
		
		
	}
	
	/**
	 * Orders keys numerically by block index and then by position; the block id part is ignored,
	 * so keys that differ only there compare equal. Parsing as numbers matters because as strings
	 * "10" would sort before "2".
	 */
	public class AdsComparator implements Comparator<String> {

		@Override
		public int compare(String lhs, String rhs) {
			int returnValue = 0;
			String[] lhsKeys = lhs.split("_#_");
			String[] rhsKeys = rhs.split("_#_");
			int blockLeft = Integer.valueOf(lhsKeys[0]);
			int blockRight = Integer.valueOf(rhsKeys[0]);
			
			if (blockLeft>blockRight) {
				return 1;
			} else if (blockLeft<blockRight) {
				return -1;
			} else {
				int posLeft = Integer.valueOf(lhsKeys[1]);
				int posRight = Integer.valueOf(rhsKeys[1]);
				if (posLeft>posRight) {
					return 1;
				} else if (posLeft<posRight) {
					return -1 ;
				} else {
					returnValue = 0;
				}
			}
			
			return returnValue;
		}
		
		 
	}
	
	private int getNumElementsInBlockPosition(int numBlock){
		// Row count of the numBlock-th listed block that has items: its items plus one for an
		// extra row, or 0 when there is no such block.
		int numTitles = this.validBlockTitles.size();
        int num = 0;
        int numValidblocks = 0;
        for (int i=0;i<numTitles;i++) {
    		String title = this.validBlockTitles.get(i);
    		BlockNews block  = (BlockNews) RemoteHomeNewsDAO.getInstance(FrontPageNewsFragment.this.mContext).getNewsBlock(title);
    		if (block!=null && block.getItems().size()>0) {
    			
    			SectionBlockItem sectBlockItem = sectionBlockItemHashMap.get(title);
        	 	String blockSectionLink = sectBlockItem != null ? sectBlockItem.getSectionLink() : null;
        		String blockSectionPrettyName = sectBlockItem != null ? sectBlockItem.getPrettyName() : null;
        		Log.v("HOMEPAGE VIEW MORE", "Título de sección > " + blockSectionPrettyName);
        		Log.v("HOMEPAGE VIEW MORE", "Enlace de sección > " + blockSectionLink);
        		if (numBlock==numValidblocks) {
        			// add the view more item
            		num = block.getItems().size();
            		if(blockSectionLink != null && blockSectionLink.length()>0 && blockSectionPrettyName != null && blockSectionPrettyName.length() > 0){						
            			num++;
            		}
        			break;
        		}
        			
        		numValidblocks++;
    		}
        }
		return num;
	}
	
	private int getNumElementsInPreviusBlockPosition(int numBlock){
		// Sums the rows (items plus extra row) of the listed blocks with items that come before
		// index numBlock; for index 1 after a 5-item block with an extra row this gives 6.
		int numTitles = this.validBlockTitles.size();
        int num = 0;
        int numValidblocks = 0;
        for (int i=0;i<numTitles;i++) {
    		String title = this.validBlockTitles.get(i);
    		BlockNews block  = (BlockNews) RemoteHomeNewsDAO.getInstance(FrontPageNewsFragment.this.mContext).getNewsBlock(title);
    		if (block!=null && block.getItems().size()>0) {
        		
        		String blockSectionLink = getMoreSectionLink(numValidblocks);
        		String blockSectionPrettyName = getSectionPrettyName(numValidblocks);
        		
        		if (numBlock==numValidblocks) {
        			break;
        		}
        			
        		num = num+block.getItems().size();
        		
        		//TITLE ITEM
				if(sectionBlockItemHashMap != null && sectionBlockItemHashMap.containsKey(title)){
					SectionBlockItem sectBlockItem = sectionBlockItemHashMap.get(title);
					if(sectBlockItem != null){
						String prettyName= sectBlockItem.getPrettyName();
						String sectionLink= sectBlockItem.getSectionLink();
						if(prettyName != null && prettyName.length()>0 && sectionLink != null && sectionLink.length()>0){						
							num++;
						}
					}
				}
        		
        		numValidblocks++;
    		}
        }
		return num;
	}
	
	private AS_IABMediumRectangleObject getAS_IABMediumRectangleObject(String sectionIdentifier, String adUnitId){
		// The unit name is the last "/" segment of the ad unit id, which matches how
		// reloadAsIABMediumRectangleLibrary appended getAdUnitName(); an id without "/" is used
		// whole, since lastIndexOf returns -1.
		String unitName = adUnitId.substring(adUnitId.lastIndexOf("/") + 1);
		AS_IABMediumRectangleObject ad = RemoteDataDAO.getInstance(this.getActivity()).getGeneralSettings().getAdsSettings().getAsPBS_MedRect_AdsFromAdUnit(sectionIdentifier, unitName);
		return ad;
	}
	
	private void printOtherKeys() {
		// Logs the delivered-ad keys in the same sorted order that reorderPBSAds places them.
		Log.d("FrontPageNewsFragment","Actual Hashmap ");
		ArrayList<String> keys = new ArrayList<String>();
		keys.addAll(adMediumRectanglePositionDictOther.keySet()) ;
		Collections.sort(keys,new AdsComparator());
		for (String key:keys){
			Log.d("FrontPageNewsFragment","printAdsKeys " + adMediumRectanglePositionDictOther.get(key).getAdUnitId() + " Pos: " + key);
		}
	}
	
	private void printAdsKeys() {
		// Logs the row map in HashMap iteration order, which does not follow row order.
		Log.d("FrontPageNewsFragment","Actual Hashmap ");
		
		Set<Integer> keys = adMediumRectanglePositionDict.keySet();
		for (Integer key:keys){
			
			
			Log.d("FrontPageNewsFragment","printAdsKeys " + adMediumRectanglePositionDict.get(key).getAdUnitId() + " Pos: " + key);
		}
	}
	
	@Override
	public void onHideBanner(PublisherAdView adView) {
		if(!adView.getAdSize().equals(AdSize.BANNER)){
			
		}  
	}

	@Override
	public void onAlertBanner(PublisherAdView adView, String message) {
		if(!adView.getAdSize().equals(AdSize.BANNER)){
			
		}  
	}
}
