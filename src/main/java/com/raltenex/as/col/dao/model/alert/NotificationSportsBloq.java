/*
 * Wraps the list of sports notification items that ConfigAlert searches; the constructor starts it
 * empty so add works without calling setItems first.
 */
package com.raltenex.as.col.dao.model.alert;

import java.util.ArrayList;

public class NotificationSportsBloq {

	private ArrayList<NotificationSportItem> items;
	
	public NotificationSportsBloq(){
		items = new ArrayList<NotificationSportItem>();
	}
	
	public ArrayList<NotificationSportItem> getItems() {
		return items;
	}
	public void setItems(ArrayList<NotificationSportItem> items) {
		this.items = items;
	}
	public void add(NotificationSportItem readSportNotif) {
		items.add(readSportNotif);
	}
	
}
