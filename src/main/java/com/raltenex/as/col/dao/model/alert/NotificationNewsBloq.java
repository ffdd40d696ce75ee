/*
 * Wraps a list of news notifications; the constructor creates an empty list so add works right
 * away, and setNotis swaps in the caller's list.
 */
package com.raltenex.as.col.dao.model.alert;

import java.util.ArrayList;

public class NotificationNewsBloq {
	
	private ArrayList<NotificationNews> notis;

	public NotificationNewsBloq(){
		notis = new ArrayList<NotificationNews>();
	}
	
	public ArrayList<NotificationNews> getNotis() {
		return notis;
	}

	public void setNotis(ArrayList<NotificationNews> notis) {
		this.notis = notis;
	}

	public void add(NotificationNews readNewNotif) {
		notis.add(readNewNotif);
	}

}
