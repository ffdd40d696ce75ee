/*
 * Shows the summary screen for a motor race: the Grand Prix name, the date, the laps, the
 * location, the weather, the track state, a link to qualifying and the TV channels. It reuses the
 * parent's argument parsing and its sponsor and TV helpers. onCreate first lets the parent read
 * the match, then uses the "isQualification" argument to pick either the race or the qualifying
 * session as currentRace. onCreateView inflates the motor layout and runs the overridden
 * configureView, which reads match and currentRace, so onCreate must have run first.
 */
package com.raltenex.as.col.activities.match.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.match.MatchDetailActivity;
import com.raltenex.as.col.dao.model.match.TestGP;
import com.raltenex.as.col.utils.FontUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MatchMotorResumenFragment extends MatchResumenFragment {


    /**
     * Session whose date, weather, ground state and test type fill the view. It is set once in
     * onCreate and read only by configureView.
     */
    private TestGP currentRace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isQualification = false;
        // Without the "isQualification" argument the flag stays false, so the main race is shown.
        if (getArguments().containsKey("isQualification")) {
            isQualification = getArguments().getBoolean("isQualification");
        }
        if (!isQualification) currentRace = match.getRace();
        else currentRace = match.getQuaRace();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        generalView = inflater.inflate(R.layout.fragment_match_resumen_motor,
                container, false);
        // This calls the override below, not the parent's version, so the parent's referee row and
        // eventsList lookup do not run for this layout.
        configureView();

        return generalView;

    }

    /**
     * Pone los elementos de vista en su posicion y la informacion de los campos
     */
    @Override
    protected void configureView() {

        // Set Name Competition
        TextView nameCompetitionText = (TextView) generalView.findViewById(R.id.nameCompetitionText);
        FontUtils.setCustomfont(mContext, nameCompetitionText, "Roboto-Bold");
        nameCompetitionText.setText("Gran Premio de " + match.getPlace());

        // Set Date of Competition
        TextView dateCompetitionText = (TextView) generalView.findViewById(R.id.dateCompetitionText);
        FontUtils.setCustomfont(mContext, dateCompetitionText, "Roboto-Bold");


        // Set Day of Competition
        TextView dayCompetitionText = (TextView) generalView.findViewById(R.id.dayCompetitionText);
        FontUtils.setCustomfont(mContext, dayCompetitionText, "Roboto-Bold");

        // Set Hour of Competition
        TextView hourCompetitionText = (TextView) generalView.findViewById(R.id.hourCompetitionText);
        FontUtils.setCustomfont(mContext, hourCompetitionText, "Roboto-Regular");

        // The date string holds seconds since the epoch and must parse as a decimal long. For
        // example "1500000000" becomes 1500000000000 ms. If it is null or empty, the day, date and
        // hour texts keep whatever the layout puts there.
        if (currentRace.getDate() != null && currentRace.getDate().length() > 0) {
            // Parse a milisegundos
            Long timestamp = Long.valueOf(currentRace.getDate()) * 1000;

            // Poner el día (Lunes, Martes...)
            Date date = new Date(timestamp);
            // The formatters use the device locale and default time zone, so the weekday name
            // comes out in the device language and the hour is local time.
            SimpleDateFormat formatDay = new SimpleDateFormat("EEEE",
                    Locale.getDefault());
            SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy",
                    Locale.getDefault());

            dayCompetitionText.setText(formatDay.format(date));

            dateCompetitionText.setText(formatDate.format(date));

            // Poner la hora (10:00h)
            SimpleDateFormat formatHour = new SimpleDateFormat("HH:mm",
                    Locale.getDefault());

            // The 24-hour pattern gives text like "16:05 h.".
            hourCompetitionText.setText(formatHour.format(date) + " h.");
        }

        // Set número de vueltas de la compentición
        TextView lapCompetitionText = (TextView) generalView.findViewById(R.id.lapCompetitionText);
        FontUtils.setCustomfont(mContext, lapCompetitionText, "Roboto-Regular");
        lapCompetitionText.setText(String.valueOf(match.getTotalLap()));

        // Set info de nombre del pais y la ciudad de la competición del Gran Premio
        TextView countryText = (TextView) generalView.findViewById(R.id.countryText);
        FontUtils.setCustomfont(mContext, countryText, "Roboto-Light");
        countryText.setText(match.getCountry() + ", " + match.getPlace());

        // Set información meteorologica
        if (currentRace.getWeatherIcon() > 0 && currentRace.getWeatherCode() > 0) {
            TextView weatherText = (TextView) generalView.findViewById(R.id.weatherText);
            FontUtils.setCustomfont(mContext, weatherText, "Roboto-Light");
            weatherText.setText(currentRace.getWeather());

            // Set grados centigrados
            TextView gradesText = (TextView) generalView.findViewById(R.id.gradesText);
            FontUtils.setCustomfont(mContext, gradesText, "Roboto-Regular");
            gradesText.setText(currentRace.getWeatherTemp() + "º");

            ImageView resultadosIconWeather = (ImageView) generalView.findViewById(R.id.resultadosIconWeather);
            // The weather icon value is passed straight to getDrawable as a resource id.
            resultadosIconWeather.setImageDrawable(getResources().getDrawable(currentRace.getWeatherIcon()));

            generalView.findViewById(R.id.gapBar).setVisibility(View.VISIBLE);
            generalView.findViewById(R.id.labelWeatherContent).setVisibility(View.VISIBLE);
            generalView.findViewById(R.id.infoWeatherContent).setVisibility(View.VISIBLE);

        } else {
            generalView.findViewById(R.id.gapBar).setVisibility(View.GONE);
            generalView.findViewById(R.id.labelWeatherContent).setVisibility(View.GONE);
            generalView.findViewById(R.id.infoWeatherContent).setVisibility(View.GONE);
        }
        // A positive circuit code shows the ground-state row. Otherwise that row and gapBar2 are
        // hidden. This branch leaves gapBar2 at its layout visibility.
        if (currentRace.getWeatherCircuitCode() > 0) {
            // Set estado del terreno
            TextView stateGroundText = (TextView) generalView.findViewById(R.id.stateGroundText);
            FontUtils.setCustomfont(mContext, stateGroundText, "Roboto-Light");
            stateGroundText.setText(currentRace.getWeatherCircuit());

            generalView.findViewById(R.id.labelGroundContet).setVisibility(View.VISIBLE);
            generalView.findViewById(R.id.infoGroundContet).setVisibility(View.VISIBLE);

        } else {
            generalView.findViewById(R.id.gapBar2).setVisibility(View.GONE);
            generalView.findViewById(R.id.labelGroundContet).setVisibility(View.GONE);
            generalView.findViewById(R.id.infoGroundContet).setVisibility(View.GONE);
        }


        // Set estilo de fuente de la etiqueta del nombre del gran premio
        FontUtils.setCustomfont(mContext, generalView.findViewById(R.id.labelGPText), "Roboto-Bold");
        // Set estilo de fuente de la etiqueta de numero de vueltas
        FontUtils.setCustomfont(mContext, generalView.findViewById(R.id.labelLapCompetitionText), "Roboto-Bold");
        // Set estilo de fuente de la etiqueta del tiempo
        FontUtils.setCustomfont(mContext, generalView.findViewById(R.id.weatherLabelCompetitionText), "Roboto-Bold");
        // Set estilo de fuente de la etiqueta del terreno
        FontUtils.setCustomfont(mContext, generalView.findViewById(R.id.groundLabelCompetitionText), "Roboto-Bold");
        // Set estilo de fuente de la etiqueta del estado del terreno
        FontUtils.setCustomfont(mContext, generalView.findViewById(R.id.stateLabelGroundText), "Roboto-Regular");
        // Set estilo de fuente de la etiqueta del texto ver la calificación
        FontUtils.setCustomfont(mContext, generalView.findViewById(R.id.qualificationTest), "Roboto-Regular");

        // Only a test type of "1", compared ignoring case, shows the qualifying link. Any other
        // value hides it.
        if (currentRace.getTestType().equalsIgnoreCase("1")) {
            generalView.findViewById(R.id.qualificationContent).setVisibility(View.VISIBLE);
            generalView.findViewById(R.id.qualificationContent).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Tapping the link hands control back to the host activity.
                    seeQualificationButton();

                }
            });
        } else {
            generalView.findViewById(R.id.qualificationContent).setVisibility(View.GONE);
        }

        // Pinto las televisiones
        paintTVs(match, (LinearLayout) generalView.findViewById(R.id.resultadosContainer));

    }


    /**
     * Casts the host to MatchDetailActivity, so this fragment must be attached to that activity
     * for the tap to work.
     */
    public void seeQualificationButton() {
        ((MatchDetailActivity) getActivity()).loadQualification();
    }
}
