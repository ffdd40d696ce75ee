/*
 * A news page whose reload is handed to the hosting activity, which the cast requires to be a
 * PlayerDetailActivity.
 */
package com.raltenex.as.col.activities.player.fragments;

import com.raltenex.as.col.activities.player.PlayerDetailActivity;
import com.raltenex.as.col.activities.team.fragments.DetailNewsFragment;

public class PlayerDetailNewsFragment extends DetailNewsFragment {

	public PlayerDetailNewsFragment() {
		super();
	}

	@Override
	protected void reloadNews() {
		((PlayerDetailActivity) getActivity()).reloadNewsTag();
	}
}
