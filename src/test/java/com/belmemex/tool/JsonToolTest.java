/*
 * Checks JsonTool in both directions on the Game and PayItem model. A Game with two pay items goes
 * through toJson and back through getSingleModeFromJson, while an array and a map are only
 * serialized and then parsed with org.json to see what the text holds. Each test builds its own
 * input, so nothing is shared between them.
 */
package com.belmemex.tool;

import static org.junit.Assert.assertEquals;

import com.belmemex.model.Game;
import com.belmemex.model.PayItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * JsonTool both ways on the plugin's own model (plain JUnit, org.json from android-all).
 */
public class JsonToolTest {
	/**
	 * Price is fixed at "5" and content repeats the name, so two items differ only in name and
	 * code.
	 */
	private static PayItem item(String name, String code) {
		PayItem pi = new PayItem();
		pi.name = name;
		pi.price = "5";
		pi.content = name;
		pi.mmPayCode = code;
		return pi;
	}

	@Test
	public void gameSurvivesARoundTrip() {
		Game game = new Game();
		game.appId = "APPID";
		game.appKey = "KEY";
		game.payItems = new ArrayList<PayItem>();
		game.payItems.add(item("a", "P1"));
		game.payItems.add(item("b", "P2"));
		Game back = JsonTool.getSingleModeFromJson(JsonTool.toJson(game), Game.class);
		assertEquals("APPID", back.appId);
		assertEquals("KEY", back.appKey);
		assertEquals(2, back.payItems.size());
		assertEquals("b", back.payItems.get(1).name);
		assertEquals("P2", back.payItems.get(1).mmPayCode);
		// Index 0 is read here, so both list positions are checked after the round trip.
		assertEquals("5", back.payItems.get(0).price);
	}

	@Test
	public void objectArrayKeepsItsOrder() throws Exception {
		// The text is parsed rather than compared as a string, so key order inside each object
		// doesn't matter and only element order is checked.
		JSONArray array = new JSONArray(JsonTool.toJson(new PayItem[] {item("a", "P1"), item("b", "P2")}));
		assertEquals(2, array.length());
		assertEquals("a", array.getJSONObject(0).getString("name"));
		assertEquals("b", array.getJSONObject(1).getString("name"));
	}

	@Test
	public void mapKeepsItsStringAndNumberValues() throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", "a");
		map.put("price", 5);
		JSONObject json = new JSONObject(JsonTool.toJson(map));
		assertEquals("a", json.getString("name"));
		assertEquals(5, json.getInt("price"));
	}
}
