/*
 * Holds bindable state: a DocEntity, a resource id and an ItemBinding that lays out each item with
 * item_doc_text. The constructor starts with an empty DocEntity, so an object is present before
 * setDocEntity replaces it.
 */
package com.ixleria.shuangyu.find.viewmodel;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.entity.DocEntity;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class PictureBookCommonFragmentViewModel {
    public DocEntity mDocEntity;
    public ItemBinding mItemBinding;
    public int mProductId; //资源ID

    public PictureBookCommonFragmentViewModel() {
        mDocEntity = new DocEntity();
        mItemBinding = ItemBinding.of(59, R.layout.item_doc_text);
    }

    public void setProductId(int id) {
        this.mProductId = id;
    }

    public void setDocEntity(DocEntity docEntity) {
        this.mDocEntity = docEntity;
    }
}
