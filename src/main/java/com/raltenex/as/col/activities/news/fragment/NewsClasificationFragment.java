/*
 * Shows a league standings table for the phase that NewsDAO holds under this fragment's url, one
 * row per team, grouped when the phase has several groups. loadInformation renders the cached
 * phase at once when there is one; otherwise it starts the loading animation, registers this
 * fragment as the DAO's classification listener and requests the data. The success or failure
 * callback unregisters the listener, then either rebuilds the table or shows the error panel, and
 * stops the animation. Pull-to-refresh repeats the request, and tapping a row opens the team
 * detail screen.
 */
package com.raltenex.as.col.activities.news.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.team.TeamDetailActivity;
import com.raltenex.as.col.dao.model.calendar.Fase;
import com.raltenex.as.col.dao.model.calendar.Grupo;
import com.raltenex.as.col.dao.model.clasification.ClasificacionInfo;
import com.raltenex.as.col.dao.model.clasification.LeyendaInfo;
import com.raltenex.as.col.dao.model.team.Team;
import com.raltenex.as.col.dao.reader.NewsDAO;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;
import com.raltenex.as.col.utils.DimenUtils;
import com.raltenex.as.col.utils.FontUtils;
import com.raltenex.as.col.utils.comparator.GroupComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public class NewsClasificationFragment extends NewsFragment
        implements NewsDAO.NewsDAOClasificationListener {

    /**
     * Pull-to-refresh wrapper; it stays null until configureSwipeLoader runs from configureView.
     */
    private SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * Holds the group headers, team rows and legend footer; it is emptied on every rebuild.
     */
    private LinearLayout container = null;
    /**
     * Phase being drawn; fillInformationAction sets it before rendering because getHeader and
     * getItem read its sport and legend.
     */
    private Fase fase = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.generalView = inflater.inflate(R.layout.fragment_news_clasification_section, container, false);

        return this.generalView;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unregistering here means a request still in flight cannot call back into a stopped
        // fragment.
        NewsDAO.getInstance(mContext).removeClasificationListener(this);
    }

    @Override
    protected void configureView() {
        super.configureView();

        // Both the error panel and the table container must be found here before any load callback
        // can toggle their visibility.
        errorContainer = getErrorContainer();
        container = (LinearLayout) this.generalView.findViewById(R.id.container);
        configureSwipeLoader();
        checkFrontPageMethods();
    }

    private void configureSwipeLoader() {
        this.swipeRefreshLayout = (SwipeRefreshLayout) this.generalView.findViewById(R.id.swipe_container);
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateInformation();
            }
        });
        // Sets the spinner colours the refresh indicator cycles through.
        this.swipeRefreshLayout.setColorSchemeResources(R.color.black, R.color.red, R.color.white);
    }

    /**
     * The section header and its spacing gap are shown only when the fragment sits on the front
     * page and are removed from layout otherwise.
     */
    private void checkFrontPageMethods() {
        RelativeLayout headerContent = (RelativeLayout) this.generalView.findViewById(R.id.headerContent);
        View gapView = this.generalView.findViewById(R.id.gapView);

        if (isFromFrontpage) {
            headerContent.setVisibility(View.VISIBLE);
            gapView.setVisibility(View.VISIBLE);
        } else {
            headerContent.setVisibility(View.GONE);
            gapView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadInformation() {
        super.loadInformation();
        // A cached phase skips the network round trip, so no animation is started on that path.
        if (NewsDAO.getInstance(mContext).getClasificationFase(this.url) != null) {
            fillInformationAction();
        } else {
            startAnimation();
            updateInformation();
        }
    }

    @Override
    protected void stopAnimation() {
        super.stopAnimation();
        // The swipe layout is null until configureView has run, so this guard lets stopAnimation
        // be called before that.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void updateInformation() {
        // The listener is registered before the request, so the result has somewhere to go when it
        // arrives.
        NewsDAO.getInstance(mContext).addClasificationListener(this);
        NewsDAO.getInstance(mContext).getClasificationInfo(this.url);
    }

    private void fillInformationClasification() {
        LinearLayout teamHeaderContent = (LinearLayout) this.generalView.findViewById(R.id.teamHeaderContent);
        // Both containers are cleared first, so a refresh replaces the table instead of appending
        // a second copy.
        teamHeaderContent.removeAllViews();
        container.removeAllViews();

        ArrayList<Grupo> grupos = fase.getGrupos();
        // The group list is sorted in place, in the order GroupComparator defines.
        Collections.sort(grupos, new GroupComparator());
        for (Grupo grupo : grupos) {
            // With several groups, each titled header goes inline above its own rows; with a
            // single group, one untitled header goes into the fixed teamHeaderContent bar.
            if (grupos.size() > 1) {
                container.addView(getHeader("GRUPO " + grupo.getName(), true));
            } else {
                teamHeaderContent.addView(getHeader("GRUPO " + grupo.getName(), false));
            }

            // The standings map is keyed by position strings, and rows are fetched as "1" to size
            // rather than by iterating the map, which puts them in rank order.
            HashMap<String, Team> clasificacion = grupo.getClasificacion().getClasificacion();
            for (int j = 0; j < clasificacion.size(); j++) {
                // For 3 teams, j runs 0 to 2, fetching keys "1", "2" and "3"; only j == 2 is
                // flagged as the last row, which hides its separator.
                int color = getColorByZones(j + 1, fase.getLeyenda());
                container.addView(getItem(clasificacion.get(String.valueOf(
                        j + 1)), (j + 1), color, (j == (clasificacion.size() - 1))));
            }

            // The zone legend footer is added only when the phase has exactly one group.
            if (grupos.size() == 1) {
                container.addView(getLabelFooter(fase.getLeyenda()));
            }
        }

        if (isFromFrontpage) {
            loadInformationHeader();
        }
    }

    private void loadInformationHeader() {
        // The icon key comes from the fragment arguments, while the title comes from sectionName;
        // each replaces the layout default only when it is non-empty.
        String iconDesc = getArguments().getString("iconDesc");

        TextView section_title = (TextView) this.generalView.findViewById(R.id.section_title);
        FontUtils.setCustomfont(getActivity().getApplicationContext(), section_title, "Roboto-Bold");
        if (sectionName != null && sectionName.length() > 0) {
            section_title.setText(sectionName);
        }

        ImageView icon_section_title = (ImageView) this.generalView.findViewById(R.id.icon_section_title);
        if (iconDesc != null && iconDesc.length() > 0) {
            icon_section_title.setImageDrawable(NewsDAO.getInstance(mContext).getIconDrawable(iconDesc));
        }

    }

    /**
     * Finds the zone colour for a table position. The legend maps the position to a LeyendaInfo,
     * and its tipo and posicion joined by "-" (for example "A-1") select a colour string from the
     * remote configuration's classification labels. That string is parsed with Color.parseColor. A
     * position with no legend entry gets 0, which is a fully transparent colour, so the row marker
     * shows nothing.
     */
    private int getColorByZones(int position, HashMap<Integer, LeyendaInfo> leyenda) {
        int parseColor;

        if (leyenda.containsKey(position)) {
            LeyendaInfo leyendaInfo = leyenda.get(position);
            String colorRGB = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig()
                    .getClasificationLabels().get(leyendaInfo.getTipo() + "-" + leyendaInfo.getPosicion());
            parseColor = Color.parseColor(colorRGB);
        } else {
            parseColor = 0;
        }

        return parseColor;
    }

    private View getHeader(String nameGroup, boolean showTitle) {
        // The header is inflated without a parent and is attached later by the caller.
        View header = inflater.inflate(R.layout.item_list_clasificacion_header, null);

        // The group-name row is shown only for multi-group phases; otherwise it keeps the layout's
        // default visibility.
        if (showTitle) {
            header.findViewById(R.id.groupNameContent).setVisibility(View.VISIBLE);
            TextView groupName = (TextView) header.findViewById(R.id.groupNameText);
            FontUtils.setCustomfont(mContext, groupName, "Roboto-Regular");
            groupName.setText(nameGroup);
        }

        FontUtils.setCustomfont(mContext, header.findViewById(R.id.teamText), "Roboto-Regular");
        FontUtils.setCustomfont(mContext, header.findViewById(R.id.puntosText), "Roboto-Regular");
        FontUtils.setCustomfont(mContext, header.findViewById(R.id.partJugText), "Roboto-Regular");
        FontUtils.setCustomfont(mContext, header.findViewById(R.id.partGanText), "Roboto-Regular");

        // When the sport is "baloncesto", the draws column is hidden and the two score columns are
        // relabelled "PF" and "PC".
        if (fase.getSport().equalsIgnoreCase("baloncesto")) {
            header.findViewById(R.id.partEmpText).setVisibility(View.GONE);
            ((TextView) header.findViewById(R.id.golesFavText)).setText("PF");
            ((TextView) header.findViewById(R.id.golesContText)).setText("PC");
        } else {
            FontUtils.setCustomfont(mContext, header.findViewById(R.id.partEmpText), "Roboto-Regular");
        }
        FontUtils.setCustomfont(mContext, header.findViewById(R.id.partPerText), "Roboto-Regular");
        FontUtils.setCustomfont(mContext, header.findViewById(R.id.golesFavText), "Roboto-Regular");
        FontUtils.setCustomfont(mContext, header.findViewById(R.id.golesContText), "Roboto-Regular");

        return header;
    }

    private View getItem(final Team team, int position, int color, boolean lastItem) {
        ClasificacionInfo teamClasificacion = team.getClasificacion();
        // Each row is inflated without a parent and is added to the container by
        // fillInformationClasification.
        View item = inflater.inflate(R.layout.item_list_clasificacion, null);

        // The team is captured as final so the click handler can pass it to selectTeamAction.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTeamAction(team);
            }
        });

        TextView teamText = (TextView) item.findViewById(R.id.teamText);
        FontUtils.setCustomfont(mContext, teamText, "Roboto-Regular");
        teamText.setText(team.getShortName().toUpperCase());

        TextView teamPositionText = (TextView) item.findViewById(R.id.teamPositionText);
        FontUtils.setCustomfont(mContext, teamPositionText, "Roboto-Regular");
        teamPositionText.setText(String.valueOf(position) + ".");

        TextView puntosText = (TextView) item.findViewById(R.id.puntosText);
        FontUtils.setCustomfont(mContext, puntosText, "Roboto-Bold");
        puntosText.setText(String.valueOf(teamClasificacion.getPts()));

        TextView partJugText = (TextView) item.findViewById(R.id.partJugText);
        FontUtils.setCustomfont(mContext, partJugText, "Roboto-Regular");
        partJugText.setText(String.valueOf(teamClasificacion.getPj()));

        TextView partGanText = (TextView) item.findViewById(R.id.partGanText);
        FontUtils.setCustomfont(mContext, partGanText, "Roboto-Regular");
        partGanText.setText(String.valueOf(teamClasificacion.getPg()));

        TextView partEmpText = (TextView) item.findViewById(R.id.partEmpText);
        // This mirrors getHeader, so the draws column is hidden in both the header and the rows
        // for the same sport, keeping the columns aligned.
        if (fase.getSport().equalsIgnoreCase("baloncesto")) {
            partEmpText.setVisibility(View.GONE);
        } else {
            FontUtils.setCustomfont(mContext, partEmpText, "Roboto-Regular");
            partEmpText.setText(String.valueOf(teamClasificacion.getPe()));
        }

        TextView partPerText = (TextView) item.findViewById(R.id.partPerText);
        FontUtils.setCustomfont(mContext, partPerText, "Roboto-Regular");
        partPerText.setText(String.valueOf(teamClasificacion.getPp()));

        TextView golesFavText = (TextView) item.findViewById(R.id.golesFavText);
        FontUtils.setCustomfont(mContext, golesFavText, "Roboto-Regular");
        golesFavText.setText(String.valueOf(teamClasificacion.getGf()));

        TextView golesContText = (TextView) item.findViewById(R.id.golesContText);
        FontUtils.setCustomfont(mContext, golesContText, "Roboto-Regular");
        golesContText.setText(String.valueOf(teamClasificacion.getGc()));

        ImageView positionImage = (ImageView) item.findViewById(R.id.positionImage);
        // The colour comes from getColorByZones; 0 leaves the position marker transparent.
        positionImage.setBackgroundColor(color);

        if (lastItem) {
            // The separator is made INVISIBLE rather than GONE, so the last row keeps the same
            // height as the others.
            item.findViewById(R.id.gapBar).setVisibility(View.INVISIBLE);
        }

        return item;
    }

    private void selectTeamAction(Team currentTeam) {
        Intent intent = new Intent(mContext, TeamDetailActivity.class);
        intent.putExtra("teamId", currentTeam.getId());
        // The activity is started through the host activity with request code 1, so any result
        // returns to that activity rather than to this fragment.
        getActivity().startActivityForResult(intent, 1);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private View getLabelFooter(HashMap<Integer, LeyendaInfo> leyenda) {
        RelativeLayout footerItem;

        LinearLayout footer = new LinearLayout(mContext);
        // The footer is a vertical LinearLayout built in code. Its padding is 5dp at the sides,
        // 20dp at the top (dim2 * 10) and 10dp at the bottom.
        ViewGroup.LayoutParams paramsFooter = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int dim2 = DimenUtils.getRegularPixelFromDp(mContext, 2);
        int dim5 = DimenUtils.getRegularPixelFromDp(mContext, 5);
        int dim10 = dim5 * 2;
        footer.setPadding(dim5, dim2 * 10, dim5, dim10);
        footer.setLayoutParams(paramsFooter);
        footer.setOrientation(LinearLayout.VERTICAL);

        ArrayList<String> tipos = new ArrayList<String>();

        // The legend keys are sorted ascending, so entries appear in table-position order. The
        // keys are Integer, which the cast further down relies on.
        Object[] keys = leyenda.keySet().toArray();
        Arrays.sort(keys);

        for (int i = 0; i < keys.length; i++) {
            LeyendaInfo info = leyenda.get(keys[i]);
            // Positions that share the same tipo-posicion pair produce a single legend entry. For
            // example, if positions 1 and 2 both map to "A-1", only position 1's entry is shown,
            // with position 1's colour.
            if (!tipos.contains(info.getTipo() + "-" + info.getPosicion())) {
                tipos.add(info.getTipo() + "-" + info.getPosicion());
                footerItem = (RelativeLayout) inflater.inflate(R.layout.item_list_clasificacion_footer, null);

                footerItem.findViewById(R.id.image).setBackgroundColor(getColorByZones((Integer) keys[i], leyenda));

                TextView labelText = (TextView) footerItem.findViewById(R.id.labelText);
                FontUtils.setCustomfont(mContext, labelText, "Roboto-Regular");
                labelText.setText(info.getTitulo().toUpperCase());
                footer.addView(footerItem);
            }
        }

        // An empty spacer of footer_height is appended after the last legend entry.
        footer.addView(getFooter());

        return footer;
    }

    private View getFooter() {
        View view = new View(mContext);
        view.setMinimumHeight((int) getResources().getDimension(R.dimen.footer_height));

        return view;
    }

    @Override
    public void onSuccessClasificationRemoteNews() {
        // Remove listener from fragment
        NewsDAO.getInstance(mContext).removeClasificationListener(this);

        // The phase is reread from the DAO cache, which the successful request has filled.
        fillInformationAction();

        stopAnimation();
    }

    private void fillInformationAction() {
        // This reads the phase from the cache; it is assigned before rendering because
        // fillInformationClasification dereferences fase directly.
        this.fase = NewsDAO.getInstance(mContext).getClasificationFase(this.url);
        container.setVisibility(View.VISIBLE);
        errorContainer.setVisibility(View.GONE);
        // The header visibility is reapplied because the failure path hides it unconditionally.
        checkFrontPageMethods();
        fillInformationClasification();
    }

    @Override
    public void onFailureClasificationRemoteNews() {
        // Remove listener from fragment
        NewsDAO.getInstance(mContext).removeClasificationListener(this);

        // On failure, the table and the front-page header are both hidden, leaving only the error
        // panel visible.
        container.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        RelativeLayout headerContent = (RelativeLayout) this.generalView.findViewById(R.id.headerContent);
        View gapView = this.generalView.findViewById(R.id.gapView);
        headerContent.setVisibility(View.GONE);
        gapView.setVisibility(View.GONE);

        stopAnimation();
    }
}
