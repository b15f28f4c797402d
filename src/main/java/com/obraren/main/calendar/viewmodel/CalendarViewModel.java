package com.obraren.main.calendar.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * The view model of the older calendar screens (CalendarFragment, LiveCalendarActivity), built
 * through ViewModelFactory. Their calendar data members are not here yet: those screens are not
 * in the build.
 */
public class CalendarViewModel extends AndroidViewModel {

    public CalendarViewModel(@NonNull Application application) {
        super(application);
    }
}
