/*
 * Holds one shop label record with plain getters and setters and no logic: an id, its text, an
 * image path, a delete flag, and creation and update times.
 */
package com.galnevo.dongti.model;

import java.util.Date;

public class Shop_label {
    //标签Id
    private String shop_label_id;
    //标签内容
    private String shop_label_context;
    //删除标识
    private Integer deleteflag;
    //修改时间
    private Date updateTime;
    //创建时间
    private Date createTime;
    //标签图片地址
    private String shop_label_img;

    public String getShop_label_id() {
        return shop_label_id;
    }

    public void setShop_label_id(String shop_label_id) {
        this.shop_label_id = shop_label_id;
    }

    public String getShop_label_context() {
        return shop_label_context;
    }

    public void setShop_label_context(String shop_label_context) {
        this.shop_label_context = shop_label_context;
    }

    /**
     * This is a boxed Integer, so it may be null, and unboxing it into an int then throws a
     * NullPointerException.
     */
    public Integer getDeleteflag() {
        return deleteflag;
    }

    public void setDeleteflag(Integer deleteflag) {
        this.deleteflag = deleteflag;
    }

    /**
     * Returns the stored Date itself, so changing it through the result also changes this record.
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getShop_label_img() {
        return shop_label_img;
    }

    public void setShop_label_img(String shop_label_img) {
        this.shop_label_img = shop_label_img;
    }
}
