/*
 * Shows a section's news as a pull-to-refresh list and opens the tapped item either in a browser
 * or in the detail screen. loadInformation fills the list from the cache when offline and
 * otherwise asks the NewsDAO singleton for the section url, and a swipe always asks the network.
 * Each request registers this fragment as listener first, and both callbacks unregister it, so
 * every request gets at most one answer. The callbacks swap currentNewsItems, which NewsAdapter
 * reads on every call, and then notify the adapter. Row 0 uses a large layout and every other row
 * uses a compact layout with an opinion variant.
 */
package com.raltenex.as.col.activities.news.fragment;

import android.content.Intent;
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
import com.raltenex.as.col.activities.news.NewsDetailActivity;
import com.raltenex.as.col.dao.model.general.ConfigSettings;
import com.raltenex.as.col.dao.model.home.Item;
import com.raltenex.as.col.dao.model.news.SectionNewsSections;
import com.raltenex.as.col.dao.reader.ImageDAO;
import com.raltenex.as.col.dao.reader.NewsDAO;
import com.raltenex.as.col.dao.reader.OpinionDAO;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;
import com.raltenex.as.col.utils.FontUtils;
import com.raltenex.as.col.utils.Reachability;

import java.util.ArrayList;

public class NewsListFrontFragment extends NewsFragment implements NewsDAO.NewsDAOListener{

	private NewsAdapter newsAdapter;
	private ListView newsList;
	private SwipeRefreshLayout  swipeRefreshLayout = null;
    /**
     * Backs the adapter and click handling; it is replaced as a whole on each successful load,
     * never changed in place.
     */
    private ArrayList<Item> currentNewsItems = null;
	
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in the inherited field because NewsAdapter.getView inflates its rows with it.
		this.inflater = inflater;
        generalView = inflater.inflate(R.layout.fragment_news_front_section, container, false);
		return generalView;
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Stops NewsDAO callbacks from reaching a stopped fragment if a request is still running.
		NewsDAO.getInstance(mContext).removeListener(this);
	}
	
    @Override
    protected void configureView(){
        super.configureView();
        errorContainer = getErrorContainer();
    	// Must be non-null before the adapter is attached in configureListView, because getCount
    	// reads its size at once.
    	currentNewsItems = new ArrayList<Item>();
    	configureListView();
    	configureSwipeLoader();
    }
    
	private void configureListView() {
		newsAdapter = new NewsAdapter();
		
		newsList = (ListView) generalView.findViewById(R.id.newsList);
		newsList.setDivider(null);
		newsList.setDividerHeight(0);
		newsList.setCacheColorHint(0);
		newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The footer view is clickable too and has no item behind it
                if(position >= currentNewsItems.size()){
                    return;
                }
                // The list has no header, so the click position is also the index into
                // currentNewsItems.
                Item currentItem = currentNewsItems.get(position);
                if(currentItem.getJumpToWeb() == 1){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentItem.getLink()));
                    startActivityForResult(browserIntent, 1);
                } else {
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra("isFromSection", true);
                    // The detail screen gets the same section url and the tapped position, plus
                    // the tracking values this fragment received as arguments.
                    intent.putExtra("url", url);
                    intent.putExtra("position", position);
                    intent.putExtra("omSection", getArguments().getString("omSection"));
                    intent.putExtra("omSubSection", getArguments().getString("omSubSection"));
                    intent.putExtra("omSubSubSection", getArguments().getString("omSubSubSection"));
                    intent.putExtra("omPageName", getArguments().getString("omPageName"));
                    intent.putExtra("publiKey", getArguments().getString("publiKey"));
                    getActivity().startActivityForResult(intent, 1);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
			}
		});
		newsList.addFooterView(getFooterView());
		newsList.setAdapter(newsAdapter);
	}
	

	/**
	 * Returns a blank view of footer_banner_height, so the list ends with that much empty space
	 * after its last row.
	 */
	public View getFooterView(){
		int banner_height = (int) this.getResources().getDimension(R.dimen.footer_banner_height);
		View view = new View(getActivity());
		view.setMinimumHeight(banner_height);
		return view;
	}
	
	private void configureSwipeLoader() {
		swipeRefreshLayout = (SwipeRefreshLayout) generalView.findViewById(R.id.swipe_container);
		swipeRefreshLayout.setOnRefreshListener(
			new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// A swipe goes straight to the network, with no offline check and no loading
					// animation. If it fails, onFailureRemoteNews keeps the rows already shown.
					updateInformation();
				}
			});
		swipeRefreshLayout.setColorSchemeResources(R.color.black,
				R.color.red,
				R.color.white);
	}
	
	@Override
	public void loadInformation() {
		super.loadInformation();
		if(!Reachability.isOnline(mContext)){
            loadInfoFromCache();
        } else {
            startAnimation();
            // The listener is added before the request, so an answer that arrives during
            // getNewsInfo is not lost.
            NewsDAO.getInstance(mContext).addListener(this);
            NewsDAO.getInstance(mContext).getNewsInfo(url);
        }
	}

    private void loadInfoFromCache(){
        if(NewsDAO.getInstance(mContext).isCacheNews(url)){
            SectionNewsSections data = NewsDAO.getInstance(mContext).getCacheNews(url);
            // Cached data goes through the same callbacks as network data, so both sources share
            // one display path.
            onSuccessRemoteNews(url, data);
        } else {
            onFailureRemoteNews(url);
        }
    }
	
	private void updateInformation(){
		NewsDAO.getInstance(mContext).addListener(this);
        NewsDAO.getInstance(mContext).getNewsInfo(url);
    }
	
	private void closePullToRefresh(long date){
        // Guards against a callback arriving before configureSwipeLoader has looked up the layout.
        if(swipeRefreshLayout != null){
        	swipeRefreshLayout.setRefreshing(false);
        }
	}
	
	private void fillInformationList(){
        if(newsAdapter != null){
            newsAdapter.notifyDataSetChanged();
        }
	}
	
	@Override
	public void onSuccessRemoteNews(String url, SectionNewsSections data){
		// Unregistering first makes each request one-shot, and later broadcasts for other urls are
		// not handled here.
		NewsDAO.getInstance(mContext).removeListener(this);
        fillInformationAction(data);
        stopAnimation();
	}
	
	private void fillInformationAction(SectionNewsSections data){
    	errorContainer.setVisibility(View.GONE);
    	swipeRefreshLayout.setVisibility(View.VISIBLE);
        // The adapter reads this field directly, so notifyDataSetChanged in fillInformationList is
        // enough to show the new rows.
        currentNewsItems = data.getItems(); 
        closePullToRefresh(data.gettSBuildDate());
        fillInformationList();
	}
	
	@Override
	public void onFailureRemoteNews(String url){
		NewsDAO.getInstance(mContext).removeListener(this);
        // With 12 rows already shown, a failed refresh leaves them on screen. On a first load with
        // 0 rows, the error container replaces the list.
        if(currentNewsItems != null && currentNewsItems.size() > 0){
            errorContainer.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            errorContainer.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
        closePullToRefresh(0);
        stopAnimation();
	}
	
	
	class NewsAdapter extends BaseAdapter{

		/**
		 * With two view types the ListView recycles rows per type, so a convertView passed to
		 * getView always has the layout of that position's type.
		 */
		private static final int TOTAL_ITEM = 2;
		private static final int ITEM_NORMAL = 0;
		private static final int ITEM_FIRST = 1;
		
		public NewsAdapter(){
			
		}
		
		@Override
		public int getCount() {
			return currentNewsItems.size();
		}
		
        @Override
		public int getItemViewType(int position) {
		    // Only position 0 gets the large layout.
		    if(position == 0){
                return ITEM_FIRST;
            } else {
                return ITEM_NORMAL;
            }
		}
        
		@Override
		public int getViewTypeCount() {
		    return TOTAL_ITEM;
		}
		
		@Override
		public Object getItem(int position) {
			return currentNewsItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
            ImageView currentImage = null;
            TextView title = null;
            ImageView button_play = null;
            TextView subtitle = null;
            int type = getItemViewType(position);
            if(type == ITEM_FIRST){
                if(convertView == null){
                    // Fonts are set only when the row is first inflated, since a recycled row
                    // keeps them.
                    convertView = inflater.inflate(R.layout.frontpage_news_first_item, null);
                    FontUtils.setCustomfont(mContext, (TextView) convertView.findViewById(R.id.title_section), "Roboto-Regular");
                    FontUtils.setCustomfont(mContext, (TextView) convertView.findViewById(R.id.view_more_title), "Roboto-Regular");
                    FontUtils.setCustomfont(mContext, (TextView) convertView.findViewById(R.id.title_news), "Roboto-Medium");
                    FontUtils.setCustomfont(mContext, (TextView) convertView.findViewById(R.id.subtitle_news), "Roboto-Regular");
                }
                RelativeLayout title_section_layout = (RelativeLayout) convertView.findViewById(R.id.title_section_layout);
                
                if(position==0){
                	title_section_layout.setVisibility(View.GONE);
                } else {
                	title_section_layout.setVisibility(View.VISIBLE);
                }
                
                currentImage = (ImageView) convertView.findViewById(R.id.background_news_image);
                title = (TextView) convertView.findViewById(R.id.title_news);
                button_play = (ImageView) convertView.findViewById(R.id.button_play);
                subtitle = (TextView) convertView.findViewById(R.id.subtitle_news);
                Item item = (Item) getItem(position);
                if(item.getPreTitle() != null && item.getPreTitle().length() > 0){
                    subtitle.setText(item.getPreTitle());
                } else {
                    subtitle.setText("");
                }
                title.setText(item.getTitle());
                
                // News have big image?
                if(currentImage != null){
                    // A recycled row still holds the previous item's picture. Clearing it stops
                    // that picture showing while the new one loads.
                    currentImage.setImageDrawable(null);
                    // The large row prefers the big photo, then the news photo, then the
                    // thumbnail, and hides the image when none has a url.
                    if(item.getBigPhoto() != null && item.getBigPhoto().getUrl() != null){
                        currentImage.setVisibility(View.VISIBLE);
                        ImageDAO.getInstance(getActivity()).loadImageNoResize(item.getBigPhoto().getUrl(), currentImage);
                    } else if(item.getNewsPhoto() != null && item.getNewsPhoto().getUrl() != null){
                        currentImage.setVisibility(View.VISIBLE);
                        ImageDAO.getInstance(getActivity()).loadImageNoResize(item.getNewsPhoto().getUrl(), currentImage);
                    } else if (item.getThumbnailPhoto() != null && item.getThumbnailPhoto().getUrl() != null){
                        currentImage.setVisibility(View.VISIBLE);
                        ImageDAO.getInstance(getActivity()).loadImageNoResize(item.getThumbnailPhoto().getUrl(), currentImage);
                    } else {
                        currentImage.setVisibility(View.GONE);
                    }
                }
                // The play icon marks items with at least one video.
                if(item.getVideos() != null && item.getVideos().size()>0){
                    button_play.setVisibility(View.VISIBLE);
                } else {
                    button_play.setVisibility(View.GONE);
                }
            } else if(type == ITEM_NORMAL){
                if(convertView == null){
                    convertView = inflater.inflate(R.layout.frontpage_regular_item, null);
                    FontUtils.setCustomfont(mContext, (TextView) convertView.findViewById(R.id.subtitle_news), "Roboto-Bold");
                    FontUtils.setCustomfont(mContext, (TextView) convertView.findViewById(R.id.author_info), "Roboto-Light");
                }
                currentImage = (ImageView) convertView.findViewById(R.id.image_news);
                title = (TextView) convertView.findViewById(R.id.title_news);
                button_play = (ImageView) convertView.findViewById(R.id.button_play);
                subtitle = (TextView) convertView.findViewById(R.id.subtitle_news);
                Item item = (Item) getItem(position);
                Boolean isOpinionNews = false;
                // Cleared for the same reason as in the first row, with the opinion rows' background.
                currentImage.setImageDrawable(null);
                // This also removes the white background an opinion row may have set.
                currentImage.setBackgroundResource(0);
                if(currentImage != null){
                    // Opinion news show the author's picture instead of the news image
                    if((item.getTypology() != null) && item.getTypology().equalsIgnoreCase("opinion") && item.getAuthor() != null && OpinionDAO.getInstance(mContext).getAuthorImages() != null && OpinionDAO.getInstance(mContext).getAuthorImages().get(item.getAuthor()) != null){
                        isOpinionNews = true;
                        String imagesPrefix = "";
                        if(RemoteDataDAO.getInstance(mContext).getGeneralSettings() != null && RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig() != null){
                            ConfigSettings config = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig();
                            if (config.getPrefixUrls() != null){
                                // Without general settings, config or a prefix map, the prefix
                                // stays empty and the map value is used as it stands.
                                imagesPrefix = config.getPrefixUrls().get("imageURLPrefix");
                            }
                        }
                        String imageAuthor = imagesPrefix + OpinionDAO.getInstance(mContext).getAuthorImages().get(item.getAuthor());
                        if(imageAuthor != null && imageAuthor.contains("/60/") && imageAuthor.contains("jpg")){
                            // For example, "x/60/a.jpg" becomes "x/png/a.png". Every "jpg" and
                            // "/60/" in the string is replaced, not just the extension.
                            imageAuthor = imageAuthor.replace("jpg", "png").replace("/60/", "/png/");
                        }
                        currentImage.setBackgroundColor(getResources().getColor(R.color.white));
                        currentImage.setVisibility(View.VISIBLE);
                        ImageDAO.getInstance(getActivity()).loadImageNoResize(imageAuthor, currentImage);
                    } else if (item.getThumbnailPhoto() != null && item.getThumbnailPhoto().getUrl() != null){
                        currentImage.setVisibility(View.VISIBLE);
                        ImageDAO.getInstance(getActivity()).loadImageNoResize(item.getThumbnailPhoto().getUrl(), currentImage);
                    } else if(item.getNewsPhoto() != null && item.getNewsPhoto().getUrl() != null){
                        currentImage.setVisibility(View.VISIBLE);
                        ImageDAO.getInstance(getActivity()).loadImageNoResize(item.getNewsPhoto().getUrl(), currentImage);
                    } else {
                        currentImage.setVisibility(View.GONE);
                    }
                }
                TextView author_info = (TextView) convertView.findViewById(R.id.author_info);
                if(isOpinionNews){
                    // The title font is set on every bind because a recycled row may switch
                    // between opinion and regular items.
                    FontUtils.setCustomfont(mContext, (TextView) convertView.findViewById(R.id.title_news), "Roboto-BoldItalic");
                    subtitle.setText("OPINIÓN");
                    author_info.setVisibility(View.VISIBLE);
                    author_info.setText(item.getAuthor());
                } else {
                    FontUtils.setCustomfont(mContext, (TextView) convertView.findViewById(R.id.title_news), "Roboto-Bold");
                    if(item.getPreTitle() != null && item.getPreTitle().length() > 0){
                        subtitle.setText(item.getPreTitle());
                    } else {
                        subtitle.setText("");
                    }
                    // Hidden again for regular items, since a recycled opinion row would otherwise
                    // keep showing its author.
                    author_info.setVisibility(View.GONE);
                }
                title.setText(item.getTitle());
                if(item.getVideos() != null && item.getVideos().size() > 0){
                    button_play.setVisibility(View.VISIBLE);
                } else {
                    button_play.setVisibility(View.GONE);
                }
            }
			return convertView;
		}
	}
}
