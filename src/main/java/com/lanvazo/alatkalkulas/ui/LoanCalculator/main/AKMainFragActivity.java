/*
 * Runs the loan calculator screen: three input fields, plus popup-chosen labels for term unit,
 * payment method and repayment frequency. The label texts themselves are the selection state. The
 * handlers compare them against resource strings, rewrite them and swap the option lists shown by
 * the lazily built popups. Calculate checks only that the three fields are non-empty, shows
 * loading, and 400 ms later passes all texts to LoanPresenter. The presenter answers through
 * showResult, which fills the list adapter and totals and undoes the loading state.
 */
package com.lanvazo.alatkalkulas.ui.LoanCalculator.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.base.mvp.AKBaseMvpFragmentActivity;
import com.lanvazo.alatkalkulas.base.mvp.BaseView;
import com.lanvazo.alatkalkulas.base.mvp.BasePresenter;
import com.lanvazo.alatkalkulas.ui.LoanCalculator.adapter.CalculateDataAdapter;
import com.lanvazo.alatkalkulas.ui.LoanCalculator.model.LoanRecord;
import com.lanvazo.alatkalkulas.ui.LoanCalculator.other.AKActivityCalculatorAbout;
import com.lanvazo.alatkalkulas.ui.LoanCalculator.widget.AKExclamatoryMarkEditText;
import com.lanvazo.alatkalkulas.ui.LoanCalculator.widget.OptionPopup;
import com.lanvazo.alatkalkulas.ui.LoanCalculator.widget.TipPopup;
import com.lanvazo.alatkalkulas.utils.AKStatusBarHeightView;
import com.lanvazo.alatkalkulas.utils.AlertUtils;
import com.lanvazo.alatkalkulas.utils.ResourceUtils;

import io.reactivex.ObservableTransformer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主计算器界面
 */
public class AKMainFragActivity extends AKBaseMvpFragmentActivity
		implements LoanView{
	@BindView(R.id.act_sb_pt)
	AKStatusBarHeightView actSbPt;
	@BindView(R.id.iv_doubt)
	ImageView ivDoubt;
	@BindView(R.id.tl_actionbar_pt)
	RelativeLayout tlActionbarPt;
	@BindView(R.id.iv_right)
	ImageView ivRight;
	@BindView(R.id.fra_nestedscrollview_pt)
	NestedScrollView fraNestedscrollviewPt;
	@BindView(R.id.ed_principal)
	AKExclamatoryMarkEditText edPrincipal;
	@BindView(R.id.ed_annual_interest_rate)
	AKExclamatoryMarkEditText edAnnualInterestRate;
	@BindView(R.id.ed_time_limit)
	AKExclamatoryMarkEditText edTimeLimit;
	@BindView(R.id.iv_down_tl)
	ImageView ivDownTl;
	@BindView(R.id.tv_text_tl)
	TextView tvTextTl;
	/**
	 * The whole payment-method row; it serves as the anchor for that option dropdown.
	 */
	@BindView(R.id.click_area)
	LinearLayout paymentMethodRow;
	@BindView(R.id.iv_down_pm)
	ImageView ivDownPm;
	@BindView(R.id.tv_text_pm)
	TextView tvTextPm;
	@BindView(R.id.tv_reimbursement_frequency)
	TextView tvReimbursementFrequency;
	@BindView(R.id.iv_down_rf)
	ImageView ivDownRf;
	@BindView(R.id.tv_text_rf)
	TextView tvTextRf;
	@BindView(R.id.tv_reset)
	TextView tvReset;
	@BindView(R.id.tv_calculate)
	TextView tvCalculate;
	@BindView(R.id.layout_calculate)
	LinearLayout layoutCalculate;
	@BindView(R.id.tv_principal)
	TextView tvPrincipal;
	@BindView(R.id.tv_annual_interest_rate)
	TextView tvAnnualInterestRate;
	@BindView(R.id.tv_time_limit)
	TextView tvTimeLimit;
	@BindView(R.id.tv_capital)
	TextView tvCapital;
	@BindView(R.id.percent)
	TextView percent;
	@BindView(R.id.tv_totalInterest)
	TextView tvTotalInterest;
	@BindView(R.id.tv_principal_and_interest)
	TextView tvPrincipalAndInterest;
	@BindView(R.id.rv_calculate_info)
	RecyclerView rvCalculateInfo;
	@BindView(R.id.layout_data)
	LinearLayout layoutData;

	/**
	 * Set in createPresenter and used by calculate to run the computation.
	 */
	private LoanPresenter presenter;
	//提示框
	private TipPopup tipPopup;
	//还款方式弹出选项
	private OptionPopup paymentMethodPopup;
	/**
	 * These popups stay null until their row is first tapped.
	 */
	private OptionPopup timeLimitPopup;
	private OptionPopup frequencyPopup;
	/**
	 * Built from string resources when the activity is constructed; the handlers compare label
	 * text against these same strings to tell which option is active.
	 */
	private ArrayList<String> paymentMethodOptions=new ArrayList<>(Arrays.asList(new String[] { ResourceUtils.getString(
			R.string.equivalent_principal_and_interest), ResourceUtils.getString(R.string.equivalent_principal),ResourceUtils.getString(R.string.payment_of_interest_on_schedule),ResourceUtils.getString(
					R.string.one_time_settlement)}));

	private ArrayList<String> frequencyOptions=new ArrayList<>(Arrays.asList(new String[] { ResourceUtils.getString(
			R.string.monthly), ResourceUtils.getString(R.string.annually)}));
	private ArrayList<String> timeUnitOptions=new ArrayList<>(Arrays.asList(new String[] { ResourceUtils.getString(
			R.string.month), ResourceUtils.getString(R.string.year)}));
	/**
	 * Used as the only term unit while one-time settlement is selected.
	 */
	private ArrayList<String> dayOptions=new ArrayList<>(Arrays.asList(new String[] { ResourceUtils.getString(
			R.string.day)}));
	/**
	 * Full copies of both lists, taken in initViews, used to restore the options after they were
	 * narrowed.
	 */
	private ArrayList<String> frequencyChoices;
	private ArrayList<String> timeUnitChoices;



	//还款数据列表
	private CalculateDataAdapter dataAdapter;
	/**
	 * Backing list given to the adapter; showResult replaces the rows through setNewData.
	 */
	private List<LoanRecord> repaymentRows=new ArrayList<>();

	@Override
	public BasePresenter createPresenter() {
		// The activity serves as both the view contract and the context for the presenter.
		presenter=new LoanPresenter(this, this);
		return presenter;
	}

	@Override
	public void initViews() {
		// The main screen hides the inherited back button.
		backButton.setVisibility(View.GONE);
		// Copies, not the same list objects: clearing timeUnitOptions in
		// onFrequencySelected leaves timeUnitChoices whole.
		frequencyChoices=new ArrayList<>(frequencyOptions);
		timeUnitChoices=new ArrayList<>(timeUnitOptions);
		// Row layout for each repayment line; the adapter sets up its own layout manager when
		// attached.
		dataAdapter=new CalculateDataAdapter(R.layout.item_calculate_data_ak,repaymentRows);
		rvCalculateInfo.setAdapter(dataAdapter);
		// Tapping the mark on any field shows the same tip popup anchored at that field.
		edPrincipal.setOnMarkClickListener(this::showPrincipalTip);
		edAnnualInterestRate.setOnMarkClickListener(this::showRateTip);
		edTimeLimit.setOnMarkClickListener(this::showTimeLimitTip);
	}

	private void showPrincipalTip(){
		scheduleTip(edPrincipal);
	}

	private void showRateTip(){
		scheduleTip(edAnnualInterestRate);
	}

	private void showTimeLimitTip(){
		scheduleTip(edTimeLimit);
	}

	@Override public <T> ObservableTransformer<T, T> bindLifecycle() {
		return bindToLifecycle();
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_loan_calculator_main_ak;
	}

	@Override
	public BaseView createView() {
		return this;
	}

	public Context getContext(){
		return this;
	}

	/**
	 * A single ButterKnife handler for all listed ids; the arrow and the label of each option row
	 * open the same popup.
	 */
	@OnClick({R.id.tv_reset,R.id.tv_calculate,R.id.iv_right,R.id.tv_text_tl,R.id.tv_text_pm,R.id.tv_text_rf,R.id.iv_down_tl,R.id.iv_down_pm,R.id.iv_down_rf, R.id.iv_doubt}) public void onClick(
			View view) {
		switch (view.getId()) {
			case R.id.iv_right:
				Intent intent = new Intent(AKMainFragActivity.this, AKActivityCalculatorAbout.class);
				startActivity(intent);
				break;
			case R.id.iv_down_tl:
			case R.id.tv_text_tl:
				if(timeLimitPopup==null){
					// Popups are built on first open, from the days when one-time settlement shows
					// them; until then, the selection handlers' null checks skip updating them.
					timeLimitPopup=new OptionPopup(this,tvTextTl,tvTextTl.getText().equals(ResourceUtils.getString(R.string.day))?dayOptions:timeUnitOptions);
					timeLimitPopup.setOnSelectListener(this::onTimeUnitSelected);
				}
				timeLimitPopup.show(edTimeLimit);
				break;

			case R.id.iv_down_pm:
			case R.id.tv_text_pm:
				if(paymentMethodPopup==null) {
					paymentMethodPopup = new OptionPopup(this, paymentMethodRow, paymentMethodOptions);
					paymentMethodPopup.setOnSelectListener(this::onPaymentMethodChanged);
				}
				// Unlike the other two popups, this one drops down below the row.
				paymentMethodPopup.showDropDown(paymentMethodRow);
				break;

			case R.id.iv_down_rf:
			case R.id.tv_text_rf:
				if(frequencyPopup==null){
					frequencyPopup=new OptionPopup(this,tvTextRf,frequencyOptions);
					frequencyPopup.setOnSelectListener(this::onFrequencySelected);
				}
				frequencyPopup.show(tvReimbursementFrequency);
				break;
			case R.id.iv_doubt:
				AlertUtils.showDialog(getContext(),ResourceUtils.getString(R.string.doubt_content),ResourceUtils.getString(R.string.ok)," ",null,null,true);
				break;
			case R.id.tv_reset:
				resetInputs();
				break;
			case R.id.tv_calculate:
				// Empty input silently aborts with no message; numeric parsing is left to the
				// presenter.
				if (TextUtils.isEmpty(edPrincipal.getText())) {
					return;
				}
				if (TextUtils.isEmpty(edAnnualInterestRate.getText())) {
					return;
				}
				if (TextUtils.isEmpty(edTimeLimit.getText())) {
					return;
				}
				// Nested scrolling and the loading state are both undone in showResult.
				rvCalculateInfo.setNestedScrollingEnabled(false);
				showLoading(false,false);
				layoutData.setVisibility(View.GONE);
				// calculate runs 400 ms later, posted to the UI thread through the button's
				// message queue.
				tvCalculate.postDelayed(this::calculate,400);
				break;

		}
	}

	/**
	 * One-time settlement forces the term unit to day and hides the frequency row. Other methods
	 * show the row again, and they restore month and monthly with the full lists only if the
	 * previous state was annual or day. For example, switching from one-time settlement (label
	 * "day") to equal principal resets the term to month and the frequency to monthly.
	 */
	private void onPaymentMethodChanged(String text){
		tvTextPm.setText(text);
		if(text.equals(ResourceUtils.getString(R.string.one_time_settlement))){
			if(timeLimitPopup!=null) {
				timeLimitPopup.setOptions(dayOptions);
			}
			tvTextTl.setText(ResourceUtils.getString(R.string.day));
			setFrequencyVisible(false);
		}else {
			if (tvTextRf.getText().equals(ResourceUtils.getString(
					R.string.annually)) || tvTextTl.getText().equals(
					ResourceUtils.getString(R.string.day))) {
				// A fresh copy is needed because onFrequencySelected may have cleared this list
				// down to year only.
				timeUnitOptions=new ArrayList<>(timeUnitChoices);
				if(timeLimitPopup!=null) {
					timeLimitPopup.setOptions(timeUnitChoices);
				}
				if(frequencyPopup!=null) {
					frequencyPopup.setOptions(frequencyChoices);
				}
				tvTextTl.setText(ResourceUtils.getString(R.string.month));
				tvTextRf.setText(ResourceUtils.getString(R.string.monthly));
			}
			setFrequencyVisible(true);
		}
	}

	private void onTimeUnitSelected(String text){
		tvTextTl.setText(text);
	}

	/**
	 * Monthly frequency allows month or year terms; annual allows year only. The list is rebuilt
	 * in place; timeUnitChoices keeps its own copy of both units.
	 */
	private void onFrequencySelected(String text){
		tvTextRf.setText(text);
		String firstUnit;
		// The list is cleared in place, so the popup gets the rebuilt list through setOptions
		// below. For example, choosing annually leaves only year and sets the term label to year.
		timeUnitOptions.clear();
		if(text.equals(ResourceUtils.getString(R.string.monthly))){
			firstUnit=ResourceUtils.getString(R.string.month);
			timeUnitOptions.add(firstUnit);
			timeUnitOptions.add(ResourceUtils.getString(R.string.year));
		}else{
			firstUnit=ResourceUtils.getString(R.string.year);
			timeUnitOptions.add(firstUnit);
		}
		if(timeLimitPopup!=null) {
			timeLimitPopup.setOptions(timeUnitOptions);
		}
		// The label is set to the first remaining unit, so it always names an option the popup
		// offers.
		tvTextTl.setText(firstUnit);
	}

	private void calculate(){
		// The presenter receives the raw input text plus the displayed unit, payment-method and
		// frequency labels, so it must interpret the same localized strings.
		presenter.calculate(edPrincipal.getText(),edAnnualInterestRate.getText(),edTimeLimit.getText(),tvTextTl.getText().toString(),tvTextPm.getText().toString(),tvTextRf.getText().toString());
	}

	/**
	 * The caption, value label and arrow are shown or hidden together.
	 */
	private void setFrequencyVisible(boolean visible){
		if(visible){
			tvReimbursementFrequency.setVisibility(View.VISIBLE);
			tvTextRf.setVisibility(View.VISIBLE);
			ivDownRf.setVisibility(View.VISIBLE);
		}else{
			tvReimbursementFrequency.setVisibility(View.GONE);
			tvTextRf.setVisibility(View.GONE);
			ivDownRf.setVisibility(View.GONE);
		}
	}

	/**
	 * Only the three fields are cleared and the results hidden; unit, payment-method and frequency
	 * labels keep their current selection.
	 */
	private void resetInputs(){
		edPrincipal.clearInput();
		edAnnualInterestRate.clearInput();
		edTimeLimit.clearInput();
		layoutData.setVisibility(View.GONE);
	}

	/**
	 * The tip appears 300 ms after the mark is tapped.
	 */
	private void scheduleTip(View v){
		v.postDelayed(()->showTip(v),300);
	}

	private void showTip(View v){
		// A single TipPopup is created on first use and reused for all three fields.
		if(tipPopup==null){
			tipPopup=new TipPopup(this);
		}

		tipPopup.show(v);
	}

	/**
	 * Called by the presenter with the per-period rows and a summary record. Totals use the same
	 * two-decimal format as the rows. It shows the results panel, re-enables nested scrolling and
	 * hides the loading set in onClick.
	 */
	@Override
	public void showResult(List<LoanRecord> dataList, LoanRecord total) {
		dataAdapter.setNewData(dataList);
		DecimalFormat decimalFormat=new DecimalFormat("##0.00");
		tvCapital.setText(decimalFormat.format(total.getPayment()));
		tvTotalInterest.setText(decimalFormat.format(total.getInterest()));
		tvPrincipalAndInterest.setText(decimalFormat.format(total.getTotal()));
		layoutData.setVisibility(View.VISIBLE);
		rvCalculateInfo.setNestedScrollingEnabled(true);
		hideLoading();
	}
}
