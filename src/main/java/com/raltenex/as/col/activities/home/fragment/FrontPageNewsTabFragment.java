/*
 * Shows one tab of the front page as a ListView that mixes news rows, medium-rectangle banner rows
 * and "view more" rows, grouped by news block. loadInformation collects the titled blocks of the
 * tab section. reorderHomePageElementsIdentifiersArray then turns them into one string identifier
 * for every list row except the footer: newsType_<block>#<i>, iabType_<block>#<row> or
 * moreNewsType_<block>. NewsAdapter parses these identifiers back to pick the layout, the item and
 * the banner. Banners are requested in onCreateView through the PBSDFPAdDAO singleton and come
 * back later in onShowBanner, which files them by block and row and rebuilds the row list.
 */
package com.raltenex.as.col.activities.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.home.FrontPageActivity;
import com.raltenex.as.col.activities.match.MatchDetailActivity;
import com.raltenex.as.col.activities.news.NewsDetailActivity;
import com.raltenex.as.col.activities.news.fragment.NewsFragment;
import com.raltenex.as.col.activities.tag.TagExternalSectionActivity;
import com.raltenex.as.col.dao.model.ads.AS_IABMediumRectangleObject;
import com.raltenex.as.col.dao.model.general.ConfigSettings;
import com.raltenex.as.col.dao.model.home.BlockNews;
import com.raltenex.as.col.dao.model.home.Item;
import com.raltenex.as.col.dao.model.home.SectionBlockItem;
import com.raltenex.as.col.dao.model.home.TabPageSection;
import com.raltenex.as.col.dao.reader.ImageDAO;
import com.raltenex.as.col.dao.reader.OpinionDAO;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;
import com.raltenex.as.col.dao.reader.RemoteHomeNewsDAO;
import com.raltenex.as.col.dao.reader.RemoteResultsDetailDAO;
import com.raltenex.as.col.utils.FontUtils;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.nordetor.google_ads.ads.PBSDFPAdDAO;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Inherits inflater, generalView, mContext, errorContainer and the configureView/loadInformation
 * hooks from NewsFragment. It implements the banner listener so the shared ad singleton can hand
 * it every banner it shows.
 */
public class FrontPageNewsTabFragment extends NewsFragment implements PBSDFPAdDAO.AdDAOBannerListener {

    private static final String TAG = "FrontPageNewsFragment";

    private static final int AS_PBS_ROW_FORMAT = 1;
    private HashMap<Integer, PublisherAdView> adMediumRectanglePositionDict;

    /**
     * Maps a block title to its SectionBlockItem. It is filled in loadInformation, only for blocks
     * with a non-empty title, and is read to build "view more" rows and the section headers of
     * first-of-block rows.
     */
    private HashMap<String, SectionBlockItem> sectionBlockItemHashMap;
    /**
     * Holds the shown medium-rectangle banners under keys of the form <blockId>_#_<row>, where row
     * is the ad's configured position minus one. For example, position 3 in block B gives the key
     * B_#_2. The map is created on the first accepted banner and cleared when the ads are
     * reloaded.
     */
    private HashMap<String, PublisherAdView> adMediumRectanglePositionDictOther;
    /**
     * Holds one identifier for each list row, in display order. The adapter's count, view types
     * and items all come from this list, so it must be rebuilt, and the adapter notified, whenever
     * the blocks or the banners change.
     */
    private ArrayList<String> homePageElementsIdentifiersArray = null;
    private View footerView;
    private TabPageSection tabPageSection = null;
    /**
     * Holds the block titles in section order, used as keys into RemoteHomeNewsDAO. It stays null
     * until loadInformation runs, and while it is null onShowBanner drops every banner.
     */
    private ArrayList<String> validBlockTitles = null;
    private ListView newsList = null;
    private String sectionIdentifier;
    private SwipeRefreshLayout swipeRefreshLayout = null;

    private NewsAdapter adapter = null;

    /**
     * The sponsor image on the first list row is shown only when this flag is set and both URLs
     * below are non-null.
     */
    private boolean needSponsor = false;
    private String urlImageSponsor = null;
    private String urlSponsor = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This replaces the default handler for every thread in the process, not only this
        // fragment's. It stays installed after the fragment is destroyed. The handler logs, then
        // passes the exception on to the handler it replaced.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler()); // Handler catch

        // The inflater is kept so the adapter can inflate its row layouts later, outside this
        // method.
        this.inflater = inflater;
        generalView = inflater.inflate(R.layout.fragment_frontpage_news, container, false);
        // Every argument is optional, and an absent key leaves the field at its default.
        // getArguments() itself must be non-null, because it is dereferenced here without a check.
        if (getArguments().containsKey("section")) {
            tabPageSection = ((TabPageSection) getArguments().getSerializable("section"));
        }
        if (getArguments().containsKey("sponsor")) {
            needSponsor = getArguments().getBoolean("sponsor", false);
        }
        if (getArguments().containsKey("sponsorImageUrl")) {
            urlImageSponsor = getArguments().getString("sponsorImageUrl");
        }
        if (getArguments().containsKey("sponsorUrl")) {
            urlSponsor = getArguments().getString("sponsorUrl");
        }
        // sectionIdentifier selects which ad configuration applies, both when requesting banners
        // and when matching a shown banner back to its config.
        if (getArguments().containsKey("sectionIdentifier")) {
            sectionIdentifier = getArguments().getString("sectionIdentifier");
        }

        /**
         * Register the ads
         */
        PBSDFPAdDAO.getInstance(getActivity()).addBannerListener(this);

        // Load the medium rectangle ads.
        reloadAsIABMediumRectangleLibrary();

        return generalView;
    }

    /*
    * Remove the banner listener on destroy.
    * */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters from the shared ad singleton so it no longer calls back into this fragment.
        // This pairs with the registration in onCreateView.
        PBSDFPAdDAO.getInstance(getActivity()).removeBannerListener(this);
    }

    @Override
    protected void configureView() {
        // The base setup runs first. The list and the swipe loader then look up views inside
        // generalView, so this needs the view already inflated by onCreateView.
        super.configureView();

        errorContainer = getErrorContainer();
        configureNewsList();
        // Swipe management
        configureSwipeLoader();
    }

    /**
     * Requests one medium-rectangle banner for each configured ad of this section, but only when
     * such ads are enabled. The ad unit path is the configured prefix, then the tab type with no
     * separator, then the optional omSection argument, then the ad unit name. For example, prefix
     * P, type T, omSection S and name N give PT/S/N. Banners are not placed here; they reach the
     * list only through onShowBanner. This needs tabPageSection to be set from the arguments.
     */
    protected void reloadAsIABMediumRectangleLibrary() {

        // Check if ads are enabled
        if (RemoteDataDAO.getInstance(getActivity()).getGeneralSettings().getAdsSettings().isAsPBS_MedRect_AdsEnabled(sectionIdentifier)) {
            // Clean previous ads.
            if (adMediumRectanglePositionDictOther != null) {
                // Clearing forgets earlier banners, but existing iabType rows stay in the row list
                // until the next reorder. Until then getItem finds no banner for them, so those
                // rows render as empty containers.
                adMediumRectanglePositionDictOther.clear();
            }

            String adUnit = RemoteDataDAO.getInstance(getActivity()).getGeneralSettings().getAdsSettings().getPrefix() + tabPageSection.getType();

            if (getArguments().containsKey("omSection")) {
                adUnit = adUnit + "/" + getArguments().getString("omSection");
            }

            // Preload a banner for every medium rectangle ad.
            for (AS_IABMediumRectangleObject ad : RemoteDataDAO.getInstance(getActivity()).getGeneralSettings().getAdsSettings().getAsPBS_MedRect_AdsDict(sectionIdentifier)) {
                PBSDFPAdDAO.getInstance(getActivity()).createBannerWithTarget(adUnit + "/" + ad.getAdUnitName(), AdSize.MEDIUM_RECTANGLE, ad.getAdUnitName());
            }
        }
    }

    private void configureNewsList() {
        // The footer is added before setAdapter, since older Android ListView versions reject
        // addFooterView once an adapter is set. The footer takes the position just after the last
        // identifier.
        newsList = (ListView) generalView.findViewById(R.id.newsList);

        // Add the views
        newsList.addFooterView(getFooterView());

        adapter = new NewsAdapter();
        newsList.setAdapter(adapter);
        newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header views, so the clicked position indexes
                // homePageElementsIdentifiersArray directly. For the footer position,
                // getHomePageElementViewType returns null and nothing opens.
                goToDetail(view, position, id);
            }
        });

    }

    private void configureSwipeLoader() {
        swipeRefreshLayout = (SwipeRefreshLayout) generalView.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshAction();
            }
        });
        // Configure the refreshing colors
        swipeRefreshLayout.setColorSchemeResources(R.color.black, R.color.red, R.color.white);
    }

    /**
     * Stops the spinner at once, then hands the reload to the first fragment in the same
     * FragmentManager whose class is exactly FrontPageFragment; subclasses do not match. If no
     * such fragment exists, nothing reloads, but the spinner is already hidden.
     */
    private void refreshAction() {
        // Reload the information through the front page fragment.
        swipeRefreshLayout.setRefreshing(false);

        List<Fragment> fragmentList = getFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment.getClass().equals(FrontPageFragment.class)) {
                ((FrontPageFragment) fragment).loadInformation();
                break;
            }
        }
    }

    /**
     * Private method for reordering the elements in the array.
     */
    private void reorderHomePageElementsIdentifiersArray() {

        // Builds the row list block by block: one newsType row for each item, then the ad rows
        // spliced in among them, then an optional moreNewsType row. A block that has no items in
        // RemoteHomeNewsDAO adds no rows at all, not even its ads or its "view more" row.
        ArrayList<String> homeListIdentifiersArray = new ArrayList<String>();
        int numberOfBlocks = validBlockTitles.size();

        // Obtain the ad keys sorted.
        ArrayList<String> iabKeysArray = new ArrayList<String>();
        // Keys are sorted by row and then by block, so within one block the ads are inserted in
        // rising row order. Each insert shifts the later rows, so a row index also counts the ads
        // already placed before it.
        if (adMediumRectanglePositionDictOther != null) {
            iabKeysArray.addAll(adMediumRectanglePositionDictOther.keySet());
            Collections.sort(iabKeysArray, new AdsComparator());
        }

        // Build the rows of every block.
        for (int i = 0; i < numberOfBlocks; i++) {

            // Obtain the block.
            String blockIdentifier = validBlockTitles.get(i);

            // Create the items for every block
            if (blockIdentifier != null) {
                // Obtain the block.
                BlockNews currentBlock = (BlockNews) RemoteHomeNewsDAO.getInstance(mContext).getNewsBlock(blockIdentifier);
                // Create the array which will be grown.

                ArrayList<String> blockIdentifierArray = new ArrayList<String>();

                if (currentBlock != null && currentBlock.getItems() != null) {
                    int numItems = currentBlock.getItems().size();

                    for (int j = 0; j < numItems; j++) {
                        // Create the newsType cell identifier
                        String cellIdentifier = "newsType_" + blockIdentifier + "#" + j;
                        // j is the item's index inside its block. getItem, goToDetail and the
                        // view-type check all parse it back from the text after '#'.
                        blockIdentifierArray.add(cellIdentifier);
                    }
                }

                // Add the ad rows.
                if (blockIdentifierArray.size() > 0) {

                    // Check if it is necessary to create the cell types in an orderly fashion.
                    if (iabKeysArray != null && iabKeysArray.size() > 0) {

                        int numIABPositions = iabKeysArray.size();

                        // check if it is necessary to create ads.
                        for (int k = 0; k < numIABPositions; k++) {

                            String iabIdentifier = iabKeysArray.get(k);
                            if (iabIdentifier != null) {
                                // The text before "_#_" is compared with the block title.
                                String[] iabIdentSplits = iabIdentifier.split("_#_");

                                if (iabIdentSplits != null && iabIdentSplits.length > 0) {
                                    String iabBlockIdentifier = iabIdentSplits[0];
                                    // Only keys whose text before '_#_' equals this block title,
                                    // ignoring case, are placed in this block.
                                    if (iabBlockIdentifier.equalsIgnoreCase(blockIdentifier)) {
                                        // The ad key has the form blockId_#_row.

                                        String[] iabSplit = iabIdentifier.split("_#_");

                                        // Check if it is necessary to create the row in that position.
                                        if (iabSplit != null && iabSplit.length > 1) {
                                            // Worked example: a block with 5 items and keys B_#_1
                                            // and B_#_3. After the first insert the rows are n0,
                                            // ad1, n1, n2, n3, n4. The second insert lands at
                                            // index 3, giving n0, ad1, n1, ad3, n2, n3, n4. A row
                                            // at or past the current size is appended, a negative
                                            // row is dropped, and a non-numeric row makes
                                            // Integer.valueOf throw NumberFormatException.
                                            int indexRow = Integer.valueOf(iabSplit[1]);
                                            String cellIdentifier = "iabType_" + blockIdentifier + "#" + indexRow;
                                            if (indexRow >= blockIdentifierArray.size()) {
                                                // Put it at the end.
                                                blockIdentifierArray.add(cellIdentifier);
                                            } else {
                                                if (indexRow >= 0) {
                                                    // Put it in the position.
                                                    blockIdentifierArray.add(indexRow, cellIdentifier);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Check if it is necessary to create the "View more" row.

                    if (sectionBlockItemHashMap != null && sectionBlockItemHashMap.containsKey(blockIdentifier)) {
                        SectionBlockItem currentSectionBlockItem = sectionBlockItemHashMap.get(blockIdentifier);
                        // The "view more" row needs both a non-empty section link and a non-empty
                        // prettyNameMore. It always comes after the block's items and ads.
                        if (currentSectionBlockItem.getSectionLink() != null && currentSectionBlockItem.getSectionLink().length() > 0 && currentSectionBlockItem.getPrettyNameMore() != null && currentSectionBlockItem.getPrettyNameMore().length() > 0) {
                       /*
                        Store in the identifier moreNewsType_ + blockId
                     */
                            String cellIdentifier = "moreNewsType_" + blockIdentifier;
                            blockIdentifierArray.add(cellIdentifier);
                        }
                    }

                    // Add the array to the general array.
                    homeListIdentifiersArray.addAll(blockIdentifierArray);
                }
            }
        }

        // A new list replaces the old one. The adapter is then notified, which also resets the row
        // count it caches.
        if (homePageElementsIdentifiersArray != null) {
            homePageElementsIdentifiersArray.clear();
            homePageElementsIdentifiersArray = new ArrayList<String>();
        } else {
            homePageElementsIdentifiersArray = new ArrayList<String>();
        }

        // Store the new order.
        homePageElementsIdentifiersArray.addAll(homeListIdentifiersArray);

        // Reload the interface.
        loadNewsOnList();
    }

    /**
     * Returns the row identifier at the position, or null past the end, as for the footer row.
     */
    private String getHomePageElementViewType(int position) {

        String viewType = null;

        if (homePageElementsIdentifiersArray != null && homePageElementsIdentifiersArray.size() > position) {
            viewType = homePageElementsIdentifiersArray.get(position);
        }

        return viewType;
    }

    /*
    * Obtain the PublisherAdView stored under the identifier.
    * */
    private PublisherAdView getIABMediumByIdentifier(String iabIdentifier) {
        // Looks up the banner filed under a key of the form <blockId>_#_<row>. It returns null
        // when nothing is filed there, including before any banner has been shown.
        PublisherAdView adView = null;

        if (iabIdentifier != null) {
            if (adMediumRectanglePositionDictOther != null) {

                if (adMediumRectanglePositionDictOther.containsKey(iabIdentifier)) {
                    adView = adMediumRectanglePositionDictOther.get(iabIdentifier);
                }
            }
        }
        return adView;
    }

    /**
     * The identifier is split at its first underscore only, so block titles may contain
     * underscores: moreNewsType_Top_Stories gives block Top_Stories. Returns that block's
     * prettyNameMore, or null when the position, the map or the block is missing.
     */
    private String getMoreNewsTitleStringByPosition(int position) {

        if (homePageElementsIdentifiersArray != null && homePageElementsIdentifiersArray.size() > position && sectionBlockItemHashMap != null) {
            // Obtain the news and section index
            String viewMoreIdentifier = homePageElementsIdentifiersArray.get(position);
            if (viewMoreIdentifier != null) {

                // Find the block.
                String[] splitViewMore = viewMoreIdentifier.split("_", 2);

                if (splitViewMore != null && splitViewMore.length > 1) {
                    String blockIdentifier = splitViewMore[1];
                    if (sectionBlockItemHashMap.containsKey(blockIdentifier)) {
                        SectionBlockItem sectionItem = sectionBlockItemHashMap.get(blockIdentifier);
                        if (sectionItem != null) {
                            return sectionItem.getPrettyNameMore();
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Uses the same parsing as the title lookup above but returns the block's section link, which
     * the "view more" click then opens.
     */
    private String getMoreNewsSectionLinkStringByPosition(int position) {

        if (homePageElementsIdentifiersArray != null && homePageElementsIdentifiersArray.size() > position && sectionBlockItemHashMap != null) {
            // Obtain the news and section index
            String viewMoreIdentifier = homePageElementsIdentifiersArray.get(position);
            if (viewMoreIdentifier != null) {

                // Find the block.
                String[] splitViewMore = viewMoreIdentifier.split("_", 2);

                if (splitViewMore != null && splitViewMore.length > 1) {
                    String blockIdentifier = splitViewMore[1];
                    if (sectionBlockItemHashMap.containsKey(blockIdentifier)) {
                        SectionBlockItem sectionItem = sectionBlockItemHashMap.get(blockIdentifier);
                        if (sectionItem != null) {
                            return sectionItem.getSectionLink();
                        }
                    }
                }
            }
        }

        return null;
    }


    /**
     * Private method to refresh the list with the current elements.
     */
    private void loadNewsOnList() {
        // NewsAdapter overrides notifyDataSetChanged to clear its cached count, so calling it here
        // is what makes getCount read the new row list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadInformation() {
        // The base load runs first. Afterwards the titled blocks of tabPageSection are collected
        // again from scratch and the row list is rebuilt from them.
        super.loadInformation();

        // Create again the arrays.
        if (validBlockTitles != null) {
            validBlockTitles.clear();
            validBlockTitles = new ArrayList<String>();
        } else {
            validBlockTitles = new ArrayList<String>();
        }
        // Create again the arrays.
        if (sectionBlockItemHashMap != null) {
            sectionBlockItemHashMap.clear();
            sectionBlockItemHashMap = new HashMap<String, SectionBlockItem>();
        } else {
            sectionBlockItemHashMap = new HashMap<String, SectionBlockItem>();
        }

        // With no section or no blocks, the lists stay empty and the reorder produces an empty row
        // list, so only the footer shows.
        if (tabPageSection != null && tabPageSection.getBlocks() != null) {
            // Create the rows initially.
            int sizeBlocks = tabPageSection.getBlocks().size();
            for (int i = 0; i < sizeBlocks; i++) {
                SectionBlockItem currentSectionBlockItem = tabPageSection.getBlocks().get(i);
                // A block without a title is skipped entirely. A title that repeats is listed
                // twice, so its rows appear twice, while the map keeps the last block item with
                // that title.
                if (currentSectionBlockItem.getTitle() != null && currentSectionBlockItem.getTitle().length() > 0) {
                    // Add the identifier.
                    // Only if it has a title.
                    validBlockTitles.add(currentSectionBlockItem.getTitle());
                    // Store in a hashmap the related object to.
                    sectionBlockItemHashMap.put(currentSectionBlockItem.getTitle(), currentSectionBlockItem);
                }
            }
        }

        // After loading the correct blocks, it is necessary to reorder them.
        reorderHomePageElementsIdentifiersArray();
    }

    /**
     * Acts only on newsType rows. contains is case-sensitive, so moreNewsType rows do not match
     * here; they have their own click listener set in getView. Ad rows and the footer do nothing.
     */
    protected void goToDetail(View view, int position, long id) {

        // Obtain the kind of element which is visible at the moment.
        String rowTypeIdentifier = getHomePageElementViewType(position);

        if (rowTypeIdentifier != null && rowTypeIdentifier.contains("newsType")) {
            // Delete the prefix; the identifier has the form newsType_<blockIdentifier>#<index>

            String stringToDelete = "newsType_";
            rowTypeIdentifier = rowTypeIdentifier.replace(stringToDelete, "");

            if (rowTypeIdentifier != null) {
                String[] cellIdSplitArray = rowTypeIdentifier.split("#");

                if (cellIdSplitArray != null && cellIdSplitArray.length > 0) {
                    String blockIdentifier = cellIdSplitArray[0];

                    if (blockIdentifier != null) {

                        // Obtain the news block
                        BlockNews block = (BlockNews) RemoteHomeNewsDAO.getInstance(mContext).getNewsBlock(blockIdentifier);

                        // The text after '#' is the item's index inside its block. For example,
                        // newsType_B#4 gives block B and index 4.
                        int realIndexPosition = Integer.valueOf(cellIdSplitArray[1]);

                        if (block != null && block.getItems().size() > realIndexPosition) {
                            Item currentItem = block.getItem(realIndexPosition);

                            // When jumpToWeb is 1, a link that RemoteResultsDetailDAO maps to a
                            // non-empty match detail URL opens the match screen, and any other
                            // link opens in the browser. Otherwise the in-app news detail opens.
                            if (currentItem.getJumpToWeb() == 1) {

                                if (RemoteResultsDetailDAO.getInstance(mContext).checkIfMatchDetail(currentItem.getLink())) {
                                    String urlDetail = RemoteResultsDetailDAO.getInstance(mContext).getUrlDetailMatchFromExternalURL(currentItem.getLink());
                                    if (urlDetail != null && urlDetail.length() > 0) {
                                        openRelatedMatchDetail(urlDetail, currentItem.getLink());
                                    } else {
                                        openExternalWeb(currentItem.getLink());
                                    }
                                } else {
                                    openExternalWeb(currentItem.getLink());
                                }
                            } else {
                                // Open the detail
                                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                // The whole block is passed along with the item's index, so the
                                // detail screen receives every item of the block and starts at the
                                // tapped one.
                                intent.putExtra("news", block);
                                // Add the omniture elements.
                                intent.putExtra("omSection", getArguments().getString("omSection"));
                                intent.putExtra("omSubSection", getArguments().getString("omSubSection"));
                                intent.putExtra("omSubSubSection", getArguments().getString("omSubSubSection"));
                                intent.putExtra("omPageName", getArguments().getString("omPageName"));
                                intent.putExtra("publiKey", getArguments().getString("publiKey"));

                                intent.putExtra("position", realIndexPosition);
                                // Every screen this fragment opens uses request code 1.
                                getActivity().startActivityForResult(intent, 1);
                                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the URL with ACTION_VIEW. startActivityForResult throws ActivityNotFoundException if
     * no app on the device handles the URL.
     */
    private void openExternalWeb(String url) {

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        getActivity().startActivityForResult(browserIntent, 1);

    }

    private void openViewMoreSection(String section) {

        // A link starting with '_' is handed to the hosting activity, which must then be a
        // FrontPageActivity or the cast throws. Any other link, including an empty one, opens
        // TagExternalSectionActivity with the link plus the om* and publiKey arguments. A failure
        // to start that activity is logged.
        if (section.length() > 0 && section.substring(0, 1).matches("_")) {
            ((FrontPageActivity) getActivity()).onClickViewMoreAcces(section);
        } else {
            Intent intent = new Intent(mContext, TagExternalSectionActivity.class);
            intent.putExtra("url_section_tag", section);
            // Add the omniture elements.
            intent.putExtra("omSection", getArguments().getString("omSection"));
            intent.putExtra("omSubSection", getArguments().getString("omSubSection"));
            intent.putExtra("omSubSubSection", getArguments().getString("omSubSubSection"));
            intent.putExtra("omPageName", getArguments().getString("omPageName"));
            intent.putExtra("publiKey", getArguments().getString("publiKey"));
            try {
                getActivity().startActivityForResult(intent, 1);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            } catch (Exception e) {
                Log.v(TAG, e.getMessage());
            }
        }
    }

    private void openRelatedMatchDetail(String urlDetail, String originalUrl) {
        // Open an activity of football match
        Intent intent = new Intent(mContext, MatchDetailActivity.class);
        // The resolved detail URL supplies the match data, and the original link is what gets
        // shared. publiKey is copied only when the argument is present.
        intent.putExtra("dataLink", urlDetail);
        intent.putExtra("urlShare", originalUrl);

        if (getArguments().getString("publiKey") != null) {
            intent.putExtra("publiKey", getArguments().getString("publiKey"));
        }

        getActivity().startActivityForResult(intent, 1);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public View getFooterView() {
        // Returns a blank view whose minimum height is footer_banner_height, leaving empty space
        // below the last row.
        View v = new View(getActivity());
        v.setMinimumHeight((int) getResources().getDimension(R.dimen.footer_banner_height));
        return v;
    }


    private int getTotalNumNews() {
        // Returns 0 before the first load. The adapter caches this value until
        // notifyDataSetChanged is called.
        int numElements = 0;
        if (homePageElementsIdentifiersArray != null) {
            numElements = homePageElementsIdentifiersArray.size();
        }
        return numElements;
    }

    /**
     * Maps each list position to one of four row kinds by parsing the identifier at that position,
     * then binds a news item, a banner or a "view more" link.
     */
    class NewsAdapter extends BaseAdapter {
        // Define the different types item.
        private static final int ITEM_NORMAL = 0;
        private static final int ITEM_FIRST = 1;
        private static final int ITEM_IAB_MEDIUM = 2;
        private static final int ITEM_VIEW_MORE = 3;

        /**
         * getViewTypeCount must exceed every type returned, and the four types used are 0 to 3.
         * Rows with no match get -1, the value of AdapterView.ITEM_VIEW_TYPE_IGNORE, so ListView
         * never recycles them.
         */
        private static final int TOTAL_ITEM = 4;
        private static final int debuggin_arrayOutOfBounds = 17;

		/**
		 * Cached row count, where 0 means not yet computed. An empty list is therefore recomputed
		 * on every getCount call, which only reads the list size.
		 */
		private int totalItem=0;
		@Override
        public void notifyDataSetChanged() {
			totalItem=0;
            super.notifyDataSetChanged();
        }
        @Override
        public int getCount() {
			if (totalItem==0){
				totalItem=getTotalNumNews();
			}
            return totalItem;
        }

        @Override
        public int getItemViewType(int position) {
            return getItemViewTypeByPosition(position);
        }

        /**
         * Row 0 of each block is ITEM_FIRST, which carries the block header, and later item rows
         * are ITEM_NORMAL. The checks are case-sensitive: moreNewsType contains "NewsType" but not
         * "newsType", so it reaches the last branch.
         */
        public int getItemViewTypeByPosition(int position) {
            int viewType = -1;

            String rowTypeIdentifier = getHomePageElementViewType(position);
            if (rowTypeIdentifier != null) {
                if (rowTypeIdentifier.contains("newsType")) {
                    // Obtain the identifier of the block and the item,
                    // In order to know if it is necessary to create the first row item.
                    String[] rowSplit = rowTypeIdentifier.split("#");

                    if (rowSplit != null && rowSplit.length > 1) {
                        // For newsType_B#0 the part after '#' is 0, which gives ITEM_FIRST.
                        int rowNum = Integer.valueOf(rowSplit[1]);
                        if (rowNum == 0) {
                            viewType = ITEM_FIRST;
                        } else {
                            viewType = ITEM_NORMAL;
                        }
                    }
                } else if (rowTypeIdentifier.contains("iabType")) {

                    viewType = ITEM_IAB_MEDIUM;

                } else if (rowTypeIdentifier.contains("moreNewsType")) {
                    viewType = ITEM_VIEW_MORE;
                }
            }
            return viewType;
        }

        @Override
        public int getViewTypeCount() {
            return TOTAL_ITEM;
        }

        @Override
        public Object getItem(int position) {

            // Returns the news Item for item rows, the PublisherAdView for ad rows, and null for
            // anything else. Callers cast the result according to the row's view type.
            Object news = null;

            String rowTypeIdentifier = getHomePageElementViewType(position);

            if (rowTypeIdentifier != null) {
                if (rowTypeIdentifier.contains("newsType")) {

                    // The identifier has the form newsType_<blockIdentifier>#<index>
                    String[] rowSplit = rowTypeIdentifier.split("_", 2);

                    // Example: newsType_Top_Stories#2 splits into newsType and Top_Stories#2, then
                    // into block Top_Stories and index 2.
                    if (rowSplit != null && rowSplit.length > 1) {
                        String sectionAndRowString = rowSplit[1];

                        if (sectionAndRowString != null) {
                            // Obtain block and item index.
                            String[] sectionAndRowSplit = sectionAndRowString.split("#");

                            if (sectionAndRowSplit != null && sectionAndRowSplit.length > 1) {
                                String blockIdentifier = sectionAndRowSplit[0];
                                int newsOrder = Integer.valueOf(sectionAndRowSplit[1]);

                                // A negative index, or one at or past the block's size, gives
                                // null.
                                if (blockIdentifier != null && newsOrder >= 0) {
                                    // Obtain the news block
                                    BlockNews currentBlock = (BlockNews) RemoteHomeNewsDAO.getInstance(mContext).getNewsBlock(blockIdentifier);
                                    if (currentBlock != null && currentBlock.getItems() != null && currentBlock.getItems().size() > newsOrder) {
                                        news = currentBlock.getItems().get(newsOrder);
                                    }
                                }
                            }
                        }
                    }
                } else if (rowTypeIdentifier.contains("iabType")) {
                    // It must obtain the PublisherAdView of the dictionary, with the identifier.
                    // Obtain the item from the ad dictionary.

                    String stringToDelete = "iabType_";

                    if (rowTypeIdentifier.contains(stringToDelete)) {
                        // Rebuilds the map key from the row identifier: iabType_B#2 becomes B_#_2,
                        // the form onShowBanner files banners under.
                        rowTypeIdentifier = rowTypeIdentifier.replace(stringToDelete, "");
                        rowTypeIdentifier = rowTypeIdentifier.replace("#", "_#_");

                        if (rowTypeIdentifier != null) {
                            // Obtain the ad.
                            news = getIABMediumByIdentifier(rowTypeIdentifier);
                        }
                    }

                }
            }

            return news;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler works from the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            int type = getItemViewTypeByPosition(position);

            if (type == ITEM_IAB_MEDIUM) {
                // Check if the view exists.
                if (convertView == null) {
                    // Ad rows are inflated once and then reused only for other ad rows, because
                    // the view type keeps them apart. A reused row is emptied before the new
                    // banner goes in.
                    convertView = inflater.inflate(R.layout.home_news_scroll_pbsads_item, null);
                } else {
                    ((ViewGroup) convertView.findViewById(R.id.content)).removeAllViews();
                }

				/* Decide which AS_PBS_MediumRectangle will be added. */
                PublisherAdView ad = (PublisherAdView) getItem(position);

                // An ad row with no banner in the map stays as an empty container. Another
                // recycled row may still hold the banner.
                if (ad != null && ad.getParent() != null) {
                    ((ViewGroup) ad.getParent()).removeView(ad);
                }
                // The banner is detached from its old parent first because a view can have only
                // one parent; adding one still attached elsewhere throws IllegalStateException.
                if (ad != null) {
                    ((ViewGroup)convertView.findViewById(R.id.content)).addView(ad);
                }

            } else {
                if (type == ITEM_FIRST) {
                    if (convertView == null) {
                        // Fonts are set only when the row is inflated, since recycled rows keep
                        // them.
                        convertView = inflater.inflate(R.layout.frontpage_news_first_item, null);
                        FontUtils.setCustomfont(mContext, (TextView) convertView.findViewById(R.id.title_section), "Roboto-Regular");
                        FontUtils.setCustomfont(mContext, (TextView) convertView.findViewById(R.id.view_more_title), "Roboto-Regular");
                        FontUtils.setCustomfont(mContext, (TextView) convertView.findViewById(R.id.title_news), "Roboto-Medium");
                        FontUtils.setCustomfont(mContext, (TextView) convertView.findViewById(R.id.subtitle_news), "Roboto-Regular");
                    }
                    //decide which news will be added
                    ImageView currentImage;
                    ImageView button_play;
                    TextView title;
                    TextView subtitle;
                    TextView title_section;
                    ImageView view_more_disclosure;
                    TextView view_more_title;

                    ImageView sponsor_frontpage = (ImageView) convertView.findViewById(R.id.sponsor_frontpage);
                    // The sponsor image appears only on list row 0, and only when the flag and
                    // both URLs are set. Every other case hides it, which also clears it from a
                    // recycled row.
                    if (position == 0 && sponsor_frontpage != null && needSponsor && urlImageSponsor != null && urlSponsor != null) {
                        sponsor_frontpage.setVisibility(View.VISIBLE);
                        ImageDAO.getInstance(getActivity()).loadImageNoResize(urlImageSponsor, sponsor_frontpage);
                        sponsor_frontpage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlSponsor));
                                getActivity().startActivityForResult(browserIntent, 1);

                            }
                        });

                    } else {
                        sponsor_frontpage.setVisibility(View.GONE);
                    }

                    RelativeLayout title_section_layout = (RelativeLayout) convertView.findViewById(R.id.title_section_layout);
                    // List row 0 hides the section header. Every later first-of-block row shows it
                    // with the block's pretty name.
                    if (position == 0) {
                        title_section_layout.setVisibility(View.GONE);
                    } else {
                        title_section_layout.setVisibility(View.VISIBLE);
                    }

                    currentImage = (ImageView) convertView.findViewById(R.id.background_news_image);
                    button_play = (ImageView) convertView.findViewById(R.id.button_play);
                    title = (TextView) convertView.findViewById(R.id.title_news);
                    subtitle = (TextView) convertView.findViewById(R.id.subtitle_news);
                    title_section = (TextView) convertView.findViewById(R.id.title_section);
                    view_more_disclosure = (ImageView) convertView.findViewById(R.id.view_more_disclosure);
                    view_more_title = (TextView) convertView.findViewById(R.id.view_more_title);

                    // This layout's "view more" controls are hidden, and the header's click
                    // listener is cleared, on every bind.
                    view_more_disclosure.setVisibility(View.GONE);
                    view_more_title.setVisibility(View.GONE);

                    title_section_layout.setOnClickListener(null);

                    String sectionPrettyName = getSectionPrettyName(position);
                    if (sectionPrettyName != null) {
                        title_section.setText(sectionPrettyName);
                    }

                    Item item = (Item) getItem(position);
                    if (item != null) {
                        // Set the values
                        if (item.getPreTitle() != null && item.getPreTitle().length() > 0) {
                            subtitle.setText(item.getPreTitle());
                        } else {
                            subtitle.setText("");
                        }
                        title.setText(item.getTitle());

                        // controll the image
                        if (currentImage != null) {
                            // The old drawable is cleared first so a recycled row does not show
                            // the previous image while the new one loads. Photos are tried in the
                            // order big, news, thumbnail; if there is none, the image view is
                            // hidden.
                            currentImage.setImageDrawable(null);

                            if (item.getBigPhoto() != null && item.getBigPhoto().getUrl() != null) {
                                currentImage.setVisibility(View.VISIBLE);
                                ImageDAO.getInstance(getActivity()).loadImageNoResize(item.getBigPhoto().getUrl(), currentImage);
                            } else if (item.getNewsPhoto() != null && item.getNewsPhoto().getUrl() != null) {
                                currentImage.setVisibility(View.VISIBLE);
                                ImageDAO.getInstance(getActivity()).loadImageNoResize(item.getNewsPhoto().getUrl(), currentImage);
                            } else if (item.getThumbnailPhoto() != null && item.getThumbnailPhoto().getUrl() != null) {
                                currentImage.setVisibility(View.VISIBLE);
                                ImageDAO.getInstance(getActivity()).loadImageNoResize(item.getThumbnailPhoto().getUrl(), currentImage);
                            } else {
                                currentImage.setVisibility(View.GONE);
                            }
                        }

                        if (item.getVideos() != null && item.getVideos().size() > 0) {
                            button_play.setVisibility(View.VISIBLE);
                        } else {
                            button_play.setVisibility(View.GONE);
                        }

                        // Native-ad items report to RemoteHomeNewsDAO on every bind, so this
                        // happens each time the row is redrawn, not only the first time it
                        // appears.
                        if (item.isNativeAds()) {
                            RemoteHomeNewsDAO.getInstance(mContext).trackInListNativeAds(item.getTrackKey());
                        }
                    }
                } else if (type == ITEM_NORMAL) {
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.frontpage_regular_item, null);
                        FontUtils.setCustomfont(mContext, (TextView) convertView.findViewById(R.id.subtitle_news), "Roboto-Bold");
                        FontUtils.setCustomfont(mContext, (TextView) convertView.findViewById(R.id.author_info), "Roboto-Light");
                    }
                    //decide which news will be added
                    ImageView currentImage;
                    ImageView button_play;
                    TextView title;
                    TextView subtitle;

                    currentImage = (ImageView) convertView.findViewById(R.id.image_news);
                    button_play = (ImageView) convertView.findViewById(R.id.button_play);
                    title = (TextView) convertView.findViewById(R.id.title_news);
                    subtitle = (TextView) convertView.findViewById(R.id.subtitle_news);
                    // Set only by the opinion branch below. It decides the title font, the
                    // subtitle text and whether the author line shows.
                    Boolean isOpinionNews = false;

                    Item item = (Item) getItem(position);
                    if (item != null) {

                        // controll the image
                        if (currentImage != null) {
                            currentImage.setImageDrawable(null);
                            // An item counts as opinion when its typology is "opinion" in any case
                            // and OpinionDAO has an image for its author. Only then is the author
                            // image used instead of the photos.
                            if (item.getTypology() != null && item.getTypology().equalsIgnoreCase("opinion") && item.getAuthor() != null &&
                                    OpinionDAO.getInstance(mContext).getAuthorImages() != null && OpinionDAO.getInstance(mContext).getAuthorImages().get(item.getAuthor()) != null) {
                                // Without general settings or a prefix map, the prefix stays empty
                                // and the author image path is used unchanged.
                                String imagesPrefix = "";
                                if (RemoteDataDAO.getInstance(mContext).getGeneralSettings() != null && RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig() != null) {
                                    ConfigSettings config = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig();
                                    if (config.getPrefixUrls() != null) {
                                        imagesPrefix = config.getPrefixUrls().get("imageURLPrefix");
                                    }
                                }

                                String imageAuthor = imagesPrefix + OpinionDAO.getInstance(mContext).getAuthorImages().get(item.getAuthor());
                                // Use the PNG version of the author image.
                                if (imageAuthor != null && imageAuthor.contains("/60/") && imageAuthor.contains("jpg")) {
                                    imageAuthor = imageAuthor.replace("jpg", "png");
                                    imageAuthor = imageAuthor.replace("/60/", "/png/");
                                }

                                isOpinionNews = true;
                                currentImage.setBackgroundColor(getResources().getColor(R.color.white));
                                currentImage.setVisibility(View.VISIBLE);
                                ImageDAO.getInstance(getActivity()).loadImageNoResize(imageAuthor, currentImage);
                            } else if (item.getThumbnailPhoto() != null && item.getThumbnailPhoto().getUrl() != null) {
                                currentImage.setVisibility(View.VISIBLE);
                                ImageDAO.getInstance(getActivity()).loadImageNoResize(item.getThumbnailPhoto().getUrl(), currentImage);
                            } else if (item.getNewsPhoto() != null && item.getNewsPhoto().getUrl() != null) {
                                currentImage.setVisibility(View.VISIBLE);
                                ImageDAO.getInstance(getActivity()).loadImageNoResize(item.getNewsPhoto().getUrl(), currentImage);
                            } else {
                                currentImage.setVisibility(View.GONE);
                            }
                        }

                        TextView author_info = (TextView) convertView.findViewById(R.id.author_info);

                        // Set the values
                        if (isOpinionNews) {
                            // The title font and the author line are set on every bind, not at
                            // inflation, because a recycled row can switch between opinion and
                            // regular styling.
                            FontUtils.setCustomfont(mContext, (TextView) convertView.findViewById(R.id.title_news), "Roboto-BoldItalic");
                            subtitle.setText("OPINIÓN");
                            author_info.setVisibility(View.VISIBLE);
                            author_info.setText(item.getAuthor());
                        } else {
                            FontUtils.setCustomfont(mContext, (TextView) convertView.findViewById(R.id.title_news), "Roboto-Bold");
                            if (item.getPreTitle() != null && item.getPreTitle().length() > 0) {
                                subtitle.setText(item.getPreTitle());
                            } else {
                                subtitle.setText("");
                            }
                            author_info.setVisibility(View.GONE);

                        }

                        title.setText(item.getTitle());

                        if (item.getVideos() != null && item.getVideos().size() > 0) {
                            button_play.setVisibility(View.VISIBLE);
                        } else {
                            button_play.setVisibility(View.GONE);
                        }

                    }

                    if (item != null && item.isNativeAds()) {
                        RemoteHomeNewsDAO.getInstance(mContext).trackInListNativeAds(item.getTrackKey());
                    }


                } else if (type == ITEM_VIEW_MORE) {// item view more.
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.frontpage_view_more_item, null);
                    }
                    TextView more_news_title = (TextView) convertView.findViewById(R.id.viewMoreNewsTitle);

                    if (more_news_title != null) {

                        FontUtils.setCustomfont(mContext, more_news_title, "Roboto-Medium");
                        // Get the information.
                        String moreNewsTitleString = getMoreNewsTitleStringByPosition(position);
                        // The link is read at bind time and captured by the click listener, so a
                        // tap opens the link of the block this row was last bound to.
                        final String sectionViewMoreLink = getMoreNewsSectionLinkStringByPosition(position);

                        more_news_title.setText(moreNewsTitleString);
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openViewMoreSection(sectionViewMoreLink);
                            }
                        });
                    }
                }

                // This is reached when no branch produced a view, as for a row of type -1 that had
                // no view to reuse.
                if (convertView == null) {
                    Log.v(TAG, "Vista a null");
                }
            }

            return convertView;
        }
    }

    /*
   * For exception report.
   */
    public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
        private final String LINE_SEPARATOR = "\n";

        public final String LOG_TAG = "[ExceptionHandler Custom - Sports Daily]";

        // The handler this one replaced; one from an earlier view of this fragment is skipped.
        private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler
                ? ((ExceptionHandler) Thread.getDefaultUncaughtExceptionHandler()).previous : Thread.getDefaultUncaughtExceptionHandler();

        /**
         * Logs the stack trace, then passes the exception on to the handler this one replaced.
         */
        @Override
        public void uncaughtException(Thread thread, Throwable exception) {
            StringWriter stackTrace = new StringWriter();
            // The whole stack trace is written into one string so it can go out as a single log
            // line.
            exception.printStackTrace(new PrintWriter(stackTrace));

            Log.v(LOG_TAG, "" + stackTrace.toString());

            exception.getMessage();
            // Passes the exception to the replaced handler after logging. When there was no
            // previous handler, handling ends here.
            if (previous != null) {
                previous.uncaughtException(thread, exception);
            }
        }
    }

    // protocol AS_PBS_DelegateAD

    @Override
    public void onShowBanner(PublisherAdView adView) {
        // Only medium rectangles are placed in the list.
        if (!adView.getAdSize().equals(AdSize.BANNER)) {
			/* All of rest are medium. */
            // Know the position.
            try {
                // Obtain the identifier.
                AS_IABMediumRectangleObject ad = getAS_IABMediumRectangleObject(sectionIdentifier, adView.getAdUnitId());
                // Banners of size BANNER are ignored, and every other size is treated as a medium
                // rectangle. The ad config is found by the last path segment of the ad unit id. A
                // banner is kept only if its block is among the current titled blocks and has
                // items in RemoteHomeNewsDAO; otherwise it is logged and dropped, which is also
                // what happens before loadInformation has run.
                Log.d(TAG, "Robapaginas: " + adView.getAdUnitId() + " Bloque: " + ad.getBlockId());
                // Check if that block exists in the rows.
                BlockNews currentBlock = (BlockNews) RemoteHomeNewsDAO.getInstance(mContext).getNewsBlock(ad.getBlockId());
                if (validBlockTitles == null || !validBlockTitles.contains(ad.getBlockId()) || currentBlock == null || currentBlock.getItems().size() <= 0) {
                    Log.e(TAG, "Bloque no encontrado: " + ad.getBlockId());
                }else{
                    // Create the dictionary if needed.
                    if (adMediumRectanglePositionDictOther == null) {
                        // The map is created on the first accepted banner, and until then
                        // getIABMediumByIdentifier finds nothing.
                        adMediumRectanglePositionDictOther = new HashMap<String, PublisherAdView>();
                    }
                    // Obtain the blockId position.
                    int blockPosition = 0;
                    int numTitles = validBlockTitles.size();
                    for (int i = 0; i < numTitles; i++) {
                        // Obtain the title.

                        String title = validBlockTitles.get(i);

                        // Check if exists the block.
                        BlockNews block = (BlockNews) RemoteHomeNewsDAO.getInstance(mContext).getNewsBlock(title);

                        // Check if the block exists and has elements
                        if (block != null && block.getItems().size() > 0) {
                            // Check if it equals the advertisement.
                            if (block.getTitle().equalsIgnoreCase(currentBlock.getTitle())) {
                                break;
                            } else {
                                blockPosition++;
                            }
                        }
                    }

                    // Add it in the dictionary.
                    adMediumRectanglePositionDictOther.put(ad.getBlockId() + "_#_" + (ad.getPosition() - 1), adView);

                    // Recalculate the position.
                    if (adMediumRectanglePositionDictOther.keySet() != null) {
                        // Filing under <blockId>_#_<position - 1> turns the 1-based configured
                        // position into the 0-based row the reorder uses. A second banner for the
                        // same block and row replaces the first. The whole row list is then
                        // rebuilt and the adapter notified, so every accepted banner triggers a
                        // full rebuild.
                        reorderHomePageElementsIdentifiersArray();
                    }

                }
            } catch (Exception exc) {
                // Any exception during the lookup or the placement is caught and only logged, so
                // this callback does not throw back into the ad singleton.
                Log.e(TAG, "Error: " + exc.getMessage());
            }
        }
    }

    /**
     * Returns the AS_IABMediumRectangleObject of the section given the ad unit id.
     *
     * @param sectionIdentifier The section identifier.
     * @param adUnitId          The ad unit id; its last path segment is the ad unit name.
     * @return The matching object.
     */
    private AS_IABMediumRectangleObject getAS_IABMediumRectangleObject(String sectionIdentifier, String adUnitId) {
        // lastIndexOf returns -1 when there is no '/', so the whole id is then used as the name.
        // For an ad unit id PT/S/N the name is N, the same name the config was requested with.
        String unitName = adUnitId.substring(adUnitId.lastIndexOf("/") + 1);
        AS_IABMediumRectangleObject ad = RemoteDataDAO.getInstance(getActivity()).getGeneralSettings().getAdsSettings().getAsPBS_MedRect_AdsFromAdUnit(sectionIdentifier, unitName);
        return ad;
    }

    @Override
    public void onHideBanner(PublisherAdView adView) {
        if (!adView.getAdSize().equals(AdSize.BANNER)) {
			/* All of rest are medium. */
            // Nothing more is needed.
        }
    }

    @Override
    public void onAlertBanner(PublisherAdView adView, String error) {
        if (!adView.getAdSize().equals(AdSize.BANNER)) {
			/* All of rest are medium. */
        }
    }

    /**
     * Return the object item in the position, combining all the elements
     * of the news blocks in the section.
     *
     * @param position The position that is needed to return.
     * @return The news
     */
    private Item getItemInPosition(int position) {

        int numElements = 0;
        if (validBlockTitles != null) {
            int numTitles = validBlockTitles.size();
            for (int i = 0; i < numTitles; i++) {
                // Obtain the title.
                String title = validBlockTitles.get(i);

                // Obtain the size of the block.
                BlockNews currentBlock = (BlockNews) RemoteHomeNewsDAO.getInstance(mContext).getNewsBlock(title);
                // Check if the block has elements
                if (currentBlock != null && currentBlock.getItems() != null) {
                    int numItems = currentBlock.getItems().size();

                    // Check if the numeric position is in this block.
                    if (numElements + numItems > position) {
                        // Return the element.
                        // Return the position
                        int itemRealPosition = position - numElements;
                        return currentBlock.getItem(itemRealPosition);
                    } else {
                        // It must increase the position.
                        numElements = numElements + numItems;
                    }

                    if (sectionBlockItemHashMap != null && sectionBlockItemHashMap.containsKey(title)) {
                        SectionBlockItem sectBlockItem = sectionBlockItemHashMap.get(title);

                        if (sectBlockItem != null) {
                            String prettyName = sectBlockItem.getPrettyName();
                            String sectionLink = sectBlockItem.getSectionLink();

                            if (prettyName != null && prettyName.length() > 0 && sectionLink != null && sectionLink.length() > 0) {
                                numElements++;
                            }
                        }
                    }

                }
            }
        }

        return null;
    }

    /**
     * Return the news block that contains the position, combining all the elements
     * of the news blocks in the section.
     *
     * @param position The position that is needed to return.
     * @return The news block
     */
    private BlockNews getBlockNews(int position) {

        int numElements = 0;
        if (validBlockTitles != null) {
            int numTitles = validBlockTitles.size();
            for (int i = 0; i < numTitles; i++) {
                // Obtain the title.
                String title = validBlockTitles.get(i);

                // Obtain the size of the block.
                BlockNews newsBlock = (BlockNews) RemoteHomeNewsDAO.getInstance(mContext).getNewsBlock(title);
                // Check if the block has elements
                if (newsBlock != null && newsBlock.getItems() != null) {
                    int numItems = newsBlock.getItems().size();

                    // Check if the numeric position is in this block.
                    if (numElements + numItems > position) {
                        // Return the element.
                        // Return the position
                        return newsBlock;
                    } else {
                        // It must increase the position.
                        numElements = numElements + numItems;
                    }
                }

                // Add the previous "View more" row
                if (sectionBlockItemHashMap != null && sectionBlockItemHashMap.containsKey(title)) {
                    SectionBlockItem sectBlockItem = sectionBlockItemHashMap.get(title);

                    if (sectBlockItem != null) {
                        String prettyName = sectBlockItem.getPrettyName();
                        String sectionLink = sectBlockItem.getSectionLink();

                        if (prettyName != null && prettyName.length() > 0 && sectionLink != null && sectionLink.length() > 0) {
                            numElements++;
                        }
                    }
                }
            }
        }

        return null;
    }

    private String getMoreSectionLink(int position) {
        // Must depend in if there are advertisements.
        if (adMediumRectanglePositionDict != null) {
            int originalPosition = position;
            Set<Integer> keys = adMediumRectanglePositionDict.keySet();
            for (Integer key : keys) {
                // Check if it is the ad.
                if (originalPosition > key && position > 0) {
                    position--;
                }
            }
        }

        String nameSection = null;

        int numElements = 0;
        if (validBlockTitles != null) {
            int numTitles = validBlockTitles.size();
            for (int i = 0; i < numTitles; i++) {
                // Obtain the title.
                String title = validBlockTitles.get(i);
                // Obtain the size of the block.
                BlockNews currentBlock = (BlockNews) RemoteHomeNewsDAO.getInstance(mContext).getNewsBlock(title);
                // Check if the block has elements
                if (currentBlock != null && currentBlock.getItems() != null) {
                    int numItems = currentBlock.getItems().size();
                    // Check if the numeric position is in this block.
                    if (numElements + numItems > position) {
                        // Return the element.
                        // Obtain the section name.
                        if (tabPageSection.getBlocks() != null && tabPageSection.getBlocks().size() > 0) {
                            int numSectionBlocks = tabPageSection.getBlocks().size();
                            for (int j = 0; j < numSectionBlocks; j++) {
                                SectionBlockItem currentSectionBlockItem = tabPageSection.getBlocks().get(j);
                                if (currentSectionBlockItem.getTitle().equalsIgnoreCase(currentBlock.getTitle())) {
                                    // This is the item.
                                    if (currentSectionBlockItem.getSectionLink() != null && currentSectionBlockItem.getSectionLink().length() > 0) {
                                        nameSection = currentSectionBlockItem.getSectionLink();
                                        return nameSection;
                                    }
                                }
                            }
                        }
                    } else {
                        // It must increase the position.
                        numElements = numElements + numItems;
                    }
                }
            }
        }

        return nameSection;
    }

    private String getMoreSectionTitle(int position) {
        // Must depend in if there are advertisements.
        if (adMediumRectanglePositionDict != null) {
            int originalPosition = position;
            Set<Integer> keys = adMediumRectanglePositionDict.keySet();
            for (Integer key : keys) {
                // Check if it is the ad.
                if (originalPosition > key && position > 0) {
                    position--;
                }
            }
        }

        String nameSection = null;

        int numElements = 0;
        if (validBlockTitles != null) {
            int numTitles = validBlockTitles.size();
            for (int i = 0; i < numTitles; i++) {
                // Obtain the title.
                String title = validBlockTitles.get(i);
                // Obtain the size of the block.
                BlockNews currentBlock = (BlockNews) RemoteHomeNewsDAO.getInstance(mContext).getNewsBlock(title);
                // Check if the block has elements
                if (currentBlock != null && currentBlock.getItems() != null) {
                    int numItems = currentBlock.getItems().size();
                    // Check if the numeric position is in this block.
                    if (numElements + numItems > position) {
                        // Return the element.
                        // Obtain the section name.
                        if (tabPageSection.getBlocks() != null && tabPageSection.getBlocks().size() > 0) {
                            int numSectionBlocks = tabPageSection.getBlocks().size();
                            for (int j = 0; j < numSectionBlocks; j++) {
                                SectionBlockItem currentSectionBlockItem = tabPageSection.getBlocks().get(j);
                                if (currentSectionBlockItem.getTitle().equalsIgnoreCase(currentBlock.getTitle())) {
                                    // This is the item.
                                    if (currentSectionBlockItem.getPrettyNameMore() != null && currentSectionBlockItem.getPrettyNameMore().length() > 0) {
                                        nameSection = currentSectionBlockItem.getPrettyNameMore();
                                        return nameSection;
                                    }
                                }
                            }
                        }
                    } else {
                        // It must increase the position.
                        numElements = numElements + numItems;
                    }
                }
            }
        }

        return nameSection;
    }

    /**
     * Returns the pretty name of the block that owns the item row at this position, used as the
     * header of first-of-block rows. Any other row, an unknown block or a position past the end
     * gives an empty string, and null is returned only when the block's own pretty name is null.
     */
    private String getSectionPrettyName(int position) {

        if (homePageElementsIdentifiersArray.size() > position) {
            // Delete the prefix; the identifier has the form newsType_<blockIdentifier>#<index>

            String cellIdentifier = homePageElementsIdentifiersArray.get(position);
            if (cellIdentifier.contains("newsType")) {

                String stringToDelete = "newsType_";
                cellIdentifier = cellIdentifier.replace(stringToDelete, "");

                if (cellIdentifier != null) {
                    String[] cellIdSplitArray = cellIdentifier.split("#");

                    if (cellIdSplitArray != null && cellIdSplitArray.length > 0) {
                        String blockIdentifier = cellIdSplitArray[0];

                        if (blockIdentifier != null && sectionBlockItemHashMap != null && sectionBlockItemHashMap.containsKey(blockIdentifier)) {
                            SectionBlockItem sectionItem = sectionBlockItemHashMap.get(blockIdentifier);

                            if (sectionItem != null) {

                                return sectionItem.getPrettyName();
                            }
                        }
                    }
                }
            }
        }

        return "";
    }

    /*
   * For the ad array order.
   */
    public class AdsComparator implements Comparator<String> {
        /**
         * Orders ad keys of the form <blockId>_#_<row> by row ascending, then by block title as
         * text. For example, B_#_1 sorts before A_#_3, and A_#_2 sorts before B_#_2. Every key
         * must contain '_#_' followed by a number, as the keys built in onShowBanner do.
         */
        @Override
        public int compare(String lhs, String rhs) {
            int result = 1;

            String[] lhsKeys = lhs.split("_#_");
            String[] rhsKeys = rhs.split("_#_");

            int rowLeft = Integer.valueOf(lhsKeys[1]);
            int rowRight = Integer.valueOf(rhsKeys[1]);

            // Equal rows with equal titles give 0. Every other case in which the left key is not
            // smaller falls through to the initial result of 1.
            if (rowLeft <= rowRight) {
                if (rowLeft < rowRight) {
                    result = -1;
                } else {
                    // See if it needs to return the ascending.
                    // Index 0 is the block title, compared as text.
                    int blockCompare = lhsKeys[0].compareTo(rhsKeys[0]);
                    if (blockCompare <= 0) {
                        if (blockCompare < 0) {
                            result = -1;
                        } else {
                            result = 0;
                        }
                    }
                }
            }
            return result;
        }
    }
}
