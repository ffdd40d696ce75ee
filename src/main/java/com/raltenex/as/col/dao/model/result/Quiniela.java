/*
 * Holds one Quiniela record. It has an int num, a date, previousUrl and nextUrl strings, three
 * Double totals, a reward and a count for each suffix from 10 to 15, and a list of QuinielaItem
 * results. Every field is set and read through plain accessors, and the class computes nothing
 * from them.
 */
package com.raltenex.as.col.dao.model.result;

import java.io.Serializable;
import java.util.ArrayList;

public class Quiniela implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A primitive int, so it reads 0 when unset, unlike the boxed fields below, which read null.
	 */
	private int num;
	private String date;
	/**
	 * Both url fields are null until set, and nothing here links them to num.
	 */
	private String previousUrl;
	private String nextUrl;
	/**
	 * These are boxed Double rather than double, so each can be null. Unboxing a null one, as in
	 * double b = getBote(), throws NullPointerException.
	 */
	private Double bote;
	private Double totalRec;
	private Double totalPre;
	/**
	 * Rewards and counts come in pairs with the same suffix, from 10 to 15, making six pairs in
	 * all. Each field is set separately, so nothing keeps a reward and its count in step. Adding
	 * another suffix means another field pair and four more accessors, since no array or map
	 * groups them.
	 */
	private Double winnersReward10;
	/**
	 * The counts are boxed Integer, so a null count is not the same as 0, and unboxing a null one
	 * throws NullPointerException.
	 */
	private Integer winnersNumber10;
	private Double winnersReward11;
	private Integer winnersNumber11;
	private Double winnersReward12;
	private Integer winnersNumber12;
	private Double winnersReward13;
	private Integer winnersNumber13;
	private Double winnersReward14;
	private Integer winnersNumber14;
	private Double winnersReward15;
	private Integer winnersNumber15;
	/**
	 * Starts null and is stored and returned by reference, so edits to the returned list change
	 * this record.
	 */
	private ArrayList<QuinielaItem> results;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPreviousUrl() {
		return previousUrl;
	}

	public void setPreviousUrl(String previousUrl) {
		this.previousUrl = previousUrl;
	}

	public String getNextUrl() {
		return nextUrl;
	}

	public void setNextUrl(String nextUrl) {
		this.nextUrl = nextUrl;
	}

	public Double getBote() {
		return bote;
	}

	public void setBote(Double bote) {
		this.bote = bote;
	}

	public Double getTotalRec() {
		return totalRec;
	}

	public void setTotalRec(Double totalRec) {
		this.totalRec = totalRec;
	}

	public Double getTotalPre() {
		return totalPre;
	}

	public void setTotalPre(Double totalPre) {
		this.totalPre = totalPre;
	}

	public Double getWinnersReward10() {
		return winnersReward10;
	}

	public void setWinnersReward10(Double winnersReward10) {
		this.winnersReward10 = winnersReward10;
	}

	public Integer getWinnersNumber10() {
		return winnersNumber10;
	}

	public void setWinnersNumber10(Integer winnersNumber10) {
		this.winnersNumber10 = winnersNumber10;
	}

	public Double getWinnersReward11() {
		return winnersReward11;
	}

	public void setWinnersReward11(Double winnersReward11) {
		this.winnersReward11 = winnersReward11;
	}

	public Integer getWinnersNumber11() {
		return winnersNumber11;
	}

	public void setWinnersNumber11(Integer winnersNumber11) {
		this.winnersNumber11 = winnersNumber11;
	}

	public Double getWinnersReward12() {
		return winnersReward12;
	}

	public void setWinnersReward12(Double winnersReward12) {
		this.winnersReward12 = winnersReward12;
	}

	public Integer getWinnersNumber12() {
		return winnersNumber12;
	}

	public void setWinnersNumber12(Integer winnersNumber12) {
		this.winnersNumber12 = winnersNumber12;
	}

	public Double getWinnersReward13() {
		return winnersReward13;
	}

	public void setWinnersReward13(Double winnersReward13) {
		this.winnersReward13 = winnersReward13;
	}

	public Integer getWinnersNumber13() {
		return winnersNumber13;
	}

	public void setWinnersNumber13(Integer winnersNumber13) {
		this.winnersNumber13 = winnersNumber13;
	}

	public Double getWinnersReward14() {
		return winnersReward14;
	}

	public void setWinnersReward14(Double winnersReward14) {
		this.winnersReward14 = winnersReward14;
	}

	public Integer getWinnersNumber14() {
		return winnersNumber14;
	}

	public void setWinnersNumber14(Integer winnersNumber14) {
		this.winnersNumber14 = winnersNumber14;
	}

	public Double getWinnersReward15() {
		return winnersReward15;
	}

	public void setWinnersReward15(Double winnersReward15) {
		this.winnersReward15 = winnersReward15;
	}

	public Integer getWinnersNumber15() {
		return winnersNumber15;
	}

	public void setWinnersNumber15(Integer winnersNumber15) {
		this.winnersNumber15 = winnersNumber15;
	}

	public ArrayList<QuinielaItem> getResults() {
		return results;
	}

	public void setResults(ArrayList<QuinielaItem> results) {
		this.results = results;
	}
}
