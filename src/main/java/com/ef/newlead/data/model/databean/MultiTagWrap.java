/*
 * Wraps a MultiTag with extras that depend on the constructor used: two int image values, or a
 * Center. Fields the chosen constructor does not set stay null or 0, and only the image ints can
 * change afterwards.
 */
package com.ef.newlead.data.model.databean;

public class MultiTagWrap {

    /**
     * Package-private, so other classes in this package can read or assign these directly,
     * bypassing the getters.
     */
    MultiTag multiTag;
    Center center;
    /**
     * Set only by the three-argument constructor or the setters; the other constructors leave both
     * at 0.
     */
    int orginalImg;
    int selectImg;

    public MultiTagWrap(MultiTag multiTag, int orginalImg, int selectImg) {
        this.orginalImg = orginalImg;
        this.selectImg = selectImg;
        this.multiTag = multiTag;
    }

    public MultiTagWrap(MultiTag multiTag, Center center) {
        this.multiTag = multiTag;
        this.center = center;
    }

    public MultiTagWrap(MultiTag multiTag) {
        this.multiTag = multiTag;
    }

    public Center getCenter() {
        return center;
    }


    public MultiTag getMultiTag() {
        return multiTag;
    }

    public int getOrginalImg() {
        return orginalImg;
    }

    public int getSelectImg() {
        return selectImg;
    }

    public void setOrginalImg(int orginalImg) {
        this.orginalImg = orginalImg;
    }

    public void setSelectImg(int selectImg) {
        this.selectImg = selectImg;
    }
}
