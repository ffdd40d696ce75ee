/*
 * Shows a sports calendar as one flat scrolling list of matches, loaded through the shared NewsDAO
 * for this fragment's url. loadInformation uses the phases the DAO already holds when there are
 * any; otherwise it registers this fragment as calendar listener and requests them. The success
 * and failure callbacks unregister it, then either fill the list or show the error container, and
 * stop the refresh animation. The adapter flattens phases, then days (jornadas) of group 0's
 * length, then groups, then matches, and every position lookup walks that nesting in the same
 * order, subtracting each day's match count until the position falls inside one day.
 */
package com.raltenex.as.col.activities.news.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.dao.model.calendar.Day;
import com.raltenex.as.col.dao.model.calendar.Fase;
import com.raltenex.as.col.dao.model.calendar.Grupo;
import com.raltenex.as.col.dao.model.match.Match;
import com.raltenex.as.col.dao.reader.NewsDAO;
import com.raltenex.as.col.utils.FontUtils;
import com.raltenex.as.col.utils.imageutils.DrawableUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class NewsCalendarFragment extends NewsFragment implements NewsDAO.NewsDAOCalendarListener {

    /**
     * Created once in configureView and refreshed through notifyDataSetChanged whenever
     * fillInformationCalendar runs, which also recomputes its row count.
     */
    private CalendarAdapter calendarAdapter;

    private SwipeRefreshLayout swipeRefreshLayout = null;
    private ListView refreshableContentView = null;
    /**
     * True when more than one phase is loaded; header rows then prefix the day text with the phase
     * name.
     */
    private boolean multifases = false;

    /**
     * Phases last read from NewsDAO for url, null until the first fill; getSelection and
     * calculateTotal check for that, while the adapter lookups only run when getCount is above
     * zero, which needs non-null phases.
     */
    private ArrayList<Fase> fases;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        // Kept in the inherited field because the adapter's getView inflates every row with it.
        this.inflater = inflater;
        generalView = inflater.inflate(R.layout.fragment_news_calendar_section, container, false);

        return generalView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the add in updateInformation, so the DAO does not keep this fragment
        // registered after it stops, even if a request was still pending.
        NewsDAO.getInstance(mContext).removeCalendarListener(this);
    }

    @Override
    protected void configureView() {
        super.configureView();

        errorContainer = getErrorContainer();

        refreshableContentView = (ListView) generalView.findViewById(R.id.calendarPullScroll);
        refreshableContentView.setDivider(null);
        refreshableContentView.setClickable(false);
        refreshableContentView.setCacheColorHint(0);
        refreshableContentView.setVerticalScrollBarEnabled(false);
        // On first creation fases is still null, so this gives 0; the real position is applied
        // again by fillInformationCalendar once data arrives.
        refreshableContentView.setSelection(getSelection());
        // The blank footer, one footer banner height tall, adds space after the last match; it is
        // added before setAdapter, which older Android ListView versions require.
        refreshableContentView.addFooterView(getFooterView());

        calendarAdapter = new CalendarAdapter();
        refreshableContentView.setAdapter(calendarAdapter);

        configureSwipeLoader();

    }

    public View getFooterView() {
        View mFooterView = new View(getActivity());
        mFooterView.setMinimumHeight((int) getResources().getDimension(R.dimen.footer_banner_height));
        return mFooterView;
    }

    private void configureSwipeLoader() {

        swipeRefreshLayout = (SwipeRefreshLayout) generalView.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh skips the cache check in loadInformation and always asks the DAO
                // for fresh calendar data.
                updateInformation();
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.black, R.color.red,
                R.color.white);

    }

    @Override
    protected void stopAnimation() {
        super.stopAnimation();

        // swipeRefreshLayout is only set by configureSwipeLoader, so this guards calls that come
        // before configureView.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void loadInformation() {
        super.loadInformation();

        // Phases already held by the DAO for this url are shown at once, with no request and no
        // spinner.
        if (NewsDAO.getInstance(mContext).getCalendarFases(url) != null) {

            fillInformationAction();

        } else {
            // The spinner started here is stopped by whichever callback answers the request.
            startAnimation();
            updateInformation();
        }

    }

    private void updateInformation() {
        // Registering before the request means a callback delivered during getCalendarInfo still
        // reaches this fragment.
        NewsDAO.getInstance(mContext).addCalendarListener(this);
        NewsDAO.getInstance(mContext).getCalendarInfo(url);
    }

    private void fillInformationCalendar() {
        // Must be set before the notify, since getView reads it when building header rows.
        multifases = fases.size() > 1;
        calendarAdapter.notifyDataSetChanged();

        // Selection is set after the notify so the list already knows the new row count.
        refreshableContentView.setSelection(getSelection());
    }

    /**
     * Cuando llega a la fase activa marcada como defecto, se para el loop y devuelve
     * la posición del día por defecto dentro de esa fase.
     */
    private int getSelection() {
        // Example: a first phase that is not the active default with 10 matches, then the active
        // default phase whose default day is preceded by days holding 3 and 4 matches, gives 10 +
        // 7 = 17. If no phase is both active and default, the sum of every phase's matches is
        // returned.
        int position = 0;
        if (fases != null && fases.size() > 0) {
            for (Fase currentFase : fases) {
                if (currentFase.isActive() && currentFase.isDefecto()) {
                    position += getSelectionOnePhaseManyGroups(currentFase);
                    break;
                } else {
                    position += currentFase.getNumMatches();
                }
            }
        }
        return position;
    }

    /**
     * Devuelve la posición del día marcado como defecto dentro de la fase,
     * contando los partidos de todos los grupos de los días anteriores.
     */
    private int getSelectionOnePhaseManyGroups(Fase currentFase) {
        int position = 0;
        // The labeled block lets the break on the default day leave both loops at once. Group 0's
        // day list decides how many days are walked. Example: two groups, each with 2 matches on
        // days 1 and 2, and day 3 default, gives 2 + 2 + 2 + 2 = 8.
        countDaysBeforeDefault : if (currentFase.getGrupos().get(0).getJornadas() != null) {
            int numDays = currentFase.getGrupos().get(0).getJornadas().size();
            for (int i = 0; i < numDays; i++) {
                Day currentDay = currentFase.getGrupos().get(0).getJornada(i);
                int numGroups = currentFase.getGrupos().size();
                for (int j = 0; j < numGroups; j++) {
                    // Only group 0's day flag is checked, and it is tested at j == 0, so the
                    // default day itself adds nothing for any group.
                    if (currentDay.isDefecto()) {
                        break countDaysBeforeDefault;
                    } else {
                        Grupo currentGrupo = currentFase.getGrupos().get(j);
                        // Groups with fewer days than group 0 and days with a null match list add
                        // nothing here.
                        if (currentGrupo.getJornadas().size() > i) {
                            if (currentGrupo.getJornada(i).getMatches() != null) {
                                position += currentGrupo.getJornada(i).getMatches().size();
                            }
                        }
                    }
                }
            }
        }
        return position;
    }


    @Override
    public void onSuccessCalendarRemoteNews() {

        // The listener is removed before filling, so each request gets a single answer handled.
        NewsDAO.getInstance(mContext).removeCalendarListener(this);

        fillInformationAction();

        stopAnimation();
    }

    private void fillInformationAction() {
        fases = NewsDAO.getInstance(mContext).getCalendarFases(url);

        swipeRefreshLayout.setVisibility(View.VISIBLE);
        // Hides an error left from an earlier failed request.
        errorContainer.setVisibility(View.GONE);
        fillInformationCalendar();
    }

    @Override
    public void onFailureCalendarRemoteNews() {

        NewsDAO.getInstance(mContext).removeCalendarListener(this);

        // The list is hidden and the error container shown; the phases loaded earlier, if any,
        // stay in fases.
        swipeRefreshLayout.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        stopAnimation();
    }

    /**
     * numDay and dateDay are only found for FIRST_TYPE rows and stay null on normal rows; since
     * the list recycles views per type, a recycled header row always has them.
     */
    static class ViewHolder {

        public TextView resultTeamLeft;
        public TextView resultTeamRight;
        public TextView resultText;
        public TextView resultState;

        public TextView numDay;
        public TextView dateDay;

        public LinearLayout listTVs;
        public LinearLayout resultContainer;

    }

    class CalendarAdapter extends BaseAdapter {

        /**
         * Type values must stay below TOTAL_TYPE, which getViewTypeCount reports as the number of
         * row types.
         */
        private static final int NORMAL_TYPE = 0;
        private static final int FIRST_TYPE = 1;
        private static final int TOTAL_TYPE = 2;

        /**
         * -1 until calculateTotal first runs; getCount turns that into 0.
         */
        private int size = -1;

        /**
         * Sport of the first phase only, passed to goToDetail on every row click.
         */
        private String sportName;

        /**
         * Both formatters use the device's default locale and time zone.
         */
        private SimpleDateFormat formatterDate;
        private SimpleDateFormat formatterHour;

        public CalendarAdapter() {
            formatterDate = new SimpleDateFormat("dd/MM/yyyy",
                    Locale.getDefault());
            formatterHour = new SimpleDateFormat("HH:mm", Locale.getDefault());
        }

        @Override
        public int getItemViewType(int position) {
            int type = NORMAL_TYPE;
            // Example with groups G0 and G1, each with 2 matches on day 1: position 0 is G0's
            // first match, FIRST_TYPE; 1 is normal; 2 is G1's first match, normal because i is 1;
            // 4 opens day 2 in G0, FIRST_TYPE. So only group 0 starts a day header.
            for (Fase currentFase : fases) {
                int nJornadas = currentFase.getGrupo(0).getJornadas().size();
                for (int j = 0; j < nJornadas; j++) {
                    for (int i = 0; i < currentFase.getGrupos().size(); i++) {
                        Day jornada = currentFase.getGrupo(i).getJornada(j);
                        // A day with no matches always satisfies this test, so it is skipped and
                        // never produces a header row. Each group needs a day at index j and a
                        // non-null match list here.
                        if (jornada.getMatches().size() <= position) { // Si en las
                            // jornadas del
                            // grupo no
                            // está el
                            // elemento
                            // que buscas
                            // la saltas
                            position -= jornada.getMatches().size();
                        } else { // Si sí que hay uno de los elementos en las
                            // jornadas de la fase
                            if (position == 0 && i==0) {
                                type = FIRST_TYPE;
                            }
                            return type;
                        }
                    }
                }
            }
            // Reached only for positions past every match, which getCount keeps out of range.
            return type;
        }

        @Override
        public int getViewTypeCount() {
            return TOTAL_TYPE;
        }

        @Override
        public Match getItem(int position) {
            // Same walk as getItemViewType, returning the match the position lands on, or null
            // past the end. Each call restarts from the first phase, so the cost grows with the
            // position.
            for (Fase currentFase : fases) {
                int nJornadas = currentFase.getGrupo(0).getJornadas().size();
                for (int j = 0; j < nJornadas; j++) {
                    for (Grupo currentGrupo : currentFase.getGrupos()) {
                        Day jornada = currentGrupo.getJornada(j);
                        if (jornada.getMatches().size() <= position) { // Si en las
                            // jornadas del
                            // grupo no
                            // está el
                            // elemento
                            // que buscas
                            // la saltas
                            position -= jornada.getMatches().size();
                        } else { // Si sí que hay uno de los elementos en las
                            // jornadas de la fase
                            return jornada.getMatches().get(position);
                        }
                    }
                }
            }
            return null;
        }

        private Fase getFase(int position) {
            // Same walk, returning the phase holding the position; used for the phase-name prefix
            // when multifases is set.
            for (Fase currentFase : fases) {
                int nJornadas = currentFase.getGrupo(0).getJornadas().size();
                for (int j = 0; j < nJornadas; j++) {
                    for (Grupo currentGrupo : currentFase.getGrupos()) {
                        Day jornada = currentGrupo.getJornada(j);
                        if (jornada.getMatches().size() <= position) { // Si en las
                            // jornadas del
                            // grupo no
                            // está el
                            // elemento
                            // que buscas
                            // la saltas
                            position -= jornada.getMatches().size();
                        } else { // Si sí que hay uno de los elementos en las
                            // jornadas de la fase
                            return currentFase;
                        }
                    }
                }
            }
            return null;
        }

        private Day getJornada(int position) {
            // Same walk, returning the day holding the position; getView uses it for the header
            // number and date.
            for (Fase currentFase : fases) {
                int nJornadas = currentFase.getGrupo(0).getJornadas().size();
                for (int j = 0; j < nJornadas; j++) {
                    for (Grupo currentGrupo : currentFase.getGrupos()) {
                        Day jornada = currentGrupo.getJornada(j);
                        if (jornada.getMatches().size() <= position) {
                            position -= jornada.getMatches().size();
                        } else {
                            return jornada;
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public void notifyDataSetChanged() {
            // The count is recomputed first: the list reads it while being notified.
            calculateTotal();

            super.notifyDataSetChanged();

        }

        /**
         * The count is the sum of each phase's getNumMatches, and the position walks assume it
         * equals the number of matches they can reach.
         */
        private void calculateTotal() {
            int total = 0;

            if (fases != null && fases.size() > 0) {

                // Only the first phase's sport is kept.
                sportName = fases.get(0).getSport();

                for (Fase currentFase : fases) {
                    total += currentFase.getNumMatches();
                }
            }

            size = total;

        }

        @Override
        public int getCount() {
            return size < 0 ? 0 : size;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {

            ViewHolder holder;

            // The type is found before inflating, because a recycled convertView comes from this
            // type's pool and must match its layout.
            int type = getItemViewType(position);

            if (convertView == null) {

                holder = new ViewHolder();

                switch (type) {
                    case NORMAL_TYPE:
                        convertView = inflater.inflate(R.layout.item_list_calendar, null);
                        break;
                    case FIRST_TYPE:
                        convertView = inflater.inflate(R.layout.item_list_calendar_first, null);

                        holder.numDay = (TextView) convertView.findViewById(R.id.numDay);
                        FontUtils.setCustomfont(mContext, holder.numDay,
                                "Roboto-Bold");

                        holder.dateDay = (TextView) convertView
                                .findViewById(R.id.dateDay);
                        FontUtils.setCustomfont(mContext, holder.dateDay,
                                "Roboto-Regular");

                        break;
                }

                // These views exist in both row layouts, so they are found for either type.
                holder.resultTeamLeft = (TextView) convertView.findViewById(R.id.resultTeamLeft);
                FontUtils.setCustomfont(mContext, holder.resultTeamLeft,
                        "Roboto-Bold");

                holder.resultTeamRight = (TextView) convertView.findViewById(R.id.resultTeamRight);
                FontUtils.setCustomfont(mContext, holder.resultTeamRight,
                        "Roboto-Bold");

                holder.resultText = (TextView) convertView
                        .findViewById(R.id.resultText);
                FontUtils.setCustomfont(mContext, holder.resultText,
                        "Roboto-Bold");

                holder.resultState = (TextView) convertView
                        .findViewById(R.id.resultState);
                FontUtils.setCustomfont(mContext, holder.resultState,
                        "Roboto-Bold");

                holder.resultContainer = (LinearLayout) convertView
                        .findViewById(R.id.resultContainer);

                holder.listTVs = (LinearLayout) convertView
                        .findViewById(R.id.listTVs);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            switch (type) {
                case NORMAL_TYPE:
                    break;
                case FIRST_TYPE:

                    // Example: day 3 gives "Jornada 3 - (date)"; with several phases it becomes
                    // the phase name, a space, then that text.
                    Day jornada = getJornada(position);

                    holder.numDay.setText(String.valueOf(jornada.getNumDay()));

                    String text = "Jornada " + jornada.getNumDay() + " - (" + jornada.getDate() + ")";

                    if (multifases) {
                        Fase fase = getFase(position);
                        text = fase.getName() + " " + text;
                    }

                    holder.dateDay.setText(text);

                    break;
            }

            // Non-null for any position below getCount, since the walk covers those matches.
            final Match item = getItem(position);

            // Team names come from the first player on each side; when a side has no players its
            // TextView is not written.
            if (item.getLocalPlayers().size() > 0) {
                holder.resultTeamLeft.setText(item.getLocalPlayers().get(0).getTeamName());
            }
            int markerL = item.getLocalTeamMarker();
            if (item.getAwayPlayers().size() > 0) {
                holder.resultTeamRight.setText(item.getAwayPlayers().get(0).getTeamName());
            }
            int markerV = item.getAwayTeamMarker();

            // States are compared ignoring case; "post", "during" and "prev" each pick a container
            // drawable, colors and state text.
            if (item.getState().equalsIgnoreCase("post")) {

                DrawableUtils.setBackGround(holder.resultContainer, getResources().getDrawable(R.drawable.enjuego_icn_cajafinalizado));

                holder.resultText.setTextColor(getResources().getColor(R.color.results_playing_resultstate));

                // Without a real pair of scores the text is cleared, so a recycled row shows no
                // other match's result.
                if (markerL >= 0 && markerV >= 0) {
                    holder.resultText.setText(markerL + " - " + markerV);
                } else {
                    holder.resultText.setText("");
                }

                holder.resultState.setTextColor(getResources().getColor(R.color.results_playing_resultstate));
                holder.resultState.setText("Terminado");

            } else if (item.getState().equalsIgnoreCase("during")) {

                DrawableUtils.setBackGround(holder.resultContainer, getResources().getDrawable(R.drawable.enjuego_icn_cajadirecto));

                holder.resultText.setTextColor(getResources().getColor(R.color.white));

                if (markerL >= 0 && markerV >= 0) {
                    holder.resultText.setText(markerL + " - " + markerV);
                } else {
                    holder.resultText.setText("");
                }

                holder.resultState.setTextColor(getResources().getColor(R.color.white));
                holder.resultState.setText("EnJuego");

            } else if (item.getState().equalsIgnoreCase("prev")) {

                DrawableUtils.setBackGround(holder.resultContainer, getResources().getDrawable(R.drawable.enjuego_icn_cajaproximo));

                holder.resultText.setTextColor(getResources().getColor(R.color.white));
                holder.resultState.setTextColor(getResources().getColor(R.color.white));

                // The date is read as seconds since the epoch and multiplied by 1000 for
                // milliseconds, e.g. 1500000000 becomes 1500000000000.
                if (item.getDate() != null) {
                    holder.resultText
                            .setText(formatterHour
                                    .format(Long.valueOf(Long.valueOf(item.getDate()) * 1000))
                                            + " h");

                    holder.resultState
                            .setText(formatterDate
                                    .format(Long.valueOf(Long.valueOf(item.getDate()) * 1000)));
                }

            }
            // The side with the higher marker is shown bold; equal markers, which includes both
            // unset ones, leave both regular.
            if (markerL > markerV) {
                FontUtils.setCustomfont(mContext, holder.resultTeamLeft, "Roboto-Bold");
                FontUtils.setCustomfont(mContext, holder.resultTeamRight, "Roboto-Regular");
            } else if (markerL < markerV) {
                FontUtils.setCustomfont(mContext, holder.resultTeamLeft, "Roboto-Regular");
                FontUtils.setCustomfont(mContext, holder.resultTeamRight, "Roboto-Bold");
            } else {
                FontUtils.setCustomfont(mContext, holder.resultTeamLeft, "Roboto-Regular");
                FontUtils.setCustomfont(mContext, holder.resultTeamRight, "Roboto-Regular");
            }

            // Fills the row's listTVs container from the match's TV list.
            paintTVs(item.getTelevisiones(), holder.listTVs);

            // These views are not in the holder, so they are looked up on every bind; either may
            // be missing from the layout, hence the null check.
            View vertical_separator_TV = convertView.findViewById(R.id.vertical_separator_TV);
            LinearLayout show_detail = (LinearLayout) convertView.findViewById(R.id.show_detail);

            if (vertical_separator_TV != null && show_detail != null) {
                // The detail marker and its separator only show when the match has a non-empty
                // data link.
                if (item.getDataLink() == null || item.getDataLink().length() <= 0) {
                    vertical_separator_TV.setVisibility(View.GONE);
                    show_detail.setVisibility(View.GONE);
                } else {
                    vertical_separator_TV.setVisibility(View.VISIBLE);
                    show_detail.setVisibility(View.VISIBLE);
                }
            }

            ImageView background_cell = (ImageView) convertView.findViewById(R.id.background_cell);
            ImageView background_cell_one_line = (ImageView) convertView.findViewById(R.id.background_cell_one_line);
            RelativeLayout extra_info_layout = (RelativeLayout) convertView.findViewById(R.id.extra_info_layout);
            // A match with any TV entries or a data link gets the taller background and extra info
            // area; otherwise the one-line background is shown.
            if ((item != null && item.getTelevisiones() != null && item.getTelevisiones().size() != 0) || (item.getDataLink() != null && item.getDataLink().length() != 0)) {
                background_cell.setVisibility(View.VISIBLE);
                extra_info_layout.setVisibility(View.VISIBLE);
                background_cell_one_line.setVisibility(View.GONE);
            } else {
                background_cell.setVisibility(View.GONE);
                extra_info_layout.setVisibility(View.GONE);
                background_cell_one_line.setVisibility(View.VISIBLE);
            }

            // A new listener is set on each bind so a recycled row opens the match it now shows,
            // not the one it was created for.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    goToDetail(item, sportName);
                }
            });

            return convertView;

        }

    }
}
