/*
 * Shows one day's match results split into three tabs (ended, playing, next), loaded through the
 * shared RemoteResultsDAO. A load registers this fragment as listener, requests a URL and waits
 * for onSuccessRemotePlaying or a failure callback; each callback unregisters the listener first.
 * A success stores the block, fills the date header and tab counts, selects a tab and shows the
 * day-paging arrows. A failure shows the error container, and tapping it retries the current URL.
 * currentPos is the selected tab and drives both the icons and the analytics page name sent by
 * callToOmniture.
 */
package com.raltenex.as.col.activities.result.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.general.fragment.SectionFragment;
import com.raltenex.as.col.activities.home.FrontPageActivity;
import com.raltenex.as.col.dao.model.home.BlockResults;
import com.raltenex.as.col.dao.model.result.ResultHomeItem;
import com.raltenex.as.col.dao.reader.RemoteResultsDAO;
import com.raltenex.as.col.dao.reader.StatisticsDAO;
import com.raltenex.as.col.utils.FontUtils;
import com.raltenex.as.col.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ResultEnJuegoSectionFragment extends SectionFragment implements RemoteResultsDAO.RemotePlayingGamesDAOListener{

	/**
	 * Delay in milliseconds, passed to postDelayed, before the paging arrows start fading out.
	 */
	private static final int NUM_SEC_ANIMATION_ARROWS_DELAY = 2500;
	/**
	 * Length in milliseconds of the arrows' fade from opaque to transparent.
	 */
	private static final int NUM_SEC_ANIMATION_ARROWS_ALPHA = 1000;
	
	/**
	 * Delay in milliseconds between filling a loaded block and stopping the loading animation.
	 */
	private static final int NUM_SEC_MIN_TIME_LOADING = 1000;
	private ImageView resultPlayingEndImage = null;
	private TextView resultPlayingEndCircle = null;
	private RelativeLayout resultPlayingEndContent = null;
	private ImageView resultPlayingPlayImage = null;
	private TextView resultPlayingPlayCircle = null;
	private RelativeLayout resultPlayingPlayContent = null;
	private TextView resultPlayingNextCircle = null;
	private ImageView resultPlayingNextImage = null;
	private RelativeLayout resultPlayingNextContent = null;
	/**
	 * Last block loaded successfully; null until the first success, and every header, tab and
	 * pager method checks it before use.
	 */
	private BlockResults block = null;
	/**
	 * Selected tab: 0 ended, 1 playing, 2 next. -1 means the tab is chosen again when the next
	 * block arrives.
	 */
	private int currentPos = -1;
	/**
	 * URL of the request in flight. It is copied into currentUrl only on success, so after a
	 * failed day change the retry still targets the last day shown.
	 */
	private String prevUrl = null;

	private String currentUrl = null;
	private TextView resultPlayingHeader = null;
	
	private View errorContainer = null;
	/**
	 * Set false when a day change starts and true once a block arrives; read through
	 * isAllowAccesDirect.
	 */
	private boolean allowAccesDirect = true;
	/**
	 * Makes callToAds run only on the first successful load, and only outside the front page.
	 */
	private boolean firstResults = true;
	
	/**
	 * Makes the first tab selection on the front page skip the analytics call.
	 */
	private boolean isfirstTimeFromFrontapge = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		this.inflater = inflater;
		generalView = inflater.inflate(R.layout.fragment_result_playing, container, false);
		return generalView;
	}
	
	@Override
	public void onResume() {
		// Analytics are resent only when returnFromDetail is set, and the flag is cleared so this
		// happens once per return.
		super.onResume();
		
		if(returnFromDetail){
			returnFromDetail = false;
			callToOmniture();
		}

	}
	
	@Override
	public void onDestroyView() {
		// A load still running when the view goes reports to no one; a new view loads again.
		RemoteResultsDAO.getInstance(mContext).removePlayingListener(this);
		super.onDestroyView();
	}
	
	@Override
	protected void configureView() {
		
		// The URL comes from the section when there is one; otherwise from the "url" argument,
		// which then requires non-null arguments.
		if(this.section != null){
			this.currentUrl = this.section.getUrl();
		}else{
			this.currentUrl = getArguments().getString("url");
		}
		this.errorContainer = getErrorContainer();
		configureHeader();

		// Comprobamos si venimos del frontpage
		isFromFrontpage = getArguments().getBoolean("isFromFrontpage", false);
		
		// On the front page the fragment's own title row is hidden.
		if(isFromFrontpage&&generalView!=null){
			RelativeLayout titleContent = (RelativeLayout) generalView.findViewById(R.id.titleContent);
			titleContent.setVisibility(View.GONE);
		}
		
		// Obtenemos referencia al boton para ver mas resultados
		configureMoreResults();
	}
	
	@Override
	public void loadInformation() {
	
		// With a null or empty URL nothing is requested and no error is shown.
		if(this.currentUrl!=null&&this.currentUrl.length()>0){
			loadBlokInformation(this.currentUrl);
		}
	}
	
	public void updateInformationResults() {
		// This refresh starts no loading animation. It requests the current URL, so a success
		// keeps the day it shows.
		if(this.currentUrl!=null&&this.currentUrl.length()>0){
			this.prevUrl = this.currentUrl;
			RemoteResultsDAO.getInstance(mContext).addPlayingListener(this);
			RemoteResultsDAO.getInstance(mContext).loadPlayingData(this.currentUrl);
		}
	}
	
	/**
	 * Empty URLs are ignored. The listener is registered before the request so that its callback
	 * reaches this fragment.
	 */
	private void loadBlokInformation(String url){
		if(url!=null&&url.length()>0){
			
			startAnimating();
			this.prevUrl = url;
			RemoteResultsDAO.getInstance(mContext).addPlayingListener(this);
			RemoteResultsDAO.getInstance(mContext).loadPlayingData(url);
		}
	}
	
	/**
	 * Each of the three tab containers selects tab 0, 1 or 2. Taps before the first block arrives
	 * do nothing, because changeHeaderState requires a block.
	 */
	private void configureHeader() {
		TextView resultPlayingTitle = (TextView) generalView.findViewById(R.id.resultPlayingTitle);
		FontUtils.setCustomfont(mContext, resultPlayingTitle, "Roboto-Bold");
		
		this.resultPlayingHeader = (TextView) generalView.findViewById(R.id.resultPlayingHeader);
		FontUtils.setCustomfont(mContext, this.resultPlayingHeader, "Roboto-Regular");
		
		
		this.resultPlayingEndContent = (RelativeLayout) generalView.findViewById(R.id.resultPlayingEndContent);
		this.resultPlayingEndContent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changeHeaderState(0);
			}
		});
		
		this.resultPlayingEndImage = (ImageView) generalView.findViewById(R.id.ciclePlayingEndImage);
		this.resultPlayingEndCircle = (TextView) generalView.findViewById(R.id.resultPlayingEndCircle);
		FontUtils.setCustomfont(mContext, this.resultPlayingEndCircle, "Roboto-Bold");
		
		this.resultPlayingPlayContent = (RelativeLayout) generalView.findViewById(R.id.resultPlayingPlayContent);
		this.resultPlayingPlayContent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changeHeaderState(1);
				
			}
		});
		
		this.resultPlayingPlayImage = (ImageView) generalView.findViewById(R.id.ciclePlayingPlayImage);
		this.resultPlayingPlayCircle = (TextView) generalView.findViewById(R.id.resultPlayingPlayCircle);
		FontUtils.setCustomfont(mContext, this.resultPlayingPlayCircle, "Roboto-Bold");
		
		this.resultPlayingNextContent = (RelativeLayout) generalView.findViewById(R.id.resultPlayingNextContent);
		this.resultPlayingNextContent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changeHeaderState(2);
				
			}
		});
		
		this.resultPlayingNextImage = (ImageView) generalView.findViewById(R.id.ciclePlayingNextImage);
		this.resultPlayingNextCircle = (TextView) generalView.findViewById(R.id.resultPlayingNextCircle);
		FontUtils.setCustomfont(mContext, this.resultPlayingNextCircle, "Roboto-Bold");
	}
	
	
	@Override
	protected View getErrorContainer() {
		// Adds a retry to the base error view: a tap reloads currentUrl with the loading animation
		// shown.
		View errorContainer = super.getErrorContainer();
		
		errorContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadBlokInformation(currentUrl);
			}
		});
		
		return errorContainer;
	}
	
	/**
	 * All three icons are first set to their off state, then the chosen one is turned on and its
	 * items are passed on. A pos outside 0–2 leaves every icon off and loads no items, but is
	 * still stored and still triggers analytics. On the front page the first selection sends no
	 * analytics; every later one does.
	 */
	private void changeHeaderState(int pos) {
		if(block!=null){
			this.resultPlayingEndImage.setImageDrawable(getResources().getDrawable(R.drawable.enjuego_btn_finalizadosoff));
			this.resultPlayingPlayImage.setImageDrawable(getResources().getDrawable(R.drawable.enjuego_icn_enjuegooff));
			this.resultPlayingNextImage.setImageDrawable(getResources().getDrawable(R.drawable.enjuego_icn_proximosoff));
			
			this.currentPos = pos;
			
			switch(pos){
				case 0:
					this.resultPlayingEndImage.setImageDrawable(getResources().getDrawable(R.drawable.enjuego_btn_finalizadoson));
					loadSectionResults(block.getEndedItems());
					break;
				
				case 1:
					this.resultPlayingPlayImage.setImageDrawable(getResources().getDrawable(R.drawable.enjuego_icn_enjuegoon));
					loadSectionResults(block.getPlayingItems());
					break;
					
				case 2:
					this.resultPlayingNextImage.setImageDrawable(getResources().getDrawable(R.drawable.enjuego_icn_proximoson));
					loadSectionResults(block.getNextItems());
					break;
			}
			
			//if isFromFrontPage is true and isFistTime we do not "call to omniture"
			if(isFromFrontpage&&isfirstTimeFromFrontapge){
				isfirstTimeFromFrontapge = false;
			}else{
				callToOmniture();
			}
			
		}
		
	}
	
	private void loadSectionResults(ArrayList<ResultHomeItem> items) {
		configureViewResults(items);
	}

	private void configureBlockInformation() {
		// Does nothing unless the inflated view has the yesContent container and a block has been
		// loaded.
		if(generalView!=null&&(generalView.findViewById(R.id.yesContent)!=null)){
			if(block!=null){
				generalView.findViewById(R.id.yesContent).setVisibility(View.VISIBLE);
				
				this.errorContainer.setVisibility(View.GONE);
				
				// The quoted OF in the pattern is a literal marker. After capitalising, it is
				// replaced with the results_playing_formessage string.
				SimpleDateFormat formatterDate = new SimpleDateFormat("EEEE, dd 'OF' MMMM 'OF' yyyy", Locale.getDefault());
				
				// The timestamp is in seconds; for example 1400000000 becomes 1400000000000 ms.
				String date = formatterDate.format(Long.valueOf(block.getTimeStamp())*1000);
				
				date = StringUtils.toCapitalizeSentence(date);
				date = date.replace("OF", getString(R.string.results_playing_formessage));
				
				this.resultPlayingHeader.setText(date);
				
				this.resultPlayingEndCircle.setText(String.valueOf(block.getNumItemsEnded()));
				this.resultPlayingPlayCircle.setText(String.valueOf(block.getNumItemsPlaying()));
				this.resultPlayingNextCircle.setText(String.valueOf(block.getNumItemsNext()));
				
				// A new day picks a default tab: playing if it has items, else next, else ended.
				// For example, 0 playing and 3 next gives tab 2. A refresh of the same day keeps
				// the tab already chosen.
				if(this.currentPos<0){
					if(block.getPlayingItems().size()>0){
						this.currentPos = 1;
					}else if(block.getNextItems().size()>0){
						this.currentPos = 2;
					}else{
						this.currentPos = 0;
					}
				}
				
				// Besides drawing the tab, this also sends analytics, subject to the front-page
				// first-time rule.
				changeHeaderState(this.currentPos);
				
				// Arrow visibility is decided only after the new block is stored, so it reflects
				// that day's previous and next URLs.
				checkPaggerState();
			}
		}
	}
	
	/**
	 * Hides both arrows and the content and shows the error container. The stored block and
	 * currentUrl are left as they were.
	 */
	private void configureNoInformation(){
		if(generalView!=null){
			ImageView pager_right = (ImageView) generalView.findViewById(R.id.pager_right);
			ImageView pager_left = (ImageView) generalView.findViewById(R.id.pager_left);
			
			pager_left.setVisibility(View.GONE);
			pager_right.setVisibility(View.GONE);
			
			generalView.findViewById(R.id.yesContent).setVisibility(View.GONE);
			
			this.errorContainer.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The arrows are first made fully opaque, then faded out once the delay has passed. The
	 * Handler posts the fade to the looper of the calling thread.
	 */
	private void configureHidePageIndicators(){
		
		showPageIndicators();
		
		Runnable mMyRunnable = new Runnable()
	    {
	        @Override
	        public void run() 
	        {
	        	hidePageIndicators();
	        }
	    };

	    Handler mHandler = new Handler();          
	    mHandler.postDelayed(mMyRunnable, NUM_SEC_ANIMATION_ARROWS_DELAY);
	}

	private void hidePageIndicators() {
		if(generalView!=null){
			ImageView pager_right = (ImageView) generalView.findViewById(R.id.pager_right);
			ImageView pager_left = (ImageView) generalView.findViewById(R.id.pager_left);
		    
			AlphaAnimation alpha = new AlphaAnimation(1, 0);
			alpha.setDuration(NUM_SEC_ANIMATION_ARROWS_ALPHA);
			// fillAfter keeps the arrows transparent after the fade ends; their visibility is not
			// changed.
			alpha.setFillAfter(true);
	    
			if(needRightIndicator()){
				pager_right.startAnimation(alpha);
			}
			
			if(needLeftIndicator()){
				pager_left.startAnimation(alpha);
			}
		}
	}
	
	private void showPageIndicators(){
		if(generalView!=null){
			ImageView pager_right = (ImageView) generalView.findViewById(R.id.pager_right);
			ImageView pager_left = (ImageView) generalView.findViewById(R.id.pager_left);
			
			if(pager_right!=null&&pager_left!=null){
				// Clearing the previous animation and applying an instant 1→1 alpha with fillAfter
				// undoes an earlier fade.
				pager_right.setAnimation(null);
				pager_left.setAnimation(null);
			    
				AlphaAnimation alpha = new AlphaAnimation(1, 1);
				alpha.setDuration(0);
				alpha.setFillAfter(true);
		    
				if(needRightIndicator()){
					pager_right.startAnimation(alpha);
				}
				
				if(needLeftIndicator()){
					pager_left.startAnimation(alpha);
				}
			}
		}
	}
	
	private void checkPaggerState() {
		
		// On the front page the arrows' visibility is left untouched here.
		if(generalView!=null&&!isFromFrontpage){
			ImageView pager_right = (ImageView) generalView.findViewById(R.id.pager_right);
			ImageView pager_left = (ImageView) generalView.findViewById(R.id.pager_left);
			if(needLeftIndicator()){
				pager_left.setVisibility(View.VISIBLE);
			}else{
				pager_left.setVisibility(View.GONE);
			}
			
			if(needRightIndicator()){
				pager_right.setVisibility(View.VISIBLE);
			}else{
				pager_right.setVisibility(View.GONE);
			}
		}
	}
	
	public boolean needRightIndicator(){
		// The arrow shows only when the next-day URL is non-null, non-empty and not the text
		// "false" in any case. For example, "FALSE" gives no arrow.
		return ((this.block!=null)&&(this.block.getUrlNextDay()!=null)&&(this.block.getUrlNextDay().length()>0)&&(!this.block.getUrlNextDay().equalsIgnoreCase("false")));
	}
	
	public boolean needLeftIndicator() {
		return ((this.block!=null)&&(this.block.getUrlPrevDay()!=null)&&(this.block.getUrlPrevDay().length()>0)&&(!this.block.getUrlPrevDay().equalsIgnoreCase("false")));
	}
	
	/**
	 * Uses the same test as needLeftIndicator. currentPos is reset to -1 so the new day picks its
	 * default tab.
	 */
	public void prevDayAction(){
		if((this.block!=null)&&(this.block.getUrlPrevDay()!=null)&&(!this.block.getUrlPrevDay().equalsIgnoreCase("false"))&&(this.block.getUrlPrevDay().length()>0)){
			this.currentPos = -1;
			setAllowAccesDirect(false);
			loadBlokInformation(this.block.getUrlPrevDay());
			callToBannerAction();
		}
	}
	
	public void nextDayAction(){
		if((this.block!=null)&&(this.block.getUrlNextDay()!=null)&&(!this.block.getUrlNextDay().equalsIgnoreCase("false"))&&(this.block.getUrlNextDay().length()>0)){
			this.currentPos = -1;
			setAllowAccesDirect(false);
			loadBlokInformation(this.block.getUrlNextDay());
			callToBannerAction();
		}
	}
	
	 @Override
	 protected void callToOmniture(){
	    	
	    	if(this.section!=null){
	    		
	    		String omPageName = this.section.getOmPageName();
	    		
	    		// The tab label is appended after a colon. With currentPos -1 the base page name
	    		// is sent unchanged.
	    		switch(this.currentPos){
	    			case 0:
	    				omPageName += ":"+getString(R.string.results_playing_ended);
	    			break;
	    			case 1:
	    				omPageName += ":"+getString(R.string.results_playing_play);
	    			break;
	    			case 2:
	    				omPageName += ":"+getString(R.string.results_playing_next);
	    			break;
	    		}
	    		
	    		StatisticsDAO.getInstance(mContext).sendStatisticsState(getActivity().getApplication(), this.section.getOmSection(), this.section.getOmSubSection(), this.section.getOmSubSubSection(), null, "portada", omPageName, null);
	    	}else{
	    		// Without a section, the page name and section levels are read from the fragment
	    		// arguments instead.
	    		String omPageName = getArguments().getString("omPageName");
	    		
	    		switch(this.currentPos){
					case 0:
						omPageName += ":"+getString(R.string.results_playing_ended);
					break;
					case 1:
						omPageName += ":"+getString(R.string.results_playing_play);
					break;
					case 2:
						omPageName += ":"+getString(R.string.results_playing_next);
					break;
				}
	    		
		    	StatisticsDAO.getInstance(mContext).sendStatisticsState(getActivity().getApplication(), getArguments().getString("omSection"), getArguments().getString("omSubSection"), getArguments().getString("omSubSubSection"), null, "portada", omPageName, null);
	    	}
		}

	@Override
	public void onSuccessRemotePlaying(BlockResults block) {
		// Unregistering first means each registration receives at most one callback.
		RemoteResultsDAO.getInstance(mContext).removePlayingListener(this);
		fillInformationAction(block);
	}

	private void fillInformationAction(BlockResults block) {
		// The requested URL becomes current only now, so refreshes and retries target the day
		// actually shown.
		this.currentUrl = this.prevUrl;
		this.block = block;
		
		setAllowAccesDirect(true);
		configureBlockInformation();
		configureHidePageIndicators();
		
		// stopAnimating runs 1000 ms after the block is filled instead of immediately.
		Runnable runnableStopLoading = new Runnable() {
			
			@Override
			public void run() {
				stopAnimating();
				
			}
		};
		Handler handlerResume = new Handler();
		handlerResume.postDelayed(runnableStopLoading, NUM_SEC_MIN_TIME_LOADING);
		

		if(firstResults&&!isFromFrontpage){
			firstResults = false;
			callToAds();
		}
	}

	@Override
	public void onFailureRemotePlaying() {
		// On failure the loading animation stops at once, and currentUrl still holds the last day
		// that loaded.
		RemoteResultsDAO.getInstance(mContext).removePlayingListener(this);
		configureNoInformation();
		stopAnimating();
	}
	
	@Override
	public void onFailureNotConnectionRemotePlaying() {
		// A missing connection is handled the same way as any other failure.
		RemoteResultsDAO.getInstance(mContext).removePlayingListener(this);
		configureNoInformation();
		stopAnimating();
	}

	public boolean isAllowAccesDirect() {
		return allowAccesDirect;
	}

	public void setAllowAccesDirect(boolean allowAccesDirect) {
		this.allowAccesDirect = allowAccesDirect;
	}
	
	/**
	 * Does nothing here; a subclass can override it to show the items of the selected tab.
	 */
	protected void configureViewResults(ArrayList<ResultHomeItem> items){}
	
	private void configureMoreResults() {
		// Runs only on the front page and only when getView() is non-null at the time
		// configureView calls it.
		if (isFromFrontpage && getView() != null) {
			
			// Obtenemos referencia al banner y View
			LinearLayout banner_aux_layout = (LinearLayout) getView().findViewById(R.id.banner_aux_layout);
			banner_aux_layout.setVisibility(View.VISIBLE);
			
			banner_aux_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					moreResultsAction();
				}
			});
			
			//Obtenemos referencia al texto del boton y asignamos la fuente
			TextView text_more_results = (TextView) banner_aux_layout.findViewById(R.id.text_more_results);
			FontUtils.setCustomfont(mContext, text_more_results, "Roboto-Regular");
		}		
	}
	
	private void moreResultsAction() {
		
		// The host activity must be a FrontPageActivity, or the cast throws.
		if (getActivity() != null) {
			((FrontPageActivity) getActivity()).onClickViewMoreAcces("_resultados_enjuego");
		}
	}
}
