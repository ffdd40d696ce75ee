/*
 * Parses the home JSON feeds into model objects through two independent entry points.
 * `parseFirstLevel` reads the top-level descriptor (section, tab to open, news URL) and hands each
 * tab to `parseTab`, which builds that tab's block list and sorts it. `parse` reads the full news
 * feed by descending `readBloques` → `readBlocks` → `readItems` → `readPhotos`/`readVideos` →
 * `readPhoto`/`readVideo`. Optional keys are guarded by `has` plus `isNull`, while unguarded keys
 * make the whole call fail. Null input and parse errors are logged under `TAG` rather than thrown.
 */
package com.raltenex.as.col.dao.reader.parser;

import android.util.Log;

import com.raltenex.as.col.dao.model.home.Block;
import com.raltenex.as.col.dao.model.home.BlockNews;
import com.raltenex.as.col.dao.model.home.Item;
import com.raltenex.as.col.dao.model.home.ItemMedia;
import com.raltenex.as.col.dao.model.home.SectionBlock;
import com.raltenex.as.col.dao.model.home.SectionBlockItem;
import com.raltenex.as.col.dao.model.home.SectionNewsHome;
import com.raltenex.as.col.dao.model.home.TabPageSection;
import com.raltenex.as.col.utils.comparator.SectionBlockItemComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Parsea el JSON de home
 */
public class ParseJSONHome {

	private static final String TAG = "PARSEJSONHOME";

	/*
	 * Parsea solamente el primer nivel del JSON de home: sección, URL de
	 * noticias y pestañas
	 */
	public SectionBlock parseFirstLevel(final String strFileContents) {
		// `data` is created right after the text parses, so a failure in a later field returns a
		// partly filled `SectionBlock`. Null input or unparsable text returns null.
		SectionBlock data = null;
		JSONObject json;
		try {
			if (strFileContents != null) {
				json = new JSONObject(strFileContents);
				data = new SectionBlock();
				if (json.has("section") && !json.isNull("section")) {
					data.setSection(json.getString("section"));
				}
				if (json.has("open_by_tab")
						&& !json.isNull("open_by_tab")) {
					data.setOpenByTab(json.getInt("open_by_tab"));
				}
				if (json.has("newsWS") && !json.isNull("newsWS")) {
					data.setUrl(json.getString("newsWS"));
				}
				if (json.has("tabs") && !json.isNull("tabs")) {
					ArrayList<TabPageSection> tabs = new ArrayList<TabPageSection>();
					JSONArray jsonTabs = json.getJSONArray("tabs");
					
					int numTabs = jsonTabs.length();
					JSONObject jsonBlock;
					// `parseTab` returns null for a tab without blocks, and that null is added as
					// is, so the tab list may contain null entries. An array element that is not
					// an object throws `ClassCastException`, which is caught below as a generic
					// error.
					for (int i = 0 ; i < numTabs;i++ ){
						jsonBlock = (JSONObject) jsonTabs.get(i);
						tabs.add(parseTab(jsonBlock));
					}
					
					data.setTabs(tabs);
				}
			} else {
				Log.e(TAG,
						"Error al leer la información: El fichero remoto es null");
			}
		} catch (JSONException e) {
			Log.e(TAG, "Error al crear el JSON general: " + e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, "Error al parsear el datacontainer: " + e.getMessage());
		}
		return data;
	}
	
	/**
	 * Returns a section only when `"blocks"` is present and non-null. A tab with an id, type and
	 * name but no blocks, a null argument, or any `JSONException` all give null. A non-object
	 * block raises `ClassCastException`, which is not caught here.
	 */
	public TabPageSection parseTab(JSONObject json){
		JSONObject jsonBlock;
		TabPageSection section;
		if (json != null) {
			try {
				section = new TabPageSection();
				if (json.has("id") && !json.isNull("id")) {
					section.setId(json.getString("id"));
				}
				if (json.has("type") && !json.isNull("type")) {
					section.setType(json.getString("type"));
				}
				if (json.has("tab_name") && !json.isNull("tab_name")) {
					section.setTab_name(json.getString("tab_name"));
				}
				if (json.has("tab_icon") && !json.isNull("tab_icon")) {
					section.setTab_icon(json.getString("tab_icon"));
				}
				
				if (json.has("blocks") && !json.isNull("blocks")) {
					ArrayList<SectionBlockItem> blocks = new ArrayList<SectionBlockItem>();
					JSONArray jsonBlocks = json.getJSONArray("blocks");
					
					for (int i = 0; i< jsonBlocks.length(); i++){
						jsonBlock = (JSONObject) jsonBlocks.get(i);
						// Every block field is optional, so a block with none of these keys still
						// becomes an empty `SectionBlockItem` in the list.
						SectionBlockItem item =  new SectionBlockItem();
						if (jsonBlock.has("title") && !jsonBlock.isNull("title")) {
							item.setTitle(jsonBlock.getString("title"));
						}
						if (jsonBlock.has("type") && !jsonBlock.isNull("type")) {
							item.setType(jsonBlock.getString("type"));
						}
						if (jsonBlock.has("pretty_name") && !jsonBlock.isNull("pretty_name")) {
							item.setPrettyName(jsonBlock.getString("pretty_name"));
						}
						if (jsonBlock.has("pretty_name_more") && !jsonBlock.isNull("pretty_name_more")) {
							item.setPrettyNameMore(jsonBlock.getString("pretty_name_more"));
						}
						if (jsonBlock.has("icon") && !jsonBlock.isNull("icon")) {
							item.setIcon(jsonBlock.getString("icon"));
						}
						if (jsonBlock.has("ws") && !jsonBlock.isNull("ws")) {
							item.setUrl(jsonBlock.getString("ws"));
						}
						if (jsonBlock.has("section_link") && !jsonBlock.isNull("section_link")) {
							item.setSectionLink(jsonBlock.getString("section_link"));
						}
						if (jsonBlock.has("position") && !jsonBlock.isNull("position")) {
							item.setPosition(jsonBlock.getInt("position"));
						}					
						blocks.add(item);
					}
					
					// Ordenamos los items
					Collections.sort(blocks, new SectionBlockItemComparator());
					
					section.setBlocks(blocks);
					return section;
				}
			} catch (JSONException e) {
				return null;
			}
			
			}
		// Sin bloques la pestaña no se devuelve
		return null;
	}

	/*
	 * Parsea todo el JSON de Home
	 */
	public SectionNewsHome parse(final String strFileContents) throws Exception {
		SectionNewsHome data = null;
		JSONObject json;
		try {
			if (strFileContents != null) {
				json = new JSONObject(strFileContents);

				data = readBloques(json);

			} else {
				Log.e(TAG,
						"Error al leer la información: El fichero remoto es null");
			}
		} catch (JSONException e) {
			Log.e(TAG, "Error al crear el JSON general: " + e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, "Error al parsear el datacontainer: " + e.getMessage());
		}
		return data;
	}

	/**
	 * All four top-level keys are optional; the build timestamp is read as an int.
	 */
	private SectionNewsHome readBloques(JSONObject json) throws Exception {

		SectionNewsHome data = new SectionNewsHome();

		if (json.has("link") && !json.isNull("link")) {
			data.setLink(json.getString("link"));
		}
		if (json.has("TSBuildDate") && !json.isNull("TSBuildDate")) {
			data.settSBuildDate(json.getInt("TSBuildDate"));
		}
		if (json.has("numBlocks") && !json.isNull("numBlocks")) {
			data.setNumBlocks(json.getInt("numBlocks"));
		}
		if (json.has("blocks") && !json.isNull("blocks")) {
			data.setBlocks(readBlocks(json.getJSONArray("blocks")));
		}

		return data;
	}

	private ArrayList<Block> readBlocks(JSONArray blocksJSONARRAY)
			throws JSONException {

		ArrayList<Block> blocks = new ArrayList<Block>();
		for (int i = 0; i < blocksJSONARRAY.length(); i++) {
			JSONObject blockJSON = (JSONObject) blocksJSONARRAY.get(i);
			// Declared as `Block` but created as `BlockNews`, which is what makes the cast to
			// `BlockNews` below valid.
			Block block = new BlockNews();
			// `"title"` is read without a guard, so a block lacking it throws and the whole
			// `parse` call returns null.
			block.setTitle(blockJSON.getString("title"));
			if (blockJSON.has("section_link")
					&& !blockJSON.isNull("section_link")) {
				block.setSectionLink(blockJSON.getString("section_link"));
			}
			if (blockJSON.has("items") && !blockJSON.isNull("items")) {
				((BlockNews) block).setItems(readItems(blockJSON
						.getJSONArray("items")));
			}
			blocks.add(block);
		}

		return blocks;
	}

	ArrayList<Item> readItems(JSONArray itemsJSONARRAY)
			throws JSONException {

		ArrayList<Item> items = new ArrayList<Item>();
		for (int j = 0; j < itemsJSONARRAY.length(); j++) {
			JSONObject itemJSON = (JSONObject) itemsJSONARRAY.get(j);
			Item item = new Item();
			if (itemJSON.has("photos") && !itemJSON.isNull("photos")) {
				item.setPhotos(readPhotos((JSONObject) itemJSON.get("photos")));
			}
			if (itemJSON.has("videos") && !itemJSON.isNull("videos")) {
				item.setVideos(readVideos((JSONObject) itemJSON.get("videos")));
			}
			// Only presence is checked. The value is read as text and converted, so both `1` and
			// `"1"` give 1. Non-numeric text throws `NumberFormatException`, which makes `parse`
			// return null.
			if (itemJSON.has("jumpToWeb")) {
				item.setJumpToWeb(Integer.valueOf(itemJSON.getString("jumpToWeb")));
			}
			if (itemJSON.has("link") && !itemJSON.isNull("link")) {
				item.setLink(itemJSON.getString("link"));
			}
			if (itemJSON.has("section") && !itemJSON.isNull("section")) {
				item.setSection(itemJSON.getString("section"));
			}
			if (itemJSON.has("ts") && !itemJSON.isNull("ts")) {
				item.setTimeStamp(itemJSON.getInt("ts"));
			}
			if (itemJSON.has("typology") && !itemJSON.isNull("typology")) {
				item.setTypology(itemJSON.getString("typology"));
			}
			if (itemJSON.has("author") && !itemJSON.isNull("author")) {
				item.setAuthor(itemJSON.getString("author"));
			}
			if (itemJSON.has("preTitle") && !itemJSON.isNull("preTitle")) {
				item.setPreTitle(itemJSON.getString("preTitle"));
			}
			// Title keys are tried in precedence order: an item with `"titleSection": "A"` and
			// `"title": "B"` gets `"A"`. The first key present wins even if its value is not a
			// string, in which case the cast throws.
			if (itemJSON.has("titleFront")) {
				item.setTitle((String) itemJSON.get("titleFront"));
			}else if (itemJSON.has("titleSection")) {
				item.setTitle((String) itemJSON.get("titleSection"));
			} else if (itemJSON.has("titleNews")) {
				item.setTitle((String) itemJSON.get("titleNews"));
			} else if (itemJSON.has("title")) {
				item.setTitle((String) itemJSON.get("title"));
			}
			if (itemJSON.has("abstract") && !itemJSON.isNull("abstract")) {
				item.setAbstract_(itemJSON.getString("abstract"));
			}
			if (itemJSON.has("tags") && !itemJSON.isNull("tags")) {
				item.setTags(itemJSON.getString("tags"));
			}

			// The item's complete raw JSON is kept, so fields not mapped above remain available to
			// later consumers.
			item.setJson(itemJSON.toString());
			items.add(item);

		}

		return items;
	}

	// Lee los distintos tamaños de fotos que hay
	private ArrayList<ItemMedia> readPhotos(JSONObject photosJSON)
			throws JSONException {

		ArrayList<ItemMedia> photos = new ArrayList<ItemMedia>();
		// Only the `"thumbnail"` and `"news"` keys produce media; photos under any other key are
		// skipped. Every value under those keys must be an object or the cast throws.
		Iterator<String> iterator = photosJSON.keys();
		while (iterator.hasNext()) {
			String category = iterator.next();
			JSONObject photosNameJSON = (JSONObject) photosJSON.get(category);

			if (category.equalsIgnoreCase("thumbnail")) {// Es thumbnail, que
															// no tiene tamaño
				photos.add(readPhoto(photosNameJSON, category, null, null));

			} else if (category.equalsIgnoreCase("news")) {

				Iterator<String> nameIterator = photosNameJSON.keys();
				while (nameIterator.hasNext()) {
					String name = nameIterator.next();
					JSONObject photosSizeJSON = (JSONObject) photosNameJSON
							.get(name);
					Iterator<String> sizeIterator = photosSizeJSON.keys();
					while (sizeIterator.hasNext()) {
						// Under `"news"` the layout is name → size → photo, and the size string
						// becomes the media category. For example,
						// `{"news":{"main":{"big":{...}}}}` yields one entry with category
						// `"big"`.
						String size = sizeIterator.next();
						photos.add(readPhoto(
								(JSONObject) photosSizeJSON.get(size), size,
								name, size));
					}
				}

			}

		}

		return photos;
	}

	private ItemMedia readPhoto(JSONObject photoJSON, String category,
			String name, String size) throws JSONException {
		// Only the category is always set; caption, URL, author, width and height are filled only
		// when present and non-null.
		ItemMedia photo = new ItemMedia();

		photo.setCategory(category);

		if (photoJSON.has("caption") && !photoJSON.isNull("caption")) {
			photo.setCaption(photoJSON.getString("caption"));
		}
		if (photoJSON.has("url") && !photoJSON.isNull("url")) {
			photo.setUrl(photoJSON.getString("url"));
		}
		if (photoJSON.has("author") && !photoJSON.isNull("author")) {
			photo.setAuthor(photoJSON.getString("author"));
		}
		if (photoJSON.has("width") && !photoJSON.isNull("width")) {
			photo.setWidth(photoJSON.getInt("width"));
		}
		if (photoJSON.has("height") && !photoJSON.isNull("height")) {
			photo.setHeight(photoJSON.getInt("height"));
		}

		return photo;
	}

	// Trae los distintos tipos de vídeos
	private ArrayList<ItemMedia> readVideos(JSONObject videosJSON)
			throws JSONException {

		ArrayList<ItemMedia> videos = new ArrayList<ItemMedia>();
		// Unlike photos, every top-level key is accepted. The layout is category → name → video,
		// and the outer key becomes the category: `{"main":{"v1":{...}}}` yields one video with
		// category `"main"`.
		Iterator<String> iterator = videosJSON.keys();
		while (iterator.hasNext()) {
			String category = iterator.next();
			JSONObject videosNameJSON = (JSONObject) videosJSON.get(category);
			Iterator<String> nameIterator = videosNameJSON.keys();
			while (nameIterator.hasNext()) {
				String name = nameIterator.next();
				videos.add(readVideo((JSONObject) videosNameJSON.get(name),
						category, name, null));
			}
		}

		return videos;
	}

	private ItemMedia readVideo(JSONObject videoJSON, String category,
			String name, String size) throws JSONException {
		ItemMedia video = new ItemMedia();

		video.setCategory(category);

		if (videoJSON.has("url") && !videoJSON.isNull("url")) {
			video.setUrl(videoJSON.getString("url"));
		}
		if (videoJSON.has("width") && !videoJSON.isNull("width")) {
			video.setWidth(videoJSON.getInt("width"));
		}
		if (videoJSON.has("height") && !videoJSON.isNull("height")) {
			video.setHeight(videoJSON.getInt("height"));
		}
		if (videoJSON.has("idBC") && !videoJSON.isNull("idBC")) {
			video.setIdBC(videoJSON.getString("idBC"));
		}
		// The preview image comes from the nested `"photo"` object and goes to the photo URL,
		// leaving `"url"` as the video's own address.
		if (videoJSON.has("photo") && !videoJSON.isNull("photo")) {
			JSONObject photoJSON = videoJSON.getJSONObject("photo");
			if (photoJSON.has("url") && !photoJSON.isNull("url")) {
				video.setUrlPhoto(photoJSON.getString("url"));
			}
		}
		return video;
	}

}
