/*
 * Logs in with a library reader card: the user picks a library in ChooseLibraryActivity, enters a
 * card number and password, and the form is posted through CommonRequestModel. On success the
 * session id, user id, mobile number, chosen library and card number are written to SPUtils, and
 * MainActivity is started. This screen, PhoneLoginActivity and LoginActivity are then finished.
 * initSet reads the stored library and card number back to prefill the form next time, and request
 * disposables collected in mRxJavaRecycler are released in onDestroy.
 */
package com.ixleria.shuangyu.guide.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.base.request.CommonRequestModel;
import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.guide.entity.SearchLibraryBean;
import com.ixleria.shuangyu.guide.entity.model.LoginModel;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.DeviceUtil;
import com.ixleria.shuangyu.utils.RxJavaRecycler;
import com.ixleria.shuangyu.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;
import net.ixleria.lib.net.utils.Base64;

public class ReaderCardLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tags the library picker request so that onActivityResult ignores every other result.
     */
    private final int REQUEST_CODE_LIBRARY_NAME = 1;
    private EditText etLibrary, etReaderCard, etPassWd;
    /**
     * Null until initSet restores a library or the picker returns one; the login button refuses to
     * go on while it or its id is empty.
     */
    private SearchLibraryBean libraryBean;

    private CommonRequestModel requestModel;
    private RxJavaRecycler mRxJavaRecycler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtil.setStatusBarTransparent(this);
        setContentView(R.layout.activity_reader_card_login);
        // A failure here is only logged, so the screen still opens with whatever views were set up
        // before it.
        try {
            initViews();
            initSet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.reader_card_btn_login).setOnClickListener(this);
        findViewById(R.id.reader_card_linear_choose_library).setOnClickListener(this);
        etReaderCard = (EditText) findViewById(R.id.reader_card_read_number);
        etPassWd = (EditText) findViewById(R.id.reader_card_password);
        etLibrary = (EditText) findViewById(R.id.reader_card_et_library);
        etLibrary.setOnClickListener(this);

        requestModel = new CommonRequestModel();
        // Both objects are used later by loginByReaderCard and onDestroy, and creating them here
        // means they exist before any click can start a login.
        mRxJavaRecycler = RxJavaRecycler.build();
    }

    private void initSet() {
        String library = SPUtils.getString("reader_card_library","");
        if (!TextUtils.isEmpty(library)) {
            // The success handler stores the value as name + "_" + id. For example, "City_42"
            // restores name City and id 42, while a value with an extra underscore splits into
            // more than two parts and is ignored.
            String[] librarys = library.split("_");
            if (librarys.length == 2) {
                libraryBean = new SearchLibraryBean();
                libraryBean.setLibraryName(librarys[0]);
                libraryBean.setLibraryId(librarys[1]);
                etLibrary.setText(libraryBean.getLibraryName());
            }
        }
        etReaderCard.setText(SPUtils.getString("reader_card_number",""));
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Passes the click to VdsAgent before the screen handles it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.reader_card_linear_choose_library:
            // Both the whole row and the library text field open the picker.
            case R.id.reader_card_et_library:
                Intent library = new Intent(ReaderCardLoginActivity.this, ChooseLibraryActivity.class);
                startActivityForResult(library, REQUEST_CODE_LIBRARY_NAME);
                break;
            case R.id.reader_card_btn_login:
                // Checks run in the order library, card number, password, and only the first
                // missing one is reported. Card number and password are trimmed, so spaces alone
                // count as empty.
                if (libraryBean == null || TextUtils.isEmpty(libraryBean.getLibraryId())) {
                    showToast("请选择图书馆");
                } else if (TextUtils.isEmpty(etReaderCard.getText().toString().trim())) {
                    showToast("请输入读者证号");
                } else if (TextUtils.isEmpty(etPassWd.getText().toString().trim())) {
                    showToast("请输入密码");
                } else {
                    showLoadingProgress();
                    loginByReaderCard();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LIBRARY_NAME && resultCode == Activity.RESULT_OK && data != null && data.getSerializableExtra("library") != null) {
            try {
                SearchLibraryBean bean = (SearchLibraryBean) data.getSerializableExtra("library");
                // Picking a different library from the current one clears the card number and
                // password and focuses the card field. The first pick, or picking the same library
                // again, keeps what was typed.
                if (libraryBean != null && !libraryBean.getLibraryId().equals(bean.getLibraryId())) {
                    etPassWd.setText("");
                    etReaderCard.setText("");
                    etReaderCard.requestFocus();
                }
                libraryBean = bean;
                etLibrary.setText(libraryBean.getLibraryName());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onDestroy() {
        if (mRxJavaRecycler != null) {
            // Releases the login request disposables gathered in loginByReaderCard.
            mRxJavaRecycler.unSubscribe();
        }
        super.onDestroy();
    }

    private void loginByReaderCard() {
        Map<String, String> params = new HashMap<>();
        params.put("libraryId", libraryBean.getLibraryId());
        // The trimmed password is sent Base64-encoded from its bytes in the platform default
        // encoding, while the card number goes as plain uid.
        params.put("password", Base64.encode(etPassWd.getText().toString().trim().getBytes()));
        params.put("uid", etReaderCard.getText().toString().trim());
        Disposable disposable = requestModel.commonPost(params, "/b2b/common/app/register-docking-login", new NetworkCallback<String>() {
            @Override
            public void onSuccess(String s) {
                disLoadingProgress();
                try {
                    CommonDataResponse<LoginModel> loginModel = new Gson().fromJson(s, new TypeToken<CommonDataResponse<LoginModel>>() {
                    }.getType());
                    // Success needs code 0 and a data block. Any other code shows a message from
                    // CommonUtils.getMsgByNetCode, and a null parse result shows nothing beyond
                    // hiding the loading indicator.
                    if (loginModel != null && loginModel.getCode() == 0 && loginModel.getData() != null) {
                        SPUtils.putString("sid", loginModel.getData().sid);
                        SPUtils.putString("user_id", loginModel.getData().userId);
                        String mobile_number = loginModel.getData().mobile_number;
                        // Only an 11-character number is kept; otherwise the stored mobile is
                        // blanked, so PhoneLoginActivity opens with an empty phone field.
                        if (!TextUtils.isEmpty(mobile_number) && mobile_number.length() == 11){
                            SPUtils.putString("user_mobile",mobile_number);
                        } else {
                            SPUtils.putString("user_mobile","");
                        }
                        SPUtils.putString("reader_card_library",libraryBean.getLibraryName()+"_"+libraryBean.getLibraryId());
                        SPUtils.putString("reader_card_number",etReaderCard.getText().toString().trim());
                        // The total time is always reset here, unlike the phone login, which keeps
                        // it when the same number is used again.
                        ShuangYuApplication.setTotalTime(0);
                        Intent intent = new Intent(ReaderCardLoginActivity.this, MainActivity.class);
                        // MainActivity gets no "from" extra on this path.
                        startActivity(intent);
                        // Closes the other login screens so that back navigation from MainActivity
                        // does not return to them.
                        PhoneLoginActivity.finishCurActivity();
                        LoginActivity.finishCurActivity();
                        ReaderCardLoginActivity.this.finish();
                    } else if (loginModel != null) {
                        showToast(CommonUtils.getMsgByNetCode(String.valueOf(loginModel.getCode()), loginModel.getMessage()));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showToast("数据解析出错");
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    showToast("数据不完整");
                }
            }

            @Override
            public void onFailure(CommonException e) {
                disLoadingProgress();
                showToast(e.getMessage());
            }
        });
        mRxJavaRecycler.add(disposable);
    }
}
