/*
 * Shows one news section as a page pager. A plain section gets a single front-list page; a section
 * of type subsection_view or sub_subsection_view gets one child fragment per available subsection
 * it can map, with a scrolling tab strip kept in step with the pager. configureView fills the
 * header and starts the loading animation, then posts the pager build to a Handler. getFragments
 * builds the pages and chooses the start page, storing it in currentPosition. Page changes and tab
 * scrolls both update currentPosition, which callToOmniture uses for statistics.
 * needToAvoidStatistics lets exactly one callToOmniture call pass without sending anything.
 */
package com.raltenex.as.col.activities.news.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.general.fragment.SectionFragment;
import com.raltenex.as.col.activities.home.FrontPageActivity;
import com.raltenex.as.col.dao.model.general.Section;
import com.raltenex.as.col.dao.reader.NewsDAO;
import com.raltenex.as.col.dao.reader.StatisticsDAO;
import com.raltenex.as.col.utils.FontUtils;
import com.raltenex.as.col.utils.FragmentAdapter;
import com.raltenex.as.col.utils.scroll.CustomHoizontalScroll;

import java.util.ArrayList;
import java.util.List;

public class NewsSectionFragment extends SectionFragment implements
	ViewPager.OnPageChangeListener, CustomHoizontalScroll.ScrollEndListener{

    
    /**
     * Null until the posted configureViewPager runs, so callbacks that touch it must check for
     * null first.
     */
    private ViewPager newsViewPager = null;
    
    /**
     * The same list that backs the FragmentAdapter; page index N is element N.
     */
    private List<Fragment> currentFragments = null;
    
    /**
     * Tab titles, one per page and in page order, built only for subsection sections.
     */
    private ArrayList<String> listItems = null;
    
    /** The subsection of each page, so page and tab indexes are not taken for subsection indexes. */
    private ArrayList<Section> pageSections = new ArrayList<Section>();
    
    /**
     * A page index, not a subsection index. Subsections that are unavailable or get no fragment
     * have no page, so the two indexes can differ.
     */
    private int currentPosition = 0;
    
    /**
     * A one-shot switch. The next callToOmniture clears it and sends nothing.
     */
    protected boolean needToAvoidStatistics = false;
    
    
    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	this.inflater = inflater;
	generalView = inflater.inflate(R.layout.fragment_news_section, container,
		false);
	
	return generalView;
    }
    
    
    /* (non-Javadoc)
     * @see com.raltenex.as.col.activities.general.fragment.SectionFragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	// The flag must be set before super.onActivityCreated runs, so that it is already in place for
	// any statistics call that follows from there.
	if(checkIfNeedToMoveViewPager()){
	    needToAvoidStatistics = true;
	}
	
	super.onActivityCreated(savedInstanceState);
    }
    
    
    @Override
    public void onResume() {
	super.onResume();
	// The flag is cleared before the call, so statistics go out once per return from a detail
	// screen and not on every later resume.
	if(returnFromDetail){
	    returnFromDetail = false;
	    callToOmniture();
	}
    }
    
    @Override
    protected void configureView() {
	
	// Ads are requested from getFragments and onPageSelected instead, per page, rather than on
	// resume.
	needToCallAdsOnResume = false;
	
	configureSectionTitle();
	
	
	startAnimating();
	
	// Posting defers the pager build until the current message finishes. The animation is stopped
	// 1000 ms later on its own timer, whether or not the pager is ready by then.
	Handler handler = new Handler();
	handler.post(new Runnable() {
	    
	    @Override
	    public void run() {
		configureViewPager();		
	    }
	});
	
	handler.postDelayed(new Runnable() {

	    @Override
	    public void run() {
		stopAnimating();
	    }
	}, 1000);
	
	
    }

    private void configureSectionTitle() {
	TextView section_title = (TextView)generalView.findViewById(R.id.section_title);
	FontUtils.setCustomfont(getActivity().getApplicationContext(), section_title, "Roboto-Bold");
	section_title.setText(section.getName());
	
	ImageView icon_section_title =(ImageView)generalView.findViewById(R.id.icon_section_title);
	// The icon is looked up by section id, not by section name.
	icon_section_title.setImageDrawable(NewsDAO.getInstance(mContext).getIconDrawable(section.getId()));
	
	
    }


    private void configureViewPager() {
	newsViewPager = (ViewPager) generalView.findViewById(R.id.newsViewPager);

	// getFragments also sets currentPosition and the tabs as side effects, so it must run before
	// setCurrentItem below.
	currentFragments = getFragments();
	newsViewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(),
		currentFragments));
	// The listener is attached before setCurrentItem, so moving to a non-zero start page reaches
	// onPageSelected.
	newsViewPager.setOnPageChangeListener(this);
	// The support ViewPager raises any limit below 1 to its default of 1, so neighbouring pages
	// are still created.
	newsViewPager.setOffscreenPageLimit(0);
	newsViewPager.setCurrentItem(currentPosition);
	// onActivityCreated skipped the first statistics for a start subsection that is not the first
	// one; when it still gets the first page, no onPageSelected sends them, so they are sent here.
	if (currentPosition == 0 && checkIfNeedToMoveViewPager()) {
	    callToOmniture();
	}
	
    }
    
    /**
     * Returns true only for the subsection types, and only when some available subsection at index
     * 1 or above is the one isNextFragmentToScreen picks. Example: subsections [A default, B
     * pointer] give isNextFragmentToScreen(1) == true, so the result is true. The index is a
     * subsection index, so the resulting page may still be 0.
     */
    private boolean checkIfNeedToMoveViewPager(){
	if (section.getType().equalsIgnoreCase("subsection_view") || 
		section.getType().equalsIgnoreCase("sub_subsection_view")) {

	    for (int i = 0; i < section.getSubSections().size(); i++) { 
		Section subsection = section.getSubSections().get(i);
		if (subsection.isAvailable()
			&& isNextFragmentToScreen(i)) {
		    if (i != 0)
			return true;
		}
	    }
	}
	return false;
    }

    /**
     * Hides the left arrow on the first tab and the right arrow on the last one. With a single
     * tab, index 0 also equals size-1, so the first branch wins: left hidden, right shown.
     */
    private void configureTabsIndicatorsForPosition(int currentPosition){
	ImageView home_btn_picker_left = (ImageView) generalView.findViewById(R.id.home_btn_picker_left);
	ImageView home_btn_picker_right = (ImageView) generalView.findViewById(R.id.home_btn_picker_right);
	
	if (currentPosition == 0) {
	    home_btn_picker_left.setVisibility(View.INVISIBLE);
	    home_btn_picker_right.setVisibility(View.VISIBLE);
	} else if (currentPosition == listItems.size() - 1) {
	    home_btn_picker_left.setVisibility(View.VISIBLE);
	    home_btn_picker_right.setVisibility(View.INVISIBLE);
	} else {
	    home_btn_picker_left.setVisibility(View.VISIBLE);
	    home_btn_picker_right.setVisibility(View.VISIBLE);
	}
    }
    
    
    /**
     * A subsection flagged isDefaultSectionPointer always wins. isDefaultSection counts only when
     * no subsection in the list has that pointer flag. Example: [default, pointer] gives true only
     * for index 1; [default, plain] gives true only for index 0.
     */
    private boolean isNextFragmentToScreen(int nextPosition) {
	if (section.getSubSections() != null
		&& section.getSubSections().size() > 0) {
	   
	    int numSubSections = section.getSubSections().size();
	    boolean hasAnyPointerDefault = false;
	    for (int i = 0; i < numSubSections; i++) {
		// Si es pointerDefault =>mostrar ese
		if (i == nextPosition && section.getSubSections().get(i)!=null
			&& section.getSubSections().get(i).isDefaultSectionPointer()) {
		    return true;
		}
		if (section.getSubSections().get(i).isDefaultSectionPointer()) {
		    hasAnyPointerDefault = true;
		}
	    }
	    //Si no hay puntero por default
	    if (!hasAnyPointerDefault) {
		//Mostrar la default por defecto
		if (section.getSubSections().get(nextPosition).isDefaultSection())
		    return true;
	    }
	}
	return false;
    }
    
    /**
     * Also fills listItems and pageSections, and sets currentPosition, as side effects.
     */
    private List<Fragment> getFragments() {
	List<Fragment> fList = new ArrayList<Fragment>();
	if (!section.getType().equalsIgnoreCase("subsection_view") && 
		!section.getType().equalsIgnoreCase("sub_subsection_view")) {
	   
	   NewsFragment fragment = new NewsListFrontFragment();
	   Bundle args = new Bundle();
	 
	   args.putString("url", section.getUrl());
	   args.putString("sectionName", section.getName());
	   args.putString("omSection", section.getOmSection());
	   args.putString("omSubSection", section.getOmSubSection());
	   args.putString("omSubSubSection", section.getOmSubSubSection());
	   args.putString("omPageName", section.getOmPageNameDetail());
	   args.putString("publiKey", section.getPubliSectionDetail());

	   fragment.setArguments(args);
	   fList.add(fragment);
	   
	   // A plain section has only one page, so its home ads are requested here at build time.
	   callToAds(section.getPubliSectionHome());	
	   
	} else {
	    listItems = new ArrayList<String>();
	    // Cleared so that a rebuild does not leave stale entries and misalign page indexes.
	    pageSections.clear();
	    for (int i = 0; i < section.getSubSections().size(); i++) {
		NewsFragment fragment = null;
		Bundle args = new Bundle();
		Section subsection  = section.getSubSections().get(i);
		if(subsection.isAvailable()){
		    
		    if(isNextFragmentToScreen(i)){
			if(i==0){
			    // Ads are requested at build time only when the chosen subsection is the first.
			    // For a later one, they are left to onPageSelected once the pager moves there.
			    callToAds(section.getSubSection(i).getPubliSectionHome());			
			}
			// fList.size() is the index this subsection's page will take, since pages are appended
			// in order. If several subsections qualify, the last one wins.
			currentPosition =  fList.size();
			
		    }
		    // Ids are tested in this order, so an id containing both "noticias" and "ranking"
		    // takes the noticias branch. An id that matches no branch leaves fragment null.
		    if (subsection.getId().contains("noticias")) {
			if(subsection.getType().equalsIgnoreCase("principal_view")){
			    fragment = new NewsListFrontFragment();				
			} else if(subsection.getType().equalsIgnoreCase("tag_view")){
			    fragment = new NewsFrontTagFragment();
			}
		    } else if (subsection.getId().contains("clasificacion")) {
			fragment = new NewsClasificationFragment();
		    } else if (subsection.getId().contains("resultados")) {
			fragment = new NewsResultsFragment();
		    } else if (subsection.getId().contains("calendario")) {
			fragment = new NewsCalendarFragment();
		    } else if (subsection.getId().contains("ranking")) {
			if(subsection.getId().contains("jugadores")){
			    fragment = new NewsRankingsFragment();				
			    args.putBoolean("isRankingPlayer", true);
			}else if(subsection.getId().contains("equipos")){
			    fragment = new NewsRankingsFragment();
			    args.putBoolean("isRankingPlayer", false);
			}
		    }

		    args.putString("url", subsection.getUrl());
		    // sectionName comes from the parent section; every other key comes from the
		    // subsection.
		    args.putString("sectionName", section.getName());		   
		    args.putString("publiKey", subsection.getPubliSectionDetail());
		    args.putString("omSection", subsection.getOmSection());
		    args.putString("omSubSection", subsection.getOmSubSection());
		    args.putString("omSubSubSection", subsection.getOmSubSubSection());
		    args.putString("omPageName", subsection.getOmPageNameDetail());
		
		    // A subsection without a fragment gets no page, tab or pageSections entry, which keeps
		    // all three lists the same length.
		    if(fragment!=null){
			fragment.setArguments(args);
			fList.add(fragment);
			listItems.add(subsection.getName());
			pageSections.add(subsection);
		    }
		}	
	    }
	}
	// The tab strip appears only for more than one page; otherwise the picker is removed from
	// layout.
	if(fList.size()>1){
	    configureTabs();		
	} else {
	    RelativeLayout pickerTabs =(RelativeLayout) generalView.findViewById(R.id.picker_tabs);
	    pickerTabs.setVisibility(View.GONE);
	}

	
	return fList;
    }
    
    
    /**
     * The host activity must be a FrontPageActivity because of the cast below. The tabs are added
     * last, after the width, colours and start position are set.
     */
    private void configureTabs(){
	CustomHoizontalScroll tabsScroll = (CustomHoizontalScroll) generalView.findViewById(R.id.scrollTabs);
	tabsScroll.addScrollEndListener(this);
	
	tabsScroll.setScreenWidth(((FrontPageActivity)getActivity()).getWidth());
	tabsScroll.setFont("Roboto-Regular");
	tabsScroll.setMainColor(getResources().getColor(R.color.black));
	tabsScroll.setSecondColor(getResources().getColor(R.color.medium_gray));
	tabsScroll.setInitPosition(currentPosition);
	tabsScroll.addViews(listItems, R.layout.tab_horizontal_scroll);
		
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
	    int positionOffsetPixels) {
	
       
    }

    /**
     * pos is a page index; pageSections turns it into a subsection. Each page change requests that
     * subsection's home ads and sends an "articulo" statistic.
     */
    @Override
    public void onPageSelected(int pos) {
	currentPosition =  pos;

	CustomHoizontalScroll tabsScroll = (CustomHoizontalScroll) generalView.findViewById(R.id.scrollTabs);
	tabsScroll.setHeaderPosition(pos);
	
	Section subsection = pageSections.get(pos);   
	callToAds(subsection.getPubliSectionHome());
	StatisticsDAO.getInstance(mContext).sendStatisticsState(getActivity().getApplication(), subsection.getOmSection(),
			subsection.getOmSubSection(), subsection.getOmSubSubSection(), null, "articulo", subsection.getOmPageName(), null);
    }

    @Override
    public void onScrollEnd(int x, int y, int oldx, int oldy, int pos) {
    }

    /**
     * Called by the tab strip. The pager is moved only when it is not already on that page.
     */
    @Override
    public void onScrolledToPosition(int position) {
	currentPosition =  position;
	configureTabsIndicatorsForPosition(currentPosition);
	if(newsViewPager!=null && newsViewPager.getCurrentItem()!=position){
	    newsViewPager.setCurrentItem(position);
	}
    }


    /**
     * For the subsection types, pageSections is still empty until the posted pager build runs. In
     * that case currentPosition is read as a raw subsection index, so position 0 before the build
     * maps to the first subsection.
     */
    @Override
    public void callToOmniture() {
        if(needToAvoidStatistics){
            needToAvoidStatistics = false;
        }else{
            if (!section.getType().equalsIgnoreCase("subsection_view") &&
                    !section.getType().equalsIgnoreCase("sub_subsection_view")) {
                StatisticsDAO.getInstance(mContext).sendStatisticsState(getActivity().getApplication(), section.getOmSection(),
                        section.getOmSubSection(), section.getOmSubSubSection(), null, "portada",
                        section.getOmPageName(), null);

            } else{
                Section subsection = pageSections.isEmpty() ? section.getSubSection(currentPosition) : pageSections.get(currentPosition);
                StatisticsDAO.getInstance(mContext).sendStatisticsState(getActivity().getApplication(), subsection.getOmSection(),
                        subsection.getOmSubSection(), subsection.getOmSubSubSection(), null, "portada", subsection.getOmPageName(), null);
            }
        }
    }
    
}
