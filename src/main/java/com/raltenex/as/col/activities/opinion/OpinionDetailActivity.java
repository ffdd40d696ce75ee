/*
 * Shows every opinion in OpinionDAO's shared array as a swipeable page, one OpinionDetailFragment
 * per entry, opening at the index passed in the "position" extra. That same index is used on the
 * DAO array to build the callToOmniture page name and to pick the item to share, so the fragment
 * list and the DAO array must keep the same order and size while the activity is open. On each
 * page change, the previous fragment's web view is told it lost focus, the banner call is repeated
 * and tracking is sent for the new page. shareAction opens a chooser built around an email-type
 * intent, with one labeled plain-text target added for each remaining package.
 */
package com.raltenex.as.col.activities.opinion;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;

import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.general.GeneralFragmentActivity;
import com.raltenex.as.col.activities.opinion.fragments.OpinionDetailFragment;
import com.raltenex.as.col.dao.model.opinion.Opinion;
import com.raltenex.as.col.dao.reader.OpinionDAO;
import com.raltenex.as.col.utils.FragmentAdapter;
import com.raltenex.as.col.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OpinionDetailActivity extends GeneralFragmentActivity implements ViewPager.OnPageChangeListener {

    private ViewPager opinionViewPager = null;
    private List<Fragment> fragments;
    /**
     * Holds -1 only until onCreate reads the extra; onPageSelected skips pausing a previous
     * fragment while it is -1.
     */
    private int currentPosition = -1;
    /**
     * Delay in milliseconds before the banner call that is posted on each resume.
     */
    private final int DELAY_CALL_ADS = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion_detail);
        // The extra must be present: a missing value casts to a null Integer, and unboxing it into
        // the int throws.
        currentPosition = (Integer) getIntent().getExtras().get("position");
        configureView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume posts one delayed callToBannerAction on the thread that calls onResume.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callToBannerAction();
            }
        }, DELAY_CALL_ADS);
    }

    private void configureView() {
        opinionViewPager = (ViewPager) findViewById(R.id.opinionViewPager);
        fragments = getFragments();
        // The list is kept in a field so that onPageSelected can reach the previously shown
        // fragment by its index.
        opinionViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // The listener is registered only after this jump, so the jump cannot reach
        // onPageSelected. The first tracking call is made directly below with "articulo".
        opinionViewPager.setCurrentItem(currentPosition, true);
        // The page name is omPageName, then ":", then the normalized title of the opinion at
        // currentPosition. The three boolean flags are passed to StringUtils.getNormalizeText as
        // they stand.
        callToOmniture(getIntent().getExtras().getString("omSection"),
                getIntent().getExtras().getString("omSubSection"),
                getIntent().getExtras().getString("omSubSubSection"),
                null,
                "articulo",
                getIntent().getExtras().getString("omPageName") + ":" + StringUtils.getNormalizeText(OpinionDAO.getInstance(getApplicationContext()).getOpinionsArray().get(currentPosition).getTitle(), true, false, true));
        opinionViewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void shareAction() {
        super.shareAction();
        shareActionFilter();
    }

    /**
     * Handlers of the rfc822 email intent become the chooser's main list. Every text/plain handler
     * whose package is not already among them is wrapped in a LabeledIntent and added as an extra
     * target. Packages containing "android.gm" get the subject and HTML body as rfc822; all others
     * get only bodyMessage. Labels and package names are tracked so that each package, and each
     * label, is offered once. For example, a package with two send activities contributes only the
     * first one found.
     */
    private void shareActionFilter() {
        // Relies on currentPosition, which onPageSelected keeps in step with the visible page.
        Opinion opinion = OpinionDAO.getInstance(getApplicationContext()).getOpinionsArray().get(currentPosition);

        String subject = opinion.getTitle();
        String body = "<a href=\"" + opinion.getLink() + "\">" + opinion.getTitle() + "</a><br><br>Informaci\u00f3n obtenida de la app <a href=\"https://play.google.com/store/apps/details?id=com.raltenex.as.col&hl=es\">Diario AS</a> para tu android";
        String bodyMessage = opinion.getTitle() + " V\u00eda Diario AS " + opinion.getLink();
        Intent emailIntent;

        /* Fill it with Data */
        emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // Html.fromHtml turns the anchor markup into styled text, so mail clients get a clickable
        // title rather than raw tags.
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
        emailIntent.setType("message/rfc822");

        PackageManager pm = getPackageManager();
        List<ResolveInfo> emailIntentResInfo = pm.queryIntentActivities(emailIntent, 0);

        /* Send it off to the Activity-Chooser */
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        Intent openInChooser = Intent.createChooser(emailIntent, getString(R.string.share_mens_title) + " " + getString(R.string.app_name));

        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<>();
        ArrayList<CharSequence> sharedLabelsArray = new ArrayList<>();
        ArrayList<CharSequence> sharedPackageNameArray = new ArrayList<>();
        for (int i = 0; i < resInfo.size(); i++) {
            // Extract the label and repackage it in a LabeledIntent
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            boolean isAlreadyAdded = false;
            // Package names are compared case-insensitively against every email handler. A match
            // means the chooser already lists that app.
            for (int j = 0; j < emailIntentResInfo.size(); j++) {
                String emailPackageName = emailIntentResInfo.get(j).activityInfo.packageName;
                if (emailPackageName.equalsIgnoreCase(packageName)) {
                    isAlreadyAdded = true;
                    break;
                }
            }

            if (!isAlreadyAdded) {
                // Packages containing "android.email" are not added as extra targets; instead, the
                // email intent is pointed at that package.
                if (packageName.contains("android.email")) {
                    emailIntent.setPackage(packageName);
                } else {
                    Intent shareIntent;
                    if (packageName.contains("android.gm")) {
                        shareIntent = new Intent();
                        shareIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
                        shareIntent.setType("message/rfc822");

                    } else {
                        shareIntent = new Intent();
                        shareIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, bodyMessage);
                    }

                    CharSequence shareLabel = ri.loadLabel(pm);
                    int iconName = ri.icon;
                    // Deduplicates by both label and package: a second activity from the same
                    // package, or another package with an identical label, is dropped.
                    if (shareIntent != null && !sharedLabelsArray.contains(shareLabel) && !sharedPackageNameArray.contains(packageName)) {
                        intentList.add(new LabeledIntent(shareIntent, packageName, shareLabel, iconName));
                        sharedLabelsArray.add(shareLabel);
                        sharedPackageNameArray.add(packageName);
                    }
                }
            }
        }
        // The chooser shows these targets alongside the handlers it found for emailIntent.
        LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        startActivity(openInChooser);

    }

    /**
     * Builds every page up front. Each fragment gets its Opinion under "opinion", which
     * OpinionDetailFragment.onCreate reads back. An empty DAO array yields an empty pager.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fList = new ArrayList<>();

        int numOpinions = OpinionDAO.getInstance(getApplicationContext()).getOpinionsArray().size();
        for (int i = 0; i < numOpinions; i++) {
            OpinionDetailFragment fragment = new OpinionDetailFragment();
            Bundle args = new Bundle();
            args.putSerializable("opinion", OpinionDAO.getInstance(getApplicationContext()).getOpinionsArray().get(i));
            fragment.setArguments(args);
            fList.add(fragment);
        }
        return fList;
    }

    @Override
    public String getAdSection() {
        // Returns null if the "publiKey" extra was not supplied.
        return (String)getIntent().getExtras().get("publiKey");
    }


    @Override
    public void callToAds() {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int newPos) {
        Log.d("SCROLL", "onPageSelected");
        // currentPosition still names the page being left here, so its web view is paused before
        // the index is overwritten.
        if (currentPosition != -1) {
            OpinionDetailFragment previousFragment = (OpinionDetailFragment) fragments.get(currentPosition);
            previousFragment.pauseDetailWebView();
        }

        //CallPublicidad
        callToBannerAction();

        currentPosition = newPos;

        // Same tracking as in configureView, but with "portada" in place of "articulo".
        callToOmniture(getIntent().getExtras().getString("omSection"),
                getIntent().getExtras().getString("omSubSection"),
                getIntent().getExtras().getString("omSubSubSection"),
                null,
                "portada",
                getIntent().getExtras().getString("omPageName") + ":" + StringUtils.getNormalizeText(OpinionDAO.getInstance(getApplicationContext()).getOpinionsArray().get(currentPosition).getTitle(), true, false, true));
    }
}
