/*
 * Shows a tennis match's live play-by-play as a list of rows, each with a set label, a text, an
 * optional icon and an optional score. onCreateView builds the list and the pull-to-refresh, then
 * updateInfo fills the list at once from the results DAO's cache for url. A swipe asks
 * MatchDetailActivity for a live update. updateData sends a request with this fragment as the DAO
 * listener, and each of the three callbacks unregisters it and stops the spinner; only success
 * replaces the rows. DirectosAdapter draws the current list through recycled rows whose child
 * views are cached in ViewHolder.
 */
package com.raltenex.as.col.activities.match.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.match.MatchDetailActivity;
import com.raltenex.as.col.dao.model.match.ItemDirecto;
import com.raltenex.as.col.dao.reader.RemoteResultsDetailDAO;
import com.raltenex.as.col.utils.FontUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class MatchTenisDirectoFragment extends MatchFragment implements RemoteResultsDetailDAO.RemoteResultsDetailDAODirectoListener{

	private ListView directosListView;
    private DirectosAdapter directosAdapter;

    private SimpleDateFormat dateFormatPull;
    
    /**
     * Holds the rows last loaded, from the cache or from a successful fetch. loadData hands this
     * list to the adapter by reference.
     */
    private ArrayList<ItemDirecto> directos;

    /**
     * Starts as null and is set in configureSwipeLoader. closePullToRefresh checks it so the
     * method can run before the view is configured.
     */
    private SwipeRefreshLayout swipeRefreshLayout = null;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept in the inherited field because the adapter inflates each row with it.
        this.inflater = inflater;
        
        dateFormatPull = new SimpleDateFormat("dd/MMM/yy HH:mm 'h'", Locale.getDefault());
       
        generalView = inflater.inflate(R.layout.fragment_match_directo, container, false);
        
        // The adapter must exist before updateInfo runs, since loadData passes the cached rows to
        // it.
        configureView();
        updateInfo();
        
        return generalView;
    }    

    protected void configureView(){
    	super.configureView();
    	
    	directosListView = (ListView)generalView.findViewById(R.id.directosListView);
        directosListView.setDivider(null);
        directosListView.setDividerHeight(0);
        directosListView.setCacheColorHint(0x00000000);
        // The footer is added before setAdapter, because older Android ListViews reject a footer
        // added after an adapter is set. It leaves blank space of footer_banner_height below the
        // last row.
        directosListView.addFooterView(getFooterView());
        directosAdapter = new DirectosAdapter();
        directosListView.setAdapter(directosAdapter);

        configureSwipeLoader();
    }

    public View getFooterView() {
    	View footer = new View(getActivity());
    	footer.setMinimumHeight((int) getResources().getDimension(R.dimen.footer_banner_height));
        return footer;
    }
    
    private void configureSwipeLoader(){
    	swipeRefreshLayout = (SwipeRefreshLayout) generalView.findViewById(R.id.swipe_container);
    	// A pull calls the activity's live update rather than updateData. The spinner keeps
    	// turning until closePullToRefresh is called. The cast expects the host to be a
    	// MatchDetailActivity.
    	swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                    	((MatchDetailActivity)getActivity()).requestUpdateFromLive();
                    }
                });
    	// The refresh spinner cycles through these three colors.
    	swipeRefreshLayout.setColorSchemeResources(R.color.black,
    			R.color.red,
    			R.color.white);
    }
    
    private void loadData(){
        directosAdapter.addItems(directos);
    }
    
    private void closePullToRefresh(){
    	if (swipeRefreshLayout != null) {
    		swipeRefreshLayout.setRefreshing(false);
    	}
    }
    
	public void updateInfo() {
    	// Takes the DAO's cached detail for url and casts it to a list of ItemDirecto, so the
    	// stored object must be of that type.
    	directos = (ArrayList<ItemDirecto>) RemoteResultsDetailDAO.getInstance(mContext).getDetailCached(url);
        closePullToRefresh();
        loadData();
	}
    
	public void updateData() {
		if (url != null) {
			// The listener is registered before the request goes out so the result can reach
			// onSuccessDirecto or a failure callback. Each of those callbacks unregisters it
			// again.
			RemoteResultsDetailDAO.getInstance(mContext).addDirectoListener(this);
    		RemoteResultsDetailDAO.getInstance(mContext).getDirecto(url);
    	} else {
    		// With no url there is nothing to fetch, so only the spinner is stopped.
    		closePullToRefresh();
    	}
	}
	
	@Override
	public void onSuccessDirecto(ArrayList<ItemDirecto> directosArray) {
		// Unregistering here ties the listener to a single request, matching the add in
		// updateData.
		RemoteResultsDetailDAO.getInstance(mContext).removeDirectoListener(this);
        closePullToRefresh();
        // The new list replaces the old one outright; no rows are merged.
        directos = directosArray;
        loadData();
	}
	

	@Override
	public void onFailureDirecto() {
		// On failure the listener is dropped and the spinner stopped. directos and the visible
		// rows stay as they were.
		RemoteResultsDetailDAO.getInstance(mContext).removeDirectoListener(this);
        closePullToRefresh();
	}

	@Override
	public void onFailureDirectoNotConnection() {
		// A missing connection is handled exactly like any other failure.
		RemoteResultsDetailDAO.getInstance(mContext).removeDirectoListener(this);
        closePullToRefresh();
	}
	
	/**
     * Adaptador que pinta el listado de los resultados
     */ 
	class DirectosAdapter extends BaseAdapter{

        private ArrayList<ItemDirecto> directos = new ArrayList<ItemDirecto>();
        private DecimalFormat nfTime = new DecimalFormat("00");

        public DirectosAdapter(){}

        /**
         * Stores the caller's list itself, not a copy, then redraws. Later changes to that list
         * appear on the next redraw.
         */
        public void addItems(ArrayList<ItemDirecto> items){
        	directos = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return directos.size();
        }

        @Override
        public ItemDirecto getItem(int position) {
            return directos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

        	ViewHolder holder;
        	// ListView only asks for positions below getCount, and the footer is served apart from
        	// this adapter, so position always indexes a data row.
        	ItemDirecto directo = directos.get(position);

            // A new row is inflated only when ListView has none to recycle. Its child views and
            // fonts are set up once and cached in a ViewHolder through setTag, so a recycled row
            // skips the lookups and font setup.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.match_directo_item_tennis, null);
                holder.numberSet = (TextView) convertView.findViewById(R.id.numberSet);
                FontUtils.setCustomfont(mContext, holder.numberSet, "Roboto-Regular");
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.textText = (TextView) convertView.findViewById(R.id.textText);
                FontUtils.setCustomfont(mContext, holder.textText, "Roboto-Regular");
                holder.resultText = (TextView) convertView.findViewById(R.id.resultText);
                FontUtils.setCustomfont(mContext, holder.resultText, "Roboto-Regular");
                
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            
            String texto = directo.getTexto();
            holder.textText.setText(texto);
            
            // The icon shows for any non-empty acc. "winner" and "acc" are matched
            // case-insensitively and get the same drawable; any other value leaves it empty.
            if (directo.getAcc() != null && directo.getAcc().length() > 0) {
            	holder.icon.setVisibility(View.VISIBLE);
	            if (directo.getAcc().equalsIgnoreCase("winner")) {
	            	holder.icon.setBackgroundResource(R.drawable.detalles_resultados_icn_aces);
	            } else if (directo.getAcc().equalsIgnoreCase("acc")) {
	            	holder.icon.setBackgroundResource(R.drawable.detalles_resultados_icn_aces);
	            } else {
	            	// Resource 0 clears any drawable left over from a recycled row, while the
	            	// visible icon keeps its space.
	            	holder.icon.setBackgroundResource(0);
	            }
            } else {
            	holder.icon.setVisibility(View.GONE);
            }
            
            String part = directo.getPart();
            holder.numberSet.setText(part);
            
            // This view is not cached in ViewHolder, so it is looked up again on every bind.
            RelativeLayout resultContent = (RelativeLayout) convertView.findViewById(R.id.resultContent);
            // Both sides need non-empty points for the score to show. For example, local "40" and
            // away "15" give "40 | 15", while an empty away side hides the whole result area. Both
            // branches set visibility, so a recycled row never keeps another row's score.
            if (directo.getPointsLocal() != null && directo.getPointsLocal().length() > 0 && directo.getPointsAway() != null && directo.getPointsAway().length() > 0) {
	            holder.resultText.setVisibility(View.VISIBLE);
	            String result = directo.getPointsLocal() + " | " + directo.getPointsAway();
	            holder.resultText.setText(result);
	            resultContent.setVisibility(View.VISIBLE);
            } else {
            	holder.resultText.setVisibility(View.GONE);
            	resultContent.setVisibility(View.GONE);
            }

            return convertView;
        }
    }
	
	/**
	 * Holds a row's child views so getView finds them only once per inflated row.
	 */
	static class ViewHolder {
        public ImageView icon;
        public TextView numberSet;
        public TextView textText;
        public TextView resultText;
	}
	
	/**
	 * Maps an icon code to a drawable by case-insensitive match. For example, "I-GOAL" gives the
	 * goal icon and "tiro2" gives the ball icon. Any other code returns 0, which means no
	 * resource. The code must not be null, because equalsIgnoreCase is called on it.
	 */
	public int getIcon(String icon){
        
        if(icon.equalsIgnoreCase("i-goal")){
            return R.drawable.detalles_resultados_icn_golmini;
        }else if(icon.equalsIgnoreCase("i-change")){
            return R.drawable.detalles_resultados_icn_cambiomini;
        }else if(icon.equalsIgnoreCase("i-y-card")){
            return R.drawable.detalles_resultados_icn_amarillasmini;
        }else if(icon.equalsIgnoreCase("i-r-card")){
            return R.drawable.detalles_resultados_icn_rojasmini;
        }else if(icon.equalsIgnoreCase("tiro1") || icon.equalsIgnoreCase("tiro2") || icon.equalsIgnoreCase("tiro3")){
        	return R.drawable.detalle_basket_icn_pelotasmall;
        }

        return 0;
    }

}
