package com.ixleria.shuangyu.guide.entity;

import java.io.Serializable;

/**
 * One library found by the library search (register-docking-liblist). Serializable because the
 * chosen entry travels back to ReaderCardLoginActivity as the "library" extra.
 */
public class SearchLibraryBean implements Serializable {

    private String libraryId;
    private String libraryName;

    public String getLibraryId() {
        return libraryId;
    }

    public void setLibraryId(String libraryId) {
        this.libraryId = libraryId;
    }

    public String getLibraryName() {
        return libraryName;
    }

    public void setLibraryName(String libraryName) {
        this.libraryName = libraryName;
    }
}
