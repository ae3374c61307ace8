/*
 * Shows calorie training history in a pull-to-refresh list together with a calorie total.
 * initViews checks that five required views exist and builds an ActivityBinding. It then styles
 * the toolbar with a title, back arrow and add icon, attaches a MultiTypeListAdapter over the
 * shared records list and calls loadRecords. loadRecords sends two requests on the IO scheduler:
 * one for the extra profile data and one for the first page of training history. Their results
 * return on the main thread to CalorieCallback handlers told apart by byte tags. showTotalCalories
 * writes a formatted total into the summary view.
 */
package dev.selrelia.mobile.android.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.network.member.MemberApiLegacyFacade;

import java.util.ArrayList;

import unnamed.ActivityBinding;
import unnamed.AppSession;
import unnamed.CalorieCallback;
import unnamed.CalorieClickListener;
import unnamed.CalorieItemClickListener;
import unnamed.CertificateValidator;
import unnamed.ErrorReporter2;
import unnamed.EventListener;
import unnamed.Logger;
import unnamed.MainThreadScheduler;
import unnamed.MultiTypeListAdapter;
import unnamed.Preferences;
import unnamed.RecordLauncher;
import unnamed.RefreshListener;
import unnamed.ResultContract;
import unnamed.BackgroundSchedulers;
import unnamed.TimestampAdjustingOutput;

public class CalorieListActivity extends EventListener {
	public static final int DEFAULT_CODE = 0;
	public ActivityBinding binding;
	/**
	 * This same list object is handed to the adapter as its items, so the activity and the adapter
	 * share one list. It is final, so that reference never changes.
	 */
	public final ArrayList records = new ArrayList();
	public MultiTypeListAdapter adapter;
	/**
	 * loadRecords sets this back to true each time and then requests page 1; a false value would
	 * send 0 instead.
	 */
	public boolean isFirstPage = true;
	/**
	 * Page size for the history request; 30 fits in a byte.
	 */
	public final byte pageSize = 30;
	/**
	 * Registered as a field initialiser, so it exists once the activity object is constructed.
	 * Returned results go to CalorieCallback tag 0.
	 */
	public final RecordLauncher addRecordLauncher = this.registerForResult(new CalorieCallback(this, (byte) 0), new ResultContract((byte) 3));

	/**
	 * binding.container is read here, so this must run only after initViews has assigned binding.
	 */
	public final void loadRecords() {
		MemberApiLegacyFacade.profileExtra(this, AppSession.getInstance().token).subscribeOn(BackgroundSchedulers.IO)
				.observeOn(MainThreadScheduler.mainThread()).subscribe(new CalorieCallback(this, (byte) 3), new CalorieCallback(this, (byte) 4));
		String token = AppSession.getInstance().token;
		// Reset just before the request, so the page argument below is always 1.
		this.isFirstPage = true;
		SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) binding.container;
		// The spinner is switched on only if it is not already showing, so a refresh already in
		// progress is left as it is.
		if (!swipeRefresh.isRefreshing()) {
			swipeRefresh.setRefreshing(true);
		}
		// Arguments are the token read above, page 1, page size 30 and a true flag. Results are
		// observed on the main thread and go to CalorieCallback tags 1 and 2.
		MemberApiLegacyFacade.trainingHistory(this, token, this.isFirstPage ? 1 : 0, this.pageSize, true).observeOn(MainThreadScheduler.mainThread()).subscribeOn(BackgroundSchedulers.IO)
				.subscribe(new CalorieCallback(this, (byte) 1), new CalorieCallback(this, (byte) 2));
	}

	// Totals above 1000 are shown in thousands
	public final void showTotalCalories(int total) {
		// The test is strictly greater than 1000. For example, 2500 is divided to 2.5 and given
		// the K/Kcal suffix, while exactly 1000 takes the plain branch with the Kcal suffix.
		if (total > 1000) {
			((TextView) binding.summary).setText(Logger.format(total / 1000.0, "#0.0") + "K/Kcal");
		} else {
			((TextView) binding.summary).setText(Logger.format(total, "#0") + "Kcal");
		}
	}

	@Override
	public final void initViews() {
		LayoutInflater layoutInflater = getLayoutInflater();
		View inflatedView = layoutInflater.inflate(R.layout.activity_calorie_list, null, false);
		// Look up each required view; if one is missing, report its resource name
		int missingId = R.id.calorie_history_list;

		ListView historyList = (ListView) Preferences.findViewById(inflatedView, missingId);
		if (historyList != null) {
			missingId = R.id.calorie_tip;
			TextView calorieTip = (TextView) Preferences.findViewById(inflatedView, missingId);

			if (calorieTip != null) {
				missingId = R.id.include;
				View includeView = Preferences.findViewById(inflatedView, missingId);

				if (includeView != null) {
					TimestampAdjustingOutput toolbar = TimestampAdjustingOutput.bind(includeView);
					missingId = R.id.latestRecord;
					TextView latestRecord = (TextView) Preferences.findViewById(inflatedView, missingId);

					if (latestRecord != null) {
						missingId = R.id.swipeRefresh;
						SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) Preferences.findViewById(inflatedView, missingId);

						if (swipeRefresh != null) {
							LinearLayout rootLayout = (LinearLayout) inflatedView;
							binding = new ActivityBinding(rootLayout, historyList, calorieTip, toolbar, latestRecord, swipeRefresh);
							setContentView(rootLayout);
							CertificateValidator.setupActivityRoot(this, (LinearLayout) binding.root);
							((TextView) ((TimestampAdjustingOutput) binding.toolbar).title).setText(getResources().getText(R.string.calories));
							((TextView) ((TimestampAdjustingOutput) binding.toolbar).title).setTextColor(getColor(R.color.selrelia_gray_360));
							((TextView) ((TimestampAdjustingOutput) binding.toolbar).title).setVisibility(View.VISIBLE);
							((ImageView) ((TimestampAdjustingOutput) binding.toolbar).leftIcon).setImageResource(R.drawable.ic_back_arrow);
							((ImageView) ((TimestampAdjustingOutput) binding.toolbar).leftIcon).setVisibility(View.VISIBLE);
							((ImageView) ((TimestampAdjustingOutput) binding.toolbar).rightIcon).setImageResource(R.drawable.ic_add_record);
							((ImageView) ((TimestampAdjustingOutput) binding.toolbar).rightIcon).setVisibility(View.VISIBLE);
							// The adapter is given this activity as its context and the records
							// list as its items before it is attached to the ListView.
							MultiTypeListAdapter listAdapter = new MultiTypeListAdapter((byte) 1);
							listAdapter.context = this;
							listAdapter.items = this.records;
							this.adapter = listAdapter;
							((ListView) binding.content).setAdapter(listAdapter);
							((ListView) binding.content).setOnItemClickListener(new CalorieItemClickListener(this, (byte) 2));
							((SwipeRefreshLayout) binding.container).setOnRefreshListener(new RefreshListener(this, (byte) 8));
							((ImageView) ((TimestampAdjustingOutput) binding.toolbar).leftIcon).setOnClickListener(new CalorieClickListener(this, (byte) 0));
							((ImageView) ((TimestampAdjustingOutput) binding.toolbar).rightIcon).setOnClickListener(new CalorieClickListener(this, (byte) 1));
							// Called last, after the binding, adapter and listeners exist, because
							// loadRecords reads binding.container.
							loadRecords();

							return;
						}
					}
				}
			}
		}

		// Reached only when a lookup returned null. missingId holds that view's id because each
		// success path returns early; binding is not assigned.
		ErrorReporter2.reportMissingView("Missing required view with ID: ".concat(inflatedView.getResources().getResourceName(missingId)));
	}
}
