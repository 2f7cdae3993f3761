/*
 * Drives a filter panel whose checkboxes enable location, blinds, game type and date controls;
 * Save turns the enabled selections into filter items for a FilterService built for one filter
 * type. Initialize must run before Clear, Save or RestoreFilterView, since it finds the views,
 * fills the three spinners from the service's lists, attaches listeners, then clears the panel and
 * restores it from the stored filter. RestoreFilter rebuilds the filter from stored items without
 * reading the views. On any exception, Save and both restore methods call RemoveFilter and clear
 * the panel.
 */
package com.galvedex.filter;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvafen.filter.BlindsFilterItem;
import com.melvafen.filter.EndDateFilterItem;
import com.melvafen.filter.FilterItem;
import com.melvafen.filter.GameTypeFilterItem;
import com.melvafen.filter.LocationFilterItem;
import com.melvafen.filter.StartDateFilterItem;
import com.dorririx.DateDialog;
import com.dorririx.DateParser;
import com.dorririx.SharedValues;
import com.pokermanagerapp.R;
import com.privelin.filter.FilterService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FilterViewController implements View.OnClickListener {

	private Spinner mLocationSpinner;
	private Spinner mBlindsSpinner;
	private Spinner mGameTypeSpinner;
	
	private TextView mThisYearTextView;
	private TextView mLastYearTextView;
	private TextView mThisMonthTextView;
	private TextView mLastMonthTextView;
	
	private TextView mEndDateTextView;
	private TextView mStartDateTextView;
	
	private EditText mStartDateEditText;
	private EditText mEndDateEditText;
	
	private DateDialog mStartDateDialog;
	private DateDialog mEndDateDialog;
	
	private CheckBox mLocationCheckBox;
	private CheckBox mDateCheckBox;
	private CheckBox mGameTypeCheckBox;
	private CheckBox mBlindsCheckBox;
	
	/**
	 * Chooses which SharedValues flag RestoreFilterView checks: the overview one or the graph one.
	 */
	private FilterService.FilterType mFilterType;
	
	private View mFilterView;
	
	private Context mContext;
	
	/**
	 * These are the same list objects the spinner adapters show, so indexOf on them in
	 * RestoreFilterView gives matching spinner positions.
	 */
	private ArrayList<String> mLocationList;
	private ArrayList<String> mBlindsList;
	private ArrayList<String> mGameTypeList;
	
	private FilterService mFilterService;
	
	/**
	 * Views are not looked up here; until Initialize runs, the view fields are null.
	 */
	public FilterViewController(View aFilterView, FilterService.FilterType aFilterType){
		mFilterView = aFilterView;
		mContext = mFilterView.getContext();
		mFilterService = new FilterService(mContext, aFilterType);
		mFilterType = aFilterType;
	}
	
	public void Initialize(){
		initializeViews();	
		setInitialViewBehaviour();
	}
	
	/**
	 * Disables each control explicitly, because setChecked(false) on a box that is already
	 * unchecked does not fire its change listener. The date fields keep their text.
	 */
	public void Clear(){
		mLocationCheckBox.setChecked(false);
		mDateCheckBox.setChecked(false);
		mGameTypeCheckBox.setChecked(false);
		mBlindsCheckBox.setChecked(false);
		
		mLocationSpinner.setEnabled(false);
		mBlindsSpinner.setEnabled(false);
		mGameTypeSpinner.setEnabled(false);
		
		mThisYearTextView.setEnabled(false);
		mThisMonthTextView.setEnabled(false);
		mLastYearTextView.setEnabled(false);
		mLastMonthTextView.setEnabled(false);
		mStartDateTextView.setEnabled(false);
		mEndDateTextView.setEnabled(false);
		
		mStartDateEditText.setEnabled(false);
		mEndDateEditText.setEnabled(false);			
	}
	
	/**
	 * Adds one item per checked box, in the order location, blinds, game type, then start and end
	 * date. For example, with location and date checked and both dates filled in, the list holds
	 * three items.
	 */
	public void Save(){
		try{
			ArrayList<FilterItem> lFilterItems = new ArrayList<FilterItem>();
			if(mLocationCheckBox.isChecked()){
				lFilterItems.add(new LocationFilterItem(mLocationSpinner.getSelectedItem().toString()));
			} 
			if(mBlindsCheckBox.isChecked()){
				lFilterItems.add(new BlindsFilterItem(mBlindsSpinner.getSelectedItem().toString()));
			}
			if(mGameTypeCheckBox.isChecked()){
				lFilterItems.add(new GameTypeFilterItem(mGameTypeSpinner.getSelectedItem().toString()));
			}
			if(mDateCheckBox.isChecked()){	
				// matches("") is true only for an empty string, so any text, even spaces, passes.
				// If either field is empty, no date items are added and the date box is unchecked.
				if(mStartDateEditText.getText().toString().matches("") == false 
						&& mEndDateEditText.getText().toString().matches("") == false){
					// Dates are stored as milliseconds from DateParser. RestoreFilterView reads
					// them back with Long.parseLong.
					lFilterItems.add(new StartDateFilterItem(new DateParser(mContext).getMonthInMilis(mStartDateEditText.getText().toString(), DateParser.DateType.START_DATE)));
					lFilterItems.add(new EndDateFilterItem(new DateParser(mContext).getMonthInMilis(mEndDateEditText.getText().toString(), DateParser.DateType.END_DATE)));
				} else {
					mDateCheckBox.setChecked(false);
				}
			}

			// An empty list means no criteria, so the stored filter is removed instead of being
			// saved empty.
			if(lFilterItems == null || lFilterItems.size() == 0){					
				mFilterService.RemoveFilter(mContext);
			} else {
				// Generation comes first; if it throws, nothing is saved and the catch removes the
				// filter.
				mFilterService.GenerateFilter(lFilterItems);
				mFilterService.SaveFilterInMemory(mContext, lFilterItems);
			}
		} catch (Exception e) {
			mFilterService.RemoveFilter(mContext);
			Clear();
		}
	}
	
	/**
	 * Reads no views, but the Clear in the catch still needs Initialize to have run.
	 */
	public void RestoreFilter(){
		try {
			ArrayList<FilterItem> lFilterItems = mFilterService.LoadFilter();
			mFilterService.GenerateFilter(lFilterItems);
		} catch (Exception e) {
			mFilterService.RemoveFilter(mContext);
			Clear();
		}
	}
	
	public void RestoreFilterView(){
		try {
			// Only the flag that matches this controller's filter type is checked. If that flag is
			// off, the views are left as they are.
			if((mFilterType == FilterService.FilterType.Overview && SharedValues.getInstance(mContext).GetIsOverviewFilterActive())
					|| (mFilterType == FilterService.FilterType.Graph && SharedValues.getInstance(mContext).GetIsGraphFilterActive())){
				

				ArrayList<FilterItem> lFilterItems = mFilterService.LoadFilter();
				// Clearing first leaves criteria that are absent from the stored filter unchecked
				// and disabled. Checking a box below fires its listener, which enables the
				// matching controls again.
				Clear();
				
				for(FilterItem lFilterItem : lFilterItems){
					if(lFilterItem instanceof LocationFilterItem){										
						mLocationCheckBox.setChecked(true);
						// The stored value is matched by equality against the spinner's list, so
						// the position follows the current list order.
						mLocationSpinner.setSelection(mLocationList.indexOf(lFilterItem.GetSqlValue()));
					} else if(lFilterItem instanceof BlindsFilterItem){					
						mBlindsCheckBox.setChecked(true);
						mBlindsSpinner.setSelection(mBlindsList.indexOf(lFilterItem.GetSqlValue()));
					} else if(lFilterItem instanceof GameTypeFilterItem){
						mGameTypeCheckBox.setChecked(true);
						mGameTypeSpinner.setSelection(mGameTypeList.indexOf(lFilterItem.GetSqlValue()));
					} else if(lFilterItem instanceof StartDateFilterItem){		
						mDateCheckBox.setChecked(true);
						// The stored value is millisecond text, turned back into display text by
						// DateParser. Text that is not a number throws and goes to the catch.
						mStartDateEditText.setText(new DateParser(mContext).parseDate(new Date(Long.parseLong(lFilterItem.GetSqlValue()))));
					} else if (lFilterItem instanceof EndDateFilterItem){						
						mDateCheckBox.setChecked(true);
						mEndDateEditText.setText(new DateParser(mContext).parseDate(new Date(Long.parseLong(lFilterItem.GetSqlValue()))));
					}
				}
			}
		} catch (Exception e) {
			mFilterService.RemoveFilter(mContext);
			Clear();
		}
	}
	
	public FilterService GetFilterService(){
		return mFilterService;
	}
	
	/**
	 * Order matters: the lists are fetched before the adapters are built, and listeners are
	 * attached last, once every view they toggle has been found.
	 */
	private void initializeViews(){
		mLocationCheckBox = (CheckBox)mFilterView.findViewById(R.id.cbFilterLocation);
		mDateCheckBox = (CheckBox)mFilterView.findViewById(R.id.cbFilterDate);
		mGameTypeCheckBox = (CheckBox)mFilterView.findViewById(R.id.cbFilterGameType);
		mBlindsCheckBox = (CheckBox)mFilterView.findViewById(R.id.cbFilterBlinds);
		
		mThisMonthTextView = (TextView)mFilterView.findViewById(R.id.txtvFilterThisMonth);
		mLastMonthTextView = (TextView)mFilterView.findViewById(R.id.txtvFilterLastMonth);
		mThisYearTextView = (TextView)mFilterView.findViewById(R.id.txtvFilterThisYear);
		mLastYearTextView = (TextView)mFilterView.findViewById(R.id.txtvFilterLastYear);
		
		mStartDateTextView = (TextView)mFilterView.findViewById(R.id.txtvFilterStartDate);
		mEndDateTextView = (TextView)mFilterView.findViewById(R.id.txtvFilterEndDate);
		
		mStartDateEditText = (EditText)mFilterView.findViewById(R.id.etFilterStartDate);
		mEndDateEditText = (EditText)mFilterView.findViewById(R.id.etFilterEndDate);
		// Each date field has its own dialog, so the start and end pickers keep separate
		// calendars.
		mStartDateDialog = new DateDialog(mContext);
		mEndDateDialog = new DateDialog(mContext);
		
		mLocationSpinner = (Spinner)mFilterView.findViewById(R.id.spFilterLocation);
		mBlindsSpinner = (Spinner)mFilterView.findViewById(R.id.spFilterBlinds);
		mGameTypeSpinner = (Spinner)mFilterView.findViewById(R.id.spFilterGameType);
		
		mLocationList = mFilterService.GetLocationList();
		mBlindsList = mFilterService.GetBlindsList();
		mGameTypeList = mFilterService.GetGameTypeList();

		ArrayAdapter<String> lLocationAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_dropdown_item, mLocationList);
		ArrayAdapter<String> lBlindsAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_dropdown_item, mBlindsList);
		ArrayAdapter<String> lGameTypeAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_dropdown_item, mGameTypeList);
		
		mLocationSpinner.setAdapter(lLocationAdapter);
		mBlindsSpinner.setAdapter(lBlindsAdapter);
		mGameTypeSpinner.setAdapter(lGameTypeAdapter);
		
		setTextViewBehaviour();
		setCheckBoxBehaviour();
	}
	
	/**
	 * Listeners are already attached at this point, so when Clear and RestoreFilterView change the
	 * boxes, the dependent controls update too.
	 */
	private void setInitialViewBehaviour(){
		
		Clear();			
		RestoreFilterView();		
	}
	
	/**
	 * Called from the location box's listener, so the spinner is enabled only while the box is
	 * checked.
	 */
	private void toggleLocationVisibility(boolean isChecked){
		if(isChecked){
			mLocationSpinner.setEnabled(true);
		} else {
			mLocationSpinner.setEnabled(false);
		}
	}
	
	private void toggleBlindsVisibility(boolean isChecked){
		if(isChecked){
			mBlindsSpinner.setEnabled(true);
		} else {
			mBlindsSpinner.setEnabled(false);
		}
	}
	
	/**
	 * The date box controls eight views together: the four preset ranges, the two labels and the
	 * two editable fields.
	 */
	private void toggleDatesVisibility(boolean isChecked){
		if(isChecked){
			mThisYearTextView.setEnabled(true);
			mThisMonthTextView.setEnabled(true);
			mLastYearTextView.setEnabled(true);
			mLastMonthTextView.setEnabled(true);
			
			mStartDateTextView.setEnabled(true);
			mEndDateTextView.setEnabled(true);
			
			mStartDateEditText.setEnabled(true);
			mEndDateEditText.setEnabled(true);			
		} else {
			mThisYearTextView.setEnabled(false);
			mThisMonthTextView.setEnabled(false);
			mLastYearTextView.setEnabled(false);
			mLastMonthTextView.setEnabled(false);
			
			mStartDateTextView.setEnabled(false);
			mEndDateTextView.setEnabled(false);
			
			mStartDateEditText.setEnabled(false);
			mEndDateEditText.setEnabled(false);
		}
	}
	
	private void toggleGameTypeVisibility(boolean isChecked){
		if(isChecked){
			mGameTypeSpinner.setEnabled(true);
		} else {
			mGameTypeSpinner.setEnabled(false);
		}		
	}


	@Override
	public void onClick(View v) {
		// One listener serves the four preset labels and both date fields. A disabled view
		// delivers no click, so these work only while the date box is checked.
		switch(v.getId()){
		case R.id.txtvFilterThisMonth:
			setToThisMonth();
			break;
		case R.id.txtvFilterLastMonth:
			setToLastMonth();
			break;
		case R.id.txtvFilterThisYear:
			setToThisYear();
			break;
		case R.id.txtvFilterLastYear:
			setToLastYear();
			break;
		case R.id.etFilterStartDate:
			// The dialog gets the field to write into and opens at the year, month and day of its
			// own calendar.
			mStartDateDialog.prepareDateDialog(mStartDateEditText, mStartDateDialog.calendar.get(Calendar.YEAR), 
					mStartDateDialog.calendar.get(Calendar.MONTH), mStartDateDialog.calendar.get(Calendar.DAY_OF_MONTH));
			break;
		case R.id.etFilterEndDate:
			mEndDateDialog.prepareDateDialog(mEndDateEditText, mEndDateDialog.calendar.get(Calendar.YEAR), 
					mEndDateDialog.calendar.get(Calendar.MONTH), mEndDateDialog.calendar.get(Calendar.DAY_OF_MONTH));
			break;
		}
	}
	
	/**
	 * Presets fill both fields with text from the service. The date box must still be checked for
	 * Save to use them.
	 */
	private void setToLastMonth(){		
		mStartDateEditText.setText(mFilterService.GetStartDayOfLastMonth());
		mEndDateEditText.setText(mFilterService.GetEndDayOfLastMonth());
	}
	
	private void setToThisMonth(){		
		mStartDateEditText.setText(mFilterService.GetStartDayOfThisMonth());
		mEndDateEditText.setText(mFilterService.GetEndDayOfThisMonth());
	}
	
	private void setToLastYear(){
		mStartDateEditText.setText(mFilterService.GetStartDayOfLastYear());
		mEndDateEditText.setText(mFilterService.GetEndDayOfLastYear());
	}
	
	private void setToThisYear(){
		mStartDateEditText.setText(mFilterService.GetStartDayOfThisYear());
		mEndDateEditText.setText(mFilterService.GetEndDayOfThisYear());
	}
	
	/**
	 * Registers this object for all six views; onClick tells them apart by view id.
	 */
	private void setTextViewBehaviour(){
		mThisYearTextView.setOnClickListener(this);
		mLastYearTextView.setOnClickListener(this);
		mThisMonthTextView.setOnClickListener(this);
		mLastMonthTextView.setOnClickListener(this);
		mStartDateEditText.setOnClickListener(this);
		mEndDateEditText.setOnClickListener(this);
	}
	
	/**
	 * Each listener keeps its controls' enabled state in step with the box, including changes made
	 * in code.
	 */
	private void setCheckBoxBehaviour(){
		mLocationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {				
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						toggleLocationVisibility(isChecked);					
					}
				});
		
		mBlindsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {				
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				toggleBlindsVisibility(isChecked);					
			}
		});
		
		mGameTypeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {				
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				toggleGameTypeVisibility(isChecked);					
			}
		});
		
		mDateCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {				
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				toggleDatesVisibility(isChecked);					
			}
		});
	}


}
