/*
 * Looks up the home screen's pager and bottom navigation once, when the binding is built over the
 * inflated root.
 */
package com.zentabex.tqql.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zentabex.tqql.R;

/**
 * Binding of activity_main, written as the data-binding compiler would generate it.
 */
public class ActivityMainBinding extends ViewDataBinding {

    public final ViewPager2 viewpager;
    public final BottomNavigationView bottomNavigation;

    public ActivityMainBinding(View root) {
        super(root);
        viewpager = root.findViewById(R.id.viewpager);
        bottomNavigation = root.findViewById(R.id.bottom_navigation);
    }

    /** The layout uses no variable from its view model. */
    @Override
    public boolean setVariable(int variableId, Object value) {
        // Reports variable 1 as handled while ignoring the value, so setting the view model
        // succeeds though nothing is bound; any other id returns false.
        return variableId == 1;
    }
}
