/*
 * Configuration parsed from game.json: SDK app credentials plus the list of pay items.
 */
package com.belmemex.model;

import java.util.ArrayList;

public class Game{
	@Override
	public String toString() {
		return "Game [appId=" + appId + ", appKey=" + appKey + ", payItems="
				+ payItems + "]";
	}
	public String appId;
	public String appKey;
	public ArrayList<PayItem> payItems;
}
