/*
 * A saved PC build stored in Firebase, holding one string id for each chosen part. Parts that can
 * repeat get numbered slots: two CPUs, six GPUs, three drives and four RAM modules. It extends
 * ComponentPart, so a build can stand wherever a single part is listed, and its price comes from
 * the inherited field.
 */
package com.calvezo.pcgeek.model;

import com.google.firebase.database.PropertyName;
import com.google.firebase.database.IgnoreExtraProperties;
import com.calvezo.pcgeek.model.hardware.ComponentPart;

@IgnoreExtraProperties
public class Build2 extends ComponentPart {
    @PropertyName("motherBoardId")
    public String motherBoardId;

    @PropertyName("mouseId")
    public String mouseId;

    /**
     * The annotation fixes the database key, so the key must match existing stored records letter
     * for letter.
     */
    @PropertyName("keybobardId")
    public String keybobardId;

    @PropertyName("cpuId")
    public String cpuId;

    @PropertyName("cpu2Id")
    public String cpu2Id;

    @PropertyName("gpuId")
    public String gpuId;

    @PropertyName("gpu2Id")
    public String gpu2Id;

    @PropertyName("gpu3Id")
    public String gpu3Id;

    @PropertyName("gpu4Id")
    public String gpu4Id;

    @PropertyName("gpu5Id")
    public String gpu5Id;

    @PropertyName("gpu6Id")
    public String gpu6Id;

    @PropertyName("hddId")
    public String hddId;

    @PropertyName("hdd2Id")
    public String hdd2Id;

    @PropertyName("hdd3Id")
    public String hdd3Id;

    @PropertyName("psuId")
    public String psuId;

    @PropertyName("fanId")
    public String fanId;

    @PropertyName("otherId")
    public String otherId;

    @PropertyName("oddId")
    public String oddId;

    @PropertyName("ramId")
    public String ramId;

    @PropertyName("ram2Id")
    public String ram2Id;

    @PropertyName("ram3Id")
    public String ram3Id;

    @PropertyName("ram4Id")
    public String ram4Id;

    @PropertyName("displayId")
    public String displayId;
    /**
     * Has no annotation, so Firebase maps it by its field name.
     */
    public int flipStance;

    /**
     * Returns the inherited price value unchanged.
     */
    @Override
    public String getPrice(){
        return price;
    }
}
