/*
 * Shows the user's profile (avatar, nickname, username, sex, birthday and a library name) and lets
 * the user edit it. onCreate binds one UserInfoBean to the layout, and initView sets up the two
 * pickers and asks UserInfoVModel for the profile. The model answers through
 * IUserInfoView.initData, which copies the values into the bean's observable fields. Edits go back
 * through the view model, and its updateUserInfo callback reloads the profile. Nickname editing
 * happens in another activity, so isRefreshUserInfo asks for a reload on the next onResume. Avatar
 * changes check runtime permissions before handing the chosen action to IconSelectPop.
 */
package com.ixleria.shuangyu.mine.activity;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.databinding.PersonalInfoActivityBinding;
import com.ixleria.shuangyu.library.rxbus2.RxBus;
import com.ixleria.shuangyu.mine.activity.iview.IUserInfoView;
import com.ixleria.shuangyu.mine.entity.UserInfoBean;
import com.ixleria.shuangyu.mine.entity.model.UserInfoModel;
import com.ixleria.shuangyu.mine.event.RxUserInfoEvent;
import com.ixleria.shuangyu.mine.util.IChange;
import com.ixleria.shuangyu.mine.view.IconSelectPop;
import com.ixleria.shuangyu.mine.viewmodel.UserInfoVModel;
import com.ixleria.shuangyu.utils.DateUtil;
import com.ixleria.shuangyu.utils.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.ixleria.lib.net.utils.TextUtil;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener, IUserInfoView {

    /**
     * Request codes passed to requestPermissions; onRequestPermissionsResult switches on them to
     * decide whether to resume the gallery action or the camera action.
     */
    public static final int TYPE_PERMISSION_ICON_PICTURE = 1;
    public static final int TYPE_PERMISSION_ICON_CAMERAL = 2;
    private PersonalInfoActivityBinding binding;
    /**
     * Set when leaving for the nickname screen; onResume uses it once and clears it, so the
     * profile is fetched again only after that trip and not on every resume.
     */
    private boolean isRefreshUserInfo;
    private UserInfoVModel userInfoVModel;
    /**
     * Created once and handed to the binding; later changes set its observable fields instead of
     * replacing it, so the bound layout keeps showing the same object.
     */
    private UserInfoBean userInfoBean;
    private OptionsPickerView<String> pvOptions;
    private TimePickerView pvTime;
    /**
     * Labels for pvOptions; the index from onOptionsSelect is looked up here, so order matters:
     * index 0 is "男" and index 1 is "女".
     */
    private List<String> sexList;
    /**
     * Created on the first avatar tap by openDialog and reused afterwards; it stays null until
     * then, which onActivityResult and onDestroy check.
     */
    private IconSelectPop iconSelectPop;
    private io.reactivex.disposables.Disposable userInfoDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.personal_info_activity);
        binding.setActivity(this);
        userInfoBean = new UserInfoBean();
        binding.setUserInfoBean(userInfoBean);
        // The view model gets this activity as its IUserInfoView and reports results through
        // initData, showError and updateUserInfo.
        userInfoVModel = new UserInfoVModel(this);
        // Must run after userInfoVModel is assigned, because initView calls getUserInfo.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshUserInfo){
            userInfoVModel.getUserInfo();
            isRefreshUserInfo = false;
        }
    }

    @Override
    public void initData(UserInfoModel userInfoModel) {
        // Closes the progress opened in initView before filling the bean.
        disLoadingProgress();
        userInfoBean.userIcon.set(userInfoModel.headImg);
        userInfoBean.nickName.set(userInfoModel.nickName);
        userInfoBean.username.set(userInfoModel.username);
        // The library name comes from local preferences, not from userInfoModel.
        userInfoBean.museum.set(SPUtils.getString("library_name", ""));
        setSex(userInfoModel.sex);
        setBirth(userInfoModel.birthday);

    }

    /**
     * 设置性别
     * @param sex
     */
    private void setSex(String sex){
        // Server codes: 1 shows "女", 2 shows "男", and 0 or any other number means not chosen. For
        // example, "2" sets isSexSelected to true and the label to "男".
        switch (Integer.parseInt(sex)){
            case 0:
                userInfoBean.isSexSelected.set(false);
                userInfoBean.sex.set("未选择");
                break;
            case 1:
                userInfoBean.isSexSelected.set(true);
                userInfoBean.sex.set("女");
                break;
            case 2:
                userInfoBean.isSexSelected.set(true);
                userInfoBean.sex.set("男");
                break;
            default:
                userInfoBean.isSexSelected.set(false);
                userInfoBean.sex.set("未选择");
                break;
        }
    }

    /**
     * 设置生日
     * @param birth
     */
    private void setBirth(String birth){
        // The birthday arrives as epoch milliseconds in a string and is shown as yyyy-MM-dd; an
        // empty value means unset.
        if (TextUtil.isEmpty(birth)){
            userInfoBean.isBirthSelected.set(false);
            userInfoBean.birth.set("未选择");
        } else {
            userInfoBean.isBirthSelected.set(true);
            userInfoBean.birth.set(DateUtil.long2Str(Long.parseLong(birth),"yyyy-MM-dd"));
        }

    }

    private void initView(){
        initSexPop();
        initBirthPop();
        // The progress shown here is closed by initData, or by showError when isShowLoadPage is
        // true.
        showLoadingProgress();
        userInfoVModel.getUserInfo();
    }

    /**
     * 初始化性别修改弹窗
     */
    private void initSexPop(){
        sexList = new ArrayList<String>();
        sexList.add("男");
        sexList.add("女");

        //条件选择器
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes sexList, so picking index 1 ("女") sends "1" and index 0 ("男")
                // sends "2" through num2Sex.
                userInfoVModel.updateSex(num2Sex(sexList.get(options1)));
            }
        })
                .setCancelText("取消").setSubmitText("完成")
                .setSubmitColor(Color.parseColor("#2dcdc3")).setCancelColor(Color.parseColor("#b0b0b4")).setTitleBgColor(Color.parseColor("#ffffff"))
                .setBgColor(Color.parseColor("#f8fafb")).setContentTextSize(18)
                .build();
        //条件选择器
        pvOptions.setPicker(sexList);
    }

    /**
     * 性别字符转数字
     * @param sex
     * @return
     */
    private String num2Sex(String sex){
        // Takes a label and returns the server code that setSex reads: "男" gives "2", and every
        // other label, "女" included, gives "1".
        return "男".equals(sex) ? "2" : "1";
    }
    /**
     * 初始化生日修改弹窗
     */
    private void initBirthPop(){
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months start at 0, so this is January 1, 1950; endDate keeps the current
        // moment, so the range runs from then up to now.
        startDate.set(1950, 0, 1);
        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Sends the chosen date as epoch milliseconds in a string, the same form that
                // setBirth parses.
                userInfoVModel.updateBirth(String.valueOf(date.getTime()));
            }
        })
                .setType(new boolean[]{true,true,true,false,false,false})
                .setLabel("", "", "", "", "", "")
                .setCancelText("取消").setSubmitText("完成")
                .setSubmitColor(Color.parseColor("#2dcdc3")).setCancelColor(Color.parseColor("#b0b0b4")).setTitleBgColor(Color.parseColor("#ffffff"))
                .setBgColor(Color.parseColor("#f8fafb")).setContentSize(18)
                .setRangDate(startDate, endDate)
                .isCenterLabel(false)
                .isCyclic(false)
                .build();
    }

    /**
     * 返回
     */
    public void goBack(){
        finish();
    }

    /**
     * 修改头像
     */
    public void updatePortrait(){
        openDialog();
    }

    /**
     * 修改昵称
     */
    public void updateNickname(){
        Intent nickNameIntent = new Intent(this,UpdateNickNameActivity.class);
        nickNameIntent.putExtra("nickname",userInfoBean.nickName.get());
        startActivity(nickNameIntent);
        // Set after startActivity because no result comes back from the nickname screen; the next
        // onResume fetches the profile instead.
        isRefreshUserInfo = true;
    }

    /**
     * 修改性别
     */
    public void updateSex(){
        // When a sex is shown, preselects it: the label is compared with the default "not chosen"
        // string resource and then mapped to its index in sexList.
        if (userInfoBean.sex.get()!=null && !userInfoBean.sex.get().equals(getResources().getString(R.string.mine_userinfo_default_sex_birth))){
            int position = sexList.indexOf(userInfoBean.sex.get());
            pvOptions.setSelectOptions(position);
        }
        pvOptions.show();
    }

    /**
     * 修改生日
     */
    public void updateBirth(){
        Calendar c = Calendar.getInstance();
        // Opens the picker on the shown birthday, or on January 1 of the current year when the
        // field holds the default string.
        if (!getResources().getString(R.string.mine_userinfo_default_sex_birth).equals(userInfoBean.birth.get())){
            c.setTime(DateUtil.str2Date(userInfoBean.birth.get(),"yyyy-MM-dd"));
        }else {
            c.setTime(DateUtil.str2Date(c.get(Calendar.YEAR)+"-01-01","yyyy-MM-dd"));
        }
        pvTime.setDate(c);
        pvTime.show();;
    }

    private void openDialog(){
        // Built only once. Its two text views report clicks to this activity's onClick, so
        // permission checks run before IconSelectPop acts.
        if (iconSelectPop==null){
            iconSelectPop = new IconSelectPop(this, new IChange() {
                @Override
                public void getPhoto(String uri) {

                    // The path from IconSelectPop is wrapped in a File and uploaded; the Bitmap
                    // and change callbacks do nothing here.
                    File file = new File(uri);
                    userInfoVModel.uploadUserHead(file);
                }

                @Override
                public void getPhoto(Bitmap bitmap) {

                }

                @Override
                public void change(boolean change) {

                }
            });
            iconSelectPop.photosTv.setOnClickListener(this);
            iconSelectPop.galleryTv.setOnClickListener(this);

        }
        iconSelectPop.show();
        VdsAgent.showDialog((Dialog) iconSelectPop);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            //图库
            case R.id.gallery_tv:
                // Runtime permissions exist from Android M onward; on older versions the action
                // runs directly.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    // The gallery needs storage write permission. When it is missing, the outcome
                    // arrives in onRequestPermissionsResult under TYPE_PERMISSION_ICON_PICTURE.
                    if (android.support.v4.content.ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
                        iconSelectPop.onClick(R.id.gallery_tv);
                    }else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, TYPE_PERMISSION_ICON_PICTURE);
                    }
                }else {
                    iconSelectPop.onClick(R.id.gallery_tv);
                }
                break;
            //拍照
            case R.id.photo_tv:
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    // The camera needs both camera and storage permission; if either is missing,
                    // both are requested together.
                    if (android.support.v4.content.ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.CAMERA)==PackageManager.PERMISSION_GRANTED
                            && android.support.v4.content.ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
                        iconSelectPop.onClick(R.id.photo_tv);
                    }else {
                        requestPermissions(new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, TYPE_PERMISSION_ICON_CAMERAL);
                    }
                }else {
                    iconSelectPop.onClick(R.id.photo_tv);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case TYPE_PERMISSION_ICON_PICTURE:
                // An empty result counts as denied; a denial shows a toast and hides the popup.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    iconSelectPop.onClick(R.id.gallery_tv);
                } else {
                    Toast toast = Toast.makeText(UserInfoActivity.this,"请打开存储权限",Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    iconSelectPop.hide();
                }
                break;
            case TYPE_PERMISSION_ICON_CAMERAL:
                // grantResults follows the order of the requested array: index 0 is camera and
                // index 1 is storage, and both must be granted.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    iconSelectPop.onClick(R.id.photo_tv);
                } else {
                    Toast toast = Toast.makeText(UserInfoActivity.this,"请打开拍照和存储权限", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    iconSelectPop.hide();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and camera results go to IconSelectPop, which started them. If the popup was
        // never created in this instance, the user is asked to choose again.
        if (iconSelectPop!=null){
            iconSelectPop.onActivityResult(requestCode,resultCode,data);
        }else{
            Toast toast = Toast.makeText(UserInfoActivity.this,"内部错误，请重新选择",Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (iconSelectPop!=null){
            // Dismisses the popup so its window does not outlive the activity.
            iconSelectPop.dismiss();
        }
        if (userInfoDisposable!=null){
            userInfoDisposable.dispose();
        }
    }

    @Override
    public void showToast(String msg) {
        Toast toast = Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    @Override
    public void showError(String msg, boolean isShowLoadPage) {
        // Only loads that showed the progress close it; the message is shown in every case.
        if (isShowLoadPage){
            disLoadingProgress();
        }
        showToast(msg);
    }

    @Override
    public void updateUserInfo() {
        // View-model callback: reloads the profile so the bean shows the change, then calls
        // addHeadScore.
        userInfoVModel.getUserInfo();
        //加积分
        userInfoVModel.addHeadScore();
    }

    public void waitObserveUserInfo(){
        userInfoDisposable = RxBus.getDefault().ofStickyType(RxUserInfoEvent.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<RxUserInfoEvent>() {
                    @Override
                    public void accept(RxUserInfoEvent rxUserInfoEvent) throws Exception {
                        // Only events with action 1 trigger a reload; events with any other action
                        // are ignored.
                        if (rxUserInfoEvent.getAction() == 1){
                            userInfoVModel.getUserInfo();
                        }
                    }
                });
    }
}
