/*
 * Keeps the news list and an error flag in fields, and fillInformation repaints both whenever a
 * view exists. That lets loadNewsOnFragment and errorOnNews run before onCreateView or after
 * onDestroyView, and the next onCreateView paints the latest state. The error view takes the
 * list's place; a tap on it clears the flag, repaints and calls the subclass's reloadNews. A list
 * tap either opens the item's link with ACTION_VIEW or starts TagDetailActivity on the whole list
 * at the tapped position, passing on five string arguments of this fragment.
 */
package com.raltenex.as.col.activities.team.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.tag.TagDetailActivity;
import com.raltenex.as.col.dao.model.home.BlockNews;
import com.raltenex.as.col.dao.model.home.Item;
import com.raltenex.as.col.dao.model.news.SectionNewsSections;
import com.raltenex.as.col.dao.reader.RemoteTagDAO;

import java.util.ArrayList;

/**
 * The news page of the team and player cards. The card hands the tag news over (or their failure)
 * whether or not the page has a view yet; the page paints them when it has one. Taps open like
 * those of a tag section.
 */
public abstract class DetailNewsFragment extends Fragment {

	/**
	 * Starts empty so a view created before any results paints an empty list rather than failing.
	 */
	private ArrayList<Item> news = new ArrayList<Item>();
	private boolean error = false;
	/**
	 * Null outside the span from onCreateView to onDestroyView; fillInformation returns early
	 * while it is null.
	 */
	private View generalView = null;

	/** Asks the card to load its tag news again. */
	protected abstract void reloadNews();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		generalView = inflater.inflate(R.layout.fragment_detail_list, container, false);
		((ListView) generalView.findViewById(R.id.detail_list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openNews(position);
			}
		});
		generalView.findViewById(R.id.detail_error).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the flag before the repaint shows the current list in place of the
				// error while the reload runs.
				error = false;
				fillInformation();
				reloadNews();
			}
		});
		fillInformation();
		return generalView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		generalView = null;
	}

	public void loadNewsOnFragment(SectionNewsSections results) {
		news = results.getItems();
		// Clearing the flag here lets a successful reload after errorOnNews show the list again.
		error = false;
		fillInformation();
	}

	public void errorOnNews() {
		error = true;
		fillInformation();
	}

	private void fillInformation() {
		if (generalView == null) {
			return;
		}
		ArrayList<String> titles = new ArrayList<String>();
		for (Item item : news) {
			titles.add(item.getTitle());
		}
		ListView detailList = (ListView) generalView.findViewById(R.id.detail_list);
		// Adapter positions equal indexes in news, which openNews relies on when it calls
		// news.get(position).
		detailList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
		detailList.setVisibility(error ? View.GONE : View.VISIBLE);
		generalView.findViewById(R.id.detail_error).setVisibility(error ? View.VISIBLE : View.GONE);
	}

	private void openNews(int position) {
		Item currentItem = news.get(position);
		// A jumpToWeb of 1 forces the outside viewer on its own; otherwise only a non-null link is
		// checked with the tag DAO.
		if (currentItem.getJumpToWeb() == 1 || (currentItem.getLink() != null
				&& RemoteTagDAO.getInstance(getActivity().getApplicationContext()).isURLNeedOut(currentItem.getLink()))) {
			getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(currentItem.getLink())));
		} else {
			Intent intent = new Intent(getActivity(), TagDetailActivity.class);
			// The whole list travels wrapped in a BlockNews so the detail can page through it from
			// the given position.
			BlockNews currentBlock = new BlockNews();
			currentBlock.setItems(news);
			intent.putExtra("news", currentBlock);
			intent.putExtra("position", position);
			for (String key : new String[] { "omSection", "omSubSection", "omSubSubSection", "omPageName", "publiKey" }) {
				intent.putExtra(key, getArguments().getString(key));
			}
			getActivity().startActivityForResult(intent, 1);
			getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}
}
