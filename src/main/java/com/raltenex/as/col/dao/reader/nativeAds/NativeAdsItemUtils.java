/*
 * Converts native ad data into the app's home `Item` model. It does so through the callbacks of
 * `NativeItemConverter`, each of which receives the `Item` being built plus one ad field and
 * returns that same `Item` so calls can be chained. Title, description, link, tracking key, mini
 * logo and the native-ad flag are copied as they arrive. Author and sponsored text are replaced by
 * fixed Spanish labels, and category, guid, brand, colours and publication date are dropped. Both
 * image callbacks append an `ItemMedia` whose URL is used as both `url` and photo URL, tagged
 * `"big"` or `"thumbnail"`.
 */
package com.raltenex.as.col.dao.reader.nativeAds;

import com.raltenex.as.col.dao.model.home.Item;
import com.raltenex.as.col.dao.model.home.ItemMedia;
import com.taptap.nativeads.NativeItem;
import com.taptap.nativeads.NativeItemConverter;

import java.util.ArrayList;
import java.util.Date;

/**
 * La clase que se encarga de recibir la información de TapTap sobre el
 * anuncio y lo traduce al tipo de objeto que necesitemos para mostrar
 * este contenido.
 */
public class NativeAdsItemUtils extends NativeItemConverter<Item> {

	@Override
	public Item instanciateItem() {
		return new Item();
	}

	@Override
	public ArrayList<Item> instanciateItemArrayList() {
		return new ArrayList<Item>();
	}

	@Override
	public Item setAuthor(Item anItem, String anAuthor) {
		/* Cambiamos el autor */
		anItem.setAuthor("Contenido promocionado");
		return anItem;
	}

	@Override
	public Item setCategory(Item anItem, String aCategory) {
		return anItem;
	}

	@Override
	public Item setDescription(Item anItem, String aDescription) {
		anItem.setBody(aDescription);
		return anItem;
	}

	@Override
	public Item setGuid(Item anItem, String aGuid) {
		return anItem;
	}

	@Override
	public Item setImageHighQuality(Item anItem,
			NativeItem.NativeImage.NativeImageInfo anImageHighQuality) {
		ItemMedia currentMedia = new ItemMedia();
		currentMedia.setUrl(anImageHighQuality.getUrl());
		currentMedia.setUrlPhoto(anImageHighQuality.getUrl());
		// The `"big"` category is what distinguishes this entry from the one added by
		// `setThumbnail`, since both carry only a URL.
		currentMedia.setCategory("big");
		anItem.addPhoto(currentMedia);
		return anItem;
	}

	@Override
	public Item setIsNativeAds(Item anItem, boolean anIsNativeAds) {
		anItem.setNativeAds(anIsNativeAds);
		return anItem;
	}

	@Override
	public Item setLink(Item anItem, String aLink) {
		anItem.setLink(aLink);
		return anItem;
	}

	@Override
	public Item setNativeAdsTrack(Item anItem, String aTrackKey) {
		anItem.setTrackKey(aTrackKey);
		return anItem;
	}

	@Override
	public Item setNativeBackgroundCellColor(Item anItem, String color) {
		return anItem;
	}

	@Override
	public Item setNativeBackgroundDetailColor(Item anItem, String color) {
		return anItem;
	}

	@Override
	public Item setNativeBrand(Item anItem, String aBrand) {
		return anItem;
	}

	@Override
	public Item setNativeMiniLogoUrl(Item anItem, String aMiniLogoUrl) {
		anItem.setNativeMiniLogoUrl(aMiniLogoUrl);
		return anItem;
	}

	@Override
	public Item setNativeSponsoredText(Item anItem, String aNativeSponsoredText) {
		anItem.setPreTitle("ESPECIAL PUBLICITARIO");
		return anItem;
	}

	@Override
	public Item setPubDate(Item anItem, Date aPupDate) {
		return anItem;
	}

	@Override
	public Item setSubtitle(Item anItem, String anSubtitle) {
		anItem.setSubtitle(anSubtitle);
		// The subtitle is copied into the pre-title as well, overwriting any earlier value there.
		anItem.setPreTitle(anSubtitle);
		return anItem;
	}

	@Override
	public Item setThumbnail(Item anItem, NativeItem.NativeImage.NativeImageInfo anThumbnail) {
		ItemMedia currentMedia = new ItemMedia();
		currentMedia.setUrl(anThumbnail.getUrl());
		currentMedia.setUrlPhoto(anThumbnail.getUrl());
		currentMedia.setCategory("thumbnail");
		anItem.addPhoto(currentMedia);
		return anItem;
	}

	@Override
	public Item setTitle(Item anItem, String aTitle) {
		anItem.setTitle(aTitle);
		return anItem;
	}
}
