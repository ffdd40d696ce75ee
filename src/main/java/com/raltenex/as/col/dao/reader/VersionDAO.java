/*
 * Decides whether the installed app version is acceptable compared with the version numbers in
 * VersionSettings. The first getInstance call reads the settings version and the package
 * versionCode into static fields; later calls return the same instance and ignore their arguments.
 */
package com.raltenex.as.col.dao.reader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.raltenex.as.col.dao.model.general.VersionSettings;

//Singleton dao for version

public class VersionDAO {

	private static VersionDAO sInstance;
	
	private Context appContext;
	
	private VersionSettings versionSettings;
	private static int xmlVersion;
	private static int appVersion;
	
	
	public static VersionDAO getInstance(Context context, VersionSettings settings)
	{
		if(sInstance == null)
		{
			sInstance = new VersionDAO();
			
			sInstance.appContext = context;
			sInstance.versionSettings = settings;
			
			if(settings != null)
			{
				xmlVersion = settings.getVersionNumber();
			}
			
			try 
			{
				PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				appVersion = pInfo.versionCode;
			}
			catch (PackageManager.NameNotFoundException e) 
			{
				e.printStackTrace();
				// If the package lookup fails, the app version is set equal to the settings
				// version, so isVersionOK returns true.
				appVersion = xmlVersion;
			}
		}
		
		return sInstance;
	}
	
	public boolean isVersionOK()
	{
		if(versionSettings != null)
		{
			if(appVersion < xmlVersion)
			{
				// Example: app 5, settings 8, ask 6, force 4 gives a max of 6, and 5 <= 6 returns
				// false; an app at or above the settings version always passes.
				if(appVersion <= Math.max(versionSettings.getMinVersionAskUpdate(), versionSettings.getMinVersionForceUpdate()))
				{
					return false;
				}
			}
		}
		return true;
	}
	
	public boolean isNeededToUpdate()
	{
		if(appVersion <= versionSettings.getMinVersionForceUpdate())
		{
			return true;
		}
		else
		{
			return false;	
		}
	}
	
}
