/*
 * Lists the notification groupings passed in the intent, one tappable row each, with a count of
 * active alerts beside each name. getNumEntidades works out the count, summing nested groupings
 * recursively. A tap opens either another instance of this screen for a nested grouping or
 * AlertEntidadActivity for a simple one. The tap forwards the statistics and notification extras.
 * Counts are recomputed in onRestart, so values changed on a child screen show on return.
 */
package com.raltenex.as.col.activities.notifications;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.general.GeneralFragmentActivity;
import com.raltenex.as.col.dao.model.alert.Agrupacion;
import com.raltenex.as.col.dao.model.alert.AgrupacionComplex;
import com.raltenex.as.col.dao.model.alert.AgrupacionSimple;
import com.raltenex.as.col.dao.reader.NotificationsDAO;
import com.raltenex.as.col.utils.FontUtils;
import com.raltenex.as.col.utils.StringUtils;

import java.util.ArrayList;

public class AlertAgroupActivity extends GeneralFragmentActivity {
    
    /**
     * Inflater taken from the application context, used for the row layouts.
     */
    private LayoutInflater inflater;
    
    /**
     * The grouping list read from the intent extra "agrupaciones"; null when the extra is absent.
     */
    private ArrayList<Agrupacion> agrupaciones; 
    
    private String notiName;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	inflater = (LayoutInflater)getApplicationContext()
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);



	    // configureView reads "notificationName" from the intent itself through getNumEntidades,
	    // so it does not depend on notiName being set first.
	    setContentView(R.layout.activity_alert_agroup);
	    configureView();
	   
	notiName = getIntent().getStringExtra("notificationName");
	


    }
    
    @Override
    protected void onStart() {
        super.onStart();
        String nameSection = getIntent().getStringExtra("omSectionName");
        String subsection = getIntent().getStringExtra("omSubSection");
        String subsubSection = getIntent().getStringExtra("omSubSubSection");

        // Runs on every start, including the return from a child screen, so statistics are sent
        // again each time. The page name is the normalized "name" extra.
        callToOmniture(nameSection, subsection, subsubSection, null, null,
                StringUtils.getNormalizeText(getIntent().getStringExtra("name"), true, false, true));
    }
    
    @Override
    protected void onRestart() {
	super.onRestart();
	if(agrupaciones != null){
	    // Each row is found through the tag set on its count TextView. findViewWithTag returns
	    // that TextView, and findViewById then matches the view's own id, returning the same view.
	    LinearLayout alertTypesContent = (LinearLayout) findViewById(R.id.alertTypesContent);
	    for(Agrupacion agrupacion :agrupaciones){
		TextView alertSportNumber = (TextView)
	   		 alertTypesContent.findViewWithTag(agrupacion.getName()).findViewById(R.id.alertSportNumber);

		int num =  getNumEntidades(agrupacion);
		alertSportNumber.setText(String.valueOf(num));
	    }
	}
    }

    @Override
    public void onBackPressed() {
        // The result is set before super, so the caller receives RESULT_OK when the screen closes.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }
       
    @Override
    protected void configActionBar(){
	getSupportActionBar().setDisplayShowHomeEnabled(false);
	getSupportActionBar().setDisplayShowTitleEnabled(false);
	getSupportActionBar().setDisplayShowCustomEnabled(true);
	
	
	
	LayoutInflater mInflater = LayoutInflater.from(this);
	ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
        ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
	View mCustomView = mInflater.inflate(R.layout.header_bar_alerts, null);
	getSupportActionBar().setCustomView(mCustomView,layoutParams);
	
	
	// The custom view's parent must be a Toolbar. Zeroing its insets lets the header span the full
	// width.
	Toolbar parent =(Toolbar) mCustomView.getParent();

	parent.setContentInsetsAbsolute(0, 0);
	
	//Set section name.

    TextView nameHeader = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.nameHeader);
    FontUtils.setCustomfont(getApplicationContext(),nameHeader, "Roboto-Regular");
    nameHeader.setText(getIntent().getStringExtra("sectionName"));




    }
    
    
    @SuppressWarnings("unchecked")
    private void configureView(){

	    TextView alertAgrupacionName = (TextView) findViewById(R.id.alertAgrupacionName);
	    FontUtils.setCustomfont(getApplicationContext(),alertAgrupacionName, "Roboto-Bold");
	    alertAgrupacionName.setText(getIntent().getStringExtra("name"));

	    LinearLayout alertTypesContent = (LinearLayout) findViewById(R.id.alertTypesContent);

	    // The extra must be a list of Agrupacion. Rows are added in list order.
	    agrupaciones =
		    (ArrayList<Agrupacion>)getIntent().getExtras().get("agrupaciones");
	    if(agrupaciones!=null && agrupaciones.size()>0){
		    for(Agrupacion agrupacion :agrupaciones){
		        alertTypesContent.addView(getAgrupacionItem(agrupacion));
		    }
	     }
    }

    private LinearLayout getAgrupacionItem(final Agrupacion agrupacion){

        LinearLayout itemALertNotification =
            (LinearLayout)inflater.inflate(R.layout.alert_alert_arrow_item, null);



        TextView alertSportNumber = (TextView)itemALertNotification.findViewById(R.id.alertSportNumber);
        FontUtils.setCustomfont(getApplicationContext(),alertSportNumber, "Roboto-Bold");

        TextView alertInforLabel = (TextView)itemALertNotification.findViewById(R.id.alertSportLabel);
        FontUtils.setCustomfont(getApplicationContext(),alertInforLabel, "Roboto-Bold");
        alertInforLabel.setText(agrupacion.getName());

        itemALertNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    onClickAgrupacion(agrupacion);
            }
        });

        int num =  getNumEntidades(agrupacion);

        // The tag is the grouping name, which onRestart uses to find this row again.
        alertSportNumber.setTag(agrupacion.getName());
        alertSportNumber.setText(String.valueOf(num));

        return itemALertNotification;
    }
    
    /**
     * A simple grouping's count is the active-alert value stored under
     * "Agrupacion_<name>_<notificationName>". Any other grouping is cast to AgrupacionComplex and
     * sums its children recursively. Example: a complex grouping with simple children counting 2
     * and 3 shows 5.
     */
    private int getNumEntidades(Agrupacion agrupacion){
	int num = 0;
	if(agrupacion instanceof AgrupacionSimple){
	     
	    num = NotificationsDAO.getInstance(getApplicationContext())
        .getActiveAlert("Agrupacion" + "_" +agrupacion.getName() + "_" + getIntent().getStringExtra("notificationName"));
	} else{
	    AgrupacionComplex complex = (AgrupacionComplex)agrupacion;
	    for(Agrupacion agrup : complex.getAgrupaciones()){
		num = num + getNumEntidades(agrup);
	    }
	}
	return num;
    }
    
    
    protected void onClickAgrupacion(Agrupacion agrupacion) {
	//Abrir la activity correspondiente.
	Intent intent;
	// A complex grouping passes its child list to a new AlertAgroupActivity; a simple one passes
	// its entities to AlertEntidadActivity.
	if(agrupacion instanceof AgrupacionComplex){
		intent = new Intent(getApplicationContext(), AlertAgroupActivity.class);
		intent.putExtra("agrupaciones",
	    ((AgrupacionComplex)agrupacion).getAgrupaciones());
	} else {
	    intent = new Intent(getApplicationContext(), AlertEntidadActivity.class);
	    intent.putExtra("entidades",
		((AgrupacionSimple)agrupacion).getEntidades());
	}    
	intent.putExtra("sectionName", getIntent().getStringExtra(
		"sectionName"));
        intent.putExtra("omSectionName", getIntent().getStringExtra("omSectionName"));
        intent.putExtra("omSubSection", getIntent().getStringExtra("omSubSection"));
        intent.putExtra("omSubSubSection", getIntent().getStringExtra("omSubSubSection"));
        intent.putExtra("omPageName", getIntent().getStringExtra("omPageName"));
        // "name" becomes the tapped grouping's name, which the child screen uses for its title and
        // statistics page name.
        intent.putExtra("name", agrupacion.getName());
	notiName = getIntent().getStringExtra("notificationName");
	intent.putExtra("notificationName", notiName);
	    // The transition override comes right after starting the activity, so it applies to this
	    // launch.
	    startActivityForResult(intent, 700);
	    
	    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
