/*
 * Base fragment for a match summary. It reads the serialized Match from the arguments and fills
 * the football layout with the competition name and round, the kickoff time, the venue, the
 * referee and the TV channels. It also shows one sponsor banner when a configured sponsorship
 * covers the match's competition. The flow is: onCreate stores the context and match, onCreateView
 * inflates the layout and calls configureView, and onViewCreated then calls configureSponsor on
 * the finished view. Subclasses override configureView and the layout but still reuse paintTVs and
 * inherit the sponsor step.
 */
package com.raltenex.as.col.activities.match.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.dao.model.ads.SponsorSettings;
import com.raltenex.as.col.dao.model.match.Match;
import com.raltenex.as.col.dao.reader.ImageDAO;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;
import com.raltenex.as.col.utils.FontUtils;
import com.raltenex.as.col.utils.imageutils.DrawableUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Clase padre de la carga de la información del detalle de un partido.
 * Realiza la inicialización de los componentes comunes de todo partido.
 */
public abstract class MatchResumenFragment extends MatchFragment {


    /**
     * Holder for match events in the layout. It is looked up at the end of configureView and is
     * not filled here.
     */
    protected LinearLayout eventsList;


    protected Match match;
    /**
     * Copy of the match's state code taken when the fragment is created.
     */
    protected int stateCode;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is stored in the inherited mContext for font and drawable
        // lookups that outlive the activity.
        mContext = getActivity().getApplicationContext();
        // Requires a "match" argument. Without it, the next line fails on a null match.
        match = (Match) getArguments().getSerializable("match");
        stateCode = match.getStateCode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        generalView = inflater.inflate(R.layout.fragment_match_resumen_football,
                container, false);
        configureView();

        return generalView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configureSponsor();
    }


    /**
     * Pone los elementos de vista en su posicion y la informacion de los campos
     */
    @Override
    protected void configureView() {

        // Set Name Competition
        TextView nameCompetitionText = (TextView) generalView.findViewById(R.id.nameCompetitionText);
        FontUtils.setCustomfont(mContext, nameCompetitionText, "Roboto-Bold");
        // The title is built as the competition name argument, then the localized round label and
        // the round number.
        nameCompetitionText.setText(getArguments().getString("competitionName") + " - " + getString(R.string.results_detail_day) + " " + match.getNumberDay());

        // Set Date of Competition
        TextView dateCompetitionText = (TextView) generalView.findViewById(R.id.dateCompetitionText);
        FontUtils.setCustomfont(mContext, dateCompetitionText, "Roboto-Regular");


        // Format
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd / MM / yyyy - HH:mm", Locale.getDefault());

        // The date string is seconds since the epoch. It is scaled to milliseconds and shown as,
        // for example, "Sat, 05 / 08 / 2017 - 20:45 h". An empty date leaves the text as laid out.
        if (match.getDate() != null && match.getDate().length() > 0) {
            // Parse a milisegundos
            Long timestamp = Long.valueOf(match.getDate()) * 1000;

            dateCompetitionText.setText(format.format(new Date(timestamp)) + " h");

        }

        // Place Date of Competition
        TextView placeCompetitionText = (TextView) generalView.findViewById(R.id.placeCompetitionText);
        FontUtils.setCustomfont(mContext, placeCompetitionText, "Roboto-Regular");

        placeCompetitionText.setText(match.getPlace());

        // Set Refree
        if (match.getReferee() != null
                && match.getReferee().length() > 0
                && match.getReferee().replaceAll("\n", "").replace(" ", "")
                .length() > 0) {
            // This branch is reached only when the referee name has some character besides spaces
            // and newlines. A value such as " \n " takes the else branch and hides the row.
            FontUtils.setCustomfont(mContext,
                    generalView.findViewById(R.id.labelReferee), "Roboto-Regular");
            TextView nameReferee = (TextView) generalView.findViewById(R.id.nameReferee);
            FontUtils.setCustomfont(mContext, nameReferee, "Roboto-Bold");
            nameReferee.setText(match.getReferee());
        } else {
            // The layout may lack the referee block, so its presence is checked before hiding it.
            if (generalView.findViewById(R.id.refreeInfoLayout) != null)
                generalView.findViewById(R.id.refreeInfoLayout).setVisibility(View.GONE);
        }

        // Pinto las televisiones
        paintTVs(match, (LinearLayout) generalView.findViewById(R.id.resultadosContainer));

        // Stored for subclasses or later steps that add event rows.
        eventsList = (LinearLayout) generalView.findViewById(R.id.eventsList);


    }


    /**
     * Pinta las televisiones de un partido
     */
    protected void paintTVs(Match currentMatch, ViewGroup tvContainerAll) {

        // Clearing first means a repeated call replaces the icons instead of adding them twice.
        tvContainerAll.removeAllViews();

        if (currentMatch.getTelevisiones().size() > 0) {

            for (String key : currentMatch.getTelevisiones()) {
                // Each channel key is turned into a drawable name with a fixed prefix. A lookup
                // that returns 0 means no such drawable, and that channel is skipped.
                int id = DrawableUtils.getDrawableId(mContext, "elementos_comunes_icn_" + key, 4);
                if (id != 0) {
                    ImageView tvIcon = new ImageView(mContext);
                    tvIcon.setImageDrawable(this.getResources().getDrawable(id));
                    tvContainerAll.addView(tvIcon);
                }

            }

        } else {
            // Only an empty channel list hides the TV block. If every key fails the lookup, the
            // block stays visible with no icons.
            generalView.findViewById(R.id.tvContanier).setVisibility(View.GONE);
        }

    }

    /**
     * Scans the remote sponsor list in order and acts on the first entry that is available and has
     * sections.
     */
    private void configureSponsor() {

        Log.v("Patrocinio", "Patrocinio Entro en el patrocinio de un directo");
        if (generalView != null) {
            // If the sponsor list is null, no banner is shown.
            if (RemoteDataDAO.getInstance(getActivity()).getGeneralSettings().getAdsSettings().getSponsorArray() != null) {

                ArrayList<SponsorSettings> sponsorSettings = RemoteDataDAO.getInstance(getActivity()).getGeneralSettings().getAdsSettings().getSponsorArray();
                for (int i = 0, l = sponsorSettings.size(); i < l; i++) {
                    final SponsorSettings currentSettings = sponsorSettings.get(i);
                    if (currentSettings != null && currentSettings.isAvailable() && currentSettings.getSections() != null) {


                        // An expired sponsorship ends the whole search, so later entries in the
                        // list are not checked.
                        if (currentSettings.getSponsorshipExpires() != null && currentSettings.getSponsorshipExpires().before(new Date())) {
                            return;
                        }

                        for (int j = 0, le = currentSettings.getSections().size(); j < le; j++) {

                            Log.v("Patrocinio", "Patrocinio comparo " + match.getCompetitionNorm() + " con " + currentSettings.getSections().get(j));

                            // A section matches either the competition name or its normalized
                            // name, ignoring case.
                            if (match.getCompetition().equalsIgnoreCase(currentSettings.getSections().get(j))
                                    || (match.getCompetitionNorm() != null && match.getCompetitionNorm().equalsIgnoreCase(currentSettings.getSections().get(j)))) {


                                Log.v("Patrocinio", " Patrocinio imprimo el patrocinio");

                                RelativeLayout sponsor_layout = (RelativeLayout) generalView.findViewById(R.id.sponsor_layout);
                                // The banner is shown only if the layout has the sponsor block and
                                // the image URL is non-empty. The image loads at its original
                                // size.
                                if (sponsor_layout != null && currentSettings.getImageUrl() != null && currentSettings.getImageUrl().length() > 0) {
                                    sponsor_layout.setVisibility(View.VISIBLE);
                                    ImageView image_sponsor = (ImageView) sponsor_layout.findViewById(R.id.image_sponsor);
                                    ImageDAO.getInstance(getActivity()).loadImageNoResize(currentSettings.getImageUrl(), image_sponsor);
                                    sponsor_layout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentSettings.getLinkUrl()));
                                            // Tapping the banner opens the sponsor link with an
                                            // ACTION_VIEW intent, started from the host activity
                                            // with request code 1.
                                            getActivity().startActivityForResult(browserIntent, 1);
                                        }
                                    });
                                }
                                // Stops after the first matching section, whether or not a banner
                                // was shown.
                                return;
                            }
                        }
                    }

                }


            }

        }
    }



}
