/*
 * Shows a team's photo and information rows, both read from the "team" argument anew on each hook
 * call, on the shared detail page layout.
 */
package com.raltenex.as.col.activities.team.fragments;

import com.raltenex.as.col.dao.model.team.Team;

import java.util.LinkedHashMap;

public class TeamDetailInformationFragment extends DetailPageFragment {

	public TeamDetailInformationFragment() {
		super();
	}

	private Team getTeam() {
		return (Team) getArguments().getSerializable("team");
	}

	@Override
	protected String getUrlPhoto() {
		return getTeam().getUrlPhoto();
	}

	@Override
	protected LinkedHashMap<String, String> getRows() {
		return getTeam().getInfo();
	}
}
