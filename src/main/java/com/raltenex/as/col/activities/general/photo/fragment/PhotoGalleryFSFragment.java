/*
 * Shows one gallery photo full screen. It reads the ItemMedia passed under "photoItem", has
 * ImageDAO load that URL without resizing into a new ImageView, and forwards each tap to the host.
 * The click handler casts the host to PhotoGalleryActivity, so this fragment only works inside
 * one.
 */
package com.raltenex.as.col.activities.general.photo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltenex.as.col.activities.photos.PhotoGalleryActivity;
import com.raltenex.as.col.dao.model.home.ItemMedia;
import com.raltenex.as.col.dao.reader.ImageDAO;

/**
 * One photo of a gallery, full screen; a tap shows or hides the gallery's bars.
 */
public class PhotoGalleryFSFragment extends Fragment {

    public PhotoGalleryFSFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView photo = new ImageView(getActivity());
        // FIT_CENTER keeps the whole photo visible at its own aspect ratio.
        photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The arguments must hold an ItemMedia under "photoItem", or the cast and getUrl fail
        // here.
        ImageDAO.getInstance(getActivity()).loadImageNoResize(((ItemMedia) getArguments().getSerializable("photoItem")).getUrl(), photo);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PhotoGalleryActivity) getActivity()).toogleBarsVisibility();
            }
        });
        return photo;
    }
}
