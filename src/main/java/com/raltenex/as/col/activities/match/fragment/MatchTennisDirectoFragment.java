/*
 * Shows a tennis match's live play-by-play in a list. The list is filled at once from the results
 * DAO's cache for url and replaced when a fetch started by updateData succeeds. updateData
 * registers the fragment as the DAO listener before making the request, and each callback
 * unregisters it; failures leave the current rows in place. DirectosAdapter binds each ItemDirecto
 * to a recycled row showing a set label, a text, an icon for "winner" or "acc", and a "local |
 * away" score when both sides have points.
 */
package com.raltenex.as.col.activities.match.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.dao.model.match.ItemDirecto;
import com.raltenex.as.col.dao.reader.RemoteResultsDetailDAO;
import com.raltenex.as.col.utils.FontUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class MatchTennisDirectoFragment extends MatchFragment implements RemoteResultsDetailDAO.RemoteResultsDetailDAODirectoListener{

	private ListView directosListView;
    private DirectosAdapter directosAdapter;

    private SimpleDateFormat dateFormatPull;
    
    /**
     * Holds the last rows loaded. If this is null, the adapter's getCount reports zero rows.
     */
    private ArrayList<ItemDirecto> directos;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept in the inherited field because the adapter inflates each row with it.
        this.inflater = inflater;
        
        dateFormatPull = new SimpleDateFormat("dd/MMM/yy HH:mm 'h'", Locale.getDefault());
       
        generalView = inflater.inflate(R.layout.fragment_match_directo, container, false);
        
        // The adapter must exist before updateInfo runs, since loadData hands the rows to it.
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
        // The footer is added before setAdapter, because older Android ListViews reject footers
        // added afterwards. It reserves blank space of footer_banner_height below the last row.
        directosListView.addFooterView(getFooterView());
        directosAdapter = new DirectosAdapter();
        directosListView.setAdapter(directosAdapter);

    }

    public View getFooterView() {
    	View footer = new View(getActivity());
    	footer.setMinimumHeight((int) getResources().getDimension(R.dimen.footer_banner_height));
        return footer;
    }
    
    private void loadData(){
        directosAdapter.addItems(directos);
    }
    
    /**
     * The body is empty, so the calls to this method in updateInfo, updateData and the callbacks
     * have no effect.
     */
    private void closePullToRefresh(){
    }
    
	public void updateInfo() {
    	// The DAO's cached detail for url is cast to a list of ItemDirecto, so the stored object
    	// must be of that type.
    	directos = (ArrayList<ItemDirecto>) RemoteResultsDetailDAO.getInstance(mContext).getDetailCached(url);
        closePullToRefresh();
        loadData();
	}
    
	public void updateData() {
		if (url != null) {
			// Registered before the request goes out so the outcome can reach one of the three
			// callbacks, each of which unregisters the listener again.
			RemoteResultsDetailDAO.getInstance(mContext).addDirectoListener(this);
    		RemoteResultsDetailDAO.getInstance(mContext).getDirecto(url);
    	} else {
    		closePullToRefresh();
    	}
	}
	
	@Override
	public void onSuccessDirecto(ArrayList<ItemDirecto> directosArray) {
		RemoteResultsDetailDAO.getInstance(mContext).removeDirectoListener(this);
        closePullToRefresh();
        // The fetched list replaces the old one outright and is shown at once.
        directos = directosArray;
        loadData();
	}
	

	@Override
	public void onFailureDirecto() {
		// On failure the listener is dropped and the previous rows stay on screen.
		RemoteResultsDetailDAO.getInstance(mContext).removeDirectoListener(this);
        closePullToRefresh();
	}

	@Override
	public void onFailureDirectoNotConnection() {
		// A missing connection is handled the same way as any other failure.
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
         * Keeps a reference to the caller's list rather than a copy, then asks the list to redraw.
         */
        public void addItems(ArrayList<ItemDirecto> items){
        	directos = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the list shows empty and getView is never asked
            // for a data row.
            return directos != null ? directos.size() : 0;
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
        	ItemDirecto directo = directos.get(position);

            // A new row is inflated only when none can be recycled. Its lookups and fonts are done
            // once and stored in a ViewHolder through setTag, and later binds reuse them.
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
	            	// Resource 0 clears a drawable left over from a recycled row, while the icon
	            	// stays visible and keeps its space.
	            	holder.icon.setBackgroundResource(0);
	            }
            } else {
            	holder.icon.setVisibility(View.GONE);
            }
            
            String part = directo.getPart();
            holder.numberSet.setText(part);
            
            // Looked up on every bind, since ViewHolder does not cache this view.
            RelativeLayout resultContent = (RelativeLayout) convertView.findViewById(R.id.resultContent);
            // Both sides need non-empty points. For example, "6" and "4" show as "6 | 4", while a
            // missing side hides both resultText and its container. Setting visibility in both
            // branches keeps recycled rows from showing stale scores.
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
	 * Caches a row's child views so each inflated row is searched only once.
	 */
	static class ViewHolder {
        public ImageView icon;
        public TextView numberSet;
        public TextView textText;
        public TextView resultText;
	}

}
