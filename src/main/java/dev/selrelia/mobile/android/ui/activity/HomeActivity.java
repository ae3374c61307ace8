/*
 * Hosts the main tabbed screen. initContent inflates the layout, checks its required views and
 * binds three ButtonMenuView tabs. It then marks the home or mine tab as selected from the
 * extra_tab intent extra and adds the matching fragment through showFragment. Tab clicks go to
 * TabClickListener instances. On a first login, a result launcher opens
 * ContactInformationActivity. onKeyDown turns the back key into a two-press exit kept by the
 * backPressedOnce flag.
 */
package dev.selrelia.mobile.android.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.ui.view.ButtonMenuView;

import unnamed.AppSession;
import unnamed.CertificateValidator;
import unnamed.ChronoRunnable;
import unnamed.ContactInfoCallback;
import unnamed.EmojiMetadataRepo;
import unnamed.ErrorReporter2;
import unnamed.EventListener;
import unnamed.HomeFragment;
import unnamed.MineFragment;
import unnamed.Preferences;
import unnamed.ProfileFragment;
import unnamed.ResultContract;
import unnamed.ResultLauncher;
import unnamed.TabClickListener;
import unnamed.FragmentManager;
import unnamed.FragmentTransaction;
import unnamed.Fragment;

public class HomeActivity extends EventListener {
    /**
     * Taken from the activity when the object is constructed; showFragment builds every
     * transaction on it.
     */
    public final FragmentManager fragmentManager = this.getSupportFragmentManager();
    public EmojiMetadataRepo binding;
    public final HomeFragment homeFragment = new HomeFragment();
    /**
     * Only homeFragment and mineFragment are passed to showFragment in this file; menuFragment is
     * not shown by any code here.
     */
    public final ProfileFragment menuFragment = new ProfileFragment();
    public final MineFragment mineFragment = new MineFragment();
    /**
     * Set by the first back press; once it is true, the next back press finishes the activity. No
     * code in this file sets it back to false.
     */
    public boolean backPressedOnce = false;
    public ResultLauncher contactInfoLauncher;

    /**
     * Each call opens a new transaction on fragmentManager, adds fragment to the R.id.content
     * container with no tag, and commits it.
     */
    public final void showFragment(Fragment fragment) {
        FragmentTransaction transaction = new FragmentTransaction(this.fragmentManager);
        transaction.doAddOp(R.id.content, fragment, (String)null, 2);
        transaction.commitInternal(false);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.backPressedOnce) {
                this.finish();
                return true;
            }
            // First press: remember it, show the exit prompt, and post a ChronoRunnable to the
            // main looper 2000 ms later. The event is consumed on both presses.
            this.backPressedOnce = true;
            Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.exit_confirm), Toast.LENGTH_SHORT).show();
            (new Handler(Looper.getMainLooper())).postDelayed(new ChronoRunnable(this, (byte)11), 2000L);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void initContent() {
        View view = this.getLayoutInflater().inflate(R.layout.activity_main, null, false);
        RelativeLayout root = (RelativeLayout)view;
        int missingId = R.id.content;
        // missingId follows the view being looked up, so the failure at the end names the first
        // one missing. The content container and the navigation bar are only checked, not bound.
        if ((FrameLayout)Preferences.findViewById(view, R.id.content) != null) {
            missingId = R.id.menu1;
            ButtonMenuView menu1 = (ButtonMenuView)Preferences.findViewById(view, R.id.menu1);
            if (menu1 != null) {
                missingId = R.id.menu2;
                ButtonMenuView menu2 = (ButtonMenuView)Preferences.findViewById(view, R.id.menu2);
                if (menu2 != null) {
                    missingId = R.id.menu3;
                    ButtonMenuView menu3 = (ButtonMenuView)Preferences.findViewById(view, R.id.menu3);
                    if (menu3 != null) {
                        missingId = R.id.navigation;
                        if ((LinearLayout)Preferences.findViewById(view, R.id.navigation) != null) {
                            this.binding = new EmojiMetadataRepo(root, menu1, menu2, menu3);
                            this.setContentView(root);
                            CertificateValidator.fitContent((RelativeLayout)this.binding.root);
                            // equals is called on the literal, so a missing extra gives false and
                            // the home tab is chosen.
                            boolean mineTab = "mine".equals(this.getIntent().getStringExtra("extra_tab"));
                            if (mineTab) {
                                ((ButtonMenuView)this.binding.mineTab).updateSelected(true);
                                ((ButtonMenuView)this.binding.homeTab).updateSelected(false);
                                ((ButtonMenuView)this.binding.profileTab).updateSelected(false);
                                // The selected states set just above and the fragment added here
                                // must match; the other branch does the same for the home tab.
                                this.showFragment(this.mineFragment);
                            } else {
                                ((ButtonMenuView)this.binding.homeTab).updateSelected(true);
                                ((ButtonMenuView)this.binding.mineTab).updateSelected(false);
                                ((ButtonMenuView)this.binding.profileTab).updateSelected(false);
                                this.showFragment(this.homeFragment);
                            }

                            ((ButtonMenuView)this.binding.homeTab).setOnClickListener(new TabClickListener(this, (byte)0));
                            ((ButtonMenuView)this.binding.mineTab).setOnClickListener(new TabClickListener(this, (byte)1));
                            ((ButtonMenuView)this.binding.profileTab).setOnClickListener(new TabClickListener(this, (byte)2));
                            // The launcher is registered only on a first login, then used at once
                            // to start ContactInformationActivity with isFirstLogin set to true.
                            // On other logins contactInfoLauncher stays null.
                            if (AppSession.instance().firstLogin) {
                                this.contactInfoLauncher = this.registerForActivityResult(new ContactInfoCallback(this, (byte)21), new ResultContract((byte)3));
                                Intent intent = new Intent(this, ContactInformationActivity.class);
                                intent.putExtra("isFirstLogin", true);
                                this.contactInfoLauncher.launch(intent);
                            }

                            return;
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null; the message carries the full resource name
        // of missingId.
        String resourceName = view.getResources().getResourceName(missingId);
        StringBuilder message = new StringBuilder();
        message.append("Missing required view with ID: ");
        message.append(resourceName);
        ErrorReporter2.failWith(message.toString());
    }
}
