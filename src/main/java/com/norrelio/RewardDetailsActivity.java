/*
 * Shows a reward's details in one fragment container and swaps it for an invite fragment and back.
 * onCreate takes RewardDetailsData from saved state or, failing that, the launching intent under
 * "extra_reward_details". It hands that data to showRewardFragment, which remembers it in
 * rewardDetails. onEventDispatched swaps in an InviteFragment, and back on the invite tab rebuilds
 * the reward fragment from the remembered value. Each swap rewrites the awarded-coin count in the
 * coinsTotal view, and the reward type of a payout response picks which dialog opens.
 */
package com.norrelio;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norrelio.callbacks.DialogListener;
import com.norrelio.cashback.AppUtils;
import com.norrelio.data.RewardDetailsData;
import com.norrelio.messages.FriendsResponseMessage;
import com.norrelio.messages.PayoutDetailsResponseMessage;
import com.norrelio.navigationdrawer.FragmentTabUtils;
import com.norrelio.task.InviteTask;
import com.norrelio.task.PayoutDetailsTask;
import com.norrelio.dialog.MobileRechargeDialog;
import com.norrelio.dialog.RedeemRewardDialog;
import com.norrelio.friends.InviteFragment;
import com.norrelio.rewards.RewardDetailsFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

public class RewardDetailsActivity extends AppCompatActivity implements DialogListener {
    /**
     * Last reward data shown; onBackPressed needs it to rebuild the reward fragment and
     * onSaveInstanceState stores it. Stays null when onCreate finds no data.
     */
    private RewardDetailsData rewardDetails;
    private PayoutDetailsTask loadTask;
    public ProgressDialog progressDialog;
    private Toolbar toolbar;
    private TextView coinsTotalView;

    private FirebaseAnalytics analytics;

    /**
     * Stores details first so back navigation and state saving see it. fromInvite is true only on
     * the way back from the invite fragment, which adds the return slide; the first show from
     * onCreate has no animation. details must carry user info with a balance, since the coin count
     * is read from it unguarded.
     */
    private void showRewardFragment(RewardDetailsData details, boolean fromInvite) {
        this.rewardDetails = details;

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = RewardDetailsFragment.newInstance(rewardDetails);

        if (fromInvite) {
            fragmentTransaction.setCustomAnimations(R.anim.pull_in_left, R.anim.push_out_right);
        }

        // onBackPressed compares the result of FragmentTabUtils.findActiveTabTag against these
        // tags to tell the reward fragment from the invite one.
        fragmentTransaction.replace(R.id.container, fragment, "tag_fragment_reward");
        fragmentTransaction.commit();

        coinsTotalView = findViewById(R.id.coinsTotal);
        coinsTotalView.setText(Integer.toString(details.getUserInfo().getBalance().getAwarded()));
    }

    private void setupToolbar() {
        this.toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        this.toolbar.setNavigationOnClickListener(new RewardBackListener(this));
    }

    @Override
    public void onBackPressed() {
        // From the invite fragment, back returns to the reward fragment instead of closing the
        // activity; if rewardDetails was never set there is nothing to return to, so the activity
        // closes.
        if (FragmentTabUtils.findActiveTabTag(this).equalsIgnoreCase("tag_fragment_invite") && rewardDetails != null) {
            showRewardFragment(rewardDetails, true);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
    }

    @Override
    public void dismissProgressDialog(ProgressDialog dialog) {
        // Null is ignored; otherwise the dialog is cancelled, so any cancel listener runs, and is
        // then dismissed.
        if (dialog != null) {
            dialog.cancel();
            dialog.dismiss();
        }
    }

    public void showPayoutDialog(PayoutDetailsResponseMessage responseMessage) {
        // Only the exact, case-sensitive type "recharge" opens the mobile recharge dialog; every
        // other type opens the redeem dialog. The goal and its type must be non-null.
        if (responseMessage.getGoal().getReward_type().equals("recharge")) {
            showMobileRechargeDialog(responseMessage);
        } else {
            showRedeemDialog(responseMessage);
        }
    }

    @Override
    public void onEventDispatched(String tag, Object action, Object data) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // action must be a FriendsResponseMessage or the cast throws; its user info also supplies
        // the coin count below.
        FriendsResponseMessage responseMessage = (FriendsResponseMessage)action;
        Fragment fragment = InviteFragment.newInstance(responseMessage, true);
        fragmentTransaction.setCustomAnimations(R.anim.pull_in_right, R.anim.push_out_left);
        fragmentTransaction.replace(R.id.container, fragment, "tag_fragment_invite");
        fragmentTransaction.commit();

        coinsTotalView = findViewById(R.id.coinsTotal);
        coinsTotalView.setText(Integer.toString(responseMessage.getUserInfo().getBalance().getAwarded()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_layout);

        analytics = FirebaseAnalytics.getInstance(this);

        setupToolbar();

        // Saved state wins over the intent; when neither holds the parcelable the activity returns
        // with an empty container.
        if (savedInstanceState == null || savedInstanceState.getParcelable("extra_reward_details") == null) {
            if (getIntent().getExtras() == null || getIntent().getExtras().getParcelable("extra_reward_details") == null) {
                return;
            }
            savedInstanceState = getIntent().getExtras();
        }

        this.showRewardFragment((RewardDetailsData) savedInstanceState.getParcelable("extra_reward_details"), false);
    }

    public void showMessageDialog(PayoutDetailsResponseMessage responseMessage) {
        // A null response or a missing or empty title is reported as a network error toast, and no
        // dialog is shown.
        if (responseMessage == null || responseMessage.getTitle() == null || responseMessage.getTitle().length() == 0) {
            Toast.makeText(getApplicationContext(), getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG).show();
            return;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(responseMessage.getTitle());
        dialog.setMessage(Html.fromHtml(responseMessage.getMessage()));
        dialog.setNegativeButton(R.string.cancel, new RewardNoOpDialogListener(this));
        dialog.show();
    }

    /**
     * PENDING counts too, so a task created but not yet started is reported as running; if no task
     * was ever started the answer is false.
     */
    public boolean isLoadTaskRunning() {
        if (this.loadTask != null) {
            return this.loadTask.getStatus() == AsyncTask.Status.RUNNING || this.loadTask.getStatus() == AsyncTask.Status.PENDING;
        } else {
            return false;
        }
    }

    public void startProgressTask() {
        new InviteTask(this, this.createProgressDialog()).execute(new String[]{""});
    }

    public void showMobileRechargeDialog(PayoutDetailsResponseMessage responseMessage) {
        new MobileRechargeDialog(responseMessage).show(getSupportFragmentManager(), "dialog_mobile_recharge");
    }

    public void showRedeemDialog(PayoutDetailsResponseMessage responseMessage) {
        new RedeemRewardDialog(responseMessage).show(getSupportFragmentManager(), "dialog_redeem_reward");
    }

    /**
     * Each call replaces loadTask, so isLoadTaskRunning only reflects the newest task.
     */
    public void startLoadTask(int goalId) {
        this.loadTask = new PayoutDetailsTask(this, this.progressDialog);
        this.loadTask.setGoalId(goalId);
        this.loadTask.execute(new Void[0]);
    }

    public ProgressDialog createProgressDialog() {
        return AppUtils.createProgressDialog(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // rewardDetails may be null here; onCreate then finds nothing in the saved state and falls
        // back to the intent.
        outState.putParcelable("extra_reward_details", this.rewardDetails);
    }
}
