/*
 * Shows a football match's live commentary as a list inside a pull-to-refresh container.
 * onCreateView inflates the layout, configureView wires the list, adapter and swipe listener, and
 * then updateInfo fills the list from the DAO's cached entries for url and reads the team names
 * from the fragment arguments. A pull asks the host MatchDetailActivity to refresh. updateData
 * registers this fragment as the DAO's listener and requests fresh entries. Each of the three
 * callbacks deregisters the fragment and stops the spinner, and only success replaces the list.
 * The inner adapter reads the fragment's team names and its getIcon mapping while building rows.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class MatchFootballDirectoFragment extends MatchFragment implements
		RemoteResultsDetailDAO.RemoteResultsDetailDAODirectoListener {

	private DirectosAdapter directosAdapter;
	private SwipeRefreshLayout swipeRefreshLayout = null;
	private ListView directosListView;
	/**
	 * Both names start empty so goal rows show blank names when the arguments lack the keys.
	 */
	private String localTeamName = "";
	private String awayTeamName = "";
	/**
	 * Latest entries, taken from the cache in updateInfo or from onSuccessDirecto, and handed to
	 * the adapter as the same list object.
	 */
	private ArrayList<ItemDirecto> directos;

	private SimpleDateFormat dateFormatPull;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Stored because the adapter's getView inflates every row with it.
		this.inflater = inflater;
		dateFormatPull = new SimpleDateFormat("dd/MMM/yy HH:mm 'h'",
				Locale.getDefault());
		generalView = inflater.inflate(R.layout.fragment_match_directo,
				container, false);
		// configureView must run before updateInfo, since loadData calls directosAdapter, which is
		// only created here.
		configureView();
		updateInfo();
		return generalView;
	}

	protected void configureView() {

		super.configureView();
		directosListView = (ListView) generalView
				.findViewById(R.id.directosListView);
		directosListView.setDivider(null);
		directosListView.setDividerHeight(0);
		directosListView.setCacheColorHint(0);
		// The footer is an empty view whose minimum height is the footer_banner_height dimension,
		// leaving that much blank space after the last row; it is added before setAdapter, which
		// older Android versions require.
		directosListView.addFooterView(this.getFooterView());

		directosAdapter = new DirectosAdapter();
		directosListView.setAdapter(directosAdapter);
		configureSwipeLoader();
	}

	public View getFooterView() {
		View footerView = new View(getActivity());
		footerView.setMinimumHeight((int) getResources().getDimension(
				R.dimen.footer_banner_height));
		return footerView;
	}

	private void configureSwipeLoader() {
		swipeRefreshLayout = (SwipeRefreshLayout) generalView
				.findViewById(R.id.swipe_container);
		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						((MatchDetailActivity) getActivity()).requestUpdateFromLive();
					}
				});
		swipeRefreshLayout.setColorSchemeResources(R.color.black,
				R.color.red, R.color.white);

	}

	private void loadData() {

		directosAdapter.addItems(directos);

	}

	private void closePullToRefresh() {
		// Guards calls that arrive before configureSwipeLoader has assigned the layout.
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	public void updateInfo() {
		// Reads the cached entries for url from the DAO singleton; the unchecked cast assumes the
		// cache holds an ArrayList of ItemDirecto for this url.
		directos = (ArrayList<ItemDirecto>) RemoteResultsDetailDAO
				.getInstance(mContext).getDetailCached(url);
		// The name keys are optional, and an absent key leaves the earlier value in place.
		if (getArguments().containsKey("nameTeamLocal")) {
			localTeamName = getArguments().getString("nameTeamLocal");
		}
		if (getArguments().containsKey("nameTeamAway")) {
			awayTeamName = getArguments().getString("nameTeamAway");
		}

		closePullToRefresh();
		loadData();

	}

	public void updateData() {
		if (url != null) {
			// The listener is registered before the request so that a reply, even an immediate
			// one, reaches this fragment.
			RemoteResultsDetailDAO.getInstance(mContext).addDirectoListener(
					MatchFootballDirectoFragment.this);
			RemoteResultsDetailDAO.getInstance(mContext).getDirecto(url);
		} else {
			// With no url there is nothing to fetch, so only the spinner started by the pull is
			// stopped.
			closePullToRefresh();
		}
	}

	@Override
	public void onSuccessDirecto(ArrayList<ItemDirecto> directos) {
		// Every callback removes the fragment, so a registration lasts for one reply and each pull
		// must register again through updateData.
		RemoteResultsDetailDAO.getInstance(mContext).removeDirectoListener(
				MatchFootballDirectoFragment.this);
		closePullToRefresh();
		this.directos = directos;
		loadData();

	}

	@Override
	public void onFailureDirecto() {
		RemoteResultsDetailDAO.getInstance(mContext).removeDirectoListener(
				MatchFootballDirectoFragment.this);
		closePullToRefresh();

	}

	@Override
	public void onFailureDirectoNotConnection() {
		RemoteResultsDetailDAO.getInstance(mContext).removeDirectoListener(
				MatchFootballDirectoFragment.this);
		closePullToRefresh();

	}

	/**
	 * Caches view lookups per recycled row. Normal rows fill minText, icon and text, no-minute
	 * rows fill only text, and goal rows fill all fields.
	 */
	static class ViewHolder {
		public TextView minText;
		public ImageView icon;
		public TextView text;
		public TextView resultText;
		public TextView resultTextLeft;
		public TextView teamNameLeft;
		public TextView resultTextRight;
		public TextView teamNameRight;
	}

	/**
	 * Builds three row layouts chosen by getItemViewType and recycles each within its own type.
	 */
	class DirectosAdapter extends BaseAdapter {

		private static final int ITEM_NORMAL_TYPE = 0;
		private static final int ITEM_NO_MINUTE_TYPE = 1;
		private static final int ITEM_GOL_TYPE = 2;
		private static final int TOTAL_TYPE = 3;

		/**
		 * Starts empty so getCount is 0 before the first addItems.
		 */
		private ArrayList<ItemDirecto> directos = new ArrayList<ItemDirecto>();

		public DirectosAdapter() {

		}

		public void addItems(ArrayList<ItemDirecto> directos) {
			this.directos = directos;
			notifyDataSetChanged();
		}

		@Override
		public int getItemViewType(int position) {
			// A minute of -1 means no minute. Any other minute gives a goal row when tipo equals
			// "Gol" ignoring case, and a normal row otherwise; e.g. min 45 with tipo "GOL" gives
			// ITEM_GOL_TYPE.
			ItemDirecto itemDirecto = directos.get(position);

			if (itemDirecto.getMin() != -1) {
				if ("Gol".equalsIgnoreCase(itemDirecto.getTipo())) {
					return ITEM_GOL_TYPE;
				}
				return ITEM_NORMAL_TYPE;
			} else {
				return ITEM_NO_MINUTE_TYPE;
			}

		}

		@Override
		public int getViewTypeCount() {

			// Must equal the number of values getItemViewType can return (0 to 2), so the ListView
			// keeps a separate pool per type and a recycled convertView always has the layout its
			// holder fields expect.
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
			// Every row reports id 0, which works because BaseAdapter reports ids as not stable.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ItemDirecto directo = directos.get(position);
			int type = getItemViewType(position);

			ViewHolder holder;
			View rowView = convertView;
			// For a new row, the layout and holder fields depend on the type. All three layouts
			// must contain textText, because it is looked up for every type.
			if (convertView == null) {
				holder = new ViewHolder();
				switch (type) {

				case ITEM_NORMAL_TYPE:
					rowView = inflater.inflate(R.layout.match_directo_item,
							null);
					holder.minText = (TextView) rowView
							.findViewById(R.id.minText);
					FontUtils.setCustomfont(mContext, holder.minText,
							"Roboto-Regular");
					holder.icon = (ImageView) rowView.findViewById(R.id.icon);
					break;
				case ITEM_NO_MINUTE_TYPE:
					rowView = inflater.inflate(R.layout.match_directo_item_nomin,
							null);
					break;
				case ITEM_GOL_TYPE:
					rowView = inflater.inflate(R.layout.match_directo_item_gol,
							null);
					holder.minText = (TextView) rowView.findViewById(R.id.minText);
					FontUtils.setCustomfont(mContext, holder.minText,
							"Roboto-Regular");

					holder.icon = (ImageView) rowView.findViewById(R.id.icon);
					holder.resultText = (TextView) rowView.findViewById(R.id.resultText);
					
					FontUtils.setCustomfont(mContext, holder.resultText,
							"Roboto-Regular");
					
					
					holder.resultTextLeft = (TextView) rowView
							.findViewById(R.id.resultTextLeft);
					holder.teamNameLeft = (TextView) rowView
							.findViewById(R.id.teamNameLeft);
					holder.resultTextRight = (TextView) rowView
							.findViewById(R.id.resultTextRight);
					holder.teamNameRight = (TextView) rowView
							.findViewById(R.id.teamNameRight);
					break;
				}

				holder.text = (TextView) rowView.findViewById(R.id.textText);
				FontUtils.setCustomfont(mContext, holder.text,
						"Roboto-Regular");
				// Makes links in the HTML text clickable.
				holder.text.setMovementMethod(LinkMovementMethod.getInstance());

				rowView.setTag(holder);
			} else {
				holder = (ViewHolder) rowView.getTag();
			}

			String texto = directo.getTexto();
			// A non-empty tipo is prepended in bold and in the results_detail_yellow color; e.g.
			// tipo "Gol" and texto "Remate" render as a colored "Gol. " followed by "Remate".
			if (directo.getTipo() != null
					&& !directo.getTipo().equalsIgnoreCase("")) {
				String tipoText = directo.getTipo() + ". ";
				tipoText = "<b><font color=\"" + mContext.getResources().getColor(R.color.results_detail_yellow) + "\" >" + tipoText
						+ "</font></b>";
				texto = tipoText + texto;
			}
			holder.text.setText(Html.fromHtml(texto));

			switch (type) {

			case ITEM_NORMAL_TYPE:
				holder.minText.setText(directo.getMin() + "'");
				if (directo.getIcon() != null
						&& !directo.getIcon().equalsIgnoreCase("")) {
					// getIcon returns 0 for unknown codes, and passing 0 to setBackgroundResource
					// clears the background.
					holder.icon.setBackgroundResource(MatchFootballDirectoFragment.this.getIcon(directo.getIcon()));
					holder.icon.setVisibility(View.VISIBLE);
				} else {
					// Normal rows use GONE to collapse the icon's space, while goal rows use
					// INVISIBLE and keep it.
					holder.icon.setVisibility(View.GONE);
				}
				break;

			case ITEM_NO_MINUTE_TYPE:

				break;

			case ITEM_GOL_TYPE:
				holder.minText.setText(directo.getMin() + "'");

				if (directo.getIcon() != null
						&& !directo.getIcon().equalsIgnoreCase("")) {
					holder.icon
							.setBackgroundResource(MatchFootballDirectoFragment.this.getIcon(directo
									.getIcon()));
					holder.icon.setVisibility(View.VISIBLE);
				} else {
					holder.icon.setVisibility(View.INVISIBLE);
				}

				// Scores come from the entry and team names from the fragment fields; the left
				// side is always the local team.
				holder.resultTextLeft.setText(String.valueOf(directo.getGolLocal()));
				holder.resultTextRight.setText(String.valueOf(directo.getGolAway()));
				holder.teamNameLeft.setText(localTeamName);
				holder.teamNameRight.setText(awayTeamName);
				// When marca is "local", the left name is bold and the left score regular; any
				// other marca gives the same treatment to the right side. Both branches set all
				// four fonts because recycled rows keep the fonts from their last use.
				if (directo.getMarca().equalsIgnoreCase("local")){
					FontUtils.setCustomfont(mContext, holder.teamNameLeft, "Roboto-Bold");
					FontUtils.setCustomfont(mContext, holder.teamNameRight, "Roboto-Regular");
					FontUtils.setCustomfont(mContext, holder.resultTextLeft, "Roboto-Regular");
					FontUtils.setCustomfont(mContext, holder.resultTextRight, "Roboto-Light");
				}else{
					FontUtils.setCustomfont(mContext, holder.teamNameLeft, "Roboto-Regular");
					FontUtils.setCustomfont(mContext, holder.teamNameRight, "Roboto-Bold");
					FontUtils.setCustomfont(mContext, holder.resultTextLeft, "Roboto-Light");
					FontUtils.setCustomfont(mContext, holder.resultTextRight, "Roboto-Regular");

				}
				
				
				break;

			}

			return rowView;
		}
	}
	
	/**
	 * Matches the icon code ignoring case; the three "tiro" codes share one drawable, and any
	 * other code returns 0.
	 */
	public int getIcon(String icon){
		if (icon.equalsIgnoreCase("i-goal")) {
			return R.drawable.detalles_resultados_icn_golmini;
		} else if (icon.equalsIgnoreCase("i-change")) {
			return R.drawable.detalles_resultados_icn_cambiomini;
		} else if (icon.equalsIgnoreCase("i-y-card")) {
			return R.drawable.detalles_resultados_icn_amarillasmini;
		}else if (icon.equalsIgnoreCase("i-r-card")) {
			return R.drawable.detalles_resultados_icn_rojasmini;
		}else if (icon.equalsIgnoreCase("tiro1")
				|| icon.equalsIgnoreCase("tiro2")
				|| icon.equalsIgnoreCase("tiro3")) {
			return R.drawable.detalle_basket_icn_pelotasmall;
		} 
		
		
		return 0;

	}
}
