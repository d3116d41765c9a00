/*
 * Settings screen: it inflates the settings layout, registers Setting_PostManager after the
 * inherited global one, and configures the toolbar as a top-level page. Its fixed KEY serves as
 * getKey(), so analytics records the screen under that name.
 */
package com.solvovik.Fragments.SettingsFragment;

import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.ButtonActivityManager;
import android.forms.BaseActivity.Managers.ToolBarActivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.Fragments.PowerliftingBaseFragment.SolvoVikBaseFragment;
import com.solvovik.Fragments.SettingsFragment.Managers.Setting_PostManager;
import com.solvovik.R;

public class SettingsFragment<A extends BaseActivity> extends SolvoVikBaseFragment<A> {
    public static final String KEY = "SettingsFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPostManager(new Setting_PostManager<>(this, getMyActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setView(inflater, container, R.layout.fragment_settings);
    }

    @Override
    protected void loadSettings() {
        ButtonActivityManager buttonManager = getMyActivity().getButtonActivityManager();
        // Either missing manager ends setup early, leaving the toolbar untouched.
        if (buttonManager == null) return;

        ToolBarActivityManager act = getMyActivity().getToolBarActivityManager();
        if (act == null) return;

        // Unlike the exercise picker, this screen shows no back button, selects navigation item 1,
        // leaves the drawer unlocked and contributes no options menu.
        buttonManager.enableFabBtn(false);
        act.setTitle(getString(R.string.Settings));
        act.setBackButton(false);
        act.selectNavPosition(1);
        act.lockNavDraw(false);
        setHasOptionsMenu(false);
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public int getParent() {
        return MyFragmentActivityManager.EXERCISE;
    }
}
