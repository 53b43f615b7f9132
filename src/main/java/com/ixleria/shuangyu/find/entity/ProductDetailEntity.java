/*
 * Holds one product's detail fields as a data-binding model: plain private fields are filled
 * through setters and read through getters. Four properties (perusal, productImage, productName,
 * showOrder) have @Bindable getters, and their setters call notifyPropertyChanged with the
 * generated BR id, so bound layouts re-read the getter. The other setters only assign, so a view
 * bound to them shows a change only when its bindings are evaluated again. Nested data
 * (productData, ewordList, courseCompleteList, themeColorList) is kept as the reference passed in;
 * no setter copies or checks its argument.
 */
package com.ixleria.shuangyu.find.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.common.entity.IEntity;
import com.ixleria.shuangyu.picturebook.entity.CategoryTheme;

import java.util.List;

public class ProductDetailEntity extends BaseObservable implements IEntity {

    private String appProductImage;
    private String colorName;
    /**
     * completedDegree, completedVolume, version and productType are boxed Integer, so they stay
     * null until set, and any caller that unboxes them must check for null first.
     */
    private Integer completedDegree;
    private Integer completedVolume;
    private String coursePath;
    private String lexile;
    private String offlinePath;
    private ProductDataEntity productData;
    /**
     * productId, showOrder and perusal are primitive int and read 0 when never set; lock reads
     * false.
     */
    private int productId;
    private String productImage;
    private String productIntro;
    private String productName;
    private String productUrl;
    private int showOrder;
    private String upDate;
    private Integer version;
    private List<EwordEntity> ewordList;
    private int perusal;
    private List<CourseCompleteEntity> courseCompleteList;
    private List<CategoryTheme> themeColorList;
    private Integer productType;
    private boolean lock;


    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public String getAppProductImage() {
        return appProductImage;
    }

    public void setAppProductImage(String appProductImage) {
        this.appProductImage = appProductImage;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public Integer getCompletedDegree() {
        return completedDegree;
    }

    public void setCompletedDegree(Integer completedDegree) {
        this.completedDegree = completedDegree;
    }

    public Integer getCompletedVolume() {
        return completedVolume;
    }

    public void setCompletedVolume(Integer completedVolume) {
        this.completedVolume = completedVolume;
    }

    public List<CourseCompleteEntity> getCourseCompleteList() {
        return courseCompleteList;
    }

    public void setCourseCompleteList(List<CourseCompleteEntity> courseCompleteList) {
        this.courseCompleteList = courseCompleteList;
    }

    public String getCoursePath() {
        return coursePath;
    }

    public void setCoursePath(String coursePath) {
        this.coursePath = coursePath;
    }

    public List<EwordEntity> getEwordList() {
        return ewordList;
    }

    public void setEwordList(List<EwordEntity> ewordList) {
        this.ewordList = ewordList;
    }

    public String getLexile() {
        return lexile;
    }

    public void setLexile(String lexile) {
        this.lexile = lexile;
    }

    public String getOfflinePath() {
        return offlinePath;
    }

    public void setOfflinePath(String offlinePath) {
        this.offlinePath = offlinePath;
    }

    /**
     * Boxes the int field into an Integer, so the result is never null and is 0 before setPerusal
     * runs; the setter takes int while this getter returns Integer.
     */
    @Bindable
    public Integer getPerusal() {
        return perusal;
    }

    /**
     * Assigns before notifying, so a listener that calls getPerusal inside the change callback
     * already sees the new value.
     */
    public void setPerusal(int perusal) {
        this.perusal = perusal;
        notifyPropertyChanged(BR.perusal);
    }

    public ProductDataEntity getProductData() {
        return productData;
    }

    /**
     * Keeps the given ProductDataEntity reference, so later edits made through that object show up
     * here, and none of those edits notify bound views.
     */
    public void setProductData(ProductDataEntity productData) {
        this.productData = productData;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    @Bindable
    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
        notifyPropertyChanged(BR.productImage);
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

    @Bindable
    public int getShowOrder() {
        return showOrder;
    }

    /**
     * Notifies on every call, even when the new order equals the old one.
     */
    public void setShowOrder(int showOrder) {
        this.showOrder = showOrder;
        notifyPropertyChanged(BR.showOrder);
    }

    public String getUpDate() {
        return upDate;
    }

    public void setUpDate(String upDate) {
        this.upDate = upDate;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public List<CategoryTheme> getThemeColorList() {
        return themeColorList;
    }

    public void setThemeColorList(List<CategoryTheme> themeColorList) {
        this.themeColorList = themeColorList;
    }

    /**
     * Concatenates every field, with String fields in single quotes and lists printed through
     * their own toString; a null field prints as null, and nested entities print whatever their
     * toString returns.
     */
    @Override
    public String toString() {
        return "ProductDetailEntity{" +
                "appProductImage='" + appProductImage + '\'' +
                ", colorName='" + colorName + '\'' +
                ", completedDegree=" + completedDegree +
                ", completedVolume=" + completedVolume +
                ", courseCompleteList=" + courseCompleteList +
                ", coursePath='" + coursePath + '\'' +
                ", ewordList=" + ewordList +
                ", lexile='" + lexile + '\'' +
                ", offlinePath='" + offlinePath + '\'' +
                ", perusal=" + perusal +
                ", productData=" + productData +
                ", productId=" + productId +
                ", productImage='" + productImage + '\'' +
                ", productIntro='" + productIntro + '\'' +
                ", productName='" + productName + '\'' +
                ", productUrl='" + productUrl + '\'' +
                ", showOrder=" + showOrder +
                ", upDate='" + upDate + '\'' +
                ", version=" + version +
                ", themeColorList=" + themeColorList +
                ", productType=" + productType +
                ", lock=" + lock +
                '}';
    }
}
