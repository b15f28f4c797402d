/*
 * Builds the app's ViewModels, each constructed with the single Application held by a process-wide
 * factory. getInstance creates the factory lazily with double-checked locking on the class and
 * keeps the Application from the first call. create matches the requested class against a fixed
 * list of nine ViewModel types and constructs the first match. destroyInstance clears the
 * singleton, so the next getInstance builds a new factory.
 */
package com.obraren.main.weather;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.obraren.main.calendar.viewmodel.CalendarDetailViewModel;
import com.obraren.main.calendar.viewmodel.CalendarViewModel;
import com.obraren.main.main.viewmodel.MainViewModel;
import com.obraren.main.mine.viewmodel.MineViewModel;
import com.obraren.main.weather.viewmodel.CityLocationViewModel;
import com.obraren.main.weather.viewmodel.CityManagerViewModel;
import com.obraren.main.weather.viewmodel.CitySearchViewModel;
import com.obraren.main.weather.viewmodel.CityWeatherViewModel;
import com.obraren.main.weather.viewmodel.WeatherViewModel;

public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    @VisibleForTesting
    public static void destroyInstance() {
        // Only drops the reference, without locking; the next getInstance call builds a fresh
        // factory around that call's Application.
        INSTANCE = null;
    }

    @SuppressLint("StaticFieldLeak")
    private static volatile ViewModelFactory INSTANCE;

    private final Application mApplication;

    /**
     * Later calls ignore their argument and return the factory built by the first call.
     */
    public static ViewModelFactory getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (ViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ViewModelFactory(application);
                }
            }
        }
        return INSTANCE;
    }

    private ViewModelFactory(Application application) {
        mApplication = application;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(CitySearchViewModel.class)) {
            return (T) new CitySearchViewModel(mApplication);
        } else if (modelClass.isAssignableFrom(CityManagerViewModel.class)) {
            return (T) new CityManagerViewModel(mApplication);
        } else if (modelClass.isAssignableFrom(CalendarViewModel.class)) {
            return (T) new CalendarViewModel(mApplication);
        } else if (modelClass.isAssignableFrom(CityWeatherViewModel.class)) {
            return (T) new CityWeatherViewModel(mApplication);
        } else if (modelClass.isAssignableFrom(WeatherViewModel.class)) {
            return (T) new WeatherViewModel(mApplication);
        } else if (modelClass.isAssignableFrom(CalendarDetailViewModel.class)) {
            return (T) new CalendarDetailViewModel(mApplication);
        } else if (modelClass.isAssignableFrom(CityLocationViewModel.class)) {
            return (T) new CityLocationViewModel(mApplication);
        } else if (modelClass.isAssignableFrom(MainViewModel.class)) {
            return (T) new MainViewModel(mApplication);
        } else if (modelClass.isAssignableFrom(MineViewModel.class)) {
            return (T) new MineViewModel(mApplication);
        }

        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }

}
