/*
 * Lists the opinions in OpinionDAO's shared array in a ListView with pull-to-refresh. Both
 * loadInformation and a swipe register this fragment as a DAO listener and ask the DAO to load the
 * section URL. Each callback unregisters it, then either hands the DAO array to the adapter and
 * shows the list, or hides the list and shows an error container that reloads on tap. Tapping a
 * row opens OpinionDetailActivity with the row index plus the section's tracking and ad keys. That
 * index works because the detail screen reads the same DAO array. The adapter draws the first
 * opinion in a principal layout, the rest in a secondary one, and adds a trailing spacer row.
 */
package com.raltenex.as.col.activities.opinion.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.general.fragment.SectionFragment;
import com.raltenex.as.col.activities.opinion.OpinionDetailActivity;
import com.raltenex.as.col.dao.model.general.ConfigSettings;
import com.raltenex.as.col.dao.model.opinion.Opinion;
import com.raltenex.as.col.dao.reader.ImageDAO;
import com.raltenex.as.col.dao.reader.OpinionDAO;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;
import com.raltenex.as.col.utils.FontUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OpinionSectionFragment extends SectionFragment implements OpinionDAO.OpinionDAOListeners {

    private SwipeRefreshLayout swipeRefreshLayout = null;
    private View errorContainer = null;
    private OpinionsListAdapter opinionsListAdapter = null;
    private ListView list_opinion = null;

    /**
     * Stays empty unless the general settings carry "imageURLPrefix"; the value is prepended to
     * every author image path.
     */
    private String imagesPrefix = "";

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        generalView = inflater.inflate(R.layout.fragment_opinion_section, container, false);
        return generalView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // returnFromDetail comes from SectionFragment. Clearing it first means tracking is sent
        // once per return from the detail screen.
        if (returnFromDetail) {
            returnFromDetail = false;
            callToOmniture();
        }
    }

    @Override
    protected void configureView() {
        // The overridden getErrorContainer also attaches the tap-to-reload listener.
        errorContainer = getErrorContainer();
        TextView section_title = (TextView) generalView.findViewById(R.id.section_title);
        FontUtils.setCustomfont(mContext, section_title, "Roboto-Bold");
        // Both the settings and their config may be null, which leaves imagesPrefix empty.
        if (RemoteDataDAO.getInstance(mContext).getGeneralSettings() != null && RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig() != null) {
            ConfigSettings config = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig();
            if (config.getPrefixUrls() != null) {
                imagesPrefix = config.getPrefixUrls().get("imageURLPrefix");
            }
        }
        configureListView();
        configureSwipeLoader();
    }

    private void configureListView() {
        list_opinion = (ListView) generalView.findViewById(R.id.list_opinion);
        list_opinion.setClickable(false);
        list_opinion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added, so for opinion rows the list position equals the
                // opinion's index in the DAO array.
                loadDetailOpinion(position);
            }
        });
        // Added before setAdapter, which older Android releases require for footer views.
        list_opinion.addFooterView(getFooterView());
        opinionsListAdapter = new OpinionsListAdapter(mContext);
        list_opinion.setAdapter(opinionsListAdapter);
    }

    private void configureSwipeLoader() {
        swipeRefreshLayout = (SwipeRefreshLayout) generalView.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateInformation();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.black,
                R.color.red,
                R.color.white);
    }

    public View getFooterView() {
        View view = new View(getActivity());
        // Spacer height comes from footer_banner_height, keeping the end of the list clear of the
        // banner area.
        view.setMinimumHeight((int) getResources().getDimension(R.dimen.footer_banner_height));
        return view;
    }

    public class OpinionsListAdapter extends BaseAdapter {

        private static final int ITEM_NORMAL = 0;
        private static final int ITEM_FOOTER = 1;
        /**
         * Number of distinct row layouts reported to the ListView, so that recycled views are only
         * reused within their own type.
         */
        private static final int TOTAL_ITEM = 2;

        private List<Opinion> opinionItems  = new ArrayList<>();
        /**
         * getTs is in seconds; getView multiplies it by 1000L so the product is computed as a
         * long, and large second values cannot overflow int.
         */
        private SimpleDateFormat simpleDate = new SimpleDateFormat("dd/MM/yyyy");
        private LayoutInflater inflater;

        public OpinionsListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Keeps the given list itself rather than a copy, then asks the ListView to redraw.
         */
        public void setItems(ArrayList<Opinion> opinions) {
            opinionItems = opinions;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Adds one row for the trailing spacer. For example, 5 opinions give 6 rows, with
            // position 5 as the spacer. A null or empty list gives 0, so no lone spacer appears.
            return (opinionItems != null && opinionItems.size() != 0) ? opinionItems.size() + 1 : 0;
        }

        @Override
        public Object getItem(int position) {
            // Valid only for opinion rows; getView never calls it for the spacer position.
            return opinionItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // The spacer is the row whose position equals the list size; the position > 0 check
            // keeps position 0 an opinion row.
            return (position > 0 && position == opinionItems.size()) ? ITEM_FOOTER : ITEM_NORMAL;
        }

        @Override
        public int getViewTypeCount() {
            return TOTAL_ITEM;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            int type = getItemViewType(position);
            if (type == ITEM_FOOTER) {
                // Spacer rows are built fresh each time and ignore convertView.
                view = new View(mContext);
                view.setMinimumHeight((int) getResources().getDimension(R.dimen.footer_height));
            } else {
                final Opinion currentOpinion = (Opinion) getItem(position);
                // A recycled view may come from either the first or a later row, so both cells'
                // visibility is set again below.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.opinion_list_item, parent, false);
                    FontUtils.setCustomfont(getActivity().getApplicationContext(), convertView, "Roboto-Regular");
                }

                LinearLayout principal_cell = (LinearLayout) convertView.findViewById(R.id.principal_cell);
                RelativeLayout secondary_cell = (RelativeLayout) convertView.findViewById(R.id.secondary_cell);
                // Only the first opinion uses the principal cell; every later one uses the
                // secondary cell.
                if (position == 0) {
                    principal_cell.setVisibility(View.VISIBLE);
                    secondary_cell.setVisibility(View.GONE);
                    TextView author_primary = (TextView) convertView.findViewById(R.id.author_primary);
                    TextView date_primary = (TextView) convertView.findViewById(R.id.date_primary);
                    TextView description_principal = (TextView) convertView.findViewById(R.id.description_principal);
                    author_primary.setText(getResources().getString(R.string.by) + " " + currentOpinion.getAuthor().toUpperCase());
                    Date currentDate = new Date(currentOpinion.getTs() * 1000L);
                    date_primary.setText(simpleDate.format(currentDate));
                    description_principal.setText(currentOpinion.getTitle());

                    ImageView imageAuthor = (ImageView) principal_cell.findViewById(R.id.image_author);
                    // Author images are looked up by author name in OpinionDAO's map. Clearing to
                    // transparent first stops a recycled row from showing the previous author
                    // while the new image loads, and the placeholder covers authors without an
                    // entry.
                    if (OpinionDAO.getInstance(mContext).getAuthorImages().get(currentOpinion.getAuthor()) != null) {
                        imageAuthor.setImageResource(android.R.color.transparent);
                        ImageDAO.getInstance(getActivity()).loadImageNoResize(imagesPrefix + OpinionDAO.getInstance(mContext).getAuthorImages().get(currentOpinion.getAuthor()), imageAuthor);
                    } else {
                        imageAuthor.setImageResource(R.drawable.opinion_icn_noavatar);
                    }

                } else {
                    principal_cell.setVisibility(View.GONE);
                    secondary_cell.setVisibility(View.VISIBLE);
                    TextView author_secondary = (TextView) convertView.findViewById(R.id.author_secondary);
                    TextView date_secondary = (TextView) convertView.findViewById(R.id.date_secondary);
                    TextView description_secondary = (TextView) convertView.findViewById(R.id.description_secondary);
                    author_secondary.setText(getResources().getString(R.string.by) + " " + currentOpinion.getAuthor().toUpperCase());
                    Date currentDate = new Date(currentOpinion.getTs() * 1000L);
                    date_secondary.setText(simpleDate.format(currentDate));
                    description_secondary.setText(currentOpinion.getTitle());

                    ImageView imageAuthor = (ImageView) secondary_cell.findViewById(R.id.image_author);
                    // Same author-image handling as the principal cell, applied to the secondary
                    // cell's image view.
                    if (OpinionDAO.getInstance(mContext).getAuthorImages().get(currentOpinion.getAuthor()) != null) {
                        imageAuthor.setImageResource(android.R.color.transparent);
                        ImageDAO.getInstance(getActivity()).loadImageNoResize(imagesPrefix + OpinionDAO.getInstance(mContext).getAuthorImages().get(currentOpinion.getAuthor()), imageAuthor);
                    } else {
                        imageAuthor.setImageResource(R.drawable.opinion_icn_noavatar);
                    }
                }
                view = convertView;
            }
            return view;
        }
    }

    @Override
    public void loadInformation() {
        startAnimating();
        updateInformation();
    }

    private void updateInformation() {
        // The listener is added before loading so that the callback is not missed; every callback
        // removes it again.
        OpinionDAO.getInstance(getActivity().getApplicationContext()).addListener(this);
        OpinionDAO.getInstance(getActivity().getApplicationContext()).loadOpinions(section.getUrl());
    }

    private void loadDetailOpinion(int position) {
        Intent intent = new Intent(mContext, OpinionDetailActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("omSection", section.getOmSection());
        intent.putExtra("omSubSection", section.getOmSubSection());
        intent.putExtra("omSubSubSection", section.getOmSubSubSection());
        intent.putExtra("omPageName", section.getOmPageNameDetail());
        intent.putExtra("publiKey", section.getPubliSectionDetail());
        // Opens the detail screen with request code 1. The transition override follows directly,
        // as it must come right after starting the activity.
        getActivity().startActivityForResult(intent, 1);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected View getErrorContainer() {
        View errorContainer = super.getErrorContainer();
        errorContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadInformation();
            }
        });
        return errorContainer;
    }

    /*************************************************** GET DATOS CALLBACK *************************************************/

    @Override
    public void onSuccessOpinionsAction() {
        // Unregisters first so that later DAO loads do not call back into this fragment.
        OpinionDAO.getInstance(mContext).removeListener(this);
        fillInformationAction();
    }

    private void fillInformationAction() {
        // When the DAO array is null, the adapter keeps its previous items, but the list is still
        // shown.
        if (OpinionDAO.getInstance(mContext).getOpinionsArray() != null) {
            opinionsListAdapter.setItems(OpinionDAO.getInstance(mContext).getOpinionsArray());
        }
        list_opinion.setVisibility(View.VISIBLE);
        errorContainer.setVisibility(View.GONE);
        stopAnimation();
    }

    @Override
    public void onFailureOpinionsAction() {
        OpinionDAO.getInstance(mContext).removeListener(this);
        noInfoToFill();
    }

    @Override
    public void onFailureNotConnectionNotification() {
        OpinionDAO.getInstance(mContext).removeListener(this);
        noInfoToFill();
    }

    /**
     * Hides the list if it exists, shows the error container, and sets the same reload-on-tap
     * behaviour that getErrorContainer attached.
     */
    private void noInfoToFill() {
        if (list_opinion != null) {
            list_opinion.setVisibility(View.GONE);
        }
        errorContainer.setVisibility(View.VISIBLE);
        errorContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadInformation();
            }
        });
        stopAnimation();
    }

    /**
     * Stops both the base animation and the swipe indicator; the null check covers callbacks that
     * arrive before configureSwipeLoader has run.
     */
    private void stopAnimation() {
        stopAnimating();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
