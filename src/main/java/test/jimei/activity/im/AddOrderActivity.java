/*
 * Builds and submits a create-order form: a guaranteed salary, a drink marketing fee, a split rule
 * for each of three sessions, a minimum share, an accommodation standard, a travel subsidy, travel
 * modes, one chosen job seeker and a daily wage deposit. initView wires every view, fills the
 * picker lists and attaches the numeric input watchers. Clicks go through onClick to radio-style
 * switch methods, option pickers, checkbox toggles or the signer selection screen. Picker
 * callbacks and radio switches write the query* fields, which addOrder later checks and sends, so
 * those fields are the state shared between the handlers and the request. addOrder is reached only
 * through the throttled confirm button, and it stops at the first failed check with a toast.
 */
package test.jimei.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import test.jimei.R;
import test.jimei.activity.BaseActivity;
import test.jimei.adapter.SelectedSignerAdapter;
import test.jimei.bean.OrderBean;
import test.jimei.bean.SignUpModelsBean;
import test.jimei.network.NetWorkManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.ToastUtil;

/*
 * 创建订单
 * */
public class AddOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Root layout handed to every picker through setDecorView, so each picker is attached inside
     * this screen's view tree.
     */
    private ConstraintLayout father;
    private FrameLayout flShadow;
    private EditText etGuaranteedSalary;
    private EditText etDrinkPrice;

    /**
     * The four images per session form a hand-made radio group driven by
     * switchFirst/switchSecond/switchThird. The line and EditText that follow are made visible
     * only when the fourth, free-text option is chosen.
     */
    private ImageView imgFirstCb1;
    private ImageView imgFirstCb2;
    private ImageView imgFirstCb3;
    private ImageView imgFirstCb4;
    private View firstLine;
    private EditText etFirstOther;

    private ImageView imgSecondCb1;
    private ImageView imgSecondCb2;
    private ImageView imgSecondCb3;
    private ImageView imgSecondCb4;
    private View secondLine;
    private EditText etSecondOther;

    private ImageView imgThirdCb1;
    private ImageView imgThirdCb2;
    private ImageView imgThirdCb3;
    private ImageView imgThirdCb4;
    private View thirdLine;
    private EditText etThirdOther;

    private TextView tvMinShare;
    private TextView tvAccommodationStandards;
    private TextView tvTravelSubsidy;

    private ImageView imgCar;
    private CheckBox cbCar;
    private ImageView imgTrain;
    private CheckBox cbTrain;
    private ImageView imgAircraft;
    private CheckBox cbAircraft;

    private RecyclerView rvSelectedSigner;//已选择的模特
    private TextView tvManageMoney;//每天的经纪费用
    private EditText etOneEnsureMoney;//每日工资保证金
    private TextView tvOrderMoney;//订单总额

    private EditText etSearch;

    private PopupWindow nowSignerPopupWindow;
    private RecyclerView rvNowSigner;

    /**
     * Passed to the signer selection screen and read back from its result, so reopening it starts
     * from the previous choice. -1 and 0 are the values before any selection.
     */
    private int selectedPos = -1;
    private int tabPos = 0;

    private String queryDivideItemOne;//第一场酒水经费分成（充保底 55  酒水销售自得 其他）
    /**
     * -1 until a radio option is clicked, then 0–3 for the first to fourth image. addOrder rejects
     * -1, and for 3 it takes the split text from etFirstOther instead of a preset label.
     */
    private int firstSelectPos = -1;
    private String queryDivideItemTwo;//第二场酒水经费分成（充保底 55  酒水销售自得 其他）
    private int secondSelectPos = -1;
    private String queryDivideItemThree;//第三场酒水经费分成（充保底 55  酒水销售自得 其他）
    private int thirdSelectPos = -1;
    /**
     * Stays null until the min-share picker is confirmed, then holds the bare number such as "70",
     * without the percent sign shown in tvMinShare.
     */
    private String queryMinShare;//最小分成
    /**
     * Filled once by initMinShare with 50, 60, 70, 80, 90 and 100, in that order.
     */
    private List<Integer> minShareItems = new ArrayList<>();
    private String queryStay;//入住标准1（酒店 公寓）
    private List<String> accommodationStandardItems1 = new ArrayList<>();
    /**
     * Holds the second-column choice of the two-level accommodation picker, for example "标间" when
     * the first column is "酒店".
     */
    private String queryStayData;//入住标准2（大床房 标间 其他）（2人间 4人间 其他）
    private List<String> bedItems = new ArrayList<>();
    private List<String> numberOfPeopleItems = new ArrayList<>();
    /**
     * Second picker column, indexed by the first column's position: index 0 holds bedItems for
     * "酒店" and index 1 holds numberOfPeopleItems for "公寓".
     */
    private List<List<String>> accommodationStandardItems2 = new ArrayList<>();

    private String queryTravelSubsidy;//差旅补贴（单程 往返）
    private List<String> travelSubsidyItems = new ArrayList<>();
    private String queryTravelWay;//交通方式（飞机 动车 汽车）
    /**
     * Only ever cleared in the code shown; the selected job seeker lives in checkedData instead.
     */
    private List<SignUpModelsBean.DataBeanX.DataBean> signerData = new ArrayList<>();
    /**
     * The same list instance is given to SelectedSignerAdapter, so it must be changed in place
     * (clear/add) and never reassigned, or the grid would stop reflecting it.
     */
    private List<SignUpModelsBean.DataBeanX.DataBean> checkedData = new ArrayList<>();//已选择的求职者，显示在列表中

    /**
     * Set to 1 right after the min-share picker is first shown. By the time the user confirms a
     * choice the flag is 1, so the chosen index is kept for preselection next time.
     */
    private int minShareSelected = 0;

    /**
     * Index passed to setSelectOptions so the min-share picker reopens on the last confirmed
     * value. 0 means it first opens on 50.
     */
    private int minSharePos1 = 0;

    private int accommodationStandardSelected = 0;

    /**
     * Both picker columns are remembered so the accommodation picker reopens on the last confirmed
     * pair, for example (1, 0) for "公寓 2人间".
     */
    private int accommodationStandardPos1 = 0;
    private int accommodationStandardPos2 = 0;

    private int travelSubsidySelected = 0;

    /**
     * Index of the last confirmed travel-subsidy option. 0 preselects "单程".
     */
    private int travelSubsidyPos1 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because every findViewById call there
        // depends on it.
        setContentView(R.layout.activity_add_order);
        initView();
    }

    @Override
    protected void initView() {

        father = findViewById(R.id.father);
        flShadow = findViewById(R.id.fl_shadow);

        etGuaranteedSalary = findViewById(R.id.et_guaranteed_salary);//保底薪资

        etDrinkPrice = findViewById(R.id.et_drink_price);//酒水营销费

        imgFirstCb1 = findViewById(R.id.img_first_cb1);
        imgFirstCb2 = findViewById(R.id.img_first_cb2);
        imgFirstCb3 = findViewById(R.id.img_first_cb3);
        imgFirstCb4 = findViewById(R.id.img_first_cb4);
        firstLine = findViewById(R.id.first_line);
        etFirstOther = findViewById(R.id.et_first_other);
        imgFirstCb1.setOnClickListener(this);
        imgFirstCb2.setOnClickListener(this);
        imgFirstCb3.setOnClickListener(this);
        imgFirstCb4.setOnClickListener(this);

        imgSecondCb1 = findViewById(R.id.img_second_cb1);
        imgSecondCb2 = findViewById(R.id.img_second_cb2);
        imgSecondCb3 = findViewById(R.id.img_second_cb3);
        imgSecondCb4 = findViewById(R.id.img_second_cb4);
        secondLine = findViewById(R.id.second_line);
        etSecondOther = findViewById(R.id.et_second_other);
        imgSecondCb1.setOnClickListener(this);
        imgSecondCb2.setOnClickListener(this);
        imgSecondCb3.setOnClickListener(this);
        imgSecondCb4.setOnClickListener(this);

        imgThirdCb1 = findViewById(R.id.img_third_cb1);
        imgThirdCb2 = findViewById(R.id.img_third_cb2);
        imgThirdCb3 = findViewById(R.id.img_third_cb3);
        imgThirdCb4 = findViewById(R.id.img_third_cb4);
        thirdLine = findViewById(R.id.third_line);
        etThirdOther = findViewById(R.id.et_third_other);
        imgThirdCb1.setOnClickListener(this);
        imgThirdCb2.setOnClickListener(this);
        imgThirdCb3.setOnClickListener(this);
        imgThirdCb4.setOnClickListener(this);

        findViewById(R.id.cl_min_share).setOnClickListener(this);
        tvMinShare = findViewById(R.id.tv_min_share);

        findViewById(R.id.cl_accommodation_standards).setOnClickListener(this);
        tvAccommodationStandards = findViewById(R.id.tv_accommodation_standards);

        findViewById(R.id.cl_travel_subsidy).setOnClickListener(this);
        tvTravelSubsidy = findViewById(R.id.tv_travel_subsidy);

        imgCar = findViewById(R.id.img_car);
        imgCar.setOnClickListener(this);
        cbCar = findViewById(R.id.cb_car);

        imgTrain = findViewById(R.id.img_train);
        imgTrain.setOnClickListener(this);
        cbTrain = findViewById(R.id.cb_train);

        imgAircraft = findViewById(R.id.img_aircraft);
        imgAircraft.setOnClickListener(this);
        cbAircraft = findViewById(R.id.cb_aircraft);

        findViewById(R.id.img_choose_model).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        rvSelectedSigner = findViewById(R.id.rv_selected_signer);//已选择的模特
        tvManageMoney = findViewById(R.id.tv_manage_money);//每天的经纪费用
        etOneEnsureMoney = findViewById(R.id.et_one_ensure_money);//每日工资保证金
        tvOrderMoney = findViewById(R.id.tv_order_money);//订单总额
        // Three columns per row. Vertical scrolling is switched off so the grid never scrolls on
        // its own and just shows the selected signer.
        rvSelectedSigner.setLayoutManager(new GridLayoutManager(getBaseContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止recycleView在垂直方向里面滑动
            }
        });
        rvSelectedSigner.setHasFixedSize(true);
        // The adapter shares checkedData, which is why onActivityResult only needs
        // notifyDataSetChanged after mutating that list.
        SelectedSignerAdapter selectedSignerAdapter = new SelectedSignerAdapter(getBaseContext(), checkedData);
        rvSelectedSigner.setAdapter(selectedSignerAdapter);
        if (signerData != null) {
            signerData.clear();
        }

        // The three init methods append to their lists without clearing them, so they must run
        // exactly once, before any picker opens; a second initView call would duplicate every
        // option.
        initMinShare();
        initAccommodationStandard();
        initTravelSubsidy();

        // Long press is disabled, so text cannot be pasted in through the context menu; the
        // watcher below then only sees typed input.
        etGuaranteedSalary.setLongClickable(false);//禁止长按保底薪资
        etGuaranteedSalary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.e("输入结束执行该方法", "输入结束");
                // Normalises leading zeros after each edit. Calling setText triggers
                // afterTextChanged again, so one zero is removed per pass until the text is
                // stable. For example "007" becomes "07" and then "7", while "000" becomes "0".
                if (!TextUtils.isEmpty(etGuaranteedSalary.getText().toString())) {
                    if (Integer.parseInt(etGuaranteedSalary.getText().toString()) > 0) {
                        if (etGuaranteedSalary.getText().toString().length() > 1) {
                            // Only positive values longer than one character are trimmed, for
                            // example "05" becomes "5". A single "5" or "0" is left alone, which
                            // ends the recursion.
                            if (etGuaranteedSalary.getText().toString().startsWith("0")) {
                                etGuaranteedSalary.setText(etGuaranteedSalary.getText().toString().substring(1));
                                etGuaranteedSalary.setSelection(etGuaranteedSalary.getText().toString().length());
                            }
                        }
                    } else {
                        // Any multi-digit text that parses to zero, such as "00", collapses to
                        // "0". The cursor is moved to the end because setText resets it.
                        if (etGuaranteedSalary.getText().toString().length() > 1) {
                            if (Integer.parseInt(etGuaranteedSalary.getText().toString()) == 0) {
                                etGuaranteedSalary.setText("0");
                                etGuaranteedSalary.setSelection(etGuaranteedSalary.getText().toString().length());
                            }
                        }
                    }
                }
            }
        });

        etDrinkPrice.setLongClickable(false);//禁止长按酒水营销费

        etDrinkPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.e("输入结束执行该方法", "输入结束");
                // Same leading-zero normalisation as the guaranteed salary field. For example
                // "012" becomes "12" and "00" becomes "0", through re-entrant afterTextChanged
                // calls.
                if (!TextUtils.isEmpty(etDrinkPrice.getText().toString())) {
                    if (Integer.parseInt(etDrinkPrice.getText().toString()) > 0) {
                        if (etDrinkPrice.getText().toString().length() > 1) {
                            if (etDrinkPrice.getText().toString().startsWith("0")) {
                                etDrinkPrice.setText(etDrinkPrice.getText().toString().substring(1));
                                etDrinkPrice.setSelection(etDrinkPrice.getText().toString().length());
                            }
                        }
                    } else {
                        if (etDrinkPrice.getText().toString().length() > 1) {
                            if (Integer.parseInt(etDrinkPrice.getText().toString()) == 0) {
                                etDrinkPrice.setText("0");
                                etDrinkPrice.setSelection(etDrinkPrice.getText().toString().length());
                            }
                        }
                    }
                }
            }
        });

        etOneEnsureMoney.setLongClickable(false);

        etOneEnsureMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputes the order total on every edit as size × 2000 plus size × deposit.
                // With one signer and "300" typed, that gives 2000 + 300, shown as "2300.00". With
                // no signer it shows "0.00".
                if (!TextUtils.isEmpty(etOneEnsureMoney.getText().toString())) {
                    tvOrderMoney.setText(String.valueOf(checkedData.size() * 2000 + checkedData.size() * Integer.valueOf(etOneEnsureMoney.getText().toString())) + ".00");
                }

                // The total is computed before the zero normalisation. A normalising setText fires
                // this watcher again, so the total is recomputed from the cleaned text too.
                if (!TextUtils.isEmpty(etOneEnsureMoney.getText().toString())) {
                    if (Integer.parseInt(etOneEnsureMoney.getText().toString()) > 0) {
                        if (etOneEnsureMoney.getText().toString().length() > 1) {
                            if (etOneEnsureMoney.getText().toString().startsWith("0")) {
                                etOneEnsureMoney.setText(etOneEnsureMoney.getText().toString().substring(1));
                                etOneEnsureMoney.setSelection(etOneEnsureMoney.getText().toString().length());
                            }
                        }
                    } else {
                        if (etOneEnsureMoney.getText().toString().length() > 1) {
                            if (Integer.parseInt(etOneEnsureMoney.getText().toString()) == 0) {
                                etOneEnsureMoney.setText("0");
                                etOneEnsureMoney.setSelection(etOneEnsureMoney.getText().toString().length());
                            }
                        }
                    }
                }
            }
        });
        Button btnConfirm = findViewById(R.id.btn_confirm);
        // throttleFirst lets only the first click in any 4-second window through, so rapid taps do
        // not send the same order twice.
        RxView.clicks(btnConfirm).throttleFirst(4, TimeUnit.SECONDS).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                addOrder();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each radio image passes exactly one true flag to its session's switch method, and each
        // transport image toggles the checkbox beside it by name.
        switch (v.getId()) {
            case R.id.img_first_cb1:
                switchFirst(true, false, false, false);
                break;
            case R.id.img_first_cb2:
                switchFirst(false, true, false, false);
                break;
            case R.id.img_first_cb3:
                switchFirst(false, false, true, false);
                break;
            case R.id.img_first_cb4:
                switchFirst(false, false, false, true);
                break;
            case R.id.img_second_cb1:
                switchSecond(true, false, false, false);
                break;
            case R.id.img_second_cb2:
                switchSecond(false, true, false, false);
                break;
            case R.id.img_second_cb3:
                switchSecond(false, false, true, false);
                break;
            case R.id.img_second_cb4:
                switchSecond(false, false, false, true);
                break;
            case R.id.img_third_cb1:
                switchThird(true, false, false, false);
                break;
            case R.id.img_third_cb2:
                switchThird(false, true, false, false);
                break;
            case R.id.img_third_cb3:
                switchThird(false, false, true, false);
                break;
            case R.id.img_third_cb4:
                switchThird(false, false, false, true);
                break;
            case R.id.cl_min_share:
                showMinSharePicker();
                break;
            case R.id.cl_travel_subsidy:
                showTravelSubsidyPicker();
                break;
            case R.id.cl_accommodation_standards:
                showAccommodationStandardsPicker();
                break;
            case R.id.img_car:
                setCheckBox("car");
                break;
            case R.id.img_train:
                setCheckBox("train");
                break;
            case R.id.img_aircraft:
                setCheckBox("aircraft");
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.img_choose_model:
                // Request code 110 must match the check in onActivityResult. The previous tab and
                // position are sent along so the selection screen can restore them.
                startActivityForResult(new Intent(AddOrderActivity.this, ToastSignerActivity.class).putExtra("tab_pos", tabPos).putExtra("selected_pos", selectedPos), 110);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 110 updates the selection. A cancelled pick leaves
        // the earlier signer, fee and total unchanged.
        if (resultCode == RESULT_OK && requestCode == 110) {
            checkedData.clear();
            // The list is cleared first, so after any result it holds exactly one job seeker, and
            // the fee shown below is always 2000.00.
            checkedData.add((SignUpModelsBean.DataBeanX.DataBean) data.getSerializableExtra("selected_data"));
            rvSelectedSigner.getAdapter().notifyDataSetChanged();
            // Daily fee is size × 2000, so one signer shows "2000.00".
            tvManageMoney.setText(String.valueOf(checkedData.size() * 2000) + ".00");
            if (!TextUtils.isEmpty(etOneEnsureMoney.getText().toString())) {
                // When a deposit is already entered the total includes it, for example 2000 + 500
                // = "2500.00". Otherwise only the fee is shown.
                tvOrderMoney.setText(checkedData.size() * 2000 + checkedData.size() * Integer.valueOf(etOneEnsureMoney.getText().toString()) + ".00");
            } else {
                tvOrderMoney.setText(checkedData.size() * 2000 + ".00");
            }
            // Stored for the next launch of the selection screen. The defaults -1 and 0 apply when
            // the result carries no such extras.
            selectedPos = data.getIntExtra("selected_pos", -1);
            tabPos = data.getIntExtra("tab_pos", 0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initMinShare() {
        // Runs for i = 50, 60, …, 100. The bound 101 makes 100 the last value, giving six entries.
        for (int i = 50; i < 101; i += 10) {
            minShareItems.add(i);
        }
    }

    private void initAccommodationStandard() {
        accommodationStandardItems1.add("酒店");
        accommodationStandardItems1.add("公寓");

        bedItems.add("大床房");
        bedItems.add("标间");
        bedItems.add("其他");

        numberOfPeopleItems.add("2人间");
        numberOfPeopleItems.add("4人间");
        numberOfPeopleItems.add("其他");

        // The order of these two adds must match accommodationStandardItems1, because the picker
        // links column 2 to column 1 by index.
        accommodationStandardItems2.add(bedItems);
        accommodationStandardItems2.add(numberOfPeopleItems);
    }

    private void initTravelSubsidy() {
        travelSubsidyItems.add("单程");
        travelSubsidyItems.add("往返");
    }

    private void showMinSharePicker() {
        // The listener runs when the user confirms. options1 indexes minShareItems, so a confirm
        // on the third row gives "70" and the label "70%".
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (minShareSelected == 1) {
                    minSharePos1 = options1;
                }
                // Falls back to "100" only if the list is empty, which cannot happen after
                // initMinShare has run.
                queryMinShare = minShareItems.size() > 0 ? String.valueOf(minShareItems.get(options1)) : String.valueOf(100);
                tvMinShare.setText(queryMinShare + "%");
            }
        })
                .setTitleText("超保底分成（%）")
                .setTitleColor(0xffe6e6e6)
                .setTitleSize(18)
                .setDividerColor(0xff454545)
                .setTextColorCenter(0xfffbd771)
                .setContentTextSize(16)
                .setSubmitColor(0xfffbd771)
                .setCancelColor(0xff999999)
                .setTitleBgColor(0xff232426)
                .setBgColor(0xff232426)
                .setDecorView(father)
                .setSelectOptions(minSharePos1)
                .build();
        // The data is set after build() and before show(), so the preselected index from
        // setSelectOptions refers to this list.
        pvOptions.setPicker(minShareItems);
        pvOptions.show();
        minShareSelected = 1;
    }

    private void showAccommodationStandardsPicker() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options2 is the row within the sublist picked by options1. Confirming (0, 1)
                // gives queryStay "酒店", queryStayData "标间" and the label "酒店 标间".
                if (accommodationStandardSelected == 1) {
                    accommodationStandardPos1 = options1;
                    accommodationStandardPos2 = options2;
                }
                queryStay = accommodationStandardItems1.size() > 0 ? accommodationStandardItems1.get(options1) : "";
                // Both lookups use options1 on accommodationStandardItems2, so the sublist is the
                // one belonging to the chosen first column.
                queryStayData = accommodationStandardItems2.size() > 0 && accommodationStandardItems2.get(options1).size() > 0 ? accommodationStandardItems2.get(options1).get(options2) : "";
                tvAccommodationStandards.setText(queryStay + " " + queryStayData);
            }
        })
                .setTitleText("住宿标准")
                .setTitleColor(0xffe6e6e6)
                .setTitleSize(18)
                .setDividerColor(0xff454545)
                .setTextColorCenter(0xfffbd771)
                .setContentTextSize(16)
                .setSubmitColor(0xfffbd771)
                .setCancelColor(0xff999999)
                .setTitleBgColor(0xff232426)
                .setBgColor(0xff232426)
                .setDecorView(father)
                .setSelectOptions(accommodationStandardPos1, accommodationStandardPos2)
                .build();
        // Passing the list of lists makes the second column follow the first: choosing "公寓"
        // switches column 2 to the room-size options.
        pvOptions.setPicker(accommodationStandardItems1, accommodationStandardItems2);
        pvOptions.show();
        accommodationStandardSelected = 1;
    }

    private void showTravelSubsidyPicker() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (travelSubsidySelected == 1) {
                    travelSubsidyPos1 = options1;
                }
                // options1 is 0 for "单程" and 1 for "往返". The text shown is also the value later
                // sent as the travel subsidy.
                queryTravelSubsidy = travelSubsidyItems.size() > 0 ? travelSubsidyItems.get(options1) : "";
                tvTravelSubsidy.setText(queryTravelSubsidy);
            }
        })
                .setTitleText("差旅补贴")
                .setTitleColor(0xffe6e6e6)
                .setTitleSize(18)
                .setDividerColor(0xff454545)
                .setTextColorCenter(0xfffbd771)
                .setContentTextSize(16)
                .setSubmitColor(0xfffbd771)
                .setCancelColor(0xff999999)
                .setTitleBgColor(0xff232426)
                .setBgColor(0xff232426)
                .setDecorView(father)
                .setSelectOptions(travelSubsidyPos1)
                .build();
        pvOptions.setPicker(travelSubsidyItems);
        pvOptions.show();
        travelSubsidySelected = 1;
    }

    /**
     * Flips the checkbox next to the clicked transport image. The keys must match those passed
     * from onClick; any other string changes nothing.
     */
    private void setCheckBox(String objectName) {
        switch (objectName) {
            case "car":
                if (cbCar.isChecked()) {
                    cbCar.setChecked(false);
                } else {
                    cbCar.setChecked(true);
                }
                break;
            case "train":
                if (cbTrain.isChecked()) {
                    cbTrain.setChecked(false);
                } else {
                    cbTrain.setChecked(true);
                }
                break;
            case "aircraft":
                if (cbAircraft.isChecked()) {
                    cbAircraft.setChecked(false);
                } else {
                    cbAircraft.setChecked(true);
                }
                break;
        }
    }

    /**
     * Every branch paints the chosen image as selected and the other three as not selected, and
     * records the position. Only the fourth shows the free-text line and field.
     */
    private void switchFirst(boolean option1, boolean option2, boolean option3, boolean option4) {
        if (option1) {
            firstSelectPos = 0;
            imgFirstCb1.setImageResource(R.drawable.circle_selected);
            imgFirstCb2.setImageResource(R.drawable.circle_not_selected);
            imgFirstCb3.setImageResource(R.drawable.circle_not_selected);
            imgFirstCb4.setImageResource(R.drawable.circle_not_selected);
            firstLine.setVisibility(View.GONE);
            etFirstOther.setVisibility(View.GONE);
            queryDivideItemOne = "充保底";
        }
        if (option2) {
            firstSelectPos = 1;
            imgFirstCb1.setImageResource(R.drawable.circle_not_selected);
            imgFirstCb2.setImageResource(R.drawable.circle_selected);
            imgFirstCb3.setImageResource(R.drawable.circle_not_selected);
            imgFirstCb4.setImageResource(R.drawable.circle_not_selected);
            firstLine.setVisibility(View.GONE);
            etFirstOther.setVisibility(View.GONE);
            queryDivideItemOne = "55分成";
        }
        if (option3) {
            firstSelectPos = 2;
            imgFirstCb1.setImageResource(R.drawable.circle_not_selected);
            imgFirstCb2.setImageResource(R.drawable.circle_not_selected);
            imgFirstCb3.setImageResource(R.drawable.circle_selected);
            imgFirstCb4.setImageResource(R.drawable.circle_not_selected);
            firstLine.setVisibility(View.GONE);
            etFirstOther.setVisibility(View.GONE);
            queryDivideItemOne = "酒水销售自得";
        }
        // No preset label is set here. queryDivideItemOne may still hold an earlier preset until
        // addOrder replaces it with etFirstOther's trimmed text.
        if (option4) {
            firstSelectPos = 3;
            imgFirstCb1.setImageResource(R.drawable.circle_not_selected);
            imgFirstCb2.setImageResource(R.drawable.circle_not_selected);
            imgFirstCb3.setImageResource(R.drawable.circle_not_selected);
            imgFirstCb4.setImageResource(R.drawable.circle_selected);
            firstLine.setVisibility(View.VISIBLE);
            etFirstOther.setVisibility(View.VISIBLE);
        }
    }

    private void switchSecond(boolean option1, boolean option2, boolean option3, boolean option4) {
        // Same radio logic as switchFirst, applied to the second session's views, position and
        // query field.
        if (option1) {
            secondSelectPos = 0;
            imgSecondCb1.setImageResource(R.drawable.circle_selected);
            imgSecondCb2.setImageResource(R.drawable.circle_not_selected);
            imgSecondCb3.setImageResource(R.drawable.circle_not_selected);
            imgSecondCb4.setImageResource(R.drawable.circle_not_selected);
            secondLine.setVisibility(View.GONE);
            etSecondOther.setVisibility(View.GONE);
            queryDivideItemTwo = "充保底";
        }
        if (option2) {
            secondSelectPos = 1;
            imgSecondCb1.setImageResource(R.drawable.circle_not_selected);
            imgSecondCb2.setImageResource(R.drawable.circle_selected);
            imgSecondCb3.setImageResource(R.drawable.circle_not_selected);
            imgSecondCb4.setImageResource(R.drawable.circle_not_selected);
            secondLine.setVisibility(View.GONE);
            etSecondOther.setVisibility(View.GONE);
            queryDivideItemTwo = "55分成";
        }
        if (option3) {
            secondSelectPos = 2;
            imgSecondCb1.setImageResource(R.drawable.circle_not_selected);
            imgSecondCb2.setImageResource(R.drawable.circle_not_selected);
            imgSecondCb3.setImageResource(R.drawable.circle_selected);
            imgSecondCb4.setImageResource(R.drawable.circle_not_selected);
            secondLine.setVisibility(View.GONE);
            etSecondOther.setVisibility(View.GONE);
            queryDivideItemTwo = "酒水销售自得";
        }
        if (option4) {
            secondSelectPos = 3;
            imgSecondCb1.setImageResource(R.drawable.circle_not_selected);
            imgSecondCb2.setImageResource(R.drawable.circle_not_selected);
            imgSecondCb3.setImageResource(R.drawable.circle_not_selected);
            imgSecondCb4.setImageResource(R.drawable.circle_selected);
            secondLine.setVisibility(View.VISIBLE);
            etSecondOther.setVisibility(View.VISIBLE);
        }
    }

    private void switchThird(boolean option1, boolean option2, boolean option3, boolean option4) {
        // Same radio logic as switchFirst, applied to the third session's views, position and
        // query field.
        if (option1) {
            thirdSelectPos = 0;
            imgThirdCb1.setImageResource(R.drawable.circle_selected);
            imgThirdCb2.setImageResource(R.drawable.circle_not_selected);
            imgThirdCb3.setImageResource(R.drawable.circle_not_selected);
            imgThirdCb4.setImageResource(R.drawable.circle_not_selected);
            thirdLine.setVisibility(View.GONE);
            etThirdOther.setVisibility(View.GONE);
            queryDivideItemThree = "充保底";
        }
        if (option2) {
            thirdSelectPos = 1;
            imgThirdCb1.setImageResource(R.drawable.circle_not_selected);
            imgThirdCb2.setImageResource(R.drawable.circle_selected);
            imgThirdCb3.setImageResource(R.drawable.circle_not_selected);
            imgThirdCb4.setImageResource(R.drawable.circle_not_selected);
            thirdLine.setVisibility(View.GONE);
            etThirdOther.setVisibility(View.GONE);
            queryDivideItemThree = "55分成";
        }
        if (option3) {
            thirdSelectPos = 2;
            imgThirdCb1.setImageResource(R.drawable.circle_not_selected);
            imgThirdCb2.setImageResource(R.drawable.circle_not_selected);
            imgThirdCb3.setImageResource(R.drawable.circle_selected);
            imgThirdCb4.setImageResource(R.drawable.circle_not_selected);
            thirdLine.setVisibility(View.GONE);
            etThirdOther.setVisibility(View.GONE);
            queryDivideItemThree = "酒水销售自得";
        }
        if (option4) {
            thirdSelectPos = 3;
            imgThirdCb1.setImageResource(R.drawable.circle_not_selected);
            imgThirdCb2.setImageResource(R.drawable.circle_not_selected);
            imgThirdCb3.setImageResource(R.drawable.circle_not_selected);
            imgThirdCb4.setImageResource(R.drawable.circle_selected);
            thirdLine.setVisibility(View.VISIBLE);
            etThirdOther.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilt on each addOrder call. It is cleared first so repeated confirms do not pile up
     * earlier choices.
     */
    private List<String> dataTravelWay = new ArrayList<>();

    /**
     * Checks run in on-screen order, and the first failure shows its toast and ends the call. Only
     * when all pass does it send the request, using the query fields filled by the pickers and
     * radio switches.
     */
    private void addOrder() {
        if (TextUtils.isEmpty(etGuaranteedSalary.getText().toString())) {
            ToastUtil.showToast(getBaseContext(), "请输入保底薪资");
            return;
        }
        // An empty field has already returned above, so parseInt here always sees digits typed
        // into the field.
        if (Integer.parseInt(etGuaranteedSalary.getText().toString()) == 0) {
            ToastUtil.showToast(getBaseContext(), "保底薪资不能为0");
            return;
        }
        if (TextUtils.isEmpty(etDrinkPrice.getText().toString())) {
            ToastUtil.showToast(getBaseContext(), "请输入酒水营销费");
            return;
        }
        if (Integer.parseInt(etDrinkPrice.getText().toString()) == 0) {
            ToastUtil.showToast(getBaseContext(), "酒水营销费不能为0");
            return;
        }
        // Each session needs a choice. For the free-text option, blank or whitespace-only text is
        // rejected and the trimmed text becomes that session's split value.
        if (firstSelectPos == -1) {
            ToastUtil.showToast(getBaseContext(), "请设置第一场酒水营销费分成");
            return;
        }
        if (firstSelectPos == 3) {
            if (TextUtils.isEmpty(etFirstOther.getText().toString().trim())) {
                ToastUtil.showToast(getBaseContext(), "请完善第一场酒水营销费分成");
                return;
            } else {
                queryDivideItemOne = etFirstOther.getText().toString().trim();
            }
        }
        if (secondSelectPos == -1) {
            ToastUtil.showToast(getBaseContext(), "请设置第二场酒水营销费分成");
            return;
        }
        if (secondSelectPos == 3) {
            if (TextUtils.isEmpty(etSecondOther.getText().toString().trim())) {
                ToastUtil.showToast(getBaseContext(), "请完善第二场酒水营销费分成");
                return;
            } else {
                queryDivideItemTwo = etSecondOther.getText().toString().trim();
            }
        }
        if (thirdSelectPos == -1) {
            ToastUtil.showToast(getBaseContext(), "请设置第三场酒水营销费分成");
            return;
        }
        if (thirdSelectPos == 3) {
            if (TextUtils.isEmpty(etThirdOther.getText().toString().trim())) {
                ToastUtil.showToast(getBaseContext(), "请完善第三场酒水营销费分成");
                return;
            } else {
                queryDivideItemThree = etThirdOther.getText().toString().trim();
            }
        }
        // These checks read the picker labels rather than the query fields; a label is filled only
        // after its picker has been confirmed.
        if (TextUtils.isEmpty(tvMinShare.getText().toString())) {
            ToastUtil.showToast(getBaseContext(), "请选择超保底分成");
            return;
        }
        if (TextUtils.isEmpty(tvAccommodationStandards.getText().toString())) {
            ToastUtil.showToast(getBaseContext(), "请选择住宿标准");
            return;
        }
        if (TextUtils.isEmpty(tvTravelSubsidy.getText().toString())) {
            ToastUtil.showToast(getBaseContext(), "请选择差旅补助");
            return;
        }
        // At least one transport mode must be ticked.
        if (!cbAircraft.isChecked() && !cbTrain.isChecked() && !cbCar.isChecked()) {
            ToastUtil.showToast(getBaseContext(), "请选择交通方式");
            return;
        }
        // The modes are added in the fixed order aircraft, train, car, whatever order the boxes
        // were ticked in.
        dataTravelWay.clear();
        if (cbAircraft.isChecked()) {
            dataTravelWay.add("飞机");
        }
        if (cbTrain.isChecked()) {
            dataTravelWay.add("动车");
        }
        if (cbCar.isChecked()) {
            dataTravelWay.add("汽车");
        }
        String[] travelWays = new String[dataTravelWay.size()];//定义字符串数组为数组列表长度，作用是为了将数据类型转换为字符串可以输出
        for (int i = 0; i < dataTravelWay.size(); i++) {
            travelWays[i] = dataTravelWay.get(i);
        }
        // Arrays.toString gives "[飞机, 汽车]". Removing the brackets and spaces leaves "飞机,汽车", the
        // comma-joined form that is sent.
        queryTravelWay = Arrays.toString(travelWays).replace("[", "").replace("]", "").replace(" ", "");
        Log.e("hxg", "交通方式" + queryTravelWay + "," + dataTravelWay.size() + "," + dataTravelWay);


        // These branches end without return, but nothing follows them, so a missing signer or
        // deposit still stops before the request.
        if (checkedData.size() == 0) {
            ToastUtil.showToast(getBaseContext(), "请选择求职者");
        } else {
            if (TextUtils.isEmpty(etOneEnsureMoney.getText().toString().trim())) {
                ToastUtil.showToast(getBaseContext(), "请输入工资保证金");
            } else {
                // A deposit that parses to zero, such as "0", is refused even though the watcher
                // accepts it.
                if (Integer.parseInt(etOneEnsureMoney.getText().toString()) == 0) {
                    ToastUtil.showToast(getBaseContext(), "工资保证金不能为0");
                    return;
                }

                // IDs are collected in list order and joined the same way as the travel modes. For
                // example [12, 34] becomes "12,34".
                int[] modelIds = new int[checkedData.size()];
                for (int i = 0; i < checkedData.size(); i++) {
                    modelIds[i] = checkedData.get(i).getId();
                }
                Log.e("hxg", "modelIds:" + Arrays.toString(modelIds).replace("[", "").replace("]", ""));

                // Arguments in order: the stored token with quotes removed, app version, platform
                // "ANDROID", 0, the order id parsed from the "id" intent extra, the joined signer
                // IDs, the deposit, the salary, the drink fee, the three session splits, the min
                // share, both accommodation values, the subsidy and the travel modes. The call
                // runs on the io scheduler and its result is handled on the main thread.
                NetWorkManager.getRequest().createModelOrderV2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""), DeviceUtil.getVersionName(AddOrderActivity.this), "ANDROID", 0, Integer.valueOf(getIntent().getStringExtra("id")), Arrays.toString(modelIds).replace("[", "").replace("]", "").replace(" ", ""), Integer.valueOf(etOneEnsureMoney.getText().toString()), Integer.parseInt(etGuaranteedSalary.getText().toString()), Integer.parseInt(etDrinkPrice.getText().toString()), queryDivideItemOne, queryDivideItemTwo, queryDivideItemThree, queryMinShare, queryStay, queryStayData, queryTravelSubsidy, queryTravelWay)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<OrderBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(OrderBean orderBean) {
                                Log.e("hxg", "创建订单,艺人编号" + orderBean);
                                // Only code 200 counts as success and closes the screen. Any other
                                // code shows the server message when there is one, and the form
                                // stays open for another try.
                                if (orderBean.getCode() == 200) {
                                    ToastUtil.showToast(getBaseContext(), "订单已发送");
                                    finish();
                                } else if (orderBean.getMessage() != null) {
                                    ToastUtil.showToast(getBaseContext(), orderBean.getMessage().toString());
                                }
                            }


                            @Override
                            public void onError(Throwable e) {
                                // Matched by exact message text before the HttpException branch,
                                // so a 502 with that message shows only this toast.
                                if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                                    ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");//服务器接口通断
                                    return;
                                }
                                // The error body is read as JSON and its "message" is shown. A
                                // body code of 403 additionally calls toLogin().
                                if (e instanceof HttpException) {
                                    ResponseBody body = ((HttpException) e).response().errorBody();
                                    try {
                                        String response = body.string();
                                        JSONObject jsonObject = JSON.parseObject(response);
                                        if (jsonObject.getIntValue("code") != 403) {
                                            ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));//服务端返回的报错信息
                                        } else {
                                            ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                            toLogin();
                                        }
                                    } catch (IOException | RuntimeException exception) {
                                        // A failure to read or parse the error body is only
                                        // printed, so no toast appears. Throwables that are not
                                        // HttpException fall through here without any feedback
                                        // too.
                                        exception.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
    }
}
