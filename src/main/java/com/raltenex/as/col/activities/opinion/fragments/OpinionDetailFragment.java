/*
 * Renders one Opinion in a WebView. It loads a local HTML template read from disk, and once the
 * page finishes loading it calls the page's pinta_noticia function with the opinion's escaped JSON
 * and the current online state. The Opinion arrives in the "opinion" argument set when the pager's
 * fragments are built. configureView runs in onActivityCreated and needs the generalView inflated
 * earlier in onCreateView. pauseDetailWebView lets the host activity call the page's
 * noticia_pierde_foco function when the page is swiped away.
 */
package com.raltenex.as.col.activities.opinion.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltenex.as.col.R;
import com.raltenex.as.col.dao.model.opinion.Opinion;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;
import com.raltenex.as.col.utils.Reachability;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class OpinionDetailFragment extends Fragment {

    private Opinion currentOpinion;
    private Context mContext;
    private View generalView;
    private WebView newsWebView;

    public OpinionDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the application context, which RemoteDataDAO and Reachability use. onDestroy
        // clears it, and the page-finished check tests it for null.
        mContext = getActivity().getApplicationContext();
        currentOpinion = (Opinion) getArguments().getSerializable("opinion");
        // Retained instances survive configuration changes, so this argument read is not repeated
        // on rotation.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        generalView = inflater.inflate(R.layout.fragment_news_detail, container, false);
        return generalView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        configureView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
        generalView = null;
    }

    protected void configureView() {
        newsWebView = (WebView) generalView.findViewById(R.id.newsWebView);
        newsWebView.setWebViewClient(new WebViewNewsDetailClient());
        newsWebView.getSettings().setJavaScriptEnabled(true);
        newsWebView.setWebChromeClient(new WebChromeClient());
        newsWebView.getSettings().setAllowFileAccess(true);
        newsWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        try {
            String hTMLfile = readHTMLasString(RemoteDataDAO.getInstance(mContext).getTemplateDetail());
            String path = "file:///" + RemoteDataDAO.getInstance(mContext).getPathTemplates();
            newsWebView.loadDataWithBaseURL(path, hTMLfile, "text/html", "UTF-8", null);
        } catch (IOException e) {
            Log.e("OpinionDetailFragment", "Error: " + e.getMessage());
        }
    }

    /**
     * Does nothing until configureView has run, because newsWebView is still null before then.
     */
    public void pauseDetailWebView() {
        if (newsWebView != null) {
            String javascriptCall = "javascript:(noticia_pierde_foco())";
            newsWebView.loadUrl(javascriptCall);
        }
    }


    private class WebViewNewsDetailClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Acts only on URLs without "js", only while the context has not been cleared, only
            // for this fragment's own web view, and only when the opinion has a body. The JSON,
            // not the body, is what gets sent.
            if (!url.contains("js") && mContext != null && (newsWebView != null) && view == newsWebView && currentOpinion != null && currentOpinion.getBody() != null) {
                String javascriptCall;
                if (Reachability.isOnline(mContext)) {
                    // The JSON is escaped so that it fits inside the double-quoted JavaScript
                    // string literal. The online flag is the only difference between the two
                    // branches.
                    javascriptCall = "javascript:(pinta_noticia({noticia:\"" + addSlashes(currentOpinion.getJson()) + "\",online:true}))";
                } else {
                    javascriptCall = "javascript:(pinta_noticia({noticia:\"" + addSlashes(currentOpinion.getJson()) + "\",online:false}))";
                }

                view.loadUrl(javascriptCall);
            }
        }

    }

    /**
     * Reads the whole file in 1024-character chunks, using FileReader's platform-default charset.
     * Returns null when the file does not exist.
     */
    public String readHTMLasString(String filName) throws IOException {
        File sectionCacheFile = new File(filName);
        if (sectionCacheFile.exists()) {
            FileReader fr = new FileReader(sectionCacheFile);
            BufferedReader br = new BufferedReader(fr);
            StringBuilder sb = new StringBuilder();
            char[] buffer = new char[1024];
            int len;
            while((len = br.read(buffer)) != -1) {
                sb.append(new String(buffer, 0, len));
            }
            br.close();
            return sb.toString();
        }
        return null;
    }

    /**
     * Backslashes must be doubled first so that the ones added for quotes are not doubled again.
     * Trace: a"b\ becomes a"b\\ and then a\"b\\. In the reverse order it would end as a\\"b\\,
     * which ends the string early. A null input throws.
     */
    private String addSlashes(String originalString) {
        return originalString.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\f", "\\f");
    }
}
