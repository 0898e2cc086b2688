/*
 * Runs a withdrawal screen. On lazy init it sends three independent requests: bound payout
 * accounts, balance and trade settings. The description text is filled by whichever of the balance
 * or settings responses arrives second, because each one returns early while the other is still
 * null. A two-row list lets the user pick the ali or wx channel, stored in way, and bind an
 * account: through a dialog for ali, or for wx through WeChat authorization, a server unionid
 * check, a bind call and a params update. The withdraw button passes through SingleClickAspect,
 * then validates the amount, applies, executes the withdrawal, and on success opens the result
 * page.
 */
package com.galleza.xqsh.ui.fragment.me;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.leo.click.SingleClick;
import cn.leo.click.SingleClickAspect;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.mylhyl.circledialog.CircleDialog;
import com.galleza.xqsh.R;
import com.galleza.xqsh.adapter.WithdrawalTypeAdapter;
import com.galleza.xqsh.api.ApiHelper;
import com.galleza.xqsh.api.SellerApi;
import com.galleza.xqsh.app.MyApplication;
import com.galleza.xqsh.base.BaseFragment;
import com.galleza.xqsh.decoration.VerticalDividerItemDecoration;
import com.galleza.xqsh.model.DataModel;
import com.galleza.xqsh.model.passport.RegisterUserModel;
import com.galleza.xqsh.model.withdraw.BalanceModel;
import com.galleza.xqsh.model.withdraw.SettingModel;
import com.galleza.xqsh.model.withdraw.TradeModel;
import com.galleza.xqsh.model.withdraw.WithdrawModel;
import com.galleza.xqsh.model.withdraw.WithdrawPayTypeModel;
import com.galleza.xqsh.model.withdraw.WithdrawTypeModel;
import com.galleza.xqsh.observer.CommonObserver;
import com.galleza.xqsh.utils.CashierInputFilter;
import com.galleza.xqsh.utils.CheckUtils;
import com.galleza.xqsh.utils.ProjectUtils;
import com.galleza.xqsh.widget.RoundTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import per.goweii.actionbarex.common.ActionBarCommon;

/**
 * 提现页面
 */
public class WithdrawalFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    ActionBarCommon mToolbar;
    @BindView(R.id.et_amount)
    EditText mEtAmount;
    @BindView(R.id.tv_describe)
    TextView mTvDescribe;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_withdrawal)
    RoundTextView mTvWithdrawal;

    /**
     * The code treats position 0 as the ali row and position 1 as the wx row. binderWx and
     * putWithdrawParams update rows by these fixed indexes, so both row builders must keep this
     * order.
     */
    private WithdrawalTypeAdapter mAdapter;
    //可提现返回实体
    private BalanceModel mBalanceModel;
    //提现设置返回实体
    private TradeModel mTradeModel;

    /**
     * Holds "ali" or "wx". It is sent as payment_plugin_id in applyWithdraw, and checkData uses it
     * to decide which bound account must be present.
     */
    private String way = "ali";//提现渠道

    /**
     * Member name, ali account and wx account are cached from requestData and overwritten after
     * binding. An empty string counts as not bound in checkData.
     */
    private String name = "";
    private String aliAccount = "";
    private String wxAccount = "";
    /**
     * Set true by getDefaultData, requestData and row selection. checkData refuses to continue
     * while it is false.
     */
    private boolean check;

    @OnTextChanged(value = R.id.et_amount, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterAmountChanged(Editable s) {
        String amount = s.toString();
        // An empty field becomes "0" so Double.parseDouble below gets a number; clearing the field
        // shows the fee for 0.
        if (StringUtils.isEmpty(amount))
            amount = "0";
        // Nothing is shown until both balance and trade settings are loaded, since their getters
        // are needed below.
        if (mBalanceModel == null || mTradeModel == null) {
            return;
        }
        // Unlike balance() and getSetting(), this text starts from the typed amount rather than
        // the withdrawable amount. The rate is multiplied by 100 and rounded by
        // DecimalFormat("0"), so 0.05 becomes "5%".
        mTvDescribe.setText(String.format("提现金额:%s元,已提现:%s元\n提现费率:%s,共计手续费%s元\n单次至少提现%s元，最高可提现%s元",
                ProjectUtils.getAmountCharge(Double.parseDouble(amount)),
                mBalanceModel.getHaveWithdrawal(),
                Integer.parseInt(new DecimalFormat("0").format(mBalanceModel.getRate() * 100)) + "%",
                ProjectUtils.getServiceCharge(Double.parseDouble(amount), mBalanceModel.getRate()),
                mTradeModel.getMinWithdrawal(),
                mTradeModel.getMaxWithdrawal()));
    }



    /**
     * A static join point that describes onViewClicked. It is built once in the static block and
     * reused by Factory.makeJP on every click.
     */
    private static final JoinPoint.StaticPart clickStaticPart;

    static {
        Factory factory = new Factory("WithdrawalFragment.java", WithdrawalFragment.class);
        // The strings give the declaring class, method name, parameter type and name, and void
        // return of onViewClicked. Renaming or moving that method leaves this description stale.
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.galleza.xqsh.ui.fragment.me.WithdrawalFragment",
                        "android.view.View", "view", "", "void"), 0);
    }

    public static WithdrawalFragment newInstance() {
        // No arguments are read anywhere in this class, so the Bundle stays empty.
        WithdrawalFragment fragment = new WithdrawalFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // reset drops bar settings left by earlier pages before dark status-bar font is applied.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_withdrawal;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // mAdapter is created here. The callbacks of requestData, binderWx and putWithdrawParams
        // dereference it later.
        initRecycler();
        mEtAmount.setFilters(new InputFilter[]{new CashierInputFilter()});
    }


    /**
     * 初始化recyclerView
     */
    private void initRecycler() {
      // The divider between the two channel rows uses color_gray_66 at dp_1 thickness.
      mRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(_mActivity)
              .color(getResources().getColor(R.color.color_gray_66))
              .sizeResId(R.dimen.dp_1)
              .build());
        // Placeholder rows with empty accounts let both channels show before requestData replaces
        // them.
        mAdapter = new WithdrawalTypeAdapter(getDefaultData());
        // iv_check selects a channel. tv_operation runs the bind or modify action chosen by that
        // view's tag.
        mAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            //操作view
            WithdrawPayTypeModel typeModel = mAdapter.getItem(position);
            // getItem can return null for a position outside the data, so the click is ignored in
            // that case.
            if (typeModel == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.iv_check:
                    // This works as a radio choice: clicking an already checked row only
                    // refreshes. Otherwise every row is cleared and this one is set, leaving one
                    // checked row. ALI rows give way "ali" and any other type gives "wx".
                    if (!typeModel.isCheck()) {
                        //先全部取消选中，再选中当前项
                        for (WithdrawPayTypeModel item : mAdapter.getData()) {
                            item.setCheck(false);
                        }
                        check = true;
                        typeModel.setCheck(true);
                        way = typeModel.getItemType() == WithdrawPayTypeModel.ALI ? "ali" : "wx";
                    }
                    // A full refresh is used because the check flag of every row may have changed.
                    mAdapter.notifyDataSetChanged();
                    break;
                case R.id.tv_operation:
                    operation((TextView) view);
                    break;
            }
        }));

        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 默认数据
     */
    private List<WithdrawPayTypeModel> getDefaultData() {
        // Builds the first row through the boolean constructor with an empty account, and a WX row
        // with empty account and nickname. check is set so this default state passes the channel
        // check.
        List<WithdrawPayTypeModel> list = new ArrayList<>();
        list.add(new WithdrawPayTypeModel(true, ""));
        list.add(new WithdrawPayTypeModel(WithdrawPayTypeModel.WX, "", ""));
        check = true;
        return list;
    }


    /**
     * 操作按钮处理（添加与授权，修改）
     */
    private void operation(TextView v) {
        // "add" and "update" both open the ali bind dialog. "authorize" starts WeChat
        // authorization. Any other tag does nothing.
        String status = (String) v.getTag();
        switch (status) {
            case "add":
                showAliPayDialog();
                break;
            case "update":
                showAliPayDialog();
                break;
            case "authorize":
                //微信授权登录处理
                getRegister();
                break;
        }
    }

    /**
     * 支付宝添加弹框
     */
    private void showAliPayDialog() {
        CircleDialog.Builder builder = new CircleDialog.Builder();
        builder.setTitle("绑定支付宝账号")
                .setBodyView(R.layout.layout_withdraw_ali_dialog, holder -> {
                    EditText etAccount = holder.findViewById(R.id.et_account);
                    EditText etName = holder.findViewById(R.id.et_name);
                    holder.addTextChangedListener(etAccount, (s, start, before, count) ->
                            builder.setPositiveDisable(
                                    TextUtils.isEmpty(etAccount.getText())
                                            || TextUtils.isEmpty(etName.getText())
                                            || !RegexUtils.isMobileSimple(etAccount.getText())
                            ).refresh());
                    holder.addTextChangedListener(etName, (s, start, before, count) ->
                            builder.setPositiveDisable(
                                    TextUtils.isEmpty(etAccount.getText())
                                            || TextUtils.isEmpty(etName.getText())
                                            || !RegexUtils.isMobileSimple(etAccount.getText())
                            ).refresh());
                })
                .setPositiveDisable(true)
                .setPositiveBody("绑定", holder -> {
                    EditText etAccount = holder.findViewById(R.id.et_account);
                    EditText etName = holder.findViewById(R.id.et_name);
                    // Sends type 1 with the current wxAccount and an empty nickname. Because of
                    // type 1, nick_name is left out of the request, and wx_account is included
                    // only when already bound.
                    putWithdrawParams(etAccount.getText().toString(), etName.getText().toString(), wxAccount, 1, "");
                    return true;
                })
                .setNegative("取消", null)
                .show(getChildFragmentManager());
    }


    @SingleClick(3000)
    @OnClick({R.id.tv_amount_all, R.id.tv_withdrawal})
    public void onViewClicked(View view) {
        // 点击交由SingleClickAspect做防重复点击处理
        try {
            // The runtime join point carries this fragment as this and target, plus the clicked
            // view as argument. It is packed with them into the closure state handed to the
            // aspect's around advice.
            JoinPoint point = Factory.makeJP(clickStaticPart, this, this, view);
            Object[] state = {this, view, point};
            SingleClickAspect.aspectOf().aroundJoinPoint(new WithdrawalFragmentClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The around advice declares Throwable, so anything it throws is rethrown unchecked
            // here.
            throw new RuntimeException(throwable);
        }
    }

    /**
     * The click handling itself: withdraw-all copies the withdrawable amount into the field, and
     * withdraw validates and then applies.
     */
    void onViewClickedBody(View view) {
        switch (view.getId()) {
            case R.id.tv_amount_all:
                //全部提现
                if (mBalanceModel != null) {
                    // Setting the text triggers afterAmountChanged, so the fee line follows.
                    // Before balance loads, the click does nothing.
                    mEtAmount.setText(mBalanceModel.getCanWithdraw());
                }
                break;
            case R.id.tv_withdrawal:
                //提现
                if (checkData()) {
                    applyWithdraw();
                }
                break;
        }
    }

    /**
     * 获取微信授权信息
     */
    private void getRegister() {
        // removeAccount(true) clears any stored WeChat authorization so the user authorizes again.
        // showUser(null) then reports the user info to the listener below.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.SSOSetting(false);
        wechat.removeAccount(true);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                String unionid = Objects.requireNonNull(hashMap.get("unionid")).toString();
                String openid = Objects.requireNonNull(hashMap.get("openid")).toString();
                String nickName = Objects.requireNonNull(hashMap.get("nickname")).toString();
                LogUtils.e("AAAAAAAAAAAAAAAAAAAAA", "==========================登录gra2" + hashMap.toString());
                LogUtils.e("AAAAAAAAAAAAAAAAAAAAA", "==========================登录成功" + platform.getDb().get("gender"));
                // Authorization without both unionid and openid stops with a toast. Only complete
                // data reaches the server check.
                if (StringUtils.isEmpty(unionid) || StringUtils.isEmpty(openid)) {
                    ToastUtils.showShort("授权信息有误");
                    return;
                }
                // The WeChat nickname is carried through to binderWx and putWithdrawParams for
                // display on the wx row.
                checkUnionId(unionid, openid, nickName);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // The failure is toasted and logged, and nothing else changes on screen.
                ToastUtils.showShort("微信绑定失败");
                throwable.printStackTrace();
                LogUtils.e("AAAAAAAAAAAAAAAAAAAAA", "===========================登录失败" + throwable.toString());

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        wechat.showUser(null);
    }

    /**
     * 校验unionId是否存在
     */
    private void checkUnionId(String unionid, String openid, String nickName) {
        // Only a successful check goes on to binderWx. An error is dropped silently, so the wx row
        // stays unbound.
        RxHttpUtils.createApi(SellerApi.class).checkOpenId("weixin", openid, unionid)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<RegisterUserModel>() {
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(RegisterUserModel data) {
                        binderWx(unionid, openid, nickName);
                    }


                });
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The three requests run in parallel with no set order of completion. balance() and
        // getSetting() each fill the description only when the other has already stored its model.
        requestData();
        balance();
        getSetting();
    }

    /**
     * 刷新信息
     */
    private void requestData() {
        // Reads the payout account records and fills the two rows from the first one that is not
        // of origin "xcx".
        ApiHelper.getWithdrawApi().getWithdrawParams()
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<List<WithdrawTypeModel>>() {
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onSuccess(List<WithdrawTypeModel> data) {
                        // An empty or null list keeps the placeholder rows and the empty cached
                        // accounts.
                        if (CheckUtils.isEmpty(data)) {
                            return;
                        }
                        List<WithdrawPayTypeModel> list = new ArrayList<>();
                        for (WithdrawTypeModel item : data) {
                            // Records with origin "xcx" are skipped. With [xcx, app] the second
                            // record is used, and the break stops at the first usable one.
                            if (StringUtils.equals("xcx", item.getOrgin())) {
                                continue;
                            }
                            aliAccount = item.getAli_account();
                            wxAccount = item.getWx_account();
                            name = item.getMember_name();
                                list.clear();
                                list.add(new WithdrawPayTypeModel(true, item.getAli_account()));
                                list.add(new WithdrawPayTypeModel(WithdrawPayTypeModel.WX, item.getWx_account(), item.getNick_name()));
                            check = true;
                            // Replacing the data keeps row 0 as ali and row 1 as wx. The previous
                            // check state is not carried over.
                            mAdapter.setNewData(list);
                            break;
                        }
                    }
                });
    }


    /**
     * 绑定微信信息
     */
    private void binderWx(String unionid, String openid, String nickName) {
        // The bind request pairs the WeChat ids and nickname with the uid of the cached user.
        RegisterUserModel userModel = MyApplication.getUserInfo();
        Map<String, Object> map = new HashMap<>();
        map.put("openid", openid);
        map.put("unionid", unionid);
        map.put("type", "weixin");
        map.put("nickname", nickName);
        map.put("uid", userModel.getUid());

        RxHttpUtils.createApi(SellerApi.class).binderApp(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<RegisterUserModel>() {
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onSuccess(RegisterUserModel data) {
                        if (data == null) {
                            return;
                        }
                        // On success the unionid becomes the wx account, and the cached user is
                        // marked as bound. putWithdrawParams then runs with type 0, resending the
                        // cached ali account and name with the unionid and nickname.
                        wxAccount = unionid;
                        userModel.setIs_bind(true);
                        //更新微信信息
                        putWithdrawParams(aliAccount, name, unionid, 0, nickName);
                        // Row 1 shows the unionid right away, before the params update returns.
                        WithdrawPayTypeModel typeModel = mAdapter.getItem(1);
                        if (typeModel != null) {
                            typeModel.setAccount(unionid);
                            mAdapter.notifyItemChanged(1);
                        }
                    }
                });
    }

    /**
     * 获取可提现金额,手续费
     */
    private void balance() {
        // Loads the balance and fee rate used by afterAmountChanged, checkData and the "withdraw
        // all" button.
        ApiHelper.getWithdrawApi().balance()
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<BalanceModel>() {
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(BalanceModel data) {
                        if (data == null) {
                            return;
                        }
                        // Stored before the settings check, so a later getSetting response can
                        // still fill the description.
                        mBalanceModel = data;
                        if (mTradeModel == null) {
                            return;
                        }
                        // Here the fee uses the full numeric withdrawable amount, and the first
                        // figure is its display string.
                        mTvDescribe.setText(String.format("可提现金额:%s元,已提现:%s元\n提现费率:%s,共计手续费%s元\n单次至少提现%s元，最高可提现%s元",
                                mBalanceModel.getCanWithdraw(),
                                mBalanceModel.getHaveWithdrawal(),
                                Integer.parseInt(new DecimalFormat("0").format(mBalanceModel.getRate() * 100)) + "%",
                                ProjectUtils.getServiceCharge(mBalanceModel.getCan_withdraw(), mBalanceModel.getRate()),
                                mTradeModel.getMinWithdrawal(),
                                mTradeModel.getMaxWithdrawal()));
                    }
                });
    }

    /**
     * 获取配置
     */
    private void getSetting() {
        // Requests the "TRADE" settings, which hold the minimum and maximum withdrawal.
        ApiHelper.getWithdrawApi().getSettings("TRADE")
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<SettingModel>() {
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onSuccess(SettingModel data) {
                        // Each level of the response chain may be missing. mTradeModel is kept
                        // only when the whole chain is present.
                        if (data == null) {
                            return;
                        }
                        if (data.getData() ==null){
                            return;
                        }
                        if (data.getData().getTradeModel()==null){
                            return;
                        }
                        // Stored before the balance check, so a later balance response can still
                        // fill the description.
                        mTradeModel = data.getData().getTradeModel();
                        if (mBalanceModel == null){
                            return;
                        }
                        mTvDescribe.setText(String.format("可提现金额:%s元,已提现:%s元\n提现费率:%s,共计手续费%s元\n单次至少提现%s元，最高可提现%s元",
                                mBalanceModel.getCanWithdraw(),
                                mBalanceModel.getHaveWithdrawal(),
                                Integer.parseInt(new DecimalFormat("0").format(mBalanceModel.getRate() * 100)) + "%",
                                ProjectUtils.getServiceCharge(mBalanceModel.getCan_withdraw(), mBalanceModel.getRate()),
                                mTradeModel.getMinWithdrawal(),
                                mTradeModel.getMaxWithdrawal()));

                    }
                });
    }

    /**
     * 绑定提现账号
     */
    private void putWithdrawParams(String aliAccount, String aliMemberName, String wxAccount, int type, String nickName) {
        Map<String, Object> map = new HashMap<>();
        // Empty values are left out of the map rather than sent as empty strings.
        if (!StringUtils.isEmpty(aliAccount)) {
            map.put("ali_account", aliAccount);
        }
        if (!StringUtils.isEmpty(aliMemberName)) {
            map.put("member_name", aliMemberName);
        }
        if (!StringUtils.isEmpty(wxAccount)) {
            map.put("wx_account", wxAccount);
        }
        // type is always sent. With type 0, nick_name is also sent, falling back to "" when no
        // nickname exists. The ali dialog uses type 1 and the wx bind uses type 0.
        map.put("type", type);
        if (type == 0) {
            map.put("nick_name", StringUtils.isEmpty(nickName) ? "" : nickName);
        }
        ApiHelper.getWithdrawApi().putWithdrawParams(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<WithdrawTypeModel>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Unlike the other requests here, a failure is shown to the user.
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(WithdrawTypeModel data) {
                        if (data == null) {
                            return;
                        }
                        // Type 0 refreshes the wx row's nickname and account from the values
                        // passed in. Otherwise the ali row shows the ali account returned by the
                        // server.
                        if (type == 0) {
                            WithdrawalFragment.this.wxAccount = wxAccount;
                            WithdrawPayTypeModel typeModel = mAdapter.getItem(1);
                            if (typeModel != null) {
                                typeModel.setNickname(StringUtils.isEmpty(nickName) ? "" : nickName);
                                typeModel.setAccount(WithdrawalFragment.this.wxAccount);
                                mAdapter.notifyItemChanged(1);
                            }
                        } else {
                            WithdrawalFragment.this.aliAccount = aliAccount;
                            WithdrawPayTypeModel typeModel = mAdapter.getItem(0);
                            if (typeModel != null) {
                                typeModel.setAccount(data.getAli_account());
                                mAdapter.notifyItemChanged(0);
                            }
                        }

                        // Reached after either branch: aliAccount takes the passed value and row 0
                        // shows the returned ali account, so a wx bind also refreshes the ali row.
                        WithdrawalFragment.this.aliAccount = aliAccount;
                        WithdrawPayTypeModel typeModel = mAdapter.getItem(0);
                        if (typeModel != null) {
                            typeModel.setAccount(data.getAli_account());
                            mAdapter.notifyItemChanged(0);
                        }
                    }
                });

    }

    /**
     * 校验提现信息是否正确
     */
    private boolean checkData() {
        // Checks run in a fixed order: empty input, then settings and balance loaded, then min/max
        // range, then balance, then bound account, then channel selected. Only the first failure
        // is toasted.
        String amount = mEtAmount.getText().toString();
        if (StringUtils.isEmpty(amount)) {
            ToastUtils.showShort("请输入需要提现的金额");
            return false;
        }
        if (mTradeModel == null || mBalanceModel == null) {
            ToastUtils.showShort("数据异常");
            return false;
        }
        // Parsing happens only after the empty check above, so an empty field never reaches it.
        double val = Double.parseDouble(amount);
        //提现金额不可大于最高提现金额，小于最低提现金额
        if (Double.doubleToLongBits(val) < Double.doubleToLongBits(mTradeModel.getMin_withdrawal())
                || Double.doubleToLongBits(val) > Double.doubleToLongBits(mTradeModel.getMax_withdrawal())) {
            ToastUtils.showShort("提现金额不可小于最少提现金额且不能大于最高提现金额");
            return false;
        }

        //提现金额不可大于可提现金额
        if (Double.doubleToLongBits(val) > Double.doubleToLongBits(mBalanceModel.getCan_withdraw())) {
            ToastUtils.showShort("提现金额不能高于账户余额");
            return false;
        }
        //判断账号是否绑定
        if (StringUtils.equals("ali", way) && StringUtils.isEmpty(aliAccount)) {
            ToastUtils.showShort("请先绑定支付宝账号");
            return false;
        } else if (StringUtils.equals("wx", way) && StringUtils.isEmpty(wxAccount)) {
            ToastUtils.showShort("请先绑定微信账号");
            return false;
        }
        if (!check) {
            ToastUtils.showShort("请先选择提现渠道");
            return false;
        }
        return true;
    }

    /**
     * 提现申请
     */
    private void applyWithdraw() {
        Map<String, Object> map = new HashMap<>();
        // The amount is sent as the typed string, not the parsed double.
        map.put("apply_money", mEtAmount.getText().toString());
        map.put("payment_plugin_id", way);
        map.put("type", "app");
        // Withdrawal is two steps: this call creates an application, and its id is passed to
        // withdraw.
        ApiHelper.getWithdrawApi().applyWithdraw(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<WithdrawModel>() {
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(WithdrawModel data) {
                        // A response without an id counts as failure, and withdraw is not called.
                        if (data == null || StringUtils.isEmpty(data.getId())) {
                            ToastUtils.showShort("提现申请失败");
                            return;
                        }
                        withdraw(data.getId());
                    }
                });
    }

    /**
     * 提现
     */
    private void withdraw(String withdrawId) {

        // The second step executes the application by its id, passing "1".
        ApiHelper.getWithdrawApi().withdraw(withdrawId, "1")
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<DataModel>() {
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onSuccess(DataModel data) {
                        // A null result is reported as a failed withdrawal.
                        if (data == null) {
                            ToastUtils.showShort("提现失败");
                            return;
                        }
                        // Any code other than "10000" is an error. err_code_des is shown when
                        // present, otherwise msg.
                        if (!StringUtils.equals("10000", data.getCode())) {
                            ToastUtils.showShort(StringUtils.isEmpty(data.getErr_code_des()) ? data.getMsg() : data.getErr_code_des());
                            return;
                        }
                        // On success the state page opens in place of this fragment, so going back
                        // does not return to this form.
                        startWithPop(WithdrawalStateFragment.newInstance());
                    }
                });
    }


}
