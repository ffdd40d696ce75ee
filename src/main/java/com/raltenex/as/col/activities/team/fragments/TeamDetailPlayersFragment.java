/*
 * Lists a team's squad from the "team" argument, showing only each row's value, and opens
 * PlayerDetailActivity with the key of the tapped row.
 */
package com.raltenex.as.col.activities.team.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.player.PlayerDetailActivity;
import com.raltenex.as.col.dao.model.team.Team;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The squad: rows hold player id and name; a tap opens the player's card.
 */
public class TeamDetailPlayersFragment extends DetailPageFragment {

	public TeamDetailPlayersFragment() {
		super();
	}

	@Override
	protected LinkedHashMap<String, String> getRows() {
		return ((Team) getArguments().getSerializable("team")).getPlayers();
	}

	@Override
	protected String getLine(Map.Entry<String, String> row) {
		// Shows only the value; the key stays off screen and is used when the row is tapped.
		return row.getValue();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// detailList is set by super.onCreateView, so the listener can only be attached after that
		// call.
		detailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), PlayerDetailActivity.class);
				// Position maps to a key by order: a LinkedHashMap keeps insertion order, so the
				// copied key set lines up with the lines, e.g. position 2 gives the third key.
				intent.putExtra("playerId", new ArrayList<String>(getRows().keySet()).get(position));
				getActivity().startActivityForResult(intent, 1);
				getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
		return view;
	}
}
