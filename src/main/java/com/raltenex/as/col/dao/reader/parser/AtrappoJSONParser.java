/*
 * Turns a JSON feed of recommended apps into an `AtrappoInfoDTO`. `parse` wraps `readFeed`, which
 * reads the header channels, the remaining section channels and the app of the day. `getChannel`
 * builds one slider from its order, title and app array, and `getCell` maps a single app object. A
 * missing key or malformed value anywhere yields null instead of a partly filled result. A status
 * other than `"ok"` yields an empty DTO.
 */
package com.raltenex.as.col.dao.reader.parser;

import com.raltenex.as.col.dao.model.ads.AppDTO;
import com.raltenex.as.col.dao.model.ads.AppSliderDTO;
import com.raltenex.as.col.dao.model.ads.AtrappoInfoDTO;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtrappoJSONParser {

	/**
	 * Any exception escaping `readFeed` is caught here, so callers see null rather than an
	 * exception.
	 */
	public AtrappoInfoDTO parse(String strFileContents) throws IOException {
		AtrappoInfoDTO data;
		try {
			data = readFeed(strFileContents);
		} catch (Exception e) {
			data = null;
		}
		return data;
	}

	private AtrappoInfoDTO readFeed(String jsonString) throws JSONException {
		JSONObject dataJSON;
		// El objeto que traeremos de las aplicaciones
		AtrappoInfoDTO info = new AtrappoInfoDTO();
		ArrayList<AppSliderDTO> channelsHome = new ArrayList<AppSliderDTO>();

		try {
			dataJSON = new JSONObject(jsonString);
			// The status check is case-insensitive. A missing `"status"` key throws and ends as
			// null, while a present but non-`"ok"` status returns a DTO with no header, sliders or
			// app of the day.
			if (dataJSON.getString("status").equalsIgnoreCase("ok")) {

				// Cargo el bloque de arriba del todo
				JSONArray homeJSONArray = dataJSON
						.getJSONArray("homePagechannel");

				for (int i = 0; i < homeJSONArray.length(); i++) {
					JSONObject homeJSON = homeJSONArray.getJSONObject(i);
					AppSliderDTO home = getChannel(homeJSON);

					// Personalizo el título de la página del todo
					home.setTitle("Aplicaciones Recomendadas");
					channelsHome.add(home);
				}

				info.setHeader(channelsHome);

				// Cargo el resto de secciones que vienen desde el servidor
				JSONArray sectionsJSON = dataJSON
						.getJSONArray("sectionAppChannels");
				for (int i = 0; i < sectionsJSON.length(); i++) {
					JSONObject sectionJSON = sectionsJSON.getJSONObject(i);
					AppSliderDTO slider = getChannel(sectionJSON);
					info.addSlider(slider);
				}

				// Nos trae la aplicación del día
				JSONObject appDayJSON = dataJSON.getJSONObject("app_day");
				AppDTO appDay = getCell(appDayJSON);
				info.setAppDay(appDay);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}

	/**
	 * Every key here is mandatory, and one malformed app inside the array aborts the whole feed
	 * through the caller's catch.
	 */
	private AppSliderDTO getChannel(JSONObject homeJSON) throws JSONException {
		AppSliderDTO home;
		home = new AppSliderDTO();
		home.setOrder(homeJSON.getInt("order"));
		home.setTitle(homeJSON.getString("title"));
		// Recorro las aplicaciones dentro de este
		JSONArray appsJSON = homeJSON.getJSONArray("apps");
		for (int i = 0; i < appsJSON.length(); i++) {
			JSONObject appJSON = appsJSON.getJSONObject(i);
			AppDTO app = getCell(appJSON);
			home.addApp(app);

		}
		return home;
	}

	private AppDTO getCell(JSONObject appJSON) throws JSONException {
		AppDTO app = new AppDTO();
		// Each field is read with a throwing getter, so an app missing any of these seven keys is
		// not skipped but fails the feed. `"source_url"` is stored as the app URL.
		app.setCategory(appJSON.getString("category"));
		app.setRating(appJSON.getDouble("rating"));
		app.setName(appJSON.getString("name"));
		app.setPrice(appJSON.getString("price"));
		app.setIdApp(appJSON.getInt("id_app"));
		app.setUrl(appJSON.getString("source_url"));
		app.setThumbnail(appJSON.getString("thumbnail"));
		return app;
	}

}
