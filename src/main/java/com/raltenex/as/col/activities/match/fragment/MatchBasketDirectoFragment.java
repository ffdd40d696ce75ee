/*
 * Shows a match's live commentary as a list of entries, with basket rows giving each side's points
 * next to the team names. updateInfo takes the entries cached in the RemoteResultsDetailDAO
 * singleton under this fragment's url and hands them to DirectosAdapter. A swipe asks the host
 * MatchDetailActivity for a live update. updateData registers this fragment as a directo listener
 * and requests fresh entries, and every callback unregisters it and stops the spinner. The adapter
 * uses the inflater and team names stored on the fragment, so onCreateView must set these before
 * rows are drawn.
 */
package com.raltenex.as.col.activities.match.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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

/**
 * This fragment show the directo of the match
 */
public class MatchBasketDirectoFragment extends MatchFragment implements RemoteResultsDetailDAO.RemoteResultsDetailDAODirectoListener {

	private ListView directosListView;
	private ArrayList<ItemDirecto> directos;
	private DirectosAdapter directosAdapter;
	private SimpleDateFormat dateFormatPull;
	private SwipeRefreshLayout swipeRefreshLayout = null;
	private String localTeamName = "";
	private String awayTeamName = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Stored on the fragment because DirectosAdapter.getView inflates every row through it.
		this.inflater = inflater;
        // Not read anywhere in this class; the pattern gives text such as "05/Mar/14 18:30 h", with
        // month names in the device locale.
        dateFormatPull = new SimpleDateFormat("dd/MMM/yy HH:mm 'h'", Locale.getDefault());

		generalView = inflater.inflate(R.layout.fragment_match_directo, container, false);
		// The order matters: configureView needs generalView to be inflated, and it creates
		// directosAdapter, which updateInfo then fills through loadData.
		configureView();
		updateInfo();
		return generalView;
	}	
	
	@Override
	protected void configureView () {		
		super.configureView();
					
		directosListView = (ListView) generalView.findViewById(R.id.directosListView);
		directosListView.setDivider(null);
		directosListView.setDividerHeight(0);
		directosListView.setCacheColorHint(0);
		directosListView.setClickable(false);

		// The footer is added before setAdapter, which ListView requires on older platform
		// versions.
		directosListView.addFooterView(getFooterView());

		directosAdapter = new DirectosAdapter();
		directosListView.setAdapter(directosAdapter);
		
		configureSwipeLoader();
	}

	/**
	 * A blank spacer whose minimum height is the footer_banner_height dimension, so the list
	 * always ends with that much empty space.
	 */
	public View getFooterView() {
		View view = new View(getActivity());
        view.setMinimumHeight((int)getResources().getDimension(R.dimen.footer_banner_height));;
		return view;
	}

	/**
	 * A pull only asks the host activity for a live update, so the cast assumes the host is a
	 * MatchDetailActivity. The spinner stops when closePullToRefresh runs from updateInfo or a DAO
	 * callback.
	 */
	private void configureSwipeLoader() {
		swipeRefreshLayout = (SwipeRefreshLayout) generalView.findViewById(R.id.swipe_container);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				((MatchDetailActivity) getActivity()).requestUpdateFromLive();
			}
		});

		swipeRefreshLayout.setColorSchemeResources(R.color.black, R.color.red, R.color.white);
	}
	
	
	/**
	 * Passes the list reference to the adapter as is. It must not be null once the list is drawn,
	 * because getCount calls size() on it.
	 */
	private void loadData() {
		directosAdapter.addItems(directos);
	}
	
	/**
	 * The null check covers calls made before configureSwipeLoader has assigned the layout.
	 */
	private void closePullToRefresh() {
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(false);
		}
	}
		
	public void updateInfo() {
		// The cast assumes the DAO caches a list of ItemDirecto under this url. Team names keep
		// their previous value, "" at first, when the argument keys are absent.
		directos = (ArrayList<ItemDirecto>) RemoteResultsDetailDAO.getInstance(mContext).getDetailCached(url);
		
		if(getArguments().containsKey("nameTeamLocal")){
			localTeamName = getArguments().getString("nameTeamLocal");
		}
		if(getArguments().containsKey("nameTeamAway")){
			awayTeamName = getArguments().getString("nameTeamAway");
		}
		
		closePullToRefresh();
		loadData();
	}

	public void updateData() {
		if(url != null) {		
			// The listener is added before getDirecto so that a result delivered during that call
			// still reaches this fragment. With no url there is nothing to fetch, and the spinner
			// is simply stopped.
			RemoteResultsDetailDAO.getInstance(mContext).addDirectoListener(this);
			RemoteResultsDetailDAO.getInstance(mContext).getDirecto(url);
		}else{
			closePullToRefresh();
		}
	}
		
	@Override
	public void onSuccessDirecto(ArrayList<ItemDirecto> directos) {
		// Each outcome removes the listener, so one registration serves one request. Only success
		// replaces the list and redraws it.
		RemoteResultsDetailDAO.getInstance(mContext).removeDirectoListener(this);		
		closePullToRefresh();
		this.directos = directos;
		loadData();
	}

	@Override
	public void onFailureDirecto() {
		RemoteResultsDetailDAO.getInstance(mContext).removeDirectoListener(this);
		closePullToRefresh();
	
	}

	@Override
	public void onFailureDirectoNotConnection() {
		RemoteResultsDetailDAO.getInstance(mContext).removeDirectoListener(this);
		closePullToRefresh();		
	}

	/**
	 * Sorts entries into three row layouts. ListView hands getView only a convertView of the same
	 * type, so a recycled holder always has the fields its type needs.
	 */
	class DirectosAdapter extends BaseAdapter{
		private static final int TOTAL_TYPE = 3;
		private static final int ITEM_NORMAL_TYPE = 0;
		private static final int ITEM_NO_MINUTE_TYPE = 1;
		private static final int ITEM_BASKET_TYPE = 2;		
				
		private ArrayList<ItemDirecto> directos;
		/**
		 * Pads to two digits, so 5 becomes "05" and 12 stays "12".
		 */
		private DecimalFormat nfTime = new DecimalFormat("00");
		
		public DirectosAdapter() {
			directos = new ArrayList<ItemDirecto>();
		}
		
		/**
		 * Keeps the caller's list rather than a copy, then redraws every visible row.
		 */
		public void addItems(ArrayList<ItemDirecto> directos) {			
			this.directos = directos;
			notifyDataSetChanged();
		}
		
		@Override
		public int getItemViewType(int position) {
			ItemDirecto itemDirecto = directos.get(position);
			if(itemDirecto.getMin() != -1) {
				if("Canasta de 1".equalsIgnoreCase(itemDirecto.getTipo()) || "Canasta de 2".equalsIgnoreCase(itemDirecto.getTipo()) || "Canasta de 3".equalsIgnoreCase(itemDirecto.getTipo())){
					return ITEM_BASKET_TYPE;
				}
				return ITEM_NORMAL_TYPE;
				
			} else {
				return ITEM_NO_MINUTE_TYPE;
			}
		}

		@Override
		public int getViewTypeCount() {
			// Must equal the number of distinct values getItemViewType returns (0 to 2), or the
			// ListView's recycler breaks.
			return TOTAL_TYPE;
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
			return 0;
		}

		
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			
			ItemDirecto directo = directos.get(position);
			int type = getItemViewType(position);
			ViewHolder holder;
			// Only the fields a layout has are looked up, so a no-minute row's holder keeps only
			// text and its other fields stay null.
			if (convertView == null) {
				holder = new ViewHolder();				
				switch (type) {
					
					case ITEM_NORMAL_TYPE:
						convertView = inflater.inflate(R.layout.match_directo_item_b, null);	
						holder.minText = (TextView) convertView.findViewById(R.id.minText);
                        FontUtils.setCustomfont(mContext, holder.minText, "Roboto-Regular");
						holder.icon = (ImageView) convertView.findViewById(R.id.icon);
						holder.quarterText = (TextView)convertView.findViewById(R.id.quarterText);
						FontUtils.setCustomfont(mContext, holder.quarterText, "Roboto-Regular");
						break;
						
					case ITEM_NO_MINUTE_TYPE:
						convertView = inflater.inflate(R.layout.match_directo_item_nomin, null);		
						break;
					case ITEM_BASKET_TYPE:
						convertView = inflater.inflate(R.layout.match_directo_item_basket, null);
						holder.quarterText = (TextView)convertView.findViewById(R.id.quarterText);
                        FontUtils.setCustomfont(mContext, holder.quarterText, "Roboto-Regular");
						holder.minText = (TextView) convertView.findViewById(R.id.minText);
                        FontUtils.setCustomfont(mContext, holder.minText, "Roboto-Regular");
						holder.icon = (ImageView) convertView.findViewById(R.id.icon);
						holder.resultText = (TextView)convertView.findViewById(R.id.resultText);
                        FontUtils.setCustomfont(mContext, holder.resultText, "Roboto-Regular");
						holder.resultTextLeft = (TextView)convertView.findViewById(R.id.resultTextLeft);
                        holder.teamNameLeft = (TextView)convertView.findViewById(R.id.teamNameLeft);
						holder.resultTextRight = (TextView)convertView.findViewById(R.id.resultTextRight);
                        holder.teamNameRight = (TextView)convertView.findViewById(R.id.teamNameRight);
						break;
					default:						
						break;
				}
				// Every one of the three layouts must contain textText, because it is looked up
				// for each type. The link movement method makes links in the HTML text clickable.
				holder.text = (TextView) convertView.findViewById(R.id.textText);
                FontUtils.setCustomfont(mContext, holder.text, "Roboto-Regular");
				holder.text.setMovementMethod(LinkMovementMethod.getInstance());

				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}			
			
			String texto = directo.getTexto();
			// A non-empty type is put in front of the text as a bold, coloured "Tipo. " label. For
			// example, type "Canasta de 2" and text "T" become the bold label "Canasta de 2. "
			// followed by "T".
			if(directo.getTipo() != null && !directo.getTipo().equalsIgnoreCase("")) {
				String tipo = directo.getTipo() + ". ";
				tipo = "<b><font color=\""+ mContext.getResources().getColor(R.color.results_detail_yellow) +"\" >" + tipo + "</font></b>";
				texto = tipo + texto ;
			}
			holder.text.setText(Html.fromHtml(texto));
			
			switch (type) {
			
				case ITEM_NORMAL_TYPE:
					// For example, min 7 and seg 5 are shown as 07'05".
					holder.minText.setText(nfTime.format(directo.getMin()) + "'" + nfTime.format(directo.getSeg()) + "\"");					
										
					if(directo.getIcon() != null && !directo.getIcon().equalsIgnoreCase("")) {
						// getIcon returns 0 for an unknown code, which leaves no background.
						holder.icon.setBackgroundResource(getIcon(directo.getIcon()));
						holder.icon.setVisibility(View.VISIBLE);
					} else {
						// Normal rows drop the icon's space, while basket rows (below) keep it
						// with INVISIBLE.
						holder.icon.setVisibility(View.GONE);
					}
					holder.quarterText.setText(directo.getPart());
					break;
					
				case ITEM_NO_MINUTE_TYPE:
					break;
				case ITEM_BASKET_TYPE:					
					holder.minText.setText(nfTime.format(directo.getMin()) + "'" + nfTime.format(directo.getSeg()) + "\"");					
					
					if(directo.getIcon() != null && !directo.getIcon().equalsIgnoreCase("")) {
						holder.icon.setBackgroundResource(getIcon(directo.getIcon()));
						holder.icon.setVisibility(View.VISIBLE);
					} else {
						holder.icon.setVisibility(View.INVISIBLE);
					}
					holder.quarterText.setText(directo.getPart());
					holder.resultTextLeft.setText(String.valueOf(directo.getPointsLocal()));
					holder.resultTextRight.setText(String.valueOf(directo.getPointsAway()));
                    holder.teamNameLeft.setText(localTeamName);
                    holder.teamNameRight.setText(awayTeamName);
                    // texto here still holds the HTML type label, and the local name is checked
                    // first. The side whose name appears gets a bold name and a regular score, and
                    // the other side's score is light. All four fonts are set in every branch
                    // because rows are recycled and would otherwise keep the previous row's fonts.
                    if(texto != null && texto.contains(localTeamName)){
                        FontUtils.setCustomfont(mContext, holder.teamNameLeft, "Roboto-Bold");
                        FontUtils.setCustomfont(mContext, holder.teamNameRight, "Roboto-Regular");

                        FontUtils.setCustomfont(mContext, holder.resultTextLeft, "Roboto-Regular");
                        FontUtils.setCustomfont(mContext, holder.resultTextRight, "Roboto-Light");
                    }else if(texto != null && texto.contains(awayTeamName)){
                        FontUtils.setCustomfont(mContext, holder.teamNameLeft, "Roboto-Regular");
                        FontUtils.setCustomfont(mContext, holder.teamNameRight, "Roboto-Bold");

                        FontUtils.setCustomfont(mContext, holder.resultTextLeft, "Roboto-Light");
                        FontUtils.setCustomfont(mContext, holder.resultTextRight, "Roboto-Regular");
                    }else{
                        FontUtils.setCustomfont(mContext, holder.teamNameLeft, "Roboto-Regular");
                        FontUtils.setCustomfont(mContext, holder.teamNameRight, "Roboto-Regular");

                        FontUtils.setCustomfont(mContext, holder.resultTextLeft, "Roboto-Regular");
                        FontUtils.setCustomfont(mContext, holder.resultTextRight, "Roboto-Regular");
                    }
					break;
					
				default:						
					break;
				}
								
			return convertView;
		}
		
	}

	/**
	 * Caches a row's child views in its tag so they are not looked up again. Which fields are
	 * filled depends on the row type.
	 */
	static class ViewHolder {
		public TextView text;
		public TextView minText;
		public ImageView icon;
		public TextView quarterText;
		public TextView resultText;
		public TextView resultTextLeft;
        public TextView teamNameLeft;
		public TextView resultTextRight;
        public TextView teamNameRight;
	}
	
	
	/**
	 * Maps event codes, ignoring case, to drawables. The three "tiro" codes share one ball icon,
	 * and any other code gives 0. The argument must not be null, and both callers check this
	 * first.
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
