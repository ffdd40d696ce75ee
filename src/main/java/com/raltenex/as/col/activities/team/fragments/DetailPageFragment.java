/*
 * Builds a page from two hooks: getUrlPhoto, which when non-null shows and loads a photo, and
 * getRows, whose entries become one text line each through getLine, in the map's iteration order.
 * detailList is kept so a subclass can attach listeners after super.onCreateView returns.
 */
package com.raltenex.as.col.activities.team.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.dao.reader.ImageDAO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A page of the team and player cards: an optional photo over a list of label/value rows.
 */
public abstract class DetailPageFragment extends Fragment {

	/**
	 * Set only in onCreateView; null before that.
	 */
	protected ListView detailList = null;

	/** Photo shown above the rows, or null for none. */
	protected String getUrlPhoto() {
		return null;
	}

	protected abstract LinkedHashMap<String, String> getRows();

	/**
	 * Key "Height" with value "1.80" gives "Height: 1.80"; a null value prints as "null".
	 */
	protected String getLine(Map.Entry<String, String> row) {
		return row.getKey() + ": " + row.getValue();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_detail_list, container, false);
		// getUrlPhoto is called twice, so an override must return the same value both times.
		if (getUrlPhoto() != null) {
			ImageView detailPhoto = (ImageView) view.findViewById(R.id.detail_photo);
			detailPhoto.setVisibility(View.VISIBLE);
			ImageDAO.getInstance(getActivity()).loadImageNoResize(getUrlPhoto(), detailPhoto);
		}
		ArrayList<String> lines = new ArrayList<String>();
		for (Map.Entry<String, String> row : getRows().entrySet()) {
			lines.add(getLine(row));
		}
		detailList = (ListView) view.findViewById(R.id.detail_list);
		detailList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, lines));
		return view;
	}
}
