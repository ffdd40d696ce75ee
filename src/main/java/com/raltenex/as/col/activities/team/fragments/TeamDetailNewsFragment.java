/*
 * News page of the team card; its reload request goes to TeamDetailActivity, which must be the
 * host.
 */
package com.raltenex.as.col.activities.team.fragments;

import com.raltenex.as.col.activities.team.TeamDetailActivity;

public class TeamDetailNewsFragment extends DetailNewsFragment {

	public TeamDetailNewsFragment() {
		super();
	}

	@Override
	protected void reloadNews() {
		((TeamDetailActivity) getActivity()).reloadNewsTag();
	}
}
