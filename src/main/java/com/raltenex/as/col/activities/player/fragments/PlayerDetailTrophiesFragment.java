/*
 * Shows a player's trophies as label/value rows: the Player is read from the "player" argument on
 * each getRows call, and its trophy map feeds the inherited list.
 */
package com.raltenex.as.col.activities.player.fragments;

import com.raltenex.as.col.activities.team.fragments.DetailPageFragment;
import com.raltenex.as.col.dao.model.player.Player;

import java.util.LinkedHashMap;

public class PlayerDetailTrophiesFragment extends DetailPageFragment {

	public PlayerDetailTrophiesFragment() {
		super();
	}

	private Player getPlayer() {
		return (Player) getArguments().getSerializable("player");
	}

	@Override
	protected LinkedHashMap<String, String> getRows() {
		return getPlayer().getTrophies();
	}
}
