package com.raltenex.as.col.activities.news.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.news.NewsDetailActivity;
import com.raltenex.as.col.dao.model.home.Item;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;
import com.raltenex.as.col.dao.reader.StatisticsDAO;
import com.raltenex.as.col.utils.Reachability;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class NewsDetailFragment extends Fragment {

    /**
     * Application context; it is nulled in onDestroy, and finishActionWebView checks it before
     * injecting.
     */
    private Context mContext;

    private View generalView;
    private WebView newsWebView;
    private Item news = null;
    /**
     * Set after the news JSON is injected, and cleared in onResume so the next finished load after
     * a resume injects again.
     */
    private boolean alreadyPrinted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.mContext = getActivity().getApplicationContext();

        // The "news" argument is optional; without it the template loads but no content is
        // injected.
        if (getArguments().containsKey("news")) {
            this.news = (Item) getArguments().getSerializable("news");
        }

        // The retained instance keeps news across configuration changes, while the view and
        // WebView are rebuilt.
        setRetainInstance(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        generalView = inflater.inflate(R.layout.fragment_news_detail, container, false);

        return generalView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs here because configureView needs generalView, which onCreateView has inflated
        // by this point.
        configureView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        this.mContext = null;
        this.generalView = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        toggleWebViewState(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        toggleWebViewState(false);
        alreadyPrinted = false;
    }

    protected void configureView() {
        newsWebView = (WebView) generalView.findViewById(R.id.newsWebView);
        newsWebView.setWebViewClient(new WebViewNewsDetailClient());
        newsWebView.getSettings().setJavaScriptEnabled(true);
        newsWebView.setWebChromeClient(new WebChromeClient());

        newsWebView.getSettings().setAllowFileAccess(true);
        newsWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        newsWebView.getSettings().setDomStorageEnabled(true);

        // The template's own files load through the file base URL; its scripts get no access beyond it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            newsWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        } else {
            newsWebView.addJavascriptInterface(new WebAppInterface(getActivity()), "Android");
        }

        try {
            // The template is read from the path RemoteDataDAO supplies. Using the templates
            // directory as a file base URL lets the template's relative script and style
            // references resolve.
            String hTMLfile = readHTMLasString(RemoteDataDAO.getInstance(mContext).getTemplateDetail());
            String path = "file:///" + RemoteDataDAO.getInstance(mContext).getPathTemplates();
            newsWebView.loadDataWithBaseURL(path, hTMLfile, "text/html", "UTF-8", null);
        } catch (IOException e) {
            Log.e("NewsDetailFragment", "Error: " + e.getMessage());
        }
    }

    //Pausa el webview del detalle
    public void pauseDetailWebView() {
        if (newsWebView != null) {

            // Calls the page's noticia_pierde_foco function before the WebView itself is paused.
            String javascriptCall = "javascript:(noticia_pierde_foco())";
            newsWebView.loadUrl(javascriptCall);

            try {
                // WebView.onPause is looked up and invoked reflectively, and every reflection
                // failure is ignored.
                Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null).invoke(newsWebView, (Object[]) null);
            } catch (ClassNotFoundException e) {
            } catch (NoSuchMethodException e) {
            } catch (InvocationTargetException e) {
            } catch (IllegalAccessException e) {
            }
        }
    }

    private void toggleWebViewState(boolean pause){
        try {
            if (newsWebView != null) {
                // Picks onPause or onResume by the flag, and ignores any exception.
                Class.forName("android.webkit.WebView").getMethod(pause?"onPause":"onResume", (Class[])null).invoke(this.newsWebView, (Object[]) null);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Reads the whole file in 1024-character chunks through a FileReader, which uses the platform
     * default charset. It returns null when the file does not exist.
     */
    public String readHTMLasString(String filName) throws IOException {
        File sectionCacheFile = new File(filName);
        String sectionCache = null;
        if (sectionCacheFile.exists()) {
            FileReader fr = new FileReader(sectionCacheFile);
            BufferedReader br = new BufferedReader(fr);

            char[] buffer = new char[1024];
            StringBuilder sb = new StringBuilder();

            int len;
            while ((len = br.read(buffer)) != -1) {
                sb.append(new String(buffer, 0, len));
            }
            br.close();
            sectionCache = sb.toString();
        }

        return sectionCache;
    }

    /**
     * Escapes text so it can sit inside a double-quoted JavaScript string literal. Backslashes are
     * doubled first, so the backslashes added by the later replacements are not doubled again: a"b
     * becomes a\"b, and c:\x becomes c:\\x. Newline, carriage return and form feed become their
     * two-character escapes.
     */
    private String addSlashes(String originalString) {
        String finalString;

        finalString = originalString.replace("\\", "\\\\");
        finalString = finalString.replace("\"", "\\\"");
        finalString = finalString.replace("'", "\\'");
        finalString = finalString.replace("\n", "\\n");
        finalString = finalString.replace("\r", "\\r");
        finalString = finalString.replace("\f", "\\f");

        return finalString;
    }

    /**
     * Returns true for the three video marker URLs, which stops the WebView from navigating to the
     * custom scheme; any other URL returns false and falls through to the default handling.
     * Matching is by substring, checked in start, middle, end order.
     */
    private boolean shouldOverrideAction(WebView view, String url) {
        boolean overridden = true;

        if (url.contains(url_video_statistics.STAR_VIDEO)) {
            sendStatistics("event11");
        } else if (url.contains(url_video_statistics.MIDDLE_VIDEO)) {
            sendStatistics("event79");
        } else if (url.contains(url_video_statistics.END_VIDEO)) {
            sendStatistics("event12");
        } else {
            overridden = false;
        }

        return overridden;
    }

    private void finishActionWebView(WebView view, String url) {
        // Loads whose URL contains "js", or that are the start-video marker, are skipped, so only
        // the template page's own load triggers injection.
        if (!url.contains("js") && !url.contains(url_video_statistics.STAR_VIDEO)) {
            if (mContext != null && newsWebView != null && view == newsWebView && !alreadyPrinted) {
                // Below Jelly Bean, the page is told it is running on an Android device before the
                // news is drawn.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    String javascriptAndroidOldVersions = "javascript:(setDevice(\"android\"))";
                    view.loadUrl(javascriptAndroidOldVersions);
                }

                String currentJSON = null;
                if (this.news != null && this.news.getJson() != null) {
                    currentJSON = news.getJson();
                }

                if (currentJSON != null) {
                    String javascriptCall;
                    if (Reachability.isOnline(mContext)) {
                        // The JSON is escaped and passed as a string field alongside an online
                        // flag taken from Reachability at this moment.
                        javascriptCall = "javascript:(pinta_noticia({noticia:\"" + addSlashes(currentJSON) + "\",online:true}))";
                    } else {
                        javascriptCall = "javascript:(pinta_noticia({noticia:\"" + addSlashes(currentJSON) + "\",online:false}))";
                    }

                    view.loadUrl(javascriptCall);
                    alreadyPrinted = true;
                }
            }
        }
    }

    /**
     * Custom-scheme URLs the template navigates to in order to report video progress;
     * shouldOverrideAction matches them.
     */
    public interface url_video_statistics {
        String STAR_VIDEO = "as_detalle_video://markVideo?event=start";
        String MIDDLE_VIDEO = "as_detalle_video://markVideo?event=middle";
        String END_VIDEO = "as_detalle_video://markVideo?event=end";
    }

    /**
     * Exposed to page scripts as "Android" only below Jelly Bean. It maps action strings
     * containing "start", "middle" or "end" to the same events as the URL markers, and ignores any
     * other action.
     */
    public class WebAppInterface {
        Context mContext;

        public WebAppInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void videoEventAction(String action) {
            if (action.contains("start")) {
                sendStatistics("event11");
            } else if (action.contains("middle")) {
                sendStatistics("event79");
            } else if (action.contains("end")) {
                sendStatistics("event12");
            }
        }
    }

    private class WebViewNewsDetailClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Marker URLs are consumed here; all others get the default WebViewClient behaviour.
            return shouldOverrideAction(view, url) ? true : super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            finishActionWebView(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    private void sendStatistics(String event) {
        // The map pairs the event name with the news title, and stays empty when there is no news
        // item.
        HashMap<String, String> info = new HashMap<String, String>();

        if (this.news != null) {
            info.put(event, this.news.getTitle());
        }

        // Statistics are sent only while the fragment is attached to an activity that is not
        // finishing. The cast requires the host to be a NewsDetailActivity, which supplies the
        // section and page names.
        if (getActivity() != null && !getActivity().isFinishing() && getActivity().getApplicationContext() != null) {
            StatisticsDAO.getInstance(getActivity().getApplicationContext()).sendStatisticsAction(getActivity().getApplication(),
                    ((NewsDetailActivity) getActivity()).getOmSection(), ((NewsDetailActivity) getActivity()).getOmSubSection(), ((NewsDetailActivity) getActivity()).getOmSubSubSection(),
                    null, null, ((NewsDetailActivity) getActivity()).getOmPageName(), info);
        }
    }
}
