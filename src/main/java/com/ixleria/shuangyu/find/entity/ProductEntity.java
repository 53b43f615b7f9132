/*
 * Models one product as listed, for data binding. Every field is public and also has a getter and
 * setter. The setters of showOrder, completedVolume, lexile, perusal, productId, appProductImage,
 * productName and downloadStatus assign and then call notifyPropertyChanged with the matching BR
 * id, so bound layouts refresh. setThemeColorList and setSelected only assign, even though their
 * getters are @Bindable. Because the fields are public, code that writes a field directly also
 * skips notification; only the notifying setters push a change to bound views.
 */
package com.ixleria.shuangyu.find.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.common.entity.IEntity;
import com.ixleria.shuangyu.picturebook.entity.CategoryTheme;

import java.util.Arrays;
import java.util.List;

public class ProductEntity extends BaseObservable implements IEntity {

    public String colorName;
    /**
     * showOrder, completedDegree, completedVolume and productId are Integer and may be null;
     * perusal, productType and downloadStatus are int and start at 0.
     */
    public Integer showOrder;
    public Integer completedDegree;
    public Integer completedVolume;
    public String lexile;
    public int perusal;
    public Integer productId;
    public String appProductImage;
    public String productImage;
    public String productIntro;
    public String productName;
    public String productUrl;
    public String upDate;
    public String ability;//能力
    public String coursePath;//产品路径
    public boolean lock;
    public String offlinePath;//离线包路径
    public int productType;//产品类型
    public String registTime;
    /**
     * Tag ids and categories are held as String arrays by reference, and the getters return those
     * same arrays, so a caller that edits an element changes this entity without any notification.
     */
    public String[] productTagIdArr;
    public String vocabulary;//词汇量
    public String[] pfrontCategorys;//所属分类
    public String levelName;//等级
    public List<CategoryTheme> themeColorList;
    public int downloadStatus;
    public boolean isSelected;//是否选中


    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    @Bindable
    public Integer getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(Integer showOrder) {
        this.showOrder = showOrder;
        notifyPropertyChanged(BR.showOrder);
    }

    public Integer getCompletedDegree() {
        return completedDegree;
    }

    public void setCompletedDegree(Integer completedDegree) {
        this.completedDegree = completedDegree;
    }

    @Bindable
    public Integer getCompletedVolume() {
        return completedVolume;
    }

    public void setCompletedVolume(Integer completedVolume) {
        this.completedVolume = completedVolume;
        notifyPropertyChanged(BR.completedVolume);
    }

    @Bindable
    public String getLexile() {
        return lexile;
    }

    public void setLexile(String lexile) {
        this.lexile = lexile;
        notifyPropertyChanged(BR.lexile);
    }

    /**
     * Boxes the int field, so the result is never null and reads 0 until set.
     */
    @Bindable
    public Integer getPerusal() {
        return perusal;
    }

    /**
     * Unboxes the argument into the int field, so passing null throws NullPointerException before
     * any notification is sent.
     */
    public void setPerusal(Integer perusal) {
        this.perusal = perusal;
        notifyPropertyChanged(BR.perusal);
    }

    @Bindable
    public Integer getProductId() {
        return productId;
    }

    /**
     * productId is an Integer field, so null is accepted here, unlike setPerusal; bound views then
     * read null from getProductId.
     */
    public void setProductId(Integer productId) {
        this.productId = productId;
        notifyPropertyChanged(BR.productId);
    }

    @Bindable
    public String getAppProductImage() {
        return appProductImage;
    }

    public void setAppProductImage(String appProductImage) {
        this.appProductImage = appProductImage;
        notifyPropertyChanged(BR.appProductImage);
    }

    public String getProductIntro() {
        return productIntro;
    }

    public void setProductIntro(String productIntro) {
        this.productIntro = productIntro;
    }

    @Bindable
    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
        notifyPropertyChanged(BR.productName);
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getUpDate() {
        return upDate;
    }

    public void setUpDate(String upDate) {
        this.upDate = upDate;
    }

    @Bindable
    public int getDownloadStatus() {
        return downloadStatus;
    }

    /**
     * Takes any int with no range check and notifies on every call, including when the value is
     * unchanged.
     */
    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
        notifyPropertyChanged(BR.downloadStatus);
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getAbility() {
        return ability;
    }

    public void setAbility(String ability) {
        this.ability = ability;
    }

    public String getCoursePath() {
        return coursePath;
    }

    public void setCoursePath(String coursePath) {
        this.coursePath = coursePath;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public String getOfflinePath() {
        return offlinePath;
    }

    public void setOfflinePath(String offlinePath) {
        this.offlinePath = offlinePath;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getRegistTime() {
        return registTime;
    }

    public void setRegistTime(String registTime) {
        this.registTime = registTime;
    }

    public String[] getProductTagIdArr() {
        return productTagIdArr;
    }

    public void setProductTagIdArr(String[] productTagIdArr) {
        this.productTagIdArr = productTagIdArr;
    }

    public String getVocabulary() {
        return vocabulary;
    }

    public void setVocabulary(String vocabulary) {
        this.vocabulary = vocabulary;
    }

    public String[] getPfrontCategorys() {
        return pfrontCategorys;
    }

    public void setPfrontCategorys(String[] pfrontCategorys) {
        this.pfrontCategorys = pfrontCategorys;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    @Bindable
    public List<CategoryTheme> getThemeColorList() {
        return themeColorList;
    }

    public void setThemeColorList(List<CategoryTheme> themeColorList) {
        this.themeColorList = themeColorList;
    }

    @Bindable
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Writes the public flag without notifying, so a bound view keeps the old selection state
     * until its bindings are evaluated again.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Lists every field except isSelected; the two String arrays go through Arrays.toString, so
     * their elements print (or null for a null array), while themeColorList relies on the list's
     * own toString.
     */
    @Override
    public String toString() {
        return "ProductEntity{" +
                "colorName='" + colorName + '\'' +
                ", showOrder=" + showOrder +
                ", completedDegree=" + completedDegree +
                ", completedVolume=" + completedVolume +
                ", lexile='" + lexile + '\'' +
                ", perusal=" + perusal +
                ", productId=" + productId +
                ", appProductImage='" + appProductImage + '\'' +
                ", productImage='" + productImage + '\'' +
                ", productIntro='" + productIntro + '\'' +
                ", productName='" + productName + '\'' +
                ", productUrl='" + productUrl + '\'' +
                ", upDate='" + upDate + '\'' +
                ", ability='" + ability + '\'' +
                ", coursePath='" + coursePath + '\'' +
                ", lock=" + lock +
                ", offlinePath='" + offlinePath + '\'' +
                ", productType=" + productType +
                ", registTime='" + registTime + '\'' +
                ", productTagIdArr=" + Arrays.toString(productTagIdArr) +
                ", vocabulary='" + vocabulary + '\'' +
                ", pfrontCategorys=" + Arrays.toString(pfrontCategorys) +
                ", levelName='" + levelName + '\'' +
                ", themeColorList=" + themeColorList +
                ", downloadStatus=" + downloadStatus +
                '}';
    }
}
