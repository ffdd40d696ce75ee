/*
 * Fetches a list of video items from a remote XML URL through AsyncLoadVideosXML, caches each
 * result per URL together with the time it was fetched, and reports to listeners. getVideosInfo
 * stores the requested URL in currentUrl before starting the load. The async callbacks use that
 * field both as the cache key and as the URL handed to listeners, so entries are keyed by the URL
 * as given, before any prefix is added. One shared instance holds the cache, the timestamps and at
 * most one listener, because adding a listener replaces the previous one.
 */
package com.raltenex.as.col.dao.reader;

import android.content.Context;

import com.raltenex.as.col.dao.model.general.EndPointItem;
import com.raltenex.as.col.dao.model.video.VideoItem;
import com.raltenex.as.col.dao.reader.async.AsyncLoadVideosXML;
import com.raltenex.as.col.utils.Reachability;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/*
 * Esta clase hace la peticion a la web de los videos
 */

public class RemoteVideosDAO implements AsyncLoadVideosXML.AsyncLoadVideosXMLListener
{
	//Singleton instance
	private static RemoteVideosDAO sInstance = null;
	
	private Context mContext = null;
	
	//Listeners
	private ArrayList<RemoteVideosDAOListener> videoListeners; 
		
	//Variables
	private ArrayList<EndPointItem> endPoints;
	private HashMap<String, ArrayList<VideoItem>> videos;
	private HashMap<String, String> dateVideoUpdated;
	
	/**
	 * Holds the URL of the latest request; if a second request starts before the first returns,
	 * the first result is stored and reported under the second URL.
	 */
	private String currentUrl;
	
	//Async Task
	private AsyncLoadVideosXML videosStaticLoadVideosXMLReader;
		
	/**
	 * Only the first call builds the instance and its maps; Context arguments on later calls are
	 * ignored.
	 */
	public static RemoteVideosDAO getInstance(Context context)
	{
		if(sInstance == null)
		{
			sInstance = new RemoteVideosDAO();
			sInstance.mContext = context;
			sInstance.videoListeners = new ArrayList<RemoteVideosDAOListener>();
			sInstance.videos = new HashMap<String, ArrayList<VideoItem>>();
			sInstance.dateVideoUpdated = new HashMap<String, String>();
		}
		return sInstance;
	}
	
	/*
	 * Listeners
	 */
	
	public interface RemoteVideosDAOListener  
	{ 
		public void onSuccessRemoteVideos(String url, ArrayList<VideoItem> videos); 
		public void onFailureRemoteVideos(String url); 
	}
	
	public void addVideosListener(RemoteVideosDAOListener listener) 
	{
		if(videoListeners != null)
		{
			videoListeners.clear();
			videoListeners.add(listener);
		}
	}
	public void removeVideosListener(RemoteVideosDAOListener listener) 
	{
		if(videoListeners != null && videoListeners.contains(listener))
		{
			videoListeners.remove(listener);
		}
	}
	
	/*
	 * Listeners Observers
	 */
	
	private void responseRemoteVideosSuccess(String url, ArrayList<VideoItem> videosTemp)
	{
		if(videoListeners != null)
		{
			for (int i = 0; i < videoListeners.size(); i++) 
			{
				videoListeners.get(i).onSuccessRemoteVideos(url, videosTemp);
			}
		}
	}
	
	private void responseRemoteVideosFailure(String url)
	{
		if(videoListeners != null)
		{
			for (int i = 0; i < videoListeners.size(); i++) 
			{
				videoListeners.get(i).onFailureRemoteVideos(url);
			}
		}
	}
	
	public void getVideosInfo(String url)
	{
		if(Reachability.isOnline(mContext))
		{
			currentUrl = url;
			loadRemoteVideos(currentUrl);
		}
		else
		{
			// Offline requests go straight to the failure callback with the requested URL and
			// leave currentUrl unchanged.
			responseRemoteVideosFailure(url);
		}
	}
	
	private void loadRemoteVideos(String url)
	{
		String newUrl = url;
		
		// Relative URLs get the data service prefix from the general settings, while currentUrl
		// keeps the form without the prefix.
		if(!newUrl.startsWith("http://") && !newUrl.startsWith("https://"))
		{
			String preu = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().getPrefixUrl("dataServiceURLPrefix");
			newUrl = preu + newUrl;
		}
		
		videosStaticLoadVideosXMLReader = new AsyncLoadVideosXML(this, mContext);
		videosStaticLoadVideosXMLReader.execute(newUrl);
	}
	
	/**
	 * Clearing listeners before cancelling means no listener hears about the cancelled call, and a
	 * later request needs a listener added again. Does nothing when no load has been started since
	 * the last cancel.
	 */
	public void cancelCall()
	{
		if(videosStaticLoadVideosXMLReader != null)
		{
			if(videoListeners != null)
			{
				videoListeners.clear();
			}
			videosStaticLoadVideosXMLReader.cancel(true);
			videosStaticLoadVideosXMLReader = null;
		}
	}
	
	//Preload stuff
	
	public boolean isEndPointsPreLoaded()
	{
		if (endPoints != null && endPoints.size() > 0)
		{
			return true;
		}
		return false;
	}
	
	public ArrayList<EndPointItem> getEndPointsPreloaded()
	{
		return endPoints;
	}
	
	/**
	 * True only for a key with a non-empty cached list; a key mapped to an empty list counts as
	 * not loaded, although getVideosPreloaded still returns that empty list.
	 */
	public boolean isVideosLoaded(String key)
	{
		if (videos.containsKey(key) && videos.get(key).size() > 0)
		{
			return true;
		}
		return false;
	}
	
	public ArrayList<VideoItem> getVideosPreloaded(String key)
	{
		if (videos.containsKey(key))
		{
			return videos.get(key);
		}
		return null;
	}
	
	public String getDateVideoUpdated(String keyFeed)
	{
		return dateVideoUpdated.get(keyFeed);
	}
	
	/*
	 * AsyncLoadVideosXMLListener listener
	 */
	
	@Override
	public void onSuccessfulVideosExecute(ArrayList<VideoItem> videoItems)
	{	
		videos.put(currentUrl, videoItems);
		
		SimpleDateFormat dateFormatPull;
	    // The pattern gives day, abbreviated month name in the device locale and two-digit year,
	    // then hours and minutes in 24-hour form followed by a literal h.
	    dateFormatPull = new SimpleDateFormat("dd/MMM/yy HH:mm 'h'", Locale.getDefault());
	    String dateUpdated = dateFormatPull.format(new Date());
		
		dateVideoUpdated.put(currentUrl, dateUpdated);
		
		responseRemoteVideosSuccess(currentUrl, videoItems);
	}
	
	@Override
	public void onFailureVideosExecute()
	{
		responseRemoteVideosFailure(currentUrl);
	}
}
