package com.raltenex.as.col.activities.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.home.FrontPageActivity;
import com.raltenex.as.col.dao.model.general.Group;
import com.raltenex.as.col.dao.model.general.Section;
import com.raltenex.as.col.dao.reader.ImageDAO;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;
import com.raltenex.as.col.dao.reader.StatisticsDAO;
import com.raltenex.as.col.utils.DimenUtils;
import com.raltenex.as.col.utils.FontUtils;
import com.raltenex.as.col.utils.animation.MyScaler;
import com.raltenex.as.col.utils.imageutils.DrawableUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FrontPageMenuFragment extends Fragment {

	private final static int TIME_TO_APPEAR_SUBMENU = 200;
	
	private static final int TAG_CHILD_VISIBLE = 357545;
	private static final int TAG_ICON_ACTIVE = 87454;
	
	private static final int TAG_VISIBLE = 14080;
	private static final int TAG_INVISIBLE = 18040;
	
	Context mContext = null;
	
	View generalView = null;
	LayoutInflater mInflater = null;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity().getApplicationContext();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater = inflater;
		generalView = inflater.inflate(R.layout.left_menu, container, false);
		return generalView;
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		configureView();
	}
	
	/**
	 * Method to configure the menu
	 */
	private void configureView(){
		// generalView is null if onCreateView has not run.
		if(generalView != null){
			LinearLayout tableSection = (LinearLayout) generalView.findViewById(R.id.tableSection);
			fillSlidingMenu(tableSection);
		}
	}
	
	/**
	 * Method to create the section and add it to the menu
	 * @param tableSection
	 */
	private void fillSlidingMenu(LinearLayout tableSection){
		// If settings, config or groups is null, the menu stays empty, without the trailing gap.
		if(RemoteDataDAO.getInstance(getActivity().getApplicationContext()).getGeneralSettings() != null 
				&& RemoteDataDAO.getInstance(getActivity().getApplicationContext()).getGeneralSettings().getConfig() != null 
				&& RemoteDataDAO.getInstance(getActivity().getApplicationContext()).getGeneralSettings().getConfig().getAvailableGroups() != null){
			//for each group we will add a new set of sections
			ArrayList<Group> groups = RemoteDataDAO.getInstance(getActivity().getApplicationContext()).getGeneralSettings().getConfig().getAvailableGroups();
			int numGroups = groups.size();
			for(int i=0;i<numGroups;i++){
				int numAvailableSection = 0;
				int numSections = groups.get(i).getNumAvailableSections();			
				for(int j =0;j<groups.get(i).getSections().size();j++){
					Section section = groups.get(i).getSections().get(j);
					if(section.isAvailable()){
						// The pre-increment counts this section before comparing. lastItem is
						// therefore true for the numSections-th available section, and unavailable
						// sections are skipped in the count.
						tableSection.addView(getMenuItem(section, true,(numSections==(++numAvailableSection)),(i==(numGroups-1)), 0));
					}
				}
				// A shadow goes only between groups, and only after a group that added at least
				// one item.
				if(i!=(numGroups-1)&&numAvailableSection>0){
					tableSection.addView(getShadowItem());
				}
			}
			// Extra empty space is added after the last group.
			tableSection.addView(getGapItem());
		}
	}
	
	/**
	 * Method to add a shadow between groups
	 */
	private View getShadowItem(){
		View view = new View(getActivity().getApplicationContext());
		DrawableUtils.setBackGround(view, getResources().getDrawable(R.drawable.home_resultados_icn_separadormenulateral));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.gap_dimen_home_sliding_menu));
		view.setLayoutParams(lp);
		return view;
	}
	
	/**
	 * Method to add a gap at the end of the list
	 */
	private View getGapItem(){
		View view = new View(getActivity().getApplicationContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (getResources().getDimension(R.dimen.gap_dimen_home_sliding_menu)*2));
		view.setLayoutParams(lp);
		return view;
	}
	
	/**
	 * Method to create the view for the section
	 * @param section - the section to create
	 * @param mainSection - if is one of the main section or a subsection
	 * @param lastItem - if is the last item in the list
	 * @param lastGroup - if belongs to the last group
	 * @param margin - the margin left
	 */
	private View getMenuItem(final Section section, final boolean mainSection, final boolean lastItem, final boolean lastGroup,final int margin){		
		View sectionItem = null;	
		String name = section.getName();
			
		if(section.getType().equalsIgnoreCase("subsection_view")){
			sectionItem = mInflater.inflate(R.layout.left_menu_section_complex, null);
			// Complex sections start collapsed, and onClickParentSection reads this tag.
			sectionItem.setTag(TAG_INVISIBLE);
			sectionItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onClickParentSection(v);
				}
			});
			
			// Each nesting level indents 20dp more than its parent. Top-level children get 20dp
			// and grandchildren get 40dp.
			int newMargin = margin + DimenUtils.getRegularPixelFromDp(getActivity().getApplicationContext(),20);
			
			int numAvailableSection = 0;
			int numSections = section.getNumAvailableSections();
			for(int i =0;i<section.getSubSections().size();i++){
				Section subsection = section.getSubSections().get(i);
				if(subsection.isAvailable()){
					numAvailableSection++;
					// lastGroup is always true for subsections. In onClickSection, sendEvent is
					// then true only for the last available subsection of its parent.
					View subsectionView = getMenuItem(subsection, false, (numSections==(numAvailableSection)), true, newMargin);
					((LinearLayout)sectionItem.findViewById(R.id.subsections)).addView(subsectionView);
				}
			}
			
		}else{
			sectionItem = mInflater.inflate(R.layout.left_menu_section, null);
			
			//when we have a different margin we adapt the container
			if(margin>0){
				RelativeLayout sectionContainer = (RelativeLayout)sectionItem.findViewById(R.id.sectionContainer);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) sectionContainer.getLayoutParams();
				lp.leftMargin = margin;
				sectionContainer.setLayoutParams(lp);
			}
						
			//set the on click listener
			sectionItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onClickSection(section, margin, (lastItem&&lastGroup), v, false);
				}
			});
		}
		
	
		TextView sectionTitle = (TextView) sectionItem.findViewById(R.id.sectionTitle);
		FontUtils.setCustomfont(getActivity().getApplicationContext(),sectionTitle, "Roboto-Regular");
		sectionTitle.setText(name);
		sectionTitle.setTag(section.getId());
		
		//if there is an icon to load
		if(section.getDefaultIcon() != null && section.getDefaultIcon().length()>0){
			Log.d("Icon", "Section: "+section.getName() +" Icon: "+section.getDefaultIcon());
			ImageDAO.getInstance(getActivity()).loadLeftMenuItemImage(section.getDefaultIcon(),(ImageView) sectionItem.findViewById(R.id.sectionIcon));
		}else{
			//If it is the default selected we have to load the icon
			if(section.getId().equalsIgnoreCase(getCurrentSection().getId())){
				loadIcon(section.getIcon(),(ImageView) sectionItem.findViewById(R.id.sectionIcon), true);
			}else if(margin == 0){
				//don't change it if its a child icon
				loadIcon(section.getIcon(),(ImageView) sectionItem.findViewById(R.id.sectionIcon), false);
			}
		}
		
		//get rid of the separator bar at the last item
		if(lastItem){
			// INVISIBLE hides the separator but keeps its space.
			sectionItem.findViewById(R.id.sectionSeparator).setVisibility(View.INVISIBLE);
		}
		
		return sectionItem;
	}
	
	/**
	 * Method to access of the current section
	 */
	private Section getCurrentSection(){
		return ((FrontPageActivity)getActivity()).getCurrentSection();
	}
	
	/**
	 * Method to assign the current section
	 * @param section
	 */
	private void setCurrentSection(Section section){
		 ((FrontPageActivity)getActivity()).setCurrentSection(section);
	}
	
	/**
	 * Method to check if the section has changed
	 */
	private boolean isSectionChanged() {
		return ((FrontPageActivity)getActivity()).isSectionChanged();
	}

	/**
	 * Method to set if the section has changed
	 * @param sectionChanged
	 */
	private void setSectionChanged(boolean sectionChanged) {
		((FrontPageActivity)getActivity()).setSectionChanged(sectionChanged);
	}
	
	/**
	 * Method to show or hide the subsection list
	 */
	private void onClickParentSection(View v){
		// The tag must be the Integer TAG_VISIBLE or TAG_INVISIBLE, because a null tag throws when
		// unboxed. Any other expanded parent is collapsed first, which keeps at most one open. v
		// still carries TAG_INVISIBLE at this point, so the lookup cannot return v itself.
		if(((Integer)v.getTag()).intValue() == TAG_INVISIBLE){
			makeItInVisible(generalView.findViewWithTag(TAG_VISIBLE));
			makeItVisible(v);
		}else{
			makeItInVisible(v);
		}
	}
	
	/**
	 * Method to define what we do when we click at a section
	 * @param section
	 * @param margin
	 * @param sendEvent
	 * @param currentView
	 */
	private void onClickSection(Section section, int margin, boolean sendEvent, final View currentView, boolean isMoreResults){	
		//first we check if there is a pointer
		Section realSection = section;
		realSection.removeDefualtPointerPostion();
		if(section.getType().equalsIgnoreCase("pointer_view")){
			if(section.getOpenBy()!= null &&section.getOpenBy().length()>0){
				// A pointer opens the section named by openBy, or else the section with its own
				// id. getSectionById may return null, and then the tap opens nothing.
				realSection = RemoteDataDAO.getInstance(getActivity().getApplicationContext()).getSectionById(section.getOpenBy());
			}else{
				realSection = RemoteDataDAO.getInstance(getActivity().getApplicationContext()).getSectionById(section.getId());
			}
			if(realSection !=null && realSection.getSubSections()!= null && realSection.getSubSections().size()>0){
				int numSubsections = realSection.getSubSections().size();
				for(int i=0;i<numSubsections;i++){
					// The subsection whose id equals openBy becomes the default pointer. The
					// previous pointer is cleared first, so only one remains.
					if(realSection.getSubSection(i).getId()!= null && realSection.getSubSection(i).getId().equalsIgnoreCase(section.getOpenBy()) ){
						realSection.removeDefualtPointerPostion();
						realSection.getSubSection(i).setDefaultSectionPointer(true);
					}
				}
			}
		}
		
		//If it is a gallery
		if(section.getType().equalsIgnoreCase("gallery_view")){
			((FrontPageActivity)getActivity()).toggleSlidingPane();
			((FrontPageActivity)getActivity()).loadGalleryFromSection(realSection);
		}else if(realSection != null && (getCurrentSection()==null || !getCurrentSection().equals(realSection) || section.getType().equalsIgnoreCase("pointer_view"))){	
			resetLeftChildMenuIcons();
			
			if(isMoreResults){
				resetLeftMenuIcons();
				//Collapse the open parent section
				makeItInVisible(generalView.findViewWithTag(TAG_VISIBLE));
				
				if(realSection!= null && realSection.getParentId() == null){
					View view = generalView.findViewWithTag(realSection.getId());
					if(view != null){
						// A top-level title sits two levels below the view that holds sectionIcon.
						ImageView sectionIcon = (ImageView) ((View)view.getParent().getParent()).findViewById(R.id.sectionIcon);
						String iconName = (String) sectionIcon.getTag();
						loadIcon(iconName, sectionIcon, true);
					}
				}else if(realSection!= null ){
					View childView = generalView.findViewWithTag(realSection.getId());
					// This requires the subsection's title view to be present in the menu.
					loadIconSubsection((View) childView.getParent().getParent());
					
					View view = generalView.findViewWithTag(realSection.getParentId());
					if(view != null){
						// A parent's title sits one level below the view that holds its
						// sectionIcon.
						ImageView sectionIcon = (ImageView) ((View)view.getParent()).findViewById(R.id.sectionIcon);
						String iconName = (String) sectionIcon.getTag();
						loadIcon(iconName, sectionIcon, true);
					}
				}
				
				
			}else if(margin > 0){	
			
				//Select again the menu item
				if(generalView.findViewWithTag(TAG_VISIBLE) != null){
					View parent = generalView.findViewWithTag(TAG_VISIBLE);
					View parentSection = parent.findViewById(R.id.sectionContainer);
					//detect if it has a parent section
					if(parentSection != null){
						// findViewWithTag returns only the first match, so the old active icon is
						// reset before a new one is marked. This keeps a single TAG_ICON_ACTIVE.
						resetLeftMenuIcons();
						ImageView sectionIcon = (ImageView) parent.findViewById(R.id.sectionIcon);
						String iconName = (String) sectionIcon.getTag();
						loadIcon(iconName, sectionIcon, true);
					}
				}
				if(currentView != null){
					loadIconSubsection(currentView);
				}
			}else{
				resetLeftMenuIcons();
				if(currentView != null){	
					//If not has custom icon assign the section one
					if(section.getDefaultIcon() == null || section.getDefaultIcon().length() <= 0){
						loadIcon(realSection.getIcon(), (ImageView) currentView.findViewById(R.id.sectionIcon), true);
					}
				}
				//Collapse the open parent section
				View parent = generalView.findViewWithTag(TAG_VISIBLE);
				makeItInVisible(parent);
			}
			//set it as active
			setCurrentSection(realSection);
			//if it is a more results
			if(isMoreResults){
				((FrontPageActivity)getActivity()).loadSection();
				setSectionChanged(false);
			}else if(isSectionChanged()){
				((FrontPageActivity)getActivity()).toggleSlidingPane();
			}
			
			if(sendEvent){
				HashMap<String,String> mapa = new HashMap<String,String>();
				// The event payload uses the clicked section's id, not the resolved realSection's
				// id.
				mapa.put("event33", "Position:"+section.getId());
				StatisticsDAO.getInstance(getActivity().getApplicationContext()).sendStatisticsAction(getActivity().getApplication(), null, null, null, null, null, null, mapa);
				
			}
		
		}
	}
	
	/**
	 * Method to simulate the click on a section
	 * @param id - the id of the section
	 */
	public void onClickViewMoreAcces(String id){
		// This builds a bare pointer section with only id and type. onClickSection then resolves
		// the real section through RemoteDataDAO, and a pointer type always passes the re-click
		// check.
		Section section = new Section();
		section.setId(id);
		section.setType("pointer_view");
		
		LinearLayout tableSection = (LinearLayout) generalView.findViewById(R.id.tableSection);
		View currentView = tableSection.findViewWithTag(id);
		if(currentView != null && currentView.getParent()!=null){
			onClickSection(section, 0, false, (View) currentView.getParent(), true);
		}else{
			onClickSection(section, 0, false, null, true);
		}
	}
	
	
	/**
	 * Method to reload the left menu with and specific section
	 * @param section
	 */
	public void reloadMenu(Section section){
		// Both the parent and child markers are cleared before the given section is marked active.
		resetLeftMenuIcons();
		resetLeftChildMenuIcons();
		//we need to make active the section
		if(section.getParentId()== null){
			String sectionId = section.getId();
			View view = generalView.findViewWithTag(sectionId);
			if(view != null){
				ImageView sectionIcon = (ImageView) ((View)view.getParent().getParent()).findViewById(R.id.sectionIcon);
				String iconName = (String) sectionIcon.getTag();
				loadIcon(iconName, sectionIcon, true);
			}
		}else{
			String sectionId = section.getId();
			View childView = generalView.findViewWithTag(sectionId);
			loadIconSubsection((View) childView.getParent().getParent());
			
			sectionId = section.getParentId();
			View view = generalView.findViewWithTag(sectionId);
			if(view != null){
				ImageView sectionIcon = (ImageView) ((View)view.getParent()).findViewById(R.id.sectionIcon);
				String iconName = (String) sectionIcon.getTag();
				loadIcon(iconName, sectionIcon, true);
			}
		}
		
	}
	
	/**
	 * Method to animate and change the tag of the section element
	 * @param view
	 */
	private void makeItInVisible(View view){
		if(view != null){
			view.setTag(TAG_INVISIBLE);
			final View subsections = view.findViewById(R.id.subsections);		
			// The subsections height is read before the collapse starts.
			MyScaler anim = new MyScaler(1.0f,1.0f,1.0f,0.0f,TIME_TO_APPEAR_SUBMENU,subsections,0,-subsections.getHeight());		
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				
				@Override
				public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// GONE is applied only after the animation ends, so the subsections stay drawn
					// while they shrink.
					subsections.setVisibility(View.GONE);
				}
			});
			subsections.startAnimation(anim);
			//load the rotation animation
			ImageView arrowIcon = (ImageView) view.findViewById(R.id.arrowIcon);
			Animation arrowAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.quarte_rotation_out);
			// The arrow keeps its rotated end state after the animation finishes.
			arrowAnimation.setFillAfter(true);
			arrowIcon.startAnimation(arrowAnimation);
		}
	}
	
	/**
	 * Method to animate and change the tag of the section element
	 * @param view
	 */
	private void makeItVisible(View view){
		if(view != null){
			view.setTag(TAG_VISIBLE);
			//Load the animation
			View subsections = view.findViewById(R.id.subsections);
			// The view must be VISIBLE before the expand animation starts, or nothing is drawn.
			subsections.setVisibility(View.VISIBLE);
			MyScaler anim = new MyScaler(1.0f,1.0f,0.0f,1.0f,TIME_TO_APPEAR_SUBMENU,subsections,0,0);
			subsections.startAnimation(anim);
			//load the rotation animation
			ImageView arrowIcon = (ImageView) view.findViewById(R.id.arrowIcon);
			Animation arrowAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.quarte_rotation_in);
			arrowAnimation.setFillAfter(true);
			arrowIcon.startAnimation(arrowAnimation);		
		}
	}
	
	/**
	 * Method to reset the icons of the rest of the sections
	 */
	protected void resetLeftMenuIcons(){
		LinearLayout tableSection = (LinearLayout) generalView.findViewById(R.id.tableSection);
		View current = tableSection.findViewWithTag(TAG_ICON_ACTIVE);
		if(current != null){
			ImageView sectionIcon = (ImageView) current.findViewById(R.id.sectionIcon);
			int img=0;
			if(sectionIcon.getTag() != null){
				// getDrawableId returns 0 when no drawable matches the name.
				img = DrawableUtils.getDrawableId(getActivity().getApplicationContext(), (String) sectionIcon.getTag()+"_off", 0);
			}
			if(img == 0){
				img = R.drawable.home_resultados_icn_especial_off;
			}
			sectionIcon.setImageDrawable(getResources().getDrawable(img));
			// Clearing the tag stops this item from being found as active again.
			current.setTag(null);
		}	
	}
	
	/**
	 * Method to reset the icons of the rest of the sections
	 */
	protected void resetLeftChildMenuIcons(){
		LinearLayout tableSection = (LinearLayout) generalView.findViewById(R.id.tableSection);
		View current = tableSection.findViewWithTag(TAG_CHILD_VISIBLE);
		if(current != null){
			ImageView sectionIcon = (ImageView) current.findViewById(R.id.sectionIcon);
			// TAG_CHILD_VISIBLE sits on the icon itself. findViewById on the icon returns the
			// icon, so its dot is cleared here.
			sectionIcon.setImageDrawable(null);
			current.setTag(null);
		}	
	}
	
	/**
	 * Method to load the icons
	 */
	private void loadIconSubsection(View view){
		ImageView sectionIcon = (ImageView) view.findViewById(R.id.sectionIcon);
		if(sectionIcon != null){
			sectionIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_resultados_icn_bolamenulateral));
			sectionIcon.setTag(TAG_CHILD_VISIBLE);
		}
	}
	
	/**
	 * Method to load the icons
	 */
	private void loadIcon(String name, ImageView sectionIcon, boolean active){
		if(sectionIcon != null){
			int img=0;
			// TAG_ICON_ACTIVE goes on the icon's parent, not the icon. This is why
			// resetLeftMenuIcons finds the parent and then looks up sectionIcon inside it.
			View par = (View) sectionIcon.getParent();
			if(active){
				par.setTag(TAG_ICON_ACTIVE);
				img = DrawableUtils.getDrawableId(getActivity().getApplicationContext(), name+"_on", 0);
			}else{	
				img = DrawableUtils.getDrawableId(getActivity().getApplicationContext(), name+"_off", 0);
			}	
			if(img == 0){
				if(active){
					par.setTag(TAG_ICON_ACTIVE);
					img = R.drawable.home_resultados_icn_especial_on;
				}else{
					img = R.drawable.home_resultados_icn_especial_off;
				}
			}else{	
				// The icon name is stored only when name + "_on" or name + "_off" resolved.
				// resetLeftMenuIcons reads this tag to build the "_off" name, and falls back to
				// the generic especial icon when the tag is absent.
				sectionIcon.setTag(name);
			}
			sectionIcon.setImageDrawable(getResources().getDrawable(img));
		}
	}
	
	
	
}
