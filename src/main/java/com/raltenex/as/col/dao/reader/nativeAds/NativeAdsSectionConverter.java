/*
 * Fulfils the section-converter contract for `BlockNews` without building anything. Every factory
 * and setter ignores its arguments and returns null, so the base converter never receives a
 * section object or a section list from this class.
 */
package com.raltenex.as.col.dao.reader.nativeAds;

import com.raltenex.as.col.dao.model.home.BlockNews;
import com.taptap.nativeads.NativeSectionConverter;

import java.util.ArrayList;

/**
 * Conversor de secciones de TapTap; no convierte ninguna sección y
 * devuelve siempre null.
 */
public class NativeAdsSectionConverter extends NativeSectionConverter<BlockNews> {

	@Override
	public BlockNews instanciateSection() {
		// With null returned here, every setter below is handed a null section and never touches
		// it.
		return null;
	}

	@Override
	public ArrayList<BlockNews> instanciateSectionArrayList() {
		// A null list rather than an empty one, so whatever consumes this result must cope with
		// null.
		return null;
	}

	@Override
	public BlockNews setBrand(BlockNews section, String aBrand) {
		return null;
	}

	@Override
	public BlockNews setIsNativeAds(BlockNews section, boolean anIsNativeAds) {
		return null;
	}

	@Override
	public BlockNews setNativeAdsTrack(BlockNews section, String aTrackKey) {
		return null;
	}

	@Override
	public BlockNews setSectionLogoUrl(BlockNews section, String anLogoUrl) {
		return null;
	}

	@Override
	public BlockNews setSectionName(BlockNews section, String aName) {
		return null;
	}

	@Override
	public BlockNews setSectionPosition(BlockNews section, int aPosition) {
		return null;
	}

	@Override
	public BlockNews setSectionType(BlockNews section, int aNativeSectionType) {
		return null;
	}

}
