package com.info.aahar.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a geocoding JSON response into one map per entry of its "results" array, with the keys
 * "formatted_address", "lat" and "lng".
 */
public class GeocodeJSONParser {

	/** Receives a JSONObject and returns a list */
	public List<HashMap<String, String>> parse(JSONObject jObject) {
		// Stays null if "results" is missing or is not an array. getPlaces then returns an empty
		// list.
		JSONArray jPlaces = null;
		try {
			/** Retrieves all the elements in the 'results' array */
			jPlaces = jObject.getJSONArray("results");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		/**
		 * Invoking getPlaces with the array of json object where each json
		 * object represent a place
		 */
		return getPlaces(jPlaces);
	}

	private List<HashMap<String, String>> getPlaces(JSONArray jPlaces) {
		List<HashMap<String, String>> placesList = new ArrayList<HashMap<String, String>>();
		// The caller always gets a list and never null. A missing "results" array gives an empty
		// list.
		if (jPlaces == null) {
			return placesList;
		}
		int placesCount = jPlaces.length();
		HashMap<String, String> place = null;

		/** Taking each place, parses and adds to list object */
		for (int i = 0; i < placesCount; i++) {
			// An entry that cannot be read is skipped, and the later entries are still added.
			try {
				/** Call getPlace with place JSON object to parse the place */
				place = getPlace((JSONObject) jPlaces.get(i));
				placesList.add(place);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return placesList;
	}

	/** Parsing the Place JSON object */
	private HashMap<String, String> getPlace(JSONObject jPlace) throws JSONException {

		HashMap<String, String> place = new HashMap<String, String>();
		String formatted_address = "";
		String lat = "";
		String lng = "";

		// All three puts run after every lookup. If any lookup throws, the error goes to getPlaces,
		// which skips the entry.
		try {
			// Extracting Place formatted_address, if available
			if (!jPlace.isNull("formatted_address")) {
				formatted_address = jPlace.getString("formatted_address");
			} else {
				formatted_address = "-NA-";
			}

			lat = jPlace.getJSONObject("geometry").getJSONObject("location")
					.getString("lat");

			lng = jPlace.getJSONObject("geometry").getJSONObject("location")
					.getString("lng");

			place.put("formatted_address", formatted_address);
			place.put("lat", lat);
			place.put("lng", lng);

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return place;
	}
}
