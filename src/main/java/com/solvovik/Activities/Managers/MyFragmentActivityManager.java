/*
 * Maps integer screen ids to fragment classes and tags, and switches the visible fragment with no
 * animation, a back animation or a forward animation. Each of the three switch methods has its own
 * copy of the same id-to-class table. previous() and next() handle swipes. They act only while the
 * exercises screen is visible: they move the tracked date by one day and reload that screen with a
 * swipe animation.
 */
package com.solvovik.Activities.Managers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.DateTrackingActivityManager;
import android.forms.BaseActivity.Managers.FragmentActivityManager;

import com.solvovik.Fragments.BestLiftFragment.Children.AddPersonalExercise.AddPersonalExerciseFragment;
import com.solvovik.Fragments.BestLiftFragment.Children.PersonRecordDetails.PersonalRecordDetailFragment;
import com.solvovik.Fragments.BestLiftFragment.PersonalRecordFragment;
import com.solvovik.Fragments.CalendarFragment.CalendarFragment;
import com.solvovik.Fragments.ExerciseFragment.Children.AddExerciseFragment;
import com.solvovik.Fragments.ExerciseFragment.Children.BodyWeightFragment.BodyWeightFragment;
import com.solvovik.Fragments.ExerciseFragment.Children.CopyDayFragment.CopyDayFragment;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.AddEditSetFragment;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Children.FilePickerFragment.FilePickerSetFragment;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.GraphsFragment.Children.GraphsFilterFragment;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.GraphsFragment.GraphsFragment;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.NewSuperSetPickerFragment;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.SetDetails.SetDetail;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.SetsFragment;
import com.solvovik.Fragments.ExerciseFragment.ExercisesFragment;
import com.solvovik.Fragments.SettingsFragment.SettingsFragment;

public class MyFragmentActivityManager <A extends BaseActivity> extends FragmentActivityManager<A> {

	/**
	 * Screen ids from 0 to 15. Each id must appear in all three switch methods; an id missing from
	 * a switch falls through it and leaves the current fragment in place.
	 */
	public static final int EXERCISE = 0;
	public static final int SETTING = 1;
	public static final int SETS = 2;
	public static final int ADD_EXERCISE = 3;
	public static final int ADD_SET = 4;
	public static final int ADD_SUPER_SET = 5;
	public static final int GRAPHS = 6;
	public static final int CALENDAR = 7;
	public static final int BEST_LIFT = 8;
	public static final int COPY_EXERCISEDAY = 9;
	public static final int ADD_EXERCISE_PERSONAL = 10;
	public static final int BEST_DETAILS = 11;
	public static final int BODY_WEIGHT = 12;
	public static final int GRAPHS_FILTER = 13;
	public static final int SET_DETAILS = 14;
	public static final int SET_FILE_PICKER = 15;

	/**
	 * The activity is passed straight to the base class, which keeps it for getMyActivity().
	 */
	public MyFragmentActivityManager(A activity) {
		super(activity);
	}

	/**
	 * Empty body, so any call to backPress on this manager has no effect.
	 */
	@Override
	public void backPress() {		
		/*
		 * Here we write the code for what happens when the 
		 * User clicks the back button.
		 */
	}
	
	@Override
	public void changeFragmentTo(int num) {
		// Ids with no matching case, such as 16, change nothing.
		switch(num){
		// -1 opens the exercises screen just like EXERCISE. The two animated variants have no -1
		// case, so -1 does nothing there.
		case -1:
			this.changeFragment(ExercisesFragment.class, "ExercisesFragment");
			break;
		case EXERCISE:
			this.changeFragment(ExercisesFragment.class, "ExercisesFragment");
			break;
		case SETTING:
			this.changeFragment(SettingsFragment.class, "SettingsFragment");
			break;
		case SETS:
			this.changeFragment(SetsFragment.class, "SetsFragment");
			break;
		case ADD_EXERCISE:
			// The tag here is SelectExerciseFragment rather than the class name; the two animated
			// switches use the same string and should stay in step.
			this.changeFragment(AddExerciseFragment.class, "SelectExerciseFragment");
			break;
		case ADD_SET:
			this.changeFragment(AddEditSetFragment.class, "AddSetFragment");
			break;
		case ADD_SUPER_SET:
			this.changeFragment(NewSuperSetPickerFragment.class, "NewSuperSetPickerFragment");
			break;
		case GRAPHS:
			this.changeFragment(GraphsFragment.class, "GraphsFragment");
			break;
		case CALENDAR:
			this.changeFragment(CalendarFragment.class, "CalendarFragment");
			break;
		case BEST_LIFT:
			this.changeFragment(PersonalRecordFragment.class, "PersonalRecordFragment");
			break;
		case COPY_EXERCISEDAY:
			this.changeFragment(CopyDayFragment.class, "CopyDayFragment");
			break;
		case ADD_EXERCISE_PERSONAL:
			this.changeFragment(AddPersonalExerciseFragment.class, "AddPersonalExerciseFragment");
			break;
		case BEST_DETAILS:
			// Uses the tag SetDetail, which SET_DETAILS also uses for a different fragment class.
			this.changeFragment(PersonalRecordDetailFragment.class, "SetDetail");
			break;
		case BODY_WEIGHT:
			this.changeFragment(BodyWeightFragment.class, "BodyWeightFragment");
			break;
		case GRAPHS_FILTER:
			this.changeFragment(GraphsFilterFragment.class, "GraphsFilterFragment");
			break;
		case SET_DETAILS:
			// Same tag as BEST_DETAILS above, but a different fragment class.
			this.changeFragment(SetDetail.class, "SetDetail");
			break;
		case SET_FILE_PICKER:
			this.changeFragment(FilePickerSetFragment.class, "FilePickerSetFragment");
			break;
		}
	}

	/**
	 * Same id table as changeFragmentTo, but switches through changeFragmentWithBackAnimation, and
	 * -1 is not handled.
	 */
	@Override
	public void changeFragmentToWithBackAnimation(int num) {
		switch(num){
		case EXERCISE:
			this.changeFragmentWithBackAnimation(ExercisesFragment.class, "ExercisesFragment");
			break;
		case SETTING:
			this.changeFragmentWithBackAnimation(SettingsFragment.class, "SettingsFragment");
			break;
		case SETS:
			this.changeFragmentWithBackAnimation(SetsFragment.class, "SetsFragment");
			break;
		case ADD_EXERCISE:
			this.changeFragmentWithBackAnimation(AddExerciseFragment.class, "SelectExerciseFragment");
			break;
		case ADD_SET:
			this.changeFragmentWithBackAnimation(AddEditSetFragment.class, "AddSetFragment");
			break;
		case ADD_SUPER_SET:
			this.changeFragmentWithBackAnimation(NewSuperSetPickerFragment.class, "NewSuperSetPickerFragment");
			break;
		case GRAPHS:
			this.changeFragmentWithBackAnimation(GraphsFragment.class, "GraphsFragment");
			break;
		case CALENDAR:
			this.changeFragmentWithBackAnimation(CalendarFragment.class, "CalendarFragment");
			break;
		case BEST_LIFT:
			this.changeFragmentWithBackAnimation(PersonalRecordFragment.class, "PersonalRecordFragment");
			break;
		case COPY_EXERCISEDAY:
			this.changeFragmentWithBackAnimation(CopyDayFragment.class, "CopyDayFragment");
			break;
		case ADD_EXERCISE_PERSONAL:
			this.changeFragmentWithBackAnimation(AddPersonalExerciseFragment.class, "AddPersonalExerciseFragment");
			break;
		case BEST_DETAILS:
			this.changeFragmentWithBackAnimation(PersonalRecordDetailFragment.class, "SetDetail");
			break;
		case BODY_WEIGHT:
			this.changeFragmentWithBackAnimation(BodyWeightFragment.class, "BodyWeightFragment");
			break;
		case GRAPHS_FILTER:
			this.changeFragmentWithBackAnimation(GraphsFilterFragment.class, "GraphsFilterFragment");
			break;
		case SET_DETAILS:
			this.changeFragmentWithBackAnimation(SetDetail.class, "SetDetail");
			break;
		case SET_FILE_PICKER:
			this.changeFragmentWithBackAnimation(FilePickerSetFragment.class, "FilePickerSetFragment");
			break;
		}
	}

	/**
	 * Same id table again, this time through changeFragmentWithForwardAnimation, with no -1 case.
	 */
	@Override
	public void changeFragmentToWithForwardAnimation(int num) {
		switch(num){
		case EXERCISE:
			this.changeFragmentWithForwardAnimation(ExercisesFragment.class, "ExercisesFragment");
			break;
		case SETTING:
			this.changeFragmentWithForwardAnimation(SettingsFragment.class, "SettingsFragment");
			break;
		case SETS:
			this.changeFragmentWithForwardAnimation(SetsFragment.class, "SetsFragment");
			break;
		case ADD_EXERCISE:
			this.changeFragmentWithForwardAnimation(AddExerciseFragment.class, "SelectExerciseFragment");
			break;
		case ADD_SET:
			this.changeFragmentWithForwardAnimation(AddEditSetFragment.class, "AddSetFragment");
			break;
		case ADD_SUPER_SET:
			this.changeFragmentWithForwardAnimation(NewSuperSetPickerFragment.class, "NewSuperSetPickerFragment");
			break;
		case GRAPHS:
			this.changeFragmentWithForwardAnimation(GraphsFragment.class, "GraphsFragment");
			break;
		case CALENDAR:
			this.changeFragmentWithForwardAnimation(CalendarFragment.class, "CalendarFragment");
			break;
		case BEST_LIFT:
			this.changeFragmentWithForwardAnimation(PersonalRecordFragment.class, "PersonalRecordFragment");
			break;
		case COPY_EXERCISEDAY:
			this.changeFragmentWithForwardAnimation(CopyDayFragment.class, "CopyDayFragment");
			break;
		case ADD_EXERCISE_PERSONAL:
			this.changeFragmentWithForwardAnimation(AddPersonalExerciseFragment.class, "AddPersonalExerciseFragment");
			break;
		case BEST_DETAILS:
			this.changeFragmentWithForwardAnimation(PersonalRecordDetailFragment.class, "SetDetail");
			break;
		case BODY_WEIGHT:
			this.changeFragmentWithForwardAnimation(BodyWeightFragment.class, "BodyWeightFragment");
			break;
		case GRAPHS_FILTER:
			this.changeFragmentWithForwardAnimation(GraphsFilterFragment.class, "GraphsFilterFragment");
			break;
		case SET_DETAILS:
			this.changeFragmentWithForwardAnimation(SetDetail.class, "SetDetail");
			break;
		case SET_FILE_PICKER:
			this.changeFragmentWithForwardAnimation(FilePickerSetFragment.class, "FilePickerSetFragment");
			break;
		}
	}


	/**
	 * Called for a left-to-right swipe. On any screen other than the exercises list it does
	 * nothing.
	 */
	public void previous() {
		if(this.getVisibleFragment() instanceof ExercisesFragment){
			DateTrackingActivityManager manager =
					this.getMyActivity().getDateTrackingActivityManager();
			// Without a date tracking manager the swipe is ignored and neither the date nor the
			// fragment changes.
			if(manager == null)
				return;
			// The date is moved back one day before the exercises fragment is swapped in; next()
			// keeps the same order.
			manager.addDay(-1);
			// Direction -1 picks the swipe animation for going back, and the same class and tag
			// replace the current exercises fragment.
			this.changeFragmentWithSwipeAnimation(
					-1,
					ExercisesFragment.class,
					"ExercisesFragment");
		}
	}

	/**
	 * Mirror of previous(), called for a right-to-left swipe. It only acts while the exercises
	 * list is visible and does nothing without a date tracking manager.
	 */
	public void next() {
		if(this.getVisibleFragment() instanceof ExercisesFragment){
			DateTrackingActivityManager manager =
					this.getMyActivity().getDateTrackingActivityManager();
			if(manager == null)
				return;
			// Steps the date forward by one day, then reloads the exercises fragment with swipe
			// direction 1.
			manager.addDay(1);
			this.changeFragmentWithSwipeAnimation(
					1,
					ExercisesFragment.class,
					"ExercisesFragment");
		}
	}
}
