/*
 * Lists the galleries of a front-page tab. loadInformation registers this fragment with
 * RemoteGalleryDAO and asks it to load the URL of the section's first block. The success or
 * failure callback unregisters and then fills the list or shows the error view. A tap on a row
 * opens the gallery screen with the row's position and title plus the tracking and ad keys from
 * the arguments. A tap on the error view loads again.
 */
package com.raltenex.as.col.activities.photos.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.photos.PhotoSectionGalleryActivity;
import com.raltenex.as.col.dao.model.home.TabPageSection;
import com.raltenex.as.col.dao.model.photo.GalleryMediaItem;
import com.raltenex.as.col.dao.reader.RemoteGalleryDAO;

import java.util.ArrayList;

/**
 * The front page's photo tab: lists the galleries of the tab's first block; a tap opens the
 * gallery by its position in that list.
 */
public class PhotosSectionFragment extends Fragment implements RemoteGalleryDAO.RemotePhotosDAOListener {

    private View generalView = null;
    /**
     * Starts empty so that fillInformation and openGallery always have a list, and each successful
     * load replaces it whole.
     */
    private ArrayList<GalleryMediaItem> galleries = new ArrayList<GalleryMediaItem>();

    public PhotosSectionFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        generalView = inflater.inflate(R.layout.fragment_detail_list, container, false);
        ((ListView) generalView.findViewById(R.id.detail_list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openGallery(position);
            }
        });
        generalView.findViewById(R.id.detail_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadInformation();
            }
        });
        // generalView is assigned above, so it is set before a callback can arrive.
        loadInformation();
        return generalView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RemoteGalleryDAO.getInstance(getActivity().getApplicationContext()).removeListener(this);
        generalView = null;
    }

    private void loadInformation() {
        TabPageSection section = (TabPageSection) getArguments().getSerializable("frontPageSection");
        RemoteGalleryDAO.getInstance(getActivity().getApplicationContext()).addListener(this);
        // Only the first block is read. The section needs at least one block, or get(0) throws.
        RemoteGalleryDAO.getInstance(getActivity().getApplicationContext()).loadGalleries(section.getBlocks().get(0).getUrl());
    }

    private void fillInformation(boolean error) {
        ArrayList<String> titles = new ArrayList<String>();
        for (GalleryMediaItem gallery : galleries) {
            titles.add(gallery.getTitle());
        }
        ListView detailList = (ListView) generalView.findViewById(R.id.detail_list);
        // A fresh adapter of titles is built each time, so row positions match the indexes into
        // galleries that openGallery uses.
        detailList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
        // On failure the titles are rebuilt from the previous galleries, but the list is hidden
        // and the error view, which reloads on tap, is shown instead.
        detailList.setVisibility(error ? View.GONE : View.VISIBLE);
        generalView.findViewById(R.id.detail_error).setVisibility(error ? View.VISIBLE : View.GONE);
    }

    private void openGallery(int position) {
        Intent intent = new Intent(getActivity(), PhotoSectionGalleryActivity.class);
        // The gallery is passed as its index in this list, not by an id.
        intent.putExtra("gallery", position);
        intent.putExtra("galleryTitle", galleries.get(position).getTitle());
        // Each key is copied even when it is absent from the arguments, in which case the extra is
        // null.
        for (String key : new String[] { "omSection", "omSubSection", "omSubSubSection", "omPageName", "publiKey" }) {
            intent.putExtra(key, getArguments().getString(key));
        }
        getActivity().startActivityForResult(intent, 1);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onSuccessPhotosRemoteconfig(ArrayList<GalleryMediaItem> galleries) {
        // The listener is removed on either outcome, so each loadInformation registers it again
        // before loading.
        RemoteGalleryDAO.getInstance(getActivity().getApplicationContext()).removeListener(this);
        this.galleries = galleries;
        fillInformation(false);
    }

    @Override
    public void onFailurePhotosRemoteconfig() {
        RemoteGalleryDAO.getInstance(getActivity().getApplicationContext()).removeListener(this);
        fillInformation(true);
    }
}
