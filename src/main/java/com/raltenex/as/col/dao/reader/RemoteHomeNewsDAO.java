/*
 * Loads the home screen's section layout and then its news, caching neither itself but reading the
 * local database when the device is offline, and reports the outcome to registered listeners. A
 * call to loadRemoteData starts the chain: the block reader's success stores the layout and
 * triggers loadRemoteNews with the layout's own URL, whose success attaches the news to that
 * layout and then inserts native ad items before listeners hear of success. Every method shares
 * one singleton instance, its stored layout and its listener list, so the layout must load before
 * news, block lookups or ad tracking give results.
 */
package com.raltenex.as.col.dao.reader;

import android.content.Context;

import com.raltenex.as.col.dao.model.home.Block;
import com.raltenex.as.col.dao.model.home.BlockNews;
import com.raltenex.as.col.dao.model.home.Item;
import com.raltenex.as.col.dao.model.home.SectionBlock;
import com.raltenex.as.col.dao.model.home.SectionBlockItem;
import com.raltenex.as.col.dao.model.home.SectionNewsHome;
import com.raltenex.as.col.dao.model.home.TabPageSection;
import com.raltenex.as.col.dao.reader.async.AsyncHomeBlocksReader;
import com.raltenex.as.col.dao.reader.async.AsyncHomeNewsReader;
import com.raltenex.as.col.utils.Reachability;
import com.taptap.nativeads.NativeAds;
import com.taptap.nativeads.listener.NativeAdsItemsListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RemoteHomeNewsDAO implements AsyncHomeNewsReader.AsyncHomeNewsReaderListener, AsyncHomeBlocksReader.AsyncHomeBlocksReaderListener {
	/*
	 * Constants
	 */
	private static final String 			TAG = "RemoteHomeNewsDAO";

	private static final String				NATIVEADS_SECTION = "_frontpage";


	/**
	 * Single shared instance; its Context and listener list are set only on the first getInstance
	 * call, so later calls with another Context keep the first one.
	 */
	private static RemoteHomeNewsDAO sInstance = null;

	private AsyncHomeBlocksReader 			asynSectionBlocksReader = null;
	private AsyncHomeNewsReader 			asyncHomeNewsReader = null;
	/**
	 * Holds at most one listener at a time, because addListener clears the list before adding.
	 */
	private ArrayList<RemoteHomeNewsDAOListener> listeners;
	
	private SectionBlock sectionBlock = null;

	private Context mContext = null;

	public static RemoteHomeNewsDAO getInstance(Context ctx) {
		if (sInstance == null){
			sInstance = new RemoteHomeNewsDAO();
			sInstance.mContext = ctx;
			sInstance.listeners = new ArrayList<RemoteHomeNewsDAO.RemoteHomeNewsDAOListener>();
		}
		return sInstance;

	}
	
	/**
	 * Replaces any current listener with the new one; passing the listener already registered
	 * leaves the list untouched.
	 */
	public void addListener (RemoteHomeNewsDAOListener listener) {
		if (listeners != null &&
				!listeners.contains(listener)){
			sInstance.listeners.clear();
		    sInstance.listeners.add(listener);
		}
	}

	
	/**
	 * When the last listener leaves, only the running news read is cancelled; a section block read
	 * in progress keeps running and its result still reaches the callbacks.
	 */
	public void removeListener (RemoteHomeNewsDAOListener listener) {
		if (listeners != null) {
			if (sInstance.listeners.contains(listener))
				sInstance.listeners.remove(listener);
			//Si no hay listeners, cancelar la lectura de noticias en curso
			if (listeners.size() == 0 && asyncHomeNewsReader != null ){
				asyncHomeNewsReader.cancel(true);
				asyncHomeNewsReader = null;
			}
		}
	}
	
	private void responseSectionBlockFailureToListeners (){
		// Iterates over a copy so a listener can add or remove itself during the callback without
		// disturbing the loop.
		List<RemoteHomeNewsDAOListener> iterateList = new ArrayList<RemoteHomeNewsDAOListener>(listeners);
		if (iterateList != null) {
			int numListeners = iterateList.size();
			for (int i = 0; i < numListeners; i++) {
				if (iterateList.get(i) != null)
					iterateList.get(i).onFailureSectionBlockRemoteconfig();
			}
		}
		
	}

	private void responseNewsFailureToListeners (){
		List<RemoteHomeNewsDAOListener> iterateList = new ArrayList<RemoteHomeNewsDAOListener>(listeners);
		if (iterateList != null) {
			int numListeners = iterateList.size();
			for (int i = 0; i < numListeners; i++) {
				if (iterateList.get(i) != null)
					iterateList.get(i).onFailureNewsRemoteconfig();
			}
		}

	}


	/**
	 * Called from the end of addNativeAdElement, either directly or from the native ads callbacks,
	 * so listeners hear of success only after ads are merged or given up.
	 */
	private void responseNewsSuccessToListeners (){
		List<RemoteHomeNewsDAOListener> iterateList = new ArrayList<RemoteHomeNewsDAOListener>(listeners);
		if (iterateList != null) {
			int numListeners = iterateList.size();
			for (int i = 0; i < numListeners; i++) {
				if (iterateList.get(i) != null)
					iterateList.get(i).onSuccessNewsRemoteconfig();
			}
		}

	}

	
	 /**
     * Load section blocks remote data
     * @param url to execute 
     */
	public void loadRemoteData (String url){
		/*
		 * If device is online
		 */
		if (Reachability.isOnline(mContext)){
			String urlReload;
			//Add prefix url to all execute
			if (url.startsWith("http://")|| url.startsWith("https://")||
					RemoteDataDAO.getInstance(mContext) == null ||
					RemoteDataDAO.getInstance(mContext).getGeneralSettings() == null ||
					RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig() == null ||
					RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().getPrefixUrl("dataServiceURLPrefix")== null){
				urlReload = url;
			}
			else {
				urlReload = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().getPrefixUrl
						("dataServiceURLPrefix")+url;
			}
			
			asynSectionBlocksReader = new AsyncHomeBlocksReader(this, mContext);
			asynSectionBlocksReader.execute(urlReload);						
		}else{
		/*
		 * If device is offline
		 */
			SectionBlock currentSectionBlock = DatabaseDAO.getInstance(mContext).getCachedBlockNews(url);
			// The offline cache is keyed by the unprefixed url, and a cached hit follows the same
			// path as a network success, so it also chains into loadRemoteNews.
			if (currentSectionBlock != null)
				onSuccessSectionBlockfulExecute(currentSectionBlock);
			else
				responseSectionBlockFailureToListeners();
		}
	}
	
	/**
	 * Load news home in background
	 * @param url
	 */
	private void loadRemoteNews (String url){
		/*
		 * If device is online
		 */
		if (Reachability.isOnline(mContext)){
			// Same prefixing rule as loadRemoteData but with the "dataURLPrefix" setting.
			String urlReload;
			//Add prefix url to all execute
			if (url.startsWith("http://")|| url.startsWith("https://")||
					RemoteDataDAO.getInstance(mContext).getGeneralSettings() == null ||
					RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig() == null ||
					RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().getPrefixUrl("dataURLPrefix")== null){
				urlReload = url;
			}
			else
				urlReload = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().
					getPrefixUrl("dataURLPrefix")+url;
			
			asyncHomeNewsReader = new AsyncHomeNewsReader(this, mContext);
			asyncHomeNewsReader.execute(urlReload);						
		}else{
		/*
		 * If device is offline
		 */
			SectionNewsHome sectionNewsHome = DatabaseDAO.getInstance(mContext).getCachedNewsByAllBlocks(url);
			// Offline results go through the same success and failure callbacks as the network
			// reader, so listeners cannot tell cached from fresh news.
			if (sectionNewsHome != null)
				onSuccessfulExecute(sectionNewsHome);
			else
				onFailureExecute();
		}

	}

	
	/**
	 * Check if exist cacheable data to show
	 * @return true if data available, otherwise  false
	 */
	public boolean isCacheNews (String url){
		// Returns true without touching the database whenever news is already in memory, in which
		// case the url argument is not used.
		boolean dataAvailable = true;
		
		if (sInstance.sectionBlock == null || sInstance.sectionBlock.getSectionNews() == null) {

			
			//Check new data cached
			sInstance.sectionBlock = DatabaseDAO.getInstance(mContext).getCachedBlockNews(url);
			if (sInstance.sectionBlock != null) {					
				sInstance.sectionBlock.setSectionNews(DatabaseDAO.getInstance(mContext).getCachedNewsByAllBlocks(sInstance.sectionBlock.getUrl()));
				if (sInstance.sectionBlock.getSectionNews() == null) {
					dataAvailable = false;
				}
			}else
				dataAvailable = false;

		}
		
		return dataAvailable;
		
	}
	
	
	public Block getNewsBlock (String key){
		if (sectionBlock != null && sectionBlock.getSectionNews() != null && sectionBlock.getSectionNews().getBlocks() != null ){
			Iterator<Block> iterator = sectionBlock.getSectionNews().getBlocks().iterator();
			while (iterator.hasNext()){
				Block block = iterator.next();
				// Title matching ignores case and returns the first block found in list order.
				if (block.getTitle().equalsIgnoreCase(key)){
					return block;
				}
				
			}
		}
		
		return null;
		
	}
	
	public SectionBlockItem getSectionBlock (String groupName, int index){
		
		// Returns null when the layout, the named tab or the index beyond the tab's block count is
		// missing.
		if (sectionBlock != null && sectionBlock.getTab(groupName)!= null &&
				sectionBlock.getTab(groupName).getBlocks().size() > index)
			return sectionBlock.getTab(groupName).getBlocks().get(index);
		else 
			return null;
		
		
	}
	
	public long getTimeToUpdate (){
		// Stays -1 when no news is loaded or reading the build date throws, so callers can treat
		// -1 as unknown.
		long time = -1;
		try {
			if (sectionBlock != null && sectionBlock.getSectionNews() != null)
				time = sectionBlock.getSectionNews().gettSBuildDate();
		}catch(Exception e){}

		return time;

	}

	public SectionBlock getSectionBlock() {
		return sectionBlock;
	}

	public void setSectionBlock(SectionBlock sectionBlock) {
		this.sectionBlock = sectionBlock;
	}

	public interface RemoteHomeNewsDAOListener {

		/**
		 * Success response reader News Item
		 */
		 void onSuccessNewsRemoteconfig();

		/**
		 * Failure response reader News Item
		 */
		void onFailureNewsRemoteconfig();

		/**
		 * Failure response reader Section Block
		 */
		void onFailureSectionBlockRemoteconfig();
		 
	}


	@Override
	public void onSuccessSectionBlockfulExecute(SectionBlock data) {
		// The layout must be stored before loading news, because onSuccessfulExecute writes the
		// news into this object.
		sectionBlock = data;
		loadRemoteNews(data.getUrl());
	}

	@Override
	public void onFailureSectionBlockExecute() {
		responseSectionBlockFailureToListeners();
		
	}

	@Override
	public void onSuccessfulExecute(SectionNewsHome data) {

		sectionBlock.setSectionNews(data);
		addNativeAdElement();

	}

	private void addNativeAdElement () {
		//Obtenemos componente Noticia. Caso especial DAS
		int numItems = 0;
		if ((sectionBlock != null) && (sectionBlock.getTabByType("noticia") != null)) {
			TabPageSection newsTabSection = sectionBlock.getTabByType("noticia");
			if (newsTabSection.getBlocks().size() > 0){
				// Only the first block of the "noticia" tab receives ads; this local variable
				// shadows the field of the same name.
				SectionBlockItem sectionBlock = newsTabSection.getBlocks().get(0);
				if (sectionBlock != null && sectionBlock.getTitle() != null) {
					BlockNews block = (BlockNews) RemoteHomeNewsDAO.getInstance(mContext).getNewsBlock(sectionBlock.getTitle());
					if (block != null && RemoteDataDAO.getInstance(mContext).getGeneralSettings() != null &&
							RemoteDataDAO.getInstance(mContext).getGeneralSettings().getAdsSettings() != null &&
							RemoteDataDAO.getInstance(mContext).getGeneralSettings().getAdsSettings().getTaptap_native_ads_enable()) {

						numItems++;
						//fill native elements list

						NativeAds.getNativeItems(NATIVEADS_SECTION, new NativeAdsItemsListener() {
							@Override
							public void onItemsReceivedListener(List<?> nativeItems) {
								// Each received element is cast to the home Item model so it can
								// sit in the same list as the news items.
								int numItems = nativeItems.size();
								ArrayList<com.raltenex.as.col.dao.model.home.Item> items = new ArrayList<com.raltenex.as.col.dao.model.home.Item>();
								for (int i = 0; i < numItems; i++) {
									//create DAS item and add to AS list
									Item taptapNews = (Item) nativeItems.get(i);
									items.add(taptapNews);
								}

								//Update plain data
								if (items != null && items.size() > 0) {
									//get DAS list
									int positionAd = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getAdsSettings().getTaptap_native_ads_position();
									BlockNews blockNews = (BlockNews) RemoteHomeNewsDAO.getInstance(mContext).getNewsBlock(sectionBlock.getTitle());
									if (blockNews != null) {
										// When the block has fewer items than the configured
										// position the ads go at the end; otherwise they are
										// inserted there, so with position 3, ten items and two
										// ads, the ads become items 3 and 4 and the rest shift by
										// two.
										if (blockNews.getNumItems() < positionAd) {
											blockNews.getItems().addAll(items);
										} else {
											blockNews.getItems().addAll(positionAd, items);
										}
									}
									// This flag decides whether the tracking methods below report
									// events.
									RemoteDataDAO.getInstance(mContext).getGeneralSettings().getAdsSettings().setTaptap_nativeAds_available(true);

								} else
									RemoteDataDAO.getInstance(mContext).getGeneralSettings().getAdsSettings().setTaptap_nativeAds_available(false);

								responseNewsSuccessToListeners();
							}

							@Override
							public void onItemsReceivedErrorListener(List<?> nativeItems, String error) {
								// An ad error still reports news success, so ad problems never
								// turn a news load into a failure.
								RemoteDataDAO.getInstance(mContext).getGeneralSettings().getAdsSettings().setTaptap_nativeAds_available(false);
								responseNewsSuccessToListeners();
							}
						});

					}
				}
			}
		}

		if (numItems == 0) {
			responseNewsSuccessToListeners();
		}

	}

	@Override
	public void onFailureExecute() {
		responseNewsFailureToListeners();
		
	}

	public void trackStartDetailNativeAds(String itemId){
		// Each tracking method sends its event to the native ads library only when ads were merged
		// into the list in the latest load.
		if (RemoteDataDAO.getInstance(mContext).getGeneralSettings().getAdsSettings().getTaptap_nativeAds_available()) {
			NativeAds.eventViewItem(itemId, NATIVEADS_SECTION);
		}
	}

	public void trackEndtDetailNativeAds(String itemId){
		if (RemoteDataDAO.getInstance(mContext).getGeneralSettings().getAdsSettings().getTaptap_nativeAds_available()) {
			NativeAds.eventEndViewItem(itemId, NATIVEADS_SECTION);
		}
	}

	public void trackInListNativeAds(String itemId){
		if (RemoteDataDAO.getInstance(mContext).
				getGeneralSettings().getAdsSettings().getTaptap_nativeAds_available()) {
			NativeAds.eventViewItemInList(itemId, NATIVEADS_SECTION);
		}
	}


}
