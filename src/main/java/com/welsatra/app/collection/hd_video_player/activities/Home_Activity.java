/*
 * Runs the landing screen that comes before the video library. onCreate starts both ad SDKs, a
 * background startup task, a native ad, two interstitials and a more-apps request, then routes the
 * start, rate and more controls to this activity's onClick. Each control plays the shared jump
 * animation and acts when it ends. Start opens MainActivity after a one second wait behind a
 * progress dialog and then tries to show an interstitial. Back builds an exit dialog whose views
 * are stored on the ExitDialogHelper made in onCreate, so onBackPressed relies on onCreate having
 * run first.
 */
package com.welsatra.app.collection.hd_video_player.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.video.player.hd.core.common.ExitClickListener;
import app.video.player.hd.core.common.ExitDialogAdsCallback;
import app.video.player.hd.core.common.ExitDialogHelper;
import app.video.player.hd.core.common.ExitNativeAdListener;
import app.video.player.hd.core.common.MoreAppsAdapter;
import app.video.player.hd.core.common.MoreAppsResponse;
import app.video.player.hd.core.common.NetworkUtils;
import app.video.player.hd.core.common.RateUsClickListener;
import app.listeners.HomeFullscreenAdCallback;
import app.listeners.HomeInterstitialAdListener;
import app.listeners.HomeNativeAdListener;
import app.util.FormatUtils;
import app.video.player.hd.core.network.ApiClient;
import app.video.player.hd.core.network.ApiService;
import app.video.player.hd.core.network.HomeStartupTask;

import com.welsatra.app.collection.hd_video_player.R;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Home_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shown during the one second delay before MainActivity opens, and dismissed at the end of
     * that delayed block.
     */
    public ProgressDialog progressDialog;
    /**
     * Created in onCreate with this activity; onBackPressed fills its view and animation fields
     * for each exit dialog it builds.
     */
    public ExitDialogHelper exitDialogHelper;

    // Ad References
    public InterstitialAd interstitialAd;
    public UnifiedNativeAd googleNativeAd;
    /**
     * Ad containers looked up in onCreate; adsLayout holds the more-apps grid and is only made
     * visible by a successful response.
     */
    public FrameLayout googleNativeLayout;
    public NativeAdLayout facebookNativeLayout;
    public RelativeLayout adsLayout, adsNativeLayout, startLayout, rateLayout, moreLayout;
    public Button startButton, rateButton, moreButton;
    /**
     * Fallback interstitial, shown by showInterstitialAd only when the Audience Network one is not
     * loaded.
     */
    public com.google.android.gms.ads.InterstitialAd googleInterstitialAd;
    /**
     * One animation instance is shared by all six controls, so each click replaces its listener.
     */
    public Animation jumpAnimation;

    @Override
    public void onBackPressed() {
        // Exit dialog with rate-us and exit options plus ads
        ExitDialogHelper manager = exitDialogHelper;
        // A new dialog is built on every back press, using the helper's activity as context and a
        // full light theme.
        Dialog dialog = new Dialog(manager.activity, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.rateus_dialoge);
        // ExitNativeAdListener receives only the helper and the ad, so the dialog views and
        // animation are placed on the helper's fields where it can reach them.
        manager.jumpAnimation = AnimationUtils.loadAnimation(manager.activity, R.anim.jump);
        manager.googleNativeLayout = dialog.findViewById(R.id.google_native_lay1);
        manager.adsNativeLayout = dialog.findViewById(R.id.ads_native);
        manager.adsLayout = dialog.findViewById(R.id.Ads);
        manager.facebookNativeLayout = dialog.findViewById(R.id.facebook_native_lay1);
        NativeAd exitNativeAd = new NativeAd(manager.activity, manager.activity.getString(R.string.Fb_Third_Native));
        exitNativeAd.setAdListener(new ExitNativeAdListener(manager, exitNativeAd));
        // Loading is asynchronous, so the dialog is shown without waiting for the ad.
        exitNativeAd.loadAd();
        LinearLayout rateUsLayout = dialog.findViewById(R.id.lout_rate_us);
        LinearLayout exitLayout = dialog.findViewById(R.id.lout_exit);
        RecyclerView dialogAdsList = dialog.findViewById(R.id.AdsList);
        // Three columns for the more-apps entries.
        dialogAdsList.setLayoutManager(new GridLayoutManager(dialog.getContext(), 3));
        // With no network the request is skipped and the grid stays empty; the try only covers
        // exceptions thrown while building and enqueueing the call, because response errors arrive
        // in the callback.
        if (NetworkUtils.isNetworkAvailable(dialog.getContext())) {
            try {
                ApiClient.getClient().create(ApiService.class).getApps("abcdef123456", "108")
                        .enqueue(new ExitDialogAdsCallback(manager, dialog, dialogAdsList));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both listeners get the dialog as well as their own layout, so a tap can act on the
        // dialog.
        rateUsLayout.setOnClickListener(new RateUsClickListener(manager, rateUsLayout, dialog));
        exitLayout.setOnClickListener(new ExitClickListener(manager, exitLayout, dialog));
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Google Mobile Ads is initialised with the app id before any Google ad object below is
        // created.
        FormatUtils.initializeAds(this, getString(R.string.Google_App_ID));

        AudienceNetworkAds.initialize(this);
        // The thread pool executor lets the startup task run alongside other AsyncTasks instead of
        // queueing behind them on the serial executor.
        new HomeStartupTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Init Ads
        googleNativeLayout = findViewById(R.id.google_native_lay1);
        adsNativeLayout = findViewById(R.id.ads_native);
        facebookNativeLayout = findViewById(R.id.facebook_native_lay1);
        // The home native ad is loaded only after the views it may fill have been looked up just
        // above.
        NativeAd nativeAd = new NativeAd(this, getString(R.string.Fb_Home_Native_Ad));
        nativeAd.setAdListener(new HomeNativeAdListener(this, nativeAd));
        nativeAd.loadAd();

        // Init Ad
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_Home_interstitialAd));
        interstitialAd.setAdListener(new HomeInterstitialAdListener(this));
        exitDialogHelper = new ExitDialogHelper(this);

        // Gets its unit id and listener here; showInterstitialAd shows it only when isLoaded
        // reports true.
        googleInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        googleInterstitialAd.setAdUnitId(getString(R.string.Google_Intertitial));
        googleInterstitialAd.setAdListener(new HomeFullscreenAdCallback(this));

        jumpAnimation = AnimationUtils.loadAnimation(this, R.anim.jump);
        rateLayout = findViewById(R.id.i_rate);
        rateButton = findViewById(R.id.rate);
        moreLayout = findViewById(R.id.i_more);
        adsLayout = findViewById(R.id.Ads);
        moreButton = findViewById(R.id.more);
        startLayout = findViewById(R.id.i_start);
        startButton = findViewById(R.id.start);

        // One dialog instance is reused for every start tap.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait few second Show Ads..."); // Setting Message

        // OnClickListener
        startLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        startButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        // adsList is effectively final, which lets the anonymous callback below capture it.
        RecyclerView adsList = findViewById(R.id.AdsList);
        adsList.setLayoutManager(new GridLayoutManager(this, 3));
        if (NetworkUtils.isNetworkAvailable(this)) {
            try {
                // Same request as in the exit dialog. Retrofit on Android delivers the callback on
                // the main thread, so it can touch views directly.
                ApiClient.getClient().create(ApiService.class).getApps(
                        "abcdef123456",
                        "108")
                        .enqueue(new Callback<MoreAppsResponse>() {
                            @Override
                            public void onResponse(Call<MoreAppsResponse> call, Response<MoreAppsResponse> response) {
                                // The grid is shown only for a non-null body with status 1 and
                                // non-null data; any other successful response leaves adsLayout's
                                // visibility as the layout set it.
                                if (response.body() != null && response.body().status == 1 && response.body().data != null) {
                                    adsLayout.setVisibility(View.VISIBLE);
                                    MoreAppsAdapter adapter = new MoreAppsAdapter(Home_Activity.this, response.body().data);
                                    adsList.setAdapter(adapter);
                                }
                            }

                            @Override
                            public void onFailure(Call<MoreAppsResponse> call, Throwable t) {
                                // Network or parsing failures hide the section.
                                adsLayout.setVisibility(View.GONE);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on every return to the foreground, so the Audience Network interstitial is requested
     * again each time.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Load Ad
        interstitialAd.loadAd();
    }

    /**
     * Method used to show an Interstitial Ad when the user clicks the button
     */
    public void showInterstitialAd() {
        // The Audience Network ad takes priority and the Google one is the fallback; if neither is
        // loaded, nothing is shown and the caller carries on.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (googleInterstitialAd != null && googleInterstitialAd.isLoaded()) {
            googleInterstitialAd.show();
        }
    }

    @Override
    public void onClick(View view) {
        // Left unassigned only on the default path, which returns before the listener is used.
        Animation.AnimationListener listener;
        switch (view.getId()) {
            case R.id.start:
                // The animation starts before its listener is attached at the end of this method;
                // animations begin on a later frame, so the listener still receives
                // onAnimationEnd.
                startButton.startAnimation(jumpAnimation);
                listener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Below API 23 this check fails, and the tap does nothing after the
                        // animation.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Without write permission it requests it with request code 1 and does
                            // not navigate; with permission but no network it only shows a toast.
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                if (NetworkUtils.isNetworkAvailable(Home_Activity.this)) {
                                    progressDialog.show();
                                    // Creating Timer
                                    new Handler().postDelayed(() -> {
                                        Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);
                                        startActivity(myIntent);
                                        showInterstitialAd(); // Show Ad
                                        progressDialog.dismiss();
                                    }, 1000);
                                } else {
                                    Toast.makeText(Home_Activity.this, "Please Connted Internet", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                ActivityCompat.requestPermissions(Home_Activity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                };
                break;
            // Same flow as the start button, triggered from the layout around it.
            case R.id.i_start:
                startLayout.startAnimation(jumpAnimation);
                listener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                if (NetworkUtils.isNetworkAvailable(Home_Activity.this)) {
                                    progressDialog.show();
                                    // Creating Timer
                                    new Handler().postDelayed(() -> {
                                        Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);
                                        startActivity(myIntent);
                                        showInterstitialAd(); // Show Ad
                                        progressDialog.dismiss();
                                    }, 1000);
                                } else {
                                    Toast.makeText(Home_Activity.this, "Please Connted Internet", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                ActivityCompat.requestPermissions(Home_Activity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                };
                break;
            // Opens this app's own store page through a market URI built from the package name;
            // this call has no ActivityNotFoundException handler.
            case R.id.i_rate:
                rateLayout.startAnimation(jumpAnimation);
                listener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getPackageName())));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                };
                break;
            // Same action as the rate layout, triggered from the button inside it.
            case R.id.rate:
                rateButton.startAnimation(jumpAnimation);
                listener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getPackageName())));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                };
                break;
            // Opens the developer page on the web store in whatever app handles the link.
            case R.id.i_more:
                moreLayout.startAnimation(jumpAnimation);
                listener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                };
                break;
            // Same action as the more layout, triggered from the button inside it.
            case R.id.more:
                moreButton.startAnimation(jumpAnimation);
                listener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                };
                break;
            default:
                return;
        }
        // Setting the listener here means only the latest tap's action runs when the shared
        // animation ends.
        jumpAnimation.setAnimationListener(listener);
    }
}
