/*
 * Shows a team's trophies as label/value rows, reading the Team from the "team" argument on each
 * getRows call.
 */
package com.raltenex.as.col.activities.team.fragments;

import com.raltenex.as.col.dao.model.team.Team;

import java.util.LinkedHashMap;

public class TeamDetailTrophiesFragment extends DetailPageFragment {

	public TeamDetailTrophiesFragment() {
		super();
	}

	private Team getTeam() {
		return (Team) getArguments().getSerializable("team");
	}

	@Override
	protected LinkedHashMap<String, String> getRows() {
		return getTeam().getTrophies();
	}
}
