/*
 * Loads news section tag data from a remote URL through an AsyncTagReader and passes the result on
 * to listeners. One shared instance keeps the Context from its first creation and a listener list
 * that addListener cuts down to one entry. loadTagData checks connectivity, puts the configured
 * data service prefix in front of relative URLs and starts the reader. The reader then calls
 * onSuccessfulTagExecute or onFailureTagExecute, and each of these calls every listener.
 */
package com.raltenex.as.col.dao.reader;

import android.content.Context;

import com.raltenex.as.col.dao.model.news.SectionNewsSections;
import com.raltenex.as.col.dao.reader.async.AsyncTagReader;
import com.raltenex.as.col.utils.Reachability;

import java.util.ArrayList;

public class RemoteTagDAO implements AsyncTagReader.AsyncTagReaderListener
{
	private static RemoteTagDAO sInstance = null;
	
	//Listeners
	private ArrayList<RemoteTagDAOListener> listeners; 
	private Context mContext = null;
	
	//Async Task
	private AsyncTagReader asynTagReader;
		
	/**
	 * Only the first call creates the instance, so the Context passed on later calls is ignored.
	 */
	public static RemoteTagDAO getInstance(Context context)
	{
		if(sInstance == null)
		{
			sInstance = new RemoteTagDAO();
			sInstance.mContext = context;
			sInstance.listeners = new ArrayList<RemoteTagDAOListener>();
		}
		return sInstance;
	}
	
	/*
	 * Listeners
	 */
	
	public interface RemoteTagDAOListener  
	{ 
	    public void onSuccessRemoteconfig(SectionNewsSections sections); 
	    public void onFailureRemoteconfig(); 
	    public void onFailureNotConnectionRemoteconfig();

	} 
	
	/**
	 * Clearing first makes a new listener replace the previous one, so at most one is registered.
	 */
	public void addListener(RemoteTagDAOListener listener) 
	{
		if(listeners != null)
		{
			listeners.clear();
			listeners.add(listener);
		}
	}
	public void removeListener(RemoteTagDAOListener listener) 
	{
		if(listeners != null && sInstance.listeners.contains(listener))
		{
			sInstance.listeners.remove(listener);
		}
	}
	
	/*
	 * Remote tag call
	 */
	private void responseNotConnectionRemoteConfig()
	{
		if(listeners != null)
		{
			for (int i = 0; i < listeners.size(); i++) 
			{
				listeners.get(i).onFailureNotConnectionRemoteconfig();
			}
		}
	}
	
	public void loadTagData(String urlTag)
	{
		// When offline, no reader is started and listeners get the no-connection callback instead.
		if(Reachability.isOnline(mContext))
		{
			String url = urlTag;
			
			// A URL without an http or https scheme is treated as relative; if any step of the
			// settings chain is null, it is sent unchanged.
			if(!url.startsWith("http://") && !url.startsWith("https://"))
			{
				if(RemoteDataDAO.getInstance(mContext) != null && 
						RemoteDataDAO.getInstance(mContext).getGeneralSettings() != null && 
						RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig() != null && 
						RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().getPrefixUrl("dataServiceURLPrefix") != null)
				{
					String preu = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().getPrefixUrl("dataServiceURLPrefix");
					url = preu + urlTag;
				}
			}
			
			asynTagReader = new AsyncTagReader(this, mContext);
		    asynTagReader.execute(url);
		}
		else
		{
			responseNotConnectionRemoteConfig();
		}
	}
	
	/*
	 * AsyncTagReaderListener listener
	 */
	
	@Override
	public void onSuccessfulTagExecute(SectionNewsSections sections)
	{	
		if(listeners != null)
		{
			for (int i = 0; i < listeners.size(); i++) 
			{
				listeners.get(i).onSuccessRemoteconfig(sections);
			}
		}
	}
	
	@Override
	public void onFailureTagExecute()
	{
		if(listeners != null)
		{
			for (int i = 0; i < listeners.size(); i++) 
			{
				listeners.get(i).onFailureRemoteconfig();
			}
		}
	}
	
	/**
	 * Returns false only for a non-empty URL containing "as.com/"; null, empty and every other URL
	 * return true.
	 */
	public boolean isURLNeedOut(String url)
	{
		if( url != null && url.length() > 0 ) { 
			if(url.contains("as.com/")){
				return false;
			}
		}
		return true;
	}
}
