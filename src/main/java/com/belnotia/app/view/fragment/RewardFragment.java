/*
 * Shows the remaining VPN time and an offer text for earning more. bindViews binds the labels,
 * starts timeUpdater after 100 ms and fills the offer texts for the video case. timeUpdater reads
 * HomeActivity.getRemainingTime through the static activity set by newInstance, formats it with
 * StringUtils and posts itself again every 300 ms. onDestroyView removes it, so no tick reaches a
 * destroyed view.
 */
package com.belnotia.app.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belnotia.app.R;
import com.belnotia.app.custom.BaseFragment;
import com.belnotia.app.utils.StringUtils;
import com.belnotia.app.view.HomeActivity;

public class RewardFragment extends BaseFragment implements View.OnClickListener {

    private static HomeActivity homeActivity;

    public static Fragment newInstance(HomeActivity homeActivity) {
        RewardFragment fragment = new RewardFragment();
        RewardFragment.homeActivity = homeActivity;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateLayout(inflater, container, R.layout.fragment_reward);
        bindViews();
        return getRootView();
    }

    protected TextView moreTimeText, timeText, titleText, contentText;
    protected Button viewButton;

    private void bindViews() {
        moreTimeText = (TextView) findView(R.id.textMoreTime);
        viewButton = (Button) findView(R.id.buttonView);
        viewButton.setOnClickListener(this);

        timeText = (TextView) findView(R.id.textTime);
        titleText = (TextView) findView(R.id.textTitle);
        contentText = (TextView) findView(R.id.textContent);

        // Starts the remaining-time display. timeUpdater then keeps rescheduling itself every 300
        // ms until the view is destroyed.
        handler.postDelayed(timeUpdater, 100);

        // Only the video variant is shown from here.
        showOffer(true);
    }


    int mode = 0;
    String videoTitle = "Watch Video & Increase Time";
    String videoContent = "Click on View Video Button & Watch Reward Video to increase Remaining Time";

    String adTitle = "Watch Ad & Increase Time";
    String adContent = "Click on View Ad Button & Watch Interstitial Ad to increase Remaining Time";

    /**
     * Offer size in minutes; the video text shows it in full and the ad text shows half.
     */
    int minutes = 30;

    private void showOffer(boolean isVideo) {
        if (isVideo) {
            moreTimeText.setText("Increase " + minutes + " mins");
            titleText.setText(videoTitle);
            contentText.setText(videoContent);
        } else {
            // Integer division: 30 / 2 shows "Increase 15 mins", and an odd value such as 25 would
            // show 12.
            moreTimeText.setText("Increase " + minutes / 2 + " mins");
            titleText.setText(adTitle);
            contentText.setText(adContent);
        }
    }

    Handler handler = new Handler();
    Runnable timeUpdater = new Runnable() {
        @Override
        public void run() {
            timeText.setText(StringUtils.formatDuration(homeActivity.getRemainingTime()));
            // Posting again from inside run forms a loop that lasts until removeCallbacks in
            // onDestroyView.
            handler.postDelayed(timeUpdater, 300);
        }
    };

    @Override
    public void onDestroyView() {
        // Removed before the view is torn down, so no pending tick writes to a dropped TextView.
        handler.removeCallbacks(timeUpdater);
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buttonView) {
        }
    }
}
