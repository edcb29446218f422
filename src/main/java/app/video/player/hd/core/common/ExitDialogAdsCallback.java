package app.video.player.hd.core.common;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the exit dialog's more-apps list, as the home screen does for its own list.
 */
public class ExitDialogAdsCallback implements Callback<MoreAppsResponse> {
    public final ExitDialogHelper helper;
    public final Dialog dialog;
    public final RecyclerView adsList;

    public ExitDialogAdsCallback(ExitDialogHelper helper, Dialog dialog, RecyclerView adsList) {
        this.helper = helper;
        this.dialog = dialog;
        this.adsList = adsList;
    }

    @Override
    public void onResponse(Call<MoreAppsResponse> call, Response<MoreAppsResponse> response) {
        // Same condition as the home screen's callback: a body, status 1 and non-null data.
        if (response.body() != null && response.body().status == 1 && response.body().data != null) {
            helper.adsLayout.setVisibility(View.VISIBLE);
            adsList.setAdapter(new MoreAppsAdapter(helper.activity, response.body().data));
        }
    }

    @Override
    public void onFailure(Call<MoreAppsResponse> call, Throwable t) {
        helper.adsLayout.setVisibility(View.GONE);
    }
}
