/*
 * Describes one entry in a Quiniela's results list: a competition name, two side names and two url
 * strings. The item holds no index, so its position in that list is its only ordering. urlLink and
 * urlLive are separate fields, and either may be null when unset.
 */
package com.raltenex.as.col.dao.model.result;

import java.io.Serializable;

public class QuinielaItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String competitionName;
	private String localName;
	private String awayName;
	private String urlLink;
	private String urlLive;

	public String getCompetitionName() {
		return competitionName;
	}

	public void setCompetitionName(String competitionName) {
		this.competitionName = competitionName;
	}

	public String getLocalName() {
		return localName;
	}

	public void setLocalName(String localName) {
		this.localName = localName;
	}

	public String getAwayName() {
		return awayName;
	}

	public void setAwayName(String awayName) {
		this.awayName = awayName;
	}

	public String getUrlLink() {
		return urlLink;
	}

	public void setUrlLink(String urlLink) {
		this.urlLink = urlLink;
	}

	public String getUrlLive() {
		return urlLive;
	}

	public void setUrlLive(String urlLive) {
		this.urlLive = urlLive;
	}
}
