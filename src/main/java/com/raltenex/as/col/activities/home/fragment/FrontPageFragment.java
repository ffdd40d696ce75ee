/*
 * Shows the home section as a row of named tabs over a ViewPager of per-tab fragments, both built
 * from the SectionBlock held by the RemoteHomeNewsDAO singleton. loadInformation registers this
 * fragment as a listener and requests the section URL. On success the listener is removed, tab
 * names go into the horizontal scroll, and the pager adapter is built on a posted runnable.
 * Selecting a page in either the pager or the tab scroll moves the other to match through
 * currentPosition, and each selection requests ads and sends statistics keyed by the tab's type.
 * On builds before Ice Cream Sandwich the "resultados" tab is left out of names, counts and
 * fragments alike.
 */
package com.raltenex.as.col.activities.home.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.general.fragment.SectionFragment;
import com.raltenex.as.col.activities.home.FrontPageActivity;
import com.raltenex.as.col.activities.news.fragment.NewsClasificationFragment;
import com.raltenex.as.col.activities.photos.fragment.PhotosSectionFragment;
import com.raltenex.as.col.activities.result.fragment.ResultsPlayFragment;
import com.raltenex.as.col.dao.model.home.SectionBlock;
import com.raltenex.as.col.dao.model.home.SectionBlockItem;
import com.raltenex.as.col.dao.model.home.TabPageSection;
import com.raltenex.as.col.dao.reader.RemoteHomeNewsDAO;
import com.raltenex.as.col.dao.reader.StatisticsDAO;
import com.raltenex.as.col.utils.FragmentAdapter;
import com.raltenex.as.col.utils.scroll.CustomHoizontalScroll;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FrontPageFragment extends SectionFragment implements RemoteHomeNewsDAO.RemoteHomeNewsDAOListener,
        ViewPager.OnPageChangeListener, CustomHoizontalScroll.ScrollEndListener {


    /**
     * Delay in milliseconds between posting the pager build and stopping the loading animation.
     */
    private static final int timeOffsetPicker = 1000;
    /**
     * Index of the selected tab, shared by the pager and the tab scroll. Both onPageSelected and
     * onScrolledToPosition update it, and it is reused as the start position once the remote
     * default tab has been applied.
     */
    private int currentPosition = 0;
    /**
     * Pager index of the results fragment as set by getFragments, or -1 when none was built.
     * onShowBanner compares currentPosition against it.
     */
    private int resultFragmentPostition = -1;
    private ViewPager frontPagePaginator = null;

    /**
     * Becomes true the first time a start position is chosen, after which rebuilds restore
     * currentPosition instead of the remote default tab. setInitialPositionScroll and
     * setInitialPositionViewPager both set it.
     */
    private boolean isDefaultPageUsed = false;
    /**
     * False on the first resume and after an interstitial, so that resume only flips it to true.
     * Any later resume that finds it true reloads the remote data.
     */
    private boolean needToUpdate = false;
    /**
     * Set by setNeedToUpdateFromDetail, so that the next resume without a reload resends
     * statistics for the current tab.
     */
    private boolean isfromDetail = false;
    /**
     * Set when a "resultados" tab is dropped on old builds, so setInitialPositionScroll shifts the
     * remote default tab down by one.
     */
    private boolean needToDecrementDefaultPositionFrontPage = false;
    /**
     * Id given to the banner spacer view, so that onShowBannerAction and onHideBannerAction can
     * find it again inside banner_aux_layout.
     */
    private final int id_extra_space = 3001;

    public FrontPageFragment() {
        super();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isFromFrontpage = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the inflater and root view in base-class fields, because every findViewById in
        // this class goes through generalView.
        this.inflater = inflater;
        this.generalView = inflater.inflate(R.layout.fragment_home_section, container, false);
        return this.generalView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from the singleton DAO's listeners. This covers a destroy that
        // happens while a load is still pending, since the success and failure callbacks remove it
        // only when they arrive.
        RemoteHomeNewsDAO.getInstance(mContext).removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Traced: on the first resume needToUpdate is false, so it becomes true and nothing
        // reloads; the second resume then calls loadInformation. After
        // setNeedToUpdateFromDetail(false) or onShowInterstitial, the next resume again skips the
        // reload, and in the detail case it resends statistics first.
        if (!needToUpdate) {
            if (isfromDetail) {
                isfromDetail = false;
                statisticsAction();
            }

            needToUpdate = true;
        } else {
            loadInformation();
        }
    }

    public boolean isNeedToUpdate() {
        return needToUpdate;
    }

    /**
     * The flag comes from the caller while isfromDetail is always set. Passing true makes the next
     * resume reload instead of sending statistics, and isfromDetail then stays set until a resume
     * finds needToUpdate false.
     */
    public void setNeedToUpdateFromDetail(boolean needToUpdate) {
        this.needToUpdate = needToUpdate;
        isfromDetail = true;
    }

    @Override
    protected void configureView() {
        // Turns off the base-class ad call on resume. Ads here are requested per tab from
        // onPageSelected and setInitialPositionViewPager instead.
        needToCallAdsOnResume = false;

        frontPagePaginator = (ViewPager) generalView.findViewById(R.id.frontPagViewPager);
        configureTabs();
    }

    @Override
    public void loadInformation() {

        // When the section or its URL is missing or empty, nothing is requested and the animation
        // is not started. The listener is registered before the request is made.
        if (section != null && section.getUrl() != null) {
            if (section.getUrl().length() > 0) {
                startAnimating();
                RemoteHomeNewsDAO.getInstance(mContext).addListener(this);
                RemoteHomeNewsDAO.getInstance(mContext).loadRemoteData(section.getUrl());
            }
        }
    }

    private void configureTabs() {
        CustomHoizontalScroll tabsScroll = (CustomHoizontalScroll) generalView.findViewById(R.id.scrollTabs);
        tabsScroll.addScrollEndListener(this);

        // The cast requires the host activity to be a FrontPageActivity.
        tabsScroll.setScreenWidth(((FrontPageActivity)getActivity()).getWidth());
        tabsScroll.setFont("Roboto-Regular");
        tabsScroll.setMainColor(getResources().getColor(R.color.black));
        tabsScroll.setSecondColor(getResources().getColor(R.color.medium_gray));
    }

    private void loadFrontPageInformationOnView() {

        // The tabs are filled synchronously, while the pager is built on a later pass of this
        // thread's message queue. The animation is stopped after timeOffsetPicker (1000 ms)
        // whether or not the pager has finished.
        loadTabsOnScroll();
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadViewPager();
            }
        });

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopAnimating();
            }
        }, timeOffsetPicker);

    }

    private void loadTabsOnScroll() {

        // Keeps only the names of tabs with at least one usable block. For example, tabs
        // [noticias, resultados, video] on API 10 give [noticias, video] and set
        // needToDecrementDefaultPositionFrontPage.
        final ArrayList<String> tabNames = new ArrayList<String>();
        SectionBlock sectionBlock = RemoteHomeNewsDAO.getInstance(mContext).getSectionBlock();
        if (sectionBlock != null && sectionBlock.getTabs() != null) {
            int numTabs = sectionBlock.getTabs().size();
            TabPageSection currentTabPageSection = null;
            for (int i = 0; i < numTabs; i++) {
                currentTabPageSection = sectionBlock.getTabs().get(i);
                if (hasAnyActiveLink(currentTabPageSection)) {
                    boolean canAddCurrentTab = true;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        if (currentTabPageSection.getType().equalsIgnoreCase("resultados")) {
                            needToDecrementDefaultPositionFrontPage = true;
                            canAddCurrentTab = false;
                        }
                    }

                    if (canAddCurrentTab) {
                        tabNames.add(currentTabPageSection.getTab_name());
                    }
                }

            }
            CustomHoizontalScroll tabsScroll = (CustomHoizontalScroll) generalView.findViewById(R.id.scrollTabs);
            // The header position is set before the tab views are added. The scroll is touched
            // only when the section block and its tab list exist.
            setInitialPositionScroll(tabsScroll);
            tabsScroll.addViews(tabNames, R.layout.tab_horizontal_scroll);

        }
    }

    /**
     * Returns the type of the tab, not its display name, at a visible position. It applies the
     * same filter as loadTabsOnScroll so positions line up. Example: for [noticias with empty
     * blocks, video, fotogaleria], position 1 skips noticias, counts video as 0 and returns
     * "fotogaleria". It returns null when the position is out of range or there is no data.
     */
    private String getTitleTabByPosition(int position) {
        SectionBlock sectionBlock = RemoteHomeNewsDAO.getInstance(mContext).getSectionBlock();
        if (sectionBlock != null && sectionBlock.getTabs() != null) {
            int numTabs = sectionBlock.getTabs().size();
            TabPageSection currentTabPageSection = null;
            int realTabNumber = 0;
            for (int i = 0; i < numTabs; i++) {
                currentTabPageSection = sectionBlock.getTabs().get(i);
                if (hasAnyActiveLink(currentTabPageSection)) {
                    boolean canAddCurrentTab = true;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        if (currentTabPageSection.getType().equalsIgnoreCase("resultados")) {
                            canAddCurrentTab = false;
                        }
                    }

                    if (canAddCurrentTab) {
                        if (realTabNumber == position) {
                            return currentTabPageSection.getType();
                        }
                        realTabNumber++;
                    }
                }
            }
        }

        return null;
    }

    /**
     * After the first call this restores currentPosition. On the first call it applies the remote
     * open-by-tab index only when it is above 0. For example, index 2 with the results tab dropped
     * puts the header at 1.
     */
    private void setInitialPositionScroll(CustomHoizontalScroll tabsScroll) {

        if (isDefaultPageUsed) {
            tabsScroll.setHeaderPosition(currentPosition);
        } else {
            isDefaultPageUsed = true;
            SectionBlock sectionBlock = RemoteHomeNewsDAO.getInstance(mContext).getSectionBlock();

            if (sectionBlock != null && sectionBlock.getOpenByTab() > 0) {
                if (needToDecrementDefaultPositionFrontPage) {
                    tabsScroll.setHeaderPosition(sectionBlock.getOpenByTab() - 1);
                } else {
                    tabsScroll.setHeaderPosition(sectionBlock.getOpenByTab());
                }
            }
        }
    }

    /**
     * Returns true as soon as any block has a non-empty URL or title. A null tab or a null or
     * empty block list gives false.
     */
    private boolean hasAnyActiveLink(TabPageSection currentTabPageSection) {
        if (currentTabPageSection != null && currentTabPageSection.getBlocks() != null && currentTabPageSection.getBlocks().size() > 0) {
            for (int j = 0, numBlocks = currentTabPageSection.getBlocks().size(); j < numBlocks; j++) {
                SectionBlockItem currentBlockTabPageSection = currentTabPageSection.getBlocks().get(j);

                if ((currentBlockTabPageSection.getUrl() != null && currentBlockTabPageSection.getUrl().length() > 0) || (currentBlockTabPageSection.getTitle() != null && currentBlockTabPageSection.getTitle().length() > 0)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Counts tabs with the same filter as loadTabsOnScroll. configureTabsIndicatorsForPosition
     * uses the count to find the last tab.
     */
    private int getNumberTabs() {
        int numTabs = 0;
        SectionBlock sectionBlock = RemoteHomeNewsDAO.getInstance(mContext).getSectionBlock();
        if (sectionBlock != null && sectionBlock.getTabs() != null) {
            TabPageSection currentTabPageSection = null;
            for (int i = 0, tabsSize = sectionBlock.getTabs().size(); i < tabsSize; i++) {
                currentTabPageSection = sectionBlock.getTabs().get(i);
                if (hasAnyActiveLink(currentTabPageSection)) {

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        if (currentTabPageSection.getType().equalsIgnoreCase("resultados")) {
                        } else {
                            numTabs++;
                        }
                    } else {
                        numTabs++;
                    }
                }
            }
        }
        return numTabs;
    }

    /**
     * Hides the left arrow on the first tab and the right arrow on the last. With four tabs,
     * position 3 shows only the left arrow. With a single tab, position 0 matches the first case,
     * so the right arrow stays visible.
     */
    private void configureTabsIndicatorsForPosition(int currentPosition) {
        final ImageView home_btn_picker_left = (ImageView) generalView.findViewById(R.id.home_btn_picker_left);
        final ImageView home_btn_picker_right = (ImageView) generalView.findViewById(R.id.home_btn_picker_right);

        if (currentPosition == 0) {
            home_btn_picker_left.setVisibility(View.INVISIBLE);
            home_btn_picker_right.setVisibility(View.VISIBLE);
        } else if (currentPosition == getNumberTabs() - 1) {
            home_btn_picker_left.setVisibility(View.VISIBLE);
            home_btn_picker_right.setVisibility(View.INVISIBLE);
        } else {
            home_btn_picker_left.setVisibility(View.VISIBLE);
            home_btn_picker_right.setVisibility(View.VISIBLE);
        }
    }

    private void loadViewPager() {
        List<Fragment> fragments = getFragments();
        // The adapter gets the activity's fragment manager and the list from getFragments.
        frontPagePaginator.setAdapter(new FragmentAdapter(getActivity().getSupportFragmentManager(), fragments));
        frontPagePaginator.setOnPageChangeListener(this);
        // ViewPager treats a limit below 1 as 1, so the neighbours of the current page are still
        // kept.
        frontPagePaginator.setOffscreenPageLimit(0);
        setInitialPositionViewPager();
    }

    /**
     * When tabs exist, setInitialPositionScroll has already set isDefaultPageUsed, so the first
     * branch runs and uses currentPosition. For position 0 the ad is requested here because moving
     * to the item already shown does not report a page selection. The else branch uses open-by-tab
     * without the decrement applied to the scroll header.
     */
    private void setInitialPositionViewPager() {
        if (isDefaultPageUsed) {
            frontPagePaginator.setCurrentItem(currentPosition);
            if (currentPosition == 0) {
                String tabName = getTitleTabByPosition(0);
                if (tabName != null) {
                    callToAds(tabName + "/" + section.getPubliSectionHome());
                }
            }
        } else {
            isDefaultPageUsed = true;
            SectionBlock sectionBlock = RemoteHomeNewsDAO.getInstance(mContext).getSectionBlock();

            if (sectionBlock != null && sectionBlock.getOpenByTab() > 0) {
                frontPagePaginator.setCurrentItem(sectionBlock.getOpenByTab());

            } else if (sectionBlock.getOpenByTab() == 0) {
                String tabName = getTitleTabByPosition(0);
                if (tabName != null) {
                    callToAds(tabName + "/" + section.getPubliSectionHome());
                }
            }
        }
    }

    /**
     * Builds one fragment per tab whose type is known and whose block list is non-empty. The
     * hasAnyActiveLink filter is not applied here. Each fragment also gets the section's analytics
     * keys, plus page-name and ad keys prefixed with the tab type.
     */
    private List<Fragment> getFragments() {

        List<Fragment> fList = new ArrayList<Fragment>();
        resultFragmentPostition = -1;
        SectionBlock sectionBlock = RemoteHomeNewsDAO.getInstance(mContext).getSectionBlock();

        // The section block and its tab list must be non-null at this point.
        int numFragmentsTabs = sectionBlock.getTabs().size();

        for (int i = 0; i < numFragmentsTabs; i++) {

            Fragment currentFragment = null;
            TabPageSection currentTabPageSection = sectionBlock.getTabs().get(i);
            Bundle args = new Bundle();
            args.putBoolean("isFromFrontpage",true);

            if (currentTabPageSection.getType().equalsIgnoreCase("clasificacion")) {
                if (currentTabPageSection.getBlocks() != null && currentTabPageSection.getBlocks().size() > 0) {
                    SectionBlockItem currentSectionBlockItem = currentTabPageSection.getBlocks().get(0);
                    currentFragment = new NewsClasificationFragment();
                    args.putString("url", currentSectionBlockItem.getUrl());
                    args.putString("sectionName", currentSectionBlockItem.getPrettyName());
                    args.putString("iconDesc", currentSectionBlockItem.getSectionLink());
                }
            } else if (currentTabPageSection.getType().equalsIgnoreCase("resultados") && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {

                // Records the index the results fragment will have in the pager, which is what
                // onShowBanner compares against. It is -1 for each build that has no results page,
                // so the banner spacer is never added. Tabs that yield no fragment do not take an index,
                // so pager positions follow only the fragments actually built.
                if (currentTabPageSection.getBlocks() != null && currentTabPageSection.getBlocks().size() > 0) {
                    resultFragmentPostition = fList.size();
                    SectionBlockItem currentSectionBlockItem = currentTabPageSection.getBlocks().get(0);
                    currentFragment = new ResultsPlayFragment();
                    args.putString("url", currentSectionBlockItem.getUrl());
                }

            } else if (currentTabPageSection.getType().equalsIgnoreCase("noticias") || currentTabPageSection.getType().equalsIgnoreCase("noticia")) {
                if (currentTabPageSection.getBlocks() != null && currentTabPageSection.getBlocks().size() > 0) {

                    currentFragment = new FrontPageNewsTabFragment();
                    args.putSerializable("section", currentTabPageSection);

                    // The sponsor flag is false once the expiration date has passed, and true
                    // otherwise. For example, a date of yesterday gives sponsor false. The image
                    // and link URLs are passed in both cases.
                    if (section != null && section.isAvailableSponsor()) {
                        if (section.getSponsorExpirationDate() != null && section.getSponsorExpirationDate().before(new Date())) {
                            args.putBoolean("sponsor", false);
                        } else {
                            args.putBoolean("sponsor", section.isAvailableSponsor());
                        }
                        args.putString("sponsorImageUrl", section.getUrlImageSponsor());
                        args.putString("sponsorUrl", section.getUrlSponsor());
                    }

                }
            } else if (currentTabPageSection.getType().equalsIgnoreCase("video") || currentTabPageSection.getType().equalsIgnoreCase("video")) {
                if (currentTabPageSection.getBlocks() != null && currentTabPageSection.getBlocks().size() > 0) {
                    currentFragment = new FrontPageVideosFragment();
                    args.putSerializable("section", currentTabPageSection);
                }
            } else if (currentTabPageSection.getType().equalsIgnoreCase("fotogaleria") || currentTabPageSection.getType().equalsIgnoreCase("fotogaleria")) {
                if (currentTabPageSection.getBlocks() != null && currentTabPageSection.getBlocks().size() > 0) {
                    currentFragment = new PhotosSectionFragment();
                    args.putSerializable("frontPageSection", currentTabPageSection);
                }
            }

            // Tabs with an unknown type or no blocks add nothing, so pager indices count only
            // built fragments.
            if (currentFragment != null) {
                args.putString("omSection", section.getOmSection());
                args.putString("omSubSection", section.getOmSubSection());
                args.putString("omSubSubSection", section.getOmSubSubSection());
                args.putString("omPageName", currentTabPageSection.getType() + "/" + section.getOmPageNameDetail());
                args.putString("publiKey", currentTabPageSection.getType() + "/" + section.getPubliSectionDetail());
                args.putString("sectionIdentifier", section.getId());
                currentFragment.setArguments(args);
                fList.add(currentFragment);
            }
        }

        return fList;
    }

    @Override
    public void onSuccessNewsRemoteconfig() {
        // Unregisters first so that later DAO callbacks do not rebuild this view again. The error
        // view is cleared before the tabs and pager are built.
        RemoteHomeNewsDAO.getInstance(mContext).removeListener(this);
        removeErrorView();
        loadFrontPageInformationOnView();

    }

    /**
     * Leaves the view unchanged. Only the section-block failure shows the error view.
     */
    @Override
    public void onFailureNewsRemoteconfig() {
    }

    @Override
    public void onFailureSectionBlockRemoteconfig() {
        // Shows the error message and stops the animation. Tapping the error area calls
        // loadInformation, which registers the listener again.
        RemoteHomeNewsDAO.getInstance(mContext).removeListener(this);
        loadError(getString(R.string.home_results_error_message));
        stopAnimating();
    }

    /**
     * Hides the pager and the tab picker and shows the message. Its click handler retries the
     * load.
     */
    private void loadError(String message) {

        final RelativeLayout picker_tabs = (RelativeLayout) generalView.findViewById(R.id.picker_tabs);
        final RelativeLayout errorContent = (RelativeLayout) generalView.findViewById(R.id.errorContent);

        if (frontPagePaginator != null) {
            frontPagePaginator.setVisibility(View.GONE);
        }

        TextView errorMessage = (TextView) generalView.findViewById(R.id.errorMessage);
        errorMessage.setText(message);

        errorContent.setVisibility(View.VISIBLE);
        picker_tabs.setVisibility(View.GONE);

        errorContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadInformation();
            }
        });
    }

    /**
     * Reverses loadError by showing the pager and tab picker again and hiding the error content.
     */
    private void removeErrorView() {
        if (frontPagePaginator != null) {
            frontPagePaginator.setVisibility(View.VISIBLE);
        }

        final RelativeLayout picker_tabs = (RelativeLayout) generalView.findViewById(R.id.picker_tabs);
        final RelativeLayout errorContent = (RelativeLayout) generalView.findViewById(R.id.errorContent);

        errorContent.setVisibility(View.GONE);
        picker_tabs.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShowInterstitial() {
        super.onShowInterstitial();
        // Lets the base class act first, then clears needToUpdate so that returning from the
        // interstitial does not reload.
        needToUpdate = false;
    }

    /**************Listener para el carrusel de los tabs**********************/

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab header in step with the pager. Ads and statistics are sent only when the
        // position maps to a visible tab.
        currentPosition = position;
        CustomHoizontalScroll tabsScroll = (CustomHoizontalScroll) generalView.findViewById(R.id.scrollTabs);
        tabsScroll.setHeaderPosition(position);
        String tabName = getTitleTabByPosition(position);
        if (tabName != null) {
            callToAds(tabName + "/" + section.getPubliSectionHome());
            statisticsAction();
        }

        // The banner spacer is removed on every page change, and onShowBanner adds it back only on
        // the results page.
        onHideBannerAction();
    }

    /**
     * Builds the page name from the section's page name and the tab type. For example, "portada"
     * and "video" give "portada:video", and an empty section page name gives just "video".
     */
    private void statisticsAction() {
        String tabName = getTitleTabByPosition(currentPosition);
        if (tabName != null) {
            String pagename = section.getOmPageName();

            if (pagename == null || pagename.length() == 0) {
                pagename = tabName;
            } else {
                pagename += ":" + tabName;
            }

            StatisticsDAO.getInstance(mContext).sendStatisticsState(getActivity().getApplication(), section.getOmSection(), section.getOmSubSection(), section.getOmSubSubSection(), null, "articulo", pagename, null);
        }
    }

    @Override
    public void onScrollEnd(int x, int y, int oldx, int oldy, int pos) {
    }

    @Override
    public void onScrolledToPosition(int position) {
        // Updates the arrows and moves the pager only when it is on another item, which then
        // triggers onPageSelected to set the header again.
        currentPosition = position;
        configureTabsIndicatorsForPosition(position);

        if (frontPagePaginator != null) {
            if (frontPagePaginator.getCurrentItem() != position) {
                frontPagePaginator.setCurrentItem(position);
            }
        }
    }

    @Override
    public void onShowBanner(final PublisherAdView adView) {
        super.onShowBanner(adView);

        // The spacer is added only for the standard BANNER size and only while the results
        // fragment is the selected page.
        if (adView.getAdSize().equals(AdSize.BANNER) && currentPosition == resultFragmentPostition) { // single_banner
            onShowBannerAction();
        }
    }

    protected void onShowBannerAction() {
        if (getView() != null) {
            LinearLayout banner_aux_layout = (LinearLayout) getView().findViewById(R.id.banner_aux_layout);
            if (banner_aux_layout != null) {
                // Removes any earlier spacer first so that repeated banners do not stack spacers.
                // The new one is as tall as size_banner_height and full width.
                FrameLayout prev_layout = (FrameLayout) banner_aux_layout.findViewById(id_extra_space);
                if (prev_layout != null) {
                    banner_aux_layout.removeView(prev_layout);
                }

                FrameLayout extra_space_banner = new FrameLayout(mContext);
                LinearLayout.LayoutParams parms_extra = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.size_banner_height));
                extra_space_banner.setLayoutParams(parms_extra);
                extra_space_banner.setId(id_extra_space);

                banner_aux_layout.addView(extra_space_banner);
            }
        }
    }

    @Override
    public void onHideBanner(final PublisherAdView adView) {
        super.onHideBanner(adView);

        // Any single-banner hide removes the spacer, whatever page is selected.
        if (adView.getAdSize().equals(AdSize.BANNER)) { // single_banner
            onHideBannerAction();
        }
    }

    /**
     * Finds the spacer by id_extra_space and removes it if present. It does nothing when the view
     * or the layout is missing.
     */
    protected void onHideBannerAction() {
        if (getView() != null) {
            LinearLayout banner_aux_layout = (LinearLayout) getView().findViewById(R.id.banner_aux_layout);
            if (banner_aux_layout != null) {

                FrameLayout extra_space_banner = (FrameLayout) banner_aux_layout.findViewById(id_extra_space);
                if (extra_space_banner != null) {
                    banner_aux_layout.removeView(extra_space_banner);
                }
            }
        }
    }


}
