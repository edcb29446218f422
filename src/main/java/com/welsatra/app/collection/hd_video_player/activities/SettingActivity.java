/*
 * Shows and edits the player's settings: three playback switches, two theme check boxes and two
 * round color swatches, all backed by AppPreferences. onCreate loads each stored value into its
 * control and only then attaches this activity as the listener, so that loading does not count as
 * a change. Every later toggle or color pick writes one key through the shared editor, applies it
 * and calls restartActivity. That finishes the screen and starts it again from the same intent
 * without animation, so onCreate reads the new values back.
 */
package com.welsatra.app.collection.hd_video_player.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;

import com.welsatra.app.collection.hd_video_player.MyApplication;
import com.welsatra.app.collection.hd_video_player.R;

import app.video.player.hd.core.base.BaseActivity;
import app.player.controls.ColorPickerDialog;
import app.preferences.AppPreferences;
import app.view.callback.ViewCallback;

public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    public AppPreferences appPreferences;
    public Switch autoHideSwitch, autoPlaySwitch, repeatSwitch;
    public CheckBox navThemeCheckBox, invertThemeCheckBox;
    public ImageButton primaryColorButton, accentColorButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        layoutResId = R.layout.activity_setting;
        super.onCreate(savedInstanceState);
        appPreferences = new AppPreferences(this);
        autoHideSwitch = findViewById(R.id.switch_autocontrollerhide);
        autoPlaySwitch = findViewById(R.id.switch_autoplay);
        repeatSwitch = findViewById(R.id.switch_repeatlooping);
        invertThemeCheckBox = findViewById(R.id.checkBox_inverttheme);
        navThemeCheckBox = findViewById(R.id.checkBox_navtheme);
        primaryColorButton = findViewById(R.id.imageView_primarycolor);
        accentColorButton = findViewById(R.id.imageView_accentcolor);

        // Unsaved booleans default to true, so on a first launch these four controls show as
        // checked.
        autoHideSwitch.setChecked(appPreferences.preferences.getBoolean("isautoHide", true));
        autoPlaySwitch.setChecked(appPreferences.preferences.getBoolean("isAutoPlay", true));
        repeatSwitch.setChecked(appPreferences.preferences.getBoolean("isRepeatLooping", true));
        navThemeCheckBox.setChecked(appPreferences.preferences.getBoolean("navtheme", true));
        invertThemeCheckBox.setChecked(appPreferences.isInvertTheme());

        // Registered after the setChecked calls above; if registered earlier, each initial value
        // would be saved and would trigger restartActivity during onCreate.
        autoHideSwitch.setOnCheckedChangeListener(this);
        autoPlaySwitch.setOnCheckedChangeListener(this);
        repeatSwitch.setOnCheckedChangeListener(this);
        invertThemeCheckBox.setOnCheckedChangeListener(this);
        navThemeCheckBox.setOnCheckedChangeListener(this);

        setColorBackground(primaryColorButton, appPreferences.getPrimaryColor());
        // The accent swatch falls back to Color.BLACK when no "accentcolor" has been saved.
        setColorBackground(accentColorButton, appPreferences.preferences.getInt("accentcolor", Color.BLACK));

    }

    @Override
    public void onPause() {
        super.onPause();
        ((MyApplication)getApplicationContext()).onActivityPaused();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MyApplication)getApplicationContext()).onActivityResumed(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        /*find id of compound button start here*/
        switch (buttonView.getId()) {
            case R.id.switch_autocontrollerhide:
                appPreferences.editor.putBoolean("isautoHide", isChecked);
                appPreferences.editor.apply();
                break;
            case R.id.switch_autoplay:
                appPreferences.editor.putBoolean("isAutoPlay", isChecked);
                appPreferences.editor.apply();
                break;
            case R.id.switch_repeatlooping:
                appPreferences.editor.putBoolean("isRepeatLooping", isChecked);
                appPreferences.editor.apply();
                break;
            case R.id.checkBox_inverttheme:
                appPreferences.editor.putBoolean("inverttheme", isChecked);
                appPreferences.editor.apply();
                break;
            case R.id.checkBox_navtheme:
                appPreferences.editor.putBoolean("navtheme", isChecked);
                appPreferences.editor.apply();
                break;
            default:
                return;
        }
        restartActivity();
    }

    /**
     * Opens a ColorPickerDialog for whichever swatch was clicked; a click on any other id matches
     * no case and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_primarycolor:
                ColorPickerDialog primaryDialog = new ColorPickerDialog(this);
                primaryDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_colordialog));
                primaryDialog.setTitle(R.string.app_name);
                // When a color is picked it is stored under "primarycolor" and the screen is
                // restarted, so onCreate repaints the swatch from the saved value.
                primaryDialog.viewCallback = new ViewCallback() {
                    @Override
                    public void onViewChanged(View view, int color) {
                        appPreferences.editor.putInt("primarycolor", color);
                        appPreferences.editor.apply();
                        restartActivity();
                    }
                };
                primaryDialog.show();
                break;
            case R.id.imageView_accentcolor:
                ColorPickerDialog accentDialog = new ColorPickerDialog(this);
                accentDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_colordialog));
                accentDialog.setTitle(R.string.app_name);
                // Same flow as the primary color, but under "accentcolor", the key onCreate reads
                // for the accent swatch.
                accentDialog.viewCallback = new ViewCallback() {
                    @Override
                    public void onViewChanged(View view, int color) {
                        appPreferences.editor.putInt("accentcolor", color);
                        appPreferences.editor.apply();
                        restartActivity();
                    }
                };
                accentDialog.show();
                break;
        }

    }

    /**
     * Paints the given view with a solid oval in the given color by replacing its background with
     * a filled ShapeDrawable.
     */
    public final void setColorBackground(View view, int color){
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.setBounds((int)getResources().getDimension(R.dimen.miniroundbutton),
                (int)getResources().getDimension(R.dimen.miniroundbutton),
                (int)getResources().getDimension(R.dimen.miniroundbutton),
                (int)getResources().getDimension(R.dimen.miniroundbutton));
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.getPaint().setColor(color);
        view.setBackground(shapeDrawable);
    }

    public void restartActivity(){
        // Reuses the intent that launched this screen, so the restarted copy receives the same
        // extras.
        Intent in = getIntent();
        // The transition overrides around finish() and the NO_ANIMATION flag on the relaunch make
        // the restart look like an in-place refresh instead of a close-and-open animation.
        overridePendingTransition(0, 0);
        in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(in);
    }

}
