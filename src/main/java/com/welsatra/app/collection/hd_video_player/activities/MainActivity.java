/*
 * Hosts the video library screen: a content area that switches between folders, all-videos and
 * favourites fragments, plus a native banner ad, a back icon and a popup menu. navClick builds
 * each fragment with the grid flag, replaces the content and highlights the chosen tab, and
 * onCreate opens the folders tab first. Back closes the activity from the folders tab and
 * otherwise returns to folders. The popup menu leads to settings, sharing and more apps. The back
 * icon and the menu icon share one jump animation, and each click replaces its listener so the
 * action runs when the animation ends.
 */
package com.welsatra.app.collection.hd_video_player.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.video.player.hd.core.base.BaseActivity;
import app.library.fragments.AllVideosFragment;
import app.library.fragments.FavoritesFragment;
import app.library.fragments.FoldersFragment;
import app.listeners.MainNativeBannerAdListener;
import app.media.VideoScanner;
import app.player.model.VideoInfo;

import com.welsatra.app.collection.hd_video_player.MyApplication;
import com.welsatra.app.collection.hd_video_player.R;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {

    /**
     * Passed to every fragment as "isGrid"; nothing here changes it from false.
     */
    public boolean gridMode = false;
    /**
     * Set to this in onCreate and used to launch the more-apps intent.
     */
    public Activity activity;
    public FragmentManager fragmentManager;
    public AdView adView;
    public RelativeLayout bannerContainer;

    public Animation jumpAnimation;

    /**
     * Handles the three tabs; any other id returns without changes.
     */
    public void navClick(View view) {

        int id = view.getId();

        if (id == R.id.navigation_folders) {
            FoldersFragment fragment = new FoldersFragment();
            Bundle args = new Bundle();
            args.putBoolean("isGrid", gridMode);
            fragment.setArguments(args);
            showFragment(fragment);
            findViewById(R.id.navigation_folders).setBackground(getResources().getDrawable(R.drawable.seleted_bg));
            findViewById(R.id.navigation_allvideos).setBackground(null);
        } else if (id == R.id.navigation_allvideos) {
            // The device scan runs synchronously on the calling thread, and its video list is
            // passed to the fragment as a parcelable list under "arraydata".
            VideoScanner scanner = new VideoScanner();
            ArrayList<VideoInfo> gridList = scanner.loadVideos(getApplicationContext()).videos;
            AllVideosFragment fragment = new AllVideosFragment();
            Bundle args = new Bundle();
            args.putParcelableArrayList("arraydata", gridList);
            args.putBoolean("isGrid", gridMode);
            fragment.setArguments(args);
            showFragment(fragment);
            findViewById(R.id.navigation_folders).setBackground(null);
            findViewById(R.id.navigation_allvideos).setBackground(getResources().getDrawable(R.drawable.seleted_bg));
        } else if (id == R.id.navigation_fav) {
            // The favourites branch returns early after clearing the other two tab backgrounds
            // itself, so the shared reset at the end only runs for the folders and all-videos
            // branches.
            FavoritesFragment fragment = new FavoritesFragment();
            Bundle args = new Bundle();
            args.putBoolean("isGrid", gridMode);
            fragment.setArguments(args);
            showFragment(fragment);
            findViewById(R.id.navigation_folders).setBackground(null);
            findViewById(R.id.navigation_allvideos).setBackground(null);
            findViewById(R.id.navigation_fav).setBackground(getResources().getDrawable(R.drawable.seleted_bg));
            return;
        } else {
            return;
        }
        // Clears the favourites highlight for the two branches that reach this line.
        findViewById(R.id.navigation_fav).setBackground(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base activity already has it during its own setup; the
        // findViewById calls below need the content view to be present by then.
        layoutResId = R.layout.activity_main;
        super.onCreate(savedInstanceState);
        activity = this;
        fragmentManager = getSupportFragmentManager();
        // Opening folders through performClick runs the tab's own click handling, so the first
        // screen takes the same path as a user tap.
        findViewById(R.id.navigation_folders).performClick();
        adView = findViewById(R.id.adView1);
        bannerContainer = findViewById(R.id.banner_container1);

        NativeBannerAd nativeBannerAd = new NativeBannerAd(this, getString(R.string.Fb_Second_Native_Banner));
        // The listener receives this activity and the ad, so it can reach the banner views looked
        // up just above.
        nativeBannerAd.setAdListener(new MainNativeBannerAdListener(this, nativeBannerAd));
        nativeBannerAd.loadAd();

        jumpAnimation = AnimationUtils.loadAnimation(this, R.anim.jump);
        ImageView backButton = findViewById(R.id.ic_back);
        // The back icon waits for the jump animation to end, then runs the same onBackPressed as
        // the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backButton.startAnimation(jumpAnimation);
                jumpAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        MainActivity.this.onBackPressed();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // Ids not handled here fall through to onOptionsItemSelected, and its result is returned.
        switch (id) {
            case R.id.setting:
                startActivity(new Intent(this, SettingActivity.class));
                return true;
            case R.id.share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // With this flag the share target is cleared from this task when the task is
                // reset.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Video Player");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + this.getPackageName());
                startActivity(Intent.createChooser(shareIntent, "Share link!"));
                return true;
            case R.id.moreapps:
                // If nothing can handle the web link, the exception is swallowed and the item
                // simply does nothing.
                try {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio");
                    Intent myApp = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(myApp);
                } catch (ActivityNotFoundException e) {
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Records this activity on the application each time it resumes.
        super.onResume();
        ((MyApplication) getApplicationContext()).currentActivity = this;
    }

    public void showMenuOptions(View view) {
        // The popup is anchored to the tapped view.
        PopupMenu popup = new PopupMenu(this, view);
        popup.getMenuInflater().inflate(R.menu.mainactivity_options, popup.getMenu());
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    public void showFragment(Fragment fragment) {
        // Replace the content fragment and add the transaction to the back stack
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        // From folders the activity closes. From any other fragment, back goes to folders through
        // the tab click, which commits a new transaction instead of popping one.
        if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof FoldersFragment) {
            finish();
        } else {
            findViewById(R.id.navigation_folders).performClick();
        }
    }

    /**
     * Only the menu icon is handled; the popup opens after the shared jump animation ends,
     * anchored to the tapped view.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.imageView_menu) {
            findViewById(R.id.imageView_menu).startAnimation(jumpAnimation);
            jumpAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    showMenuOptions(view);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }
}
