/*
 * Stores a results block as three lists (ended, playing, next) and presents them as one flat
 * sequence. getNumItems sums the three sizes, and getItem maps a flat position into the lists in
 * that order. The three getNumItems* counters count only items whose sport id is 1, 2, 3, 4, 5, 6
 * or 9, so they can total less than getNumItems. The previous and next day URLs and the timestamp
 * are stored as given.
 */
package com.raltenex.as.col.dao.model.home;

import com.raltenex.as.col.dao.model.result.ResultHomeItem;

import java.io.Serializable;
import java.util.ArrayList;

public class BlockResults extends Block implements Serializable {
    private static final long serialVersionUID = -8372929973324987566L;
    private int timeStamp;
    /**
     * The lists start empty. The counting methods tolerate a null list, but getNumItems and
     * getItem read sizes directly and need all three non-null.
     */
    private ArrayList<ResultHomeItem> endedItems = new ArrayList<ResultHomeItem>();
    private ArrayList<ResultHomeItem> playingItems = new ArrayList<ResultHomeItem>();
    private ArrayList<ResultHomeItem> nextItems = new ArrayList<ResultHomeItem>();
	private String urlPrevDay;
	private String urlNextDay;

    public String getUrlPrevDay() {
		return urlPrevDay;
	}

	public void setUrlPrevDay(String urlPrevDay) {
		this.urlPrevDay = urlPrevDay;
	}

	public String getUrlNextDay() {
		return urlNextDay;
	}

	public void setUrlNextDay(String urlNextDay) {
		this.urlNextDay = urlNextDay;
	}

	/**
	 * Counts ended items whose sport id is one of 1, 2, 3, 4, 5, 6 or 9, so ids [1, 7, 9] give 2.
	 * A null or empty list gives 0.
	 */
	public int getNumItemsEnded(){
    	int num=0;
    	ResultHomeItem resultItem;
    	if (endedItems!=null && endedItems.size()>0){
    		int np = endedItems.size();
    		for (int i=0;i<np;i++){
    			resultItem=endedItems.get(i);
    			// Only items of the supported sport ids are counted
    			if (resultItem.getIdSport()==1 || resultItem.getIdSport()==2){
    				num++;
    			}
    			else if (resultItem.getIdSport()==3 || resultItem.getIdSport()==9){
    				num++;
    			}
    			else if (resultItem.getIdSport()==4 || resultItem.getIdSport()==5){
    				num++;
    			}
    			else if (resultItem.getIdSport()==6){
    				num++;
    			}
    		}
    	}
		return num;
    }
    
    /**
     * Same sport-id filter as getNumItemsEnded, applied to playingItems.
     */
    public int getNumItemsPlaying(){
    	int num=0;
    	ResultHomeItem resultItem;
    	if (playingItems!=null && playingItems.size()>0){
    		int np = playingItems.size();
    		for (int i=0;i<np;i++){
    			resultItem=playingItems.get(i);
    			// Only items of the supported sport ids are counted
    			if (resultItem.getIdSport()==1 || resultItem.getIdSport()==2){
    				num++;
    			}
    			else if (resultItem.getIdSport()==3 || resultItem.getIdSport()==9){
    				num++;
    			}
    			else if (resultItem.getIdSport()==4 || resultItem.getIdSport()==5){
    				num++;
    			}
    			else if (resultItem.getIdSport()==6){
    				num++;
    			}
    		}
    	}
		return num;
    }
    
    /**
     * Same sport-id filter as getNumItemsEnded, applied to nextItems.
     */
    public int getNumItemsNext(){
    	int num=0;
    	ResultHomeItem resultItem;
    	if (nextItems!=null && nextItems.size()>0){
    		int np = nextItems.size();
    		for (int i=0;i<np;i++){
    			resultItem=nextItems.get(i);
    			// Only items of the supported sport ids are counted
    			if (resultItem.getIdSport()==1 || resultItem.getIdSport()==2){
    				num++;
    			}
    			else if (resultItem.getIdSport()==3 || resultItem.getIdSport()==9){
    				num++;
    			}
    			else if (resultItem.getIdSport()==4 || resultItem.getIdSport()==5){
    				num++;
    			}
    			else if (resultItem.getIdSport()==6){
    				num++;
    			}
    		}
    	}
		return num;
    }

    public ArrayList<ResultHomeItem> getEndedItems() {
        return endedItems;
    }

    public void setEndedItems(ArrayList<ResultHomeItem> endedItems) {
        this.endedItems = endedItems;
    }

    public ArrayList<ResultHomeItem> getPlayingItems() {
        return playingItems;
    }

    public void setPlayingItems(ArrayList<ResultHomeItem> playingItems) {
        this.playingItems = playingItems;
    }

    public ArrayList<ResultHomeItem> getNextItems() {
        return nextItems;
    }

    public void setNextItems(ArrayList<ResultHomeItem> nextItems) {
        this.nextItems = nextItems;
    }

    /**
     * A raw total with no sport-id filter, which matches the index range that getItem accepts.
     */
    @Override
    public int getNumItems() {
        return endedItems.size() + playingItems.size() + nextItems.size();
    }
    
    /**
     * With 2 ended, 3 playing and 1 next: positions 0-1 come from ended, 2-4 from playing
     * (position 4 gives playing index 2), 5 gives next index 0, and 6 or more returns null. A
     * negative position reaches endedItems.get and throws.
     */
    public ResultHomeItem getItem(int position){
    	if (position < endedItems.size()){
    		return endedItems.get(position);
    	}
    	else if (position < endedItems.size() + playingItems.size()) {
    		return playingItems.get(position - endedItems.size());
    	}
    	else if (position < endedItems.size() + playingItems.size() + nextItems.size()) {
    		return nextItems.get(position - endedItems.size() - playingItems.size());
    	}
    	else {
    		return null;
    	}
    }

	public int getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(int timeStamp) {
		this.timeStamp = timeStamp;
	}
    
}
