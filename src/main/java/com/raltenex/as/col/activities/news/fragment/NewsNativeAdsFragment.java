/*
 * Renders one news item, passed as the serializable "news" argument, as HTML in a WebView.
 * onCreate reads the item and retains the instance, and onCreateView inflates the layout.
 * onActivityCreated then calls configureView and loadInformationWeb in that order, because both
 * look up the WebView in generalView. loadInformationWeb chooses a template from the assets, fills
 * its placeholders with escaped item fields, the CSS and the raw body, then loads the result.
 */
package com.raltenex.as.col.activities.news.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.dao.model.home.Item;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewsNativeAdsFragment extends Fragment {
	private View generalView;
    /**
     * Stays null when the arguments have no "news" key.
     */
    private Item news = null;
    private WebView newsWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments().containsKey("news")){
			news = (Item) getArguments().getSerializable("news");
		}
		setRetainInstance(true);
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        generalView = inflater.inflate(R.layout.fragment_news_detail, container, false);
        return generalView;
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		configureView();
		loadInformationWeb();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		generalView = null;
	}
    
    @SuppressLint("SetJavaScriptEnabled")
	protected void configureView(){
    	newsWebView = (WebView) generalView.findViewById(R.id.newsWebView);
    	// JavaScript and DOM storage are on, and file access is off. The two file-URL setters
    	// exist only from Jelly Bean, hence the version check.
    	newsWebView.getSettings().setJavaScriptEnabled(true);
    	newsWebView.setWebChromeClient(new WebChromeClient());
        newsWebView.getSettings().setAllowFileAccess(false);
        newsWebView.getSettings().setPluginState(WebSettings.PluginState.ON);  
        newsWebView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            newsWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            newsWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
    }
    
    public void pauseDetailWebView(){
    }
	
	private void loadInformationWeb(){
		String htmlWebView = "";
		String htmlFileString = "";
		String cssFileString = "";
		String imageURL = "";
		boolean hasImage = false;
		
		@SuppressWarnings("deprecation")
		WebView newsWebView;
		newsWebView = (WebView)generalView.findViewById(R.id.newsWebView);
		newsWebView.setHorizontalScrollBarEnabled(false);
		
		try {
			if(news != null){
				// The no-image template is used only when both the big photo and the news photo
				// are missing. A thumbnail alone does not count as an image.
				if(news.getBigPhoto() == null && news.getNewsPhoto() == null){
					htmlFileString = this.readFileAsString("web/salida_noticia_noimage_template.html"); 
				} else {
					htmlFileString = this.readFileAsString("web/salida_noticia_template.html"); 
                    hasImage = true;
				}
                cssFileString 	= this.readFileAsString("web/salida_noticia.css"); 
            }
		} catch (IOException e) {
			// If a template or the CSS can't be read, nothing is loaded and the WebView stays
			// empty.
			e.printStackTrace();
			return;
		}
        
		String dateFromString = null;
        // A timestamp of 0 means no date, and the author line then holds just the author.
        if(news.getTimeStamp() != 0){
            SimpleDateFormat sdf = new SimpleDateFormat("EEE dd MMM HH:mm", Locale.getDefault());
		    // The timestamp is in seconds, so it is multiplied by 1000 for Date. For example, 1000
		    // becomes 1,000,000 ms, formatted with the device locale in the "EEE dd MMM HH:mm"
		    // pattern.
		    Date dTS = new Date(news.getTimeStamp() * 1000);
            if(dTS != null){
                dateFromString = sdf.format(dTS);
		    }
        }
        
        if(dateFromString != null){
            // Produces "<date> | <author>" for the authorAndroid placeholder.
            String authorAndDate =  dateFromString + " | " + news.getAuthor();
            if(hasImage){
                // Matches the template choice: the big photo wins, and hasImage ensures the news
                // photo is non-null when the big photo is missing.
                if(news.getBigPhoto() != null){
                    imageURL = news.getBigPhoto().getUrl();
                } else {
                    imageURL = news.getNewsPhoto().getUrl();
                }
                // Every field except the body is HTML-escaped, and the body is inserted as it
                // stands so its markup renders. The CSS is inserted first, so the later
                // replacements also apply inside the CSS text.
                htmlWebView = htmlFileString.replace("cssAndroid", cssFileString)
                        .replace("enclosureAndroid", TextUtils.htmlEncode(imageURL))
                        .replace("subtitleAndroid", TextUtils.htmlEncode(news.getPreTitle()))
                        .replace("titleAndroid", TextUtils.htmlEncode(news.getTitle()))
                        .replace("authorAndroid", TextUtils.htmlEncode(authorAndDate))
                        .replace("bodyAndroid", news.getBody());
            } else {
                htmlWebView = htmlFileString.replace("cssAndroid", cssFileString)
                        .replace("subtitleAndroid", TextUtils.htmlEncode(news.getPreTitle()))
                        .replace("titleAndroid", TextUtils.htmlEncode(news.getTitle()))
                        .replace("authorAndroid", TextUtils.htmlEncode(authorAndDate))
                        .replace("bodyAndroid", news.getBody());
            }
        } else {
            if(hasImage){
                if(news.getBigPhoto() != null){
                    imageURL = news.getBigPhoto().getUrl();
                } else {
                    imageURL = news.getNewsPhoto().getUrl();
                }
                htmlWebView = htmlFileString.replace("cssAndroid", cssFileString)
                        .replace("enclosureAndroid", TextUtils.htmlEncode(imageURL))
                        .replace("subtitleAndroid", TextUtils.htmlEncode(news.getPreTitle()))
                        .replace("titleAndroid", TextUtils.htmlEncode(news.getTitle()))
                        .replace("authorAndroid", TextUtils.htmlEncode(news.getAuthor()))
                        .replace("bodyAndroid", news.getBody());
            } else {
                htmlWebView = htmlFileString.replace("cssAndroid", cssFileString)
                        .replace("subtitleAndroid", TextUtils.htmlEncode(news.getPreTitle()))
                        .replace("titleAndroid", TextUtils.htmlEncode(news.getTitle()))
                        .replace("authorAndroid", TextUtils.htmlEncode(news.getAuthor()))
                        .replace("bodyAndroid", news.getBody());
            }
        }
        
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
            try {
                // Before Honeycomb the page is percent-encoded for loadData, and URLEncoder's '+'
                // for spaces is turned back into spaces.
                htmlWebView = URLEncoder.encode(htmlWebView, "utf-8").replaceAll("\\+", " ");
                newsWebView.loadData(htmlWebView, "text/html", "utf-8");
            } catch (UnsupportedEncodingException e) {
                newsWebView.loadData(htmlWebView, "text/html; charset=UTF-8", null);
            }
        } else {
            newsWebView.loadData(htmlWebView, "text/html; charset=UTF-8", null);
        }
	}
	
	 /**
	  * Reads a file from the app's assets as UTF-8 in 1024-char chunks and returns the whole text,
	  * throwing IOException when it can't be opened or read.
	  */
	 public String readFileAsString(String filName) throws IOException {
   	    InputStream  input = getActivity().getAssets().open(filName);
   	    Reader reader = new InputStreamReader(input,"UTF-8");
   	    StringBuffer fileData = new StringBuffer(1000);
   	    char[] buf = new char[1024];
   	    int numRead=0;
   	    while((numRead=reader.read(buf)) != -1){
   	        String readData = String.valueOf(buf, 0, numRead);
   	        fileData.append(readData);
   	        buf = new char[1024];
   	    }
   	    reader.close();
   	    return fileData.toString();
   	}
}
